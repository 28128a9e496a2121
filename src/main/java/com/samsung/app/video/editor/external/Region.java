package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * A slow-motion region of an element, from slowStartTime to slowEndTime, played at
 * mSpeedSlowRegion.
 */
public class Region implements Serializable {

    int slowStartTime;
    int slowEndTime;
    Speed mSpeedSlowRegion;
    private Element mParentElement;
    private RecordingMode mRecordingMode;
    private ElementChangeListener mListener;

    public Region(int slowStartTime, int slowEndTime, Speed speed) {
        super();
        this.slowStartTime = slowStartTime;
        this.slowEndTime = slowEndTime;
        this.mSpeedSlowRegion = speed;
    }

    public int getSlowStartTime() {
        return slowStartTime;
    }

    public int getSlowEndTime() {
        return slowEndTime;
    }

    public Speed getSpeedSlowRegion() {
        return mSpeedSlowRegion;
    }

    /**
     * Reports the change through the parent element, if any, then stores the new speed.
     *
     * @param speed the new speed
     */
    public void setSpeedSlowRegion(Speed speed) {
        // The parent is told while mSpeedSlowRegion still holds the old speed, so it sees both the
        // old and the new value.
        if (mParentElement != null) {
            mParentElement.onSlowRegionSpeedChange(this, speed);
        }
        // The speed is stored even with no parent element; a region with no parent changes speed
        // without notifying anyone.
        mSpeedSlowRegion = speed;
    }

    void setParentElement(Element element) {
        mParentElement = element;
    }

    void setRecordingMode(RecordingMode recordingMode) {
        mRecordingMode = recordingMode;
    }

    void setListener(ElementChangeListener listener) {
        mListener = listener;
    }

    /**
     * Copy with the same times, speed, recording mode and listener, and no parent element.
     */
    Region copy() {
        // The copy has no parent, so its speed changes reach no element until a parent is set.
        Region region = new Region(slowStartTime, slowEndTime, mSpeedSlowRegion);
        region.mRecordingMode = mRecordingMode;
        region.mListener = mListener;
        return region;
    }
}
