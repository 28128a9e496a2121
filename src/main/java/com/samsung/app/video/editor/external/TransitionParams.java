package com.samsung.app.video.editor.external;

import android.util.Log;

import java.io.Serializable;

/**
 * Holds the scale and opacity ranges for both slots of one transition, plus how to interpolate
 * between them. Every float field defaults to 0, so unset scale or opacity values mean 0, not 1.
 */
public class TransitionParams implements Serializable {

    /**
     * This is an instance field, not static, so it is written out along with the object when it is
     * serialized.
     */
    private final String TAG = "TransitionParams";
    /**
     * Stays null after the no-argument constructor until setInterpolationType is called, and
     * callers of getInterpolationType must allow for that.
     */
    private InterpolationParams interpolationType;
    private float curr_fromScale;
    private float curr_toScale;
    private float next_fromScale;
    private float next_toScale;
    private float curr_fromOpacity;
    private float curr_toOpacity;
    private float next_fromOpacity;
    private float next_toOpacity;




//Constructors

    public TransitionParams() {
        super();
    }

    /**
     * Builds a fresh InterpolationParams from the curve, the Bézier points and size, so this
     * object owns it.
     */
    public TransitionParams(CurveType curve, CubicBezierPoints bezierPoints, int size) {
        super();
        interpolationType = new InterpolationParams(size, curve, bezierPoints);
    }

    /**
     * Stores the given reference as is, so later changes to params show up here too.
     */
    public TransitionParams(InterpolationParams params) {
        super();
        interpolationType = params;
    }


    /**
     *
     * @return TransitionParams object which is a copy of the TransitionParams object calling the function
     */
    TransitionParams copy() {
        // Shallow copy: the primitive fields are duplicated, but the copy shares the same
        // InterpolationParams instance.
        TransitionParams copy = null;

        Log.d(TAG, "In TransitionParams copy ");

        copy = new TransitionParams();

        // Shared reference, so changing the interpolation object through either copy affects both.
        copy.interpolationType = this.interpolationType;
        copy.curr_fromScale = this.curr_fromScale;
        copy.curr_toScale = this.curr_toScale;
        copy.next_fromScale = this.next_fromScale;
        copy.next_toScale = this.next_toScale;

        copy.curr_fromOpacity = this.curr_fromOpacity;
        copy.curr_toOpacity = this.curr_toOpacity;
        copy.next_fromOpacity = this.next_fromOpacity;
        copy.next_toOpacity = this.next_toOpacity;


        return copy;
    }

    /**
     * Gets TransitionEffect opacity of the current slot fromValue.
     *
     * @return opacity - Opacity of the current slot fromValue
     */
    public float getCurr_fromOpacity() {
        return curr_fromOpacity;
    }

    /**
     * Gets TransitionEffect scale fromValue of the current slot.
     *
     * @return fromScale - Scale fromValue of the current slot
     */
    public float getCurr_fromScale() {
        return curr_fromScale;
    }

    /**
     * Gets TransitionEffect opacity of the current slot toValue.
     *
     * @return opacity - Opacity of the current slot toValue
     */
    public float getCurr_toOpacity() {
        return curr_toOpacity;
    }

    /**
     * Gets TransitionEffect scale toValue of the current slot.
     *
     * @return toScale - Scale toValue of the current slot
     */
    public float getCurr_toScale() {
        return curr_toScale;
    }

    public InterpolationParams getInterpolationType() {
        return interpolationType;
    }

    /**
     * Gets TransitionEffect Opacity of the next slot fromValue.
     */
    public float getNext_fromOpacity() {
        return next_fromOpacity;
    }

    /**
     * Gets TransitionEffect Scale fromValue of the next slot.
     *
     * @return nextFromScale - Scale fromValue of the next slot
     */
    public float getNext_fromScale() {
        return next_fromScale;
    }

    /**
     * Gets TransitionEffect Opacity of the next slot toValue
     */
    public float getNext_toOpacity() {
        return next_toOpacity;
    }

    /**
     * Gets TransitionEffect Scale toValue of the next slot.
     *
     * @return nextToScale - Scale toValue of the next slot
     */
    public float getNext_toScale() {
        return next_toScale;
    }

    public void setCurr_fromOpacity(float curr_fromOpacity) {
        this.curr_fromOpacity = curr_fromOpacity;
    }

    public void setCurr_fromScale(float curr_fromScale) {
        this.curr_fromScale = curr_fromScale;
    }

    public void setCurr_toOpacity(float curr_toOpacity) {
        this.curr_toOpacity = curr_toOpacity;
    }

    public void setCurr_toScale(float curr_toScale) {
        this.curr_toScale = curr_toScale;
    }

    /**
     * Sets TransitionEffect interpolation type.
     *
     * @param interpolationType - Interpolation type of the transition effect
     */
    public void setInterpolationType(InterpolationParams interpolationType) {
        this.interpolationType = interpolationType;
    }

    public void setNext_fromOpacity(float next_fromOpacity) {
        this.next_fromOpacity = next_fromOpacity;
    }

    public void setNext_fromScale(float next_fromScale) {
        this.next_fromScale = next_fromScale;
    }

    public void setNext_toOpacity(float next_toOpacity) {
        this.next_toOpacity = next_toOpacity;
    }

    public void setNext_toScale(float next_toScale) {
        this.next_toScale = next_toScale;
    }



    /**
     * Sets opacity change of the transition.
     *
     * @param currFromOpacity opacity fromValue of the current slot
     * @param currToOpacity opacity toValue of the current slot
     * @param nextFromOpacity opacity fromValue of the next slot
     * @param nextToOpacity opacity toValue of the next slot
     */

    public void setTransitionOpacity(float currFromOpacity, float currToOpacity, float nextFromOpacity, float nextToOpacity) {

        // All four values are logged before any is stored, so the log shows the whole request even
        // if assigning fails part way.
        Log.d(TAG, "setTransitionOpacity : currFromOpacity = " + currFromOpacity);
        Log.d(TAG, "setTransitionOpacity : currToOpacity = " + currToOpacity);
        Log.d(TAG, "setTransitionOpacity : nextFromOpacity = " + nextFromOpacity);
        Log.d(TAG, "setTransitionOpacity : nextToOpacity = " + nextToOpacity);

        // The four values are stored without range checks, so values outside 0 to 1 are kept as
        // given.
        this.curr_fromOpacity = currFromOpacity;
        this.curr_toOpacity = currToOpacity;
        this.next_fromOpacity = nextFromOpacity;
        this.next_toOpacity = nextToOpacity;
    }

    /**
     * Sets scale change of the transition
     *
     * @param currFromScale scale fromValue of current slot
     * @param currToScale scale toValue of current slot
     * @param nextFromScale scale fromValue of next slot
     * @param nextToScale scale toValue of next slot
     */
    public void setTransitionScale(float currFromScale, float currToScale, float nextFromScale, float nextToScale) {

        Log.d(TAG, "setTransitionScale : currFromScale = " + currFromScale);
        Log.d(TAG, "setTransitionScale : currToScale = " + currToScale);
        Log.d(TAG, "setTransitionScale : nextFromScale = " + nextFromScale);
        Log.d(TAG, "setTransitionScale : nextToScale = " + nextToScale);

        // No range check here either; for example, 1.0 to 1.2 for the current slot is stored
        // unchanged.
        this.curr_fromScale = currFromScale;
        this.curr_toScale = currToScale;
        this.next_fromScale = nextFromScale;
        this.next_toScale = nextToScale;

    }

}
