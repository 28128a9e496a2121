package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Receives the duration and slow-motion changes of an element. Serializable, since an element
 * keeps its listener and must still serialize.
 */
public interface ElementChangeListener extends Serializable {

    /**
     * Implementations must keep their own fields serializable, because an element that is
     * serialized carries its listener.
     */
    void onDurationChange(int time);

    void onSlowRegionDurationChange(int time, Speed speed);

    void onSlowRegionSpeedChange(Speed oldSpeed, Speed newSpeed, int time);

    void speedChangeOnAddRegion(Speed speed, int time);

    void speedChangeOnRemoveRegion(Speed speed, int time);
}
