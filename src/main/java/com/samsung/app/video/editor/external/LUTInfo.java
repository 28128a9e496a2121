package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Description of a colour look-up table. The Java side only hands it to the engine.
 */
public class LUTInfo implements Serializable {
}
