/*
 * Holds one interpolation constant, LINEAR, whose int code 0 is set at construction and returned
 * by getValue.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for text animation interpolation
 *
 */
public enum AnimationInterpolations {
    LINEAR(0), ;

    final int value;

    AnimationInterpolations(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
