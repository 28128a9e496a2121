package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * A clipart or text overlay. The Java side only hands it to the engine.
 */
public class ClipartParams implements Serializable {

    public ClipartParams() {
        super();
    }

    /**
     * Copy constructor.
     *
     * @param params the ClipartParams to copy
     */
    public ClipartParams(ClipartParams params) {
        // The class holds no fields, so there is nothing to take from params.
        super();
    }
}
