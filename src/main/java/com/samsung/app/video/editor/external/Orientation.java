/*
 * Gives its single constant, BACK_CAMERA_ZERO, the int code 0, stored at construction and returned
 * by getValue.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for recording orientation
 *
 */
public enum Orientation {
    BACK_CAMERA_ZERO(0), ;

    final int value;

    Orientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
