/*
 * Names two thumbnail types, each carrying a fixed int code that getValue returns.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for thumbnail type
 *
 */
public enum ThumbnailType {
    DETAILED(2), IFRAME_ONLY(3), ;

    final int value;

    ThumbnailType(int type) {
        this.value = type;
    }

    public int getValue() {
        return value;
    }
}
