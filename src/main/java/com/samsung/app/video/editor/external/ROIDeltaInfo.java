package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Change of the region of interest of the preview surface. The Java side only hands it to the engine.
 */
public class ROIDeltaInfo implements Serializable {
}
