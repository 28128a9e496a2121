/*
 * Names two summary modes, each carrying a fixed int code that getValue returns.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for SUMMARY MODE TYPE
 *
 */
public enum SummaryMode {

    HIGHLIGHT(0), SVE(1), ;

    final int value;

    SummaryMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
