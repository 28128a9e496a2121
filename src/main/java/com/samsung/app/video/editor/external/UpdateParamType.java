/*
 * Gives each of three video parameter update kinds a fixed integer code, 1 to 3.
 */
package com.samsung.app.video.editor.external;

public enum UpdateParamType{
    UPDATE_VIDEO_EFFECT(1),
    UPDATE_VIDEO_DEFLICKER(2),
    UPDATE_VIDEO_TONE_EFFECT(3);

    private final int value;
    UpdateParamType(int value){
        this.value = value;
    }
    /**
     * Returns the assigned code, one above ordinal(); for example, UPDATE_VIDEO_EFFECT gives 1.
     */
    public int getValue() {
        return this.value;
    }
}
