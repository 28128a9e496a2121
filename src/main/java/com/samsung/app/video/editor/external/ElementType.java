/*
 * Gives its single constant, NONE, the int code 0, returned by getValue.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for element type
 *
 */
public enum ElementType {
    NONE(0), ;

    final int value;

    ElementType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
