package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * A bitmap animation of an element. The Java side only hands it to the engine.
 */
public class BitmapAnimationData implements Serializable {

    public BitmapAnimationData() {
        super();
    }

    /**
     * Copy constructor.
     *
     * @param params the BitmapAnimationData to copy
     */
    public BitmapAnimationData(BitmapAnimationData params) {
        // The class has no fields, so a copy is no different from a new instance.
        super();
    }
}
