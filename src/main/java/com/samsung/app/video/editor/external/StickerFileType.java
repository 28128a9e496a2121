/*
 * Gives its single constant, DEFAULT, the int code 0, which the constructor stores and getValue
 * returns.
 */
package com.samsung.app.video.editor.external;

/**
 * ENUM for sticker file type
 *
 */
public enum StickerFileType {
    DEFAULT(0), ;

    final int value;

    StickerFileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
