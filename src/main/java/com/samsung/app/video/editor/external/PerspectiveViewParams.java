package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Perspective view of the preview. The Java side only hands it to the engine.
 */
public class PerspectiveViewParams implements Serializable {
}
