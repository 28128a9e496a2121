/*
 * Gives its single constant, DEFAULT, the int code 0, which the constructor stores and getValue
 * returns.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for graphic layer type
 *
 */
public enum GraphicLayerType {
    DEFAULT(0), ;

    final int value;

    GraphicLayerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
