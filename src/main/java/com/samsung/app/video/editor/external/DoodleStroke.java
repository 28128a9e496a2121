package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * One free hand doodle stroke. The Java side only hands it to the engine.
 */
public class DoodleStroke implements Serializable {
}
