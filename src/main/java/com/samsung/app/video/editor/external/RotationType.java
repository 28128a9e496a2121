/*
 * Gives its single constant, DEFAULT, the int code 0, returned by getValue.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for rotation type
 *
 */
public enum RotationType {
    DEFAULT(0), ;

    final int value;

    RotationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
