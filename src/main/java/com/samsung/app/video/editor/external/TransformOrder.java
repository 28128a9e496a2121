/*
 * Two transform orders, pre and post, each with a fixed integer code 0 or 1.
 */
package com.samsung.app.video.editor.external;

public enum TransformOrder {
    TRANSFORMORDER_PRE(0), TRANSFORMORDER_POST(1);

    private final int value;

    private TransformOrder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
