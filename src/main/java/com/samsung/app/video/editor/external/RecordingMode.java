/*
 * Maps seven recording modes to consecutive int codes 0 through 6, in declaration order, each read
 * back through getValue.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for recording mode of a clip
 *
 */
public enum RecordingMode {
    NORMAL(0), SLOW_V2(1), SLOW_V2_120(2), SLOW_V2_120_NONE_SVC(3), SUPERSLOW_SINGLE_960(4), SUPERSLOW_SINGLE_FRC_DEFLICKER(5), SUPERSLOW_NONE_SVC(6), ;

    final int value;

    RecordingMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
