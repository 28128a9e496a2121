package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * A doodle overlay. The Java side only hands it to the engine.
 */
public class DoodleParams implements Serializable {

    public DoodleParams() {
        super();
    }

    /**
     * Copy constructor.
     *
     * @param params the DoodleParams to copy
     */
    public DoodleParams(DoodleParams params) {
        // The class has no fields, so params adds nothing to the copy.
        super();
    }
}
