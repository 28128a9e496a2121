package com.samsung.app.video.editor.external;

/**
 * ENUM for clip video aspect ratio
 *
 */
public enum ClipVideoAspectRatio {
    /**
     * Has no int value of its own; its ordinal, 0, is its only number.
     */
    ONE_BY_ONE
}
