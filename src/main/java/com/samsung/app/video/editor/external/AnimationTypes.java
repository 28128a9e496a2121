package com.samsung.app.video.editor.external;

/**
 * ENUM for text animation type; MAX bounds the valid range
 *
 */
public enum AnimationTypes {
    /**
     * The int values are what getValue returns.
     */
    NONE(0), MAX(1), ;

    final int value;

    AnimationTypes(int value) {
        this.value = value;
    }

    /**
     * Returns the declared int, not the ordinal; NONE gives 0 and MAX gives 1.
     */
    public int getValue() {
        return value;
    }
}
