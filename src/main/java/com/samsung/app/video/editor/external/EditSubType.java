package com.samsung.app.video.editor.external;

/**
 * ENUM for edit sub type; NONE matches every sub type in Element.removeEdit
 *
 */
public enum EditSubType {
    /**
     * Has no int value of its own; NONE has ordinal 0.
     */
    NONE
}
