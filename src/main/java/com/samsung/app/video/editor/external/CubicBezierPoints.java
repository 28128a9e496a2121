package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Control points of a cubic Bezier curve. The Java side only hands it to the engine.
 */
public class CubicBezierPoints implements Serializable {
}
