package com.samsung.app.video.editor.external;

/**
 * ENUM for playback speed of a slow-motion region
 *
 */
public enum Speed {
    /**
     * The constants are not in speed order, so compare them by name, never by ordinal.
     */
    NORMAL, FOUR_TIMES, TWO_TIMES, HALF, ONE_FOURTH, EIGHT_TIMES, ONE_EIGHTH, SIXTEEN_TIMES, THIRTY_TWO_TIMES
}
