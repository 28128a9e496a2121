package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Interpolation of a transition: its size, curve and Bezier control points.
 */
public class InterpolationParams implements Serializable {

    private final int mSize;
    private final CurveType mCurve;
    private final CubicBezierPoints mBezierPoints;

    /**
     * All three values are stored as given, with no null or range check, and they cannot change
     * afterwards.
     */
    public InterpolationParams(int size, CurveType curve, CubicBezierPoints bezierPoints) {
        super();
        mSize = size;
        mCurve = curve;
        mBezierPoints = bezierPoints;
    }
}
