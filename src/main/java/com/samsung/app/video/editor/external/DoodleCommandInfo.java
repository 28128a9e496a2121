package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * A doodle command for the engine. The Java side only hands it to the engine.
 */
public class DoodleCommandInfo implements Serializable {
}
