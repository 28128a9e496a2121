package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Region of interest of the preview surface. The Java side only hands it to the engine.
 */
public class ROIInfo implements Serializable {
}
