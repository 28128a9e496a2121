package com.samsung.app.video.editor.external;

/**
 * Enum contains the possible state of VideoEditor
 *
 */
enum VEState {

    /**
     * Package-private, so only classes in this package can see or switch on these states.
     */
    LAUNCH,
    INIT,
    PLAY,
    PAUSE,
    EXPORT,
    PAUSE_EXPORT,
    TERMINATE
}
