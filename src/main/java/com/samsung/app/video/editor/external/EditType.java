package com.samsung.app.video.editor.external;

/**
 * ENUM for edit type
 *
 */
public enum EditType {
    /**
     * Has no int value of its own; DEFAULT has ordinal 0.
     */
    DEFAULT
}
