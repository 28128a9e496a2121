package com.samsung.app.video.editor.external;

/**
 * The two overloads are picked at compile time by argument type. A null argument with no cast does
 * not compile because the call is ambiguous.
 */
public interface VECallbackListener {

    /**
     * General callback for the listener of video editor
     *
     * @param arg type of VECallback
     */
    void onEvent(VECallback arg);

    /**
     * Callback carrying a VECallbackInfo with its data
     *
     * @param arg type of VECallbackInfo
     */
    void onEvent(VECallbackInfo arg);
}
