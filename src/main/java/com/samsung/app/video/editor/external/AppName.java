package com.samsung.app.video.editor.external;

/**
 * ENUM for the name of the calling application
 *
 */
public enum AppName {
    /**
     * The int values are what getValue returns.
     */
    APP_NAME_VE_FULL(0), ;

    final int value;

    AppName(int value) {
        this.value = value;
    }

    /**
     * Returns the declared int, not the ordinal; APP_NAME_VE_FULL gives 0.
     */
    public int getValue() {
        return value;
    }
}
