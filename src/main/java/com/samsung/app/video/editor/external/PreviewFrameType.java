/*
 * Maps three preview frame kinds to the int codes 0, 1 and 2, in declaration order, returned by
 * getValue.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for preview frame type
 *
 */
public enum PreviewFrameType {
    NORMAL(0), SHOW_CLIPART_PREVIEW(1), CLIPART_THUMBNAIL(2), ;

    final int value;

    PreviewFrameType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
