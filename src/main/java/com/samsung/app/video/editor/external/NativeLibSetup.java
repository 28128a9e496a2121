package com.samsung.app.video.editor.external;

import android.util.Log;

/**
 * Loads the device's video engine library, on which every native method of NativeInterface
 * rests.
 */
class NativeLibSetup {

    private static final String TAG = "NativeLibSetup";

    void init() {
        Log.d(TAG, "Loading the videoeditor library");
        // Throws UnsatisfiedLinkError when the library cannot be found or loaded.
        System.loadLibrary("videoeditor");
    }
}
