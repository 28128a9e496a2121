package com.samsung.app.video.editor.external;

/**
 * ENUM for transition curve type
 *
 */
public enum CurveType {
    /**
     * Has no int value of its own; DEFAULT has ordinal 0.
     */
    DEFAULT
}
