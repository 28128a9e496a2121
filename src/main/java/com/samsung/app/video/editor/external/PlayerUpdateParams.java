package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Player parameters changed during playback. The Java side only hands it to the engine.
 */
public class PlayerUpdateParams implements Serializable {
}
