package com.samsung.app.video.editor.external;

/**
 * ENUM for summary STATE
 *
 */
public enum SummaryState {
    /**
     * No numeric value; only the order of the constants is fixed.
     */
    DEFAULT,
    CREATING,
    CREATED,
    ;
}
