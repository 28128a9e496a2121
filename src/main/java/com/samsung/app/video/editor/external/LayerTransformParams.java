package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Transform of a graphic layer. The layer type starts at GraphicLayerType.DEFAULT.
 */
public class LayerTransformParams implements Serializable {

    /**
     * Starting at DEFAULT means a new instance never has a null layer type, though setLayerType
     * can still store null.
     */
    private GraphicLayerType mLayerType = GraphicLayerType.DEFAULT;

    /**
     * @return the layer type
     */
    public GraphicLayerType getLayerType() {
        return mLayerType;
    }

    /**
     * @param layerType the layer type to set
     */
    public void setLayerType(GraphicLayerType layerType) {
        mLayerType = layerType;
    }
}
