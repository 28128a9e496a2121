package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, so a change in field layout must keep stored data
 * readable.
 */
public class TextAnimationData implements Serializable {

    private static final long serialVersionUID = -2492246599724771034L;

    private AnimationInterpolations animationInterpolations = AnimationInterpolations.LINEAR;

    private AnimationTypes animationTypes = AnimationTypes.NONE;

    /**
     * Kept in step with animationTypes; every setter writes both.
     */
    private int mAnimationType = animationTypes.getValue();

    private int mEndFrame, mStartFrame, mInterpolation;

    /**
     * Alpha starts at 1, so a new animation is fully opaque until setAlphaRange is called.
     */
    private float mStartTranslateX, mEndTranslateX, mStartTranslateY, mEndTranslateY, mEndRotate,
            mStartRotate, mStartScaleX, mEndScaleX, mStartScaleY, mEndScaleY, mStartAlpha = 1f,
            mEndAlpha = 1f, mPivotX, mPivotY;

    /**
     * The scales start at 1 and translation, rotation and pivot at 0, so an unset animation leaves
     * the text unchanged.
     */
    public TextAnimationData() {
        super();
        mAnimationType = AnimationTypes.NONE.getValue();
        mStartScaleX = 1f;
        mEndScaleX = 1f;
        mStartScaleY = 1f;
        mEndScaleY = 1f;
    }

    /**
     * Field-by-field copy; the enum fields are immutable, so sharing them is enough.
     */
    public TextAnimationData(TextAnimationData animationData) {
        super();
        mStartFrame = animationData.mStartFrame;
        mEndFrame = animationData.mEndFrame;
        mAnimationType = animationData.mAnimationType;
        animationTypes = animationData.animationTypes;
        mInterpolation = animationData.mInterpolation;
        animationInterpolations = animationData.animationInterpolations;
        mStartAlpha = animationData.mStartAlpha;
        mEndAlpha = animationData.mEndAlpha;
        mStartTranslateX = animationData.mStartTranslateX;
        mEndTranslateX = animationData.mEndTranslateX;
        mStartTranslateY = animationData.mStartTranslateY;
        mEndTranslateY = animationData.mEndTranslateY;
        mStartScaleX = animationData.mStartScaleX;
        mEndScaleX = animationData.mEndScaleX;
        mStartScaleY = animationData.mStartScaleY;
        mEndScaleY = animationData.mEndScaleY;
        mStartRotate = animationData.mStartRotate;
        mEndRotate = animationData.mEndRotate;
        mPivotX = animationData.mPivotX;
        mPivotY = animationData.mPivotY;
    }

    public AnimationTypes getAnimationTypes() {
        return animationTypes;
    }

    public float getEndAlpha() {
        return mEndAlpha;
    }

    public int getEndFrame() {
        return mEndFrame;
    }

    public float getEndRotate() {
        return mEndRotate;
    }

    public float getEndScaleX() {
        return mEndScaleX;
    }

    public float getEndScaleY() {
        return mEndScaleY;
    }

    public float getEndTranslateX() {
        return mEndTranslateX;
    }

    public float getEndTranslateY() {
        return mEndTranslateY;
    }

    public float getPivotX() {
        return mPivotX;
    }

    public float getPivotY() {
        return mPivotY;
    }

    public float getStartAlpha() {
        return mStartAlpha;
    }

    public int getStartFrame() {
        return mStartFrame;
    }

    public float getStartRotate() {
        return mStartRotate;
    }

    public float getStartScaleX() {
        return mStartScaleX;
    }

    public float getStartScaleY() {
        return mStartScaleY;
    }

    public float getStartTranslateX() {
        return mStartTranslateX;
    }

    public float getStartTranslateY() {
        return mStartTranslateY;
    }

    /**
     * The opacity from start to end
     *
     * @param startAlpha
     * @param endAlpha
     */
    public void setAlphaRange(float startAlpha, float endAlpha) {
        // Only the start is raised to 0 and only the end is lowered to 1; a start above 1 or an
        // end below 0 is kept. For example (-0.5, 1.5) is stored as (0, 1).
        mStartAlpha = Math.max(startAlpha, 0f);
        mEndAlpha = Math.min(endAlpha, 1f);
    }

    /**
     * Determines what effect will be applied to the text
     *
     * @param startFrame The frame to start the animation
     * @param endFrame The frame to finish the animation
     * @param animationType see {@link com.samsung.app.video.editor.external.AnimationTypes}
     *        for valid types
     * @param interpolation see
     *        {@link com.samsung.app.video.editor.external.AnimationInterpolations}
     *        for valid interpolation
     */
    public void setAnimationType(int startFrame, int endFrame, AnimationTypes animationType,
            AnimationInterpolations interpolation) {
        // Do a range check for the animation type
        AnimationTypes typ = AnimationTypes.NONE;
        // A type outside [NONE, MAX) falls back to NONE. The frames and interpolation are still
        // stored, and interpolation must not be null.
        if (animationType.getValue() >= AnimationTypes.NONE.getValue()
                && animationType.getValue() < AnimationTypes.MAX.getValue()) {
            typ = animationType;
        }

        mStartFrame = startFrame;
        mEndFrame = endFrame;
        mAnimationType = typ.getValue();
        animationTypes = typ;
        mInterpolation = interpolation.getValue();
        animationInterpolations = interpolation;
    }

    public void setEndFrame(int endFrame) {
        mEndFrame = endFrame;
    }

    /**
     * Set the text to be rotated across the selected view space
     *
     * @param startRotate
     * @param endRotate
     * @param pivotX
     * @param pivotY coordinates of the pivot point
     */
    public void setRotationRange(float startRotate, float endRotate, float pivotX, float pivotY) {
        mStartRotate = startRotate;
        mEndRotate = endRotate;
        // Shares the pivot fields with setScaleRange, so the later call decides the pivot for
        // both.
        mPivotX = pivotX;
        mPivotY = pivotY;
    }

    /**
     * Animates the scaling of the text from it's initial value to final value
     * relative to the pivot point
     *
     * @param scaleXStart
     * @param scaleXEnd
     * @param scaleYStart
     * @param scaleYEnd
     * @param pivotX
     * @param pivotY
     */
    public void setScaleRange(float scaleXStart, float scaleXEnd, float scaleYStart,
            float scaleYEnd, float pivotX, float pivotY) {
        mStartScaleX = scaleXStart;
        mEndScaleX = scaleXEnd;
        mStartScaleY = scaleYStart;
        mEndScaleY = scaleYEnd;
        mPivotX = pivotX;
        mPivotY = pivotY;
    }

    public void setStartFrame(int startFrame) {
        mStartFrame = startFrame;
    }

    /**
     * This is used to set the translation of the text from the start value to
     * the final value
     *
     * @param sx
     * @param ex
     * @param sy
     * @param ey
     */
    public void setTranslateRange(float sx, float ex, float sy, float ey) {
        mStartTranslateX = sx;
        mEndTranslateX = ex;
        mStartTranslateY = sy;
        mEndTranslateY = ey;
    }

}
