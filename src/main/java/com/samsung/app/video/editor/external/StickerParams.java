/*
 * Holds the placement, size, timing, default transform and animation settings for one sticker as a
 * serializable value object. Callers fill it through setters and read it back through getters. The
 * copy constructor runs makeCopy, which duplicates the fields and deep-copies each
 * TextAnimationData, so the copy's animations can change without touching the source. The Z
 * rotation is reachable under two names, setDefaultRotate/getDefaultRotate and
 * setDefaultRotateZ/getDefaultRotateZ, which share one field.
 */
package com.samsung.app.video.editor.external;

import android.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * This class contains the parameters that are needed for adding a sticker to a
 * particular clip.
 */
public class StickerParams implements Serializable {

    /**
     * Set only through setFileType, which also stores its int value in fileType; makeCopy copies
     * both.
     */
    private StickerFileType mFileType;

    private String Filepath;

    /**
     * Position of the sticker, set together by setClipartPosition and read separately by the X and
     * Y getters.
     */
    private int clipart_x_pos, clipart_y_pos;

    /**
     * Width and height come from setClipartSize. numOfFrames and frameRate are stored as given and
     * are not checked against each other.
     */
    private int clipart_width, clipart_height, numOfFrames, frameRate;

    // TODO Need to confirm what this actually is.
    private int mStoryboardStartFrame, mStoryboardEndFrame;

    /**
     * Storyboard and element start and end times are stored as given; no setter checks that start
     * comes before end.
     */
    private int mStoryboardStartTime, mStoryboardEndTime;

    private int mElementStartTime, mElementEndTime;

    private int mOrderLayer;

    /**
     * The constructor sets the translations and rotations to 0 and alpha and scale to 1. The pivot
     * stays 0 until setPivot or setDefaultTransformations sets it.
     */
    private float mDefaultScale, mDefaultTranslateX, mDefaultTranslateY, mDefaultAlpha, mDefaultRotateZ,
            mDefaultRotateX, mDefaultRotateY, mPivotX, mPivotY;

    private float mScaleFactor = 1.0f;

    /**
     * A Vector, so each single add or get is synchronized; the constructor always creates it
     * empty.
     */
    private List<TextAnimationData> mAnimationList;

    /**
     * Int form of mFileType, taken from StickerFileType.getValue in setFileType so the two stay in
     * step.
     */
    private int fileType;

    private float mTransX = Float.MAX_VALUE, mTransY = Float.MAX_VALUE;

    private String TAG = "StickerParams";

    /**
     * Gives a sticker at full size and opacity, unrotated and untranslated, with an empty
     * animation list.
     */
    public StickerParams() {
        super();
        mAnimationList = new Vector<TextAnimationData>();
        mDefaultTranslateX = 0f;
        mDefaultTranslateY = 0f;
        mDefaultAlpha = 1f;
        mDefaultScale = 1f;
        mDefaultRotateX = 0f;
        mDefaultRotateY = 0f;
        mDefaultRotateZ = 0f;
    }

    /**
     * Starts from the defaults set by this() and then overwrites them from p, including Filepath.
     * p must not be null, since makeCopy reads its fields directly.
     */
    public StickerParams(StickerParams p) {
        this();
        makeCopy(p , this, false);
    }

    /**
     * Copies every field except TAG. When skipPath is true, to keeps its own
     * Filepath.
     */
    private static void makeCopy(StickerParams from, StickerParams to, boolean skipPath) {

        to.clipart_height = from.clipart_height;
        to.clipart_width = from.clipart_width;
        to.clipart_x_pos = from.clipart_x_pos;
        to.clipart_y_pos = from.clipart_y_pos;
        to.mDefaultTranslateX = from.mDefaultTranslateX;
        to.mDefaultTranslateY = from.mDefaultTranslateY;
        to.mDefaultAlpha = from.mDefaultAlpha;
        to.mDefaultScale = from.mDefaultScale;
        to.mPivotX = from.mPivotX;
        to.mPivotY = from.mPivotY;
        to.mDefaultRotateX = from.mDefaultRotateX;
        to.mDefaultRotateY = from.mDefaultRotateY;
        to.mDefaultRotateZ = from.mDefaultRotateZ;
        to.mStoryboardStartFrame = from.mStoryboardStartFrame;
        to.mStoryboardEndFrame = from.mStoryboardEndFrame;
        to.numOfFrames = from.numOfFrames;
        to.mFileType = from.mFileType;
        to.fileType = from.fileType;
        to.frameRate = from.frameRate;

        // Copy animation list
        List<TextAnimationData> animations;
        animations = from.mAnimationList;
        // When the source list is null, the target keeps the list it already has, which for the
        // copy constructor is the empty Vector made by this().
        if (animations != null) {
            // A fresh list filled with copy-constructed elements means the two objects share no
            // TextAnimationData, so a later edit to one animation leaves the other object
            // unchanged.
            to.mAnimationList = new Vector<TextAnimationData>();
            int count = animations.size();
            for (int i = 0; i < count; i++) {
                TextAnimationData currentAnimation = animations.get(i);
                to.mAnimationList.add(new TextAnimationData(currentAnimation));
            }
        }

        // With skipPath true the target keeps its own Filepath while the other copied fields are
        // overwritten.
        if (!skipPath)
            to.Filepath = from.Filepath;

        to.mOrderLayer = from.mOrderLayer;
        to.mTransX = from.mTransX;
        to.mTransY = from.mTransY;
        to.mScaleFactor = from.mScaleFactor;

        to.mStoryboardStartTime = from.mStoryboardStartTime;
        to.mStoryboardEndTime = from.mStoryboardEndTime;
        to.mElementStartTime = from.mElementStartTime;
        to.mElementEndTime = from.mElementEndTime;
    }

    /**
     * The list is recreated here when it is null, so adding never fails on a missing list. The
     * object passed in is stored as is, not copied, so later changes to it show in this list.
     */
    public void addAnimation(TextAnimationData anim) {
        if (mAnimationList == null) {
            mAnimationList = new Vector<TextAnimationData>();
        }
        mAnimationList.add(anim);
    }

    /**
     * Returns the live list rather than a copy, so adding or removing through the result changes
     * this object.
     */
    public List<TextAnimationData> getAnimationList() {
        return mAnimationList;
    }

    public int getClipartHeight() {
        return clipart_height;
    }

    public int getClipartWidth() {
        return clipart_width;
    }

    public int getClipartXPosition() {
        return clipart_x_pos;
    }

    public int getClipartYPosition() {
        return clipart_y_pos;
    }

    public float getDefaultAlpha() {
        return mDefaultAlpha;
    }

    /**
     * Reads the same field as getDefaultRotateZ.
     */
    public float getDefaultRotate() {
        return mDefaultRotateZ;
    }

    public float getDefaultRotateX() {
        return mDefaultRotateX;
    }

    public float getDefaultRotateY() {
        return mDefaultRotateY;
    }

    public float getDefaultRotateZ() {
        return mDefaultRotateZ;
    }

    public float getDefaultScale() {
        return mDefaultScale;
    }

    public float getDefaultTranslateX() {
        return mDefaultTranslateX;
    }

    public float getDefaultTranslateY() {
        return mDefaultTranslateY;
    }

    public int getElementEndTime() {
        return mElementEndTime;
    }

    public int getElementStartTime() {
        return mElementStartTime;
    }

    public String getFilePath() {
        return Filepath;
    }

    public StickerFileType getFileType() {
        return mFileType;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getNumOfFrames() {
        return numOfFrames;
    }

    public int getOrderLayer() {
        return mOrderLayer;
    }

    public float getPivotX() {
        return mPivotX;
    }

    public float getPivotY() {
        return mPivotY;
    }

    public int getStoryBoardEndTime() {
        return mStoryboardEndTime;
    }

    public int getStoryBoardStartTime() {
        return mStoryboardStartTime;
    }

    public int getStoryboardEndFrame() {
        return mStoryboardEndFrame;
    }

    public int getStoryboardStartFrame() {
        return mStoryboardStartFrame;
    }

    public void setClipartPosition(int x, int y) {
        clipart_x_pos = x;
        clipart_y_pos = y;
    }

    /**
     * @param wd width of the sticker
     * @param ht height of the sticker
     */
    public void setClipartSize(int wd, int ht) {
        clipart_width = wd;
        clipart_height = ht;
    }

    /**
     * Alpha transformation ranges from 0 (completely transparent) to 1
     * (completely opaque)
     * 
     * @param alpha
     */
    public void setDefaultAlpha(float alpha) {
        mDefaultAlpha = alpha;
    }

    /**
     * This is the amount by which the sticker is rotated around the Z axis
     * 
     * @param rotate
     */
    public void setDefaultRotate(float rotate) {
        // Writes the same field as setDefaultRotateZ and leaves the X and Y rotations untouched.
        mDefaultRotateZ = rotate;
    }

    public void setDefaultRotateX(float r){
        mDefaultRotateX = r;
    }

    public void setDefaultRotateY(float r){
        mDefaultRotateY = r;
    }

    public void setDefaultRotateZ(float r){
        mDefaultRotateZ = r;
    }

    /**
     * Default scale of the sticker, 1 being its original size.
     * 
     * @param scale
     */
    public void setDefaultScale(float scale) {
        mDefaultScale = scale;
    }

    /**
     * This seven-argument form leaves mDefaultRotateX and mDefaultRotateY at their current values;
     * use the nine-argument form to set them as well.
     */
    public void setDefaultTransformations(float alpha, float scale, float transX, float transY,
            float rotateZ, float pivotX, float pivotY) {
        mDefaultAlpha = alpha;
        mDefaultRotateZ = rotateZ;
        mDefaultScale = scale;
        mDefaultTranslateX = transX;
        mDefaultTranslateY = transY;
        mPivotX = pivotX;
        mPivotY = pivotY;
    }

    /**
     * Sets every default transform field at once, including the X and Y rotations. For example,
     * alpha 1, scale 1, all translates and rotations 0 and both pivots 0 give back the
     * constructor's state.
     */
    public void setDefaultTransformations(float alpha, float scale, float transX, float transY,
            float rotateX, float rotateY, float rotateZ, float pivotX, float pivotY) {
        mDefaultAlpha = alpha;
        mDefaultScale = scale;
        mDefaultTranslateX = transX;
        mDefaultTranslateY = transY;
        mPivotX = pivotX;
        mPivotY = pivotY;
        mDefaultRotateX = rotateX;
        mDefaultRotateY = rotateY;
        mDefaultRotateZ = rotateZ;
    }

    /**
     * This is used to set the initial translation of the sticker
     * 
     * @param transX
     * @param transY
     */
    public void setDefaultTranslate(float transX, float transY) {
        mDefaultTranslateX = transX;
        mDefaultTranslateY = transY;
    }

    public void setElementEndTime(int end) {
        mElementEndTime = end;
    }

    public void setElementStartTime(int start) {
        mElementStartTime = start;
    }

    /**
     * Stores the enum before reading its value. A null argument therefore throws
     * NullPointerException after mFileType has already become null, while fileType keeps its old
     * int.
     */
    public void setFileType(StickerFileType fileType) {
        mFileType = fileType;
        this.fileType = fileType.getValue();
    }

    public void setFilepath(String filepath) {
        Filepath = filepath;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setNumOfFrames(int num) {
        numOfFrames = num;
    }

    public void setOrderLayer(int order) {
        // Each call is logged at debug level under TAG before the layer is stored.
        Log.d(TAG, "setOrderLayer : " + order);
        mOrderLayer = order;
    }

    /**
     * These are the same pivot fields that both setDefaultTransformations forms overwrite, so
     * whichever call comes last wins.
     */
    public void setPivot(float x, float y) {
        mPivotX = x;
        mPivotY = y;
    }

    public void setStoryBoardEndTime(int endTime) {
        mStoryboardEndTime = endTime;
    }

    public void setStoryBoardStartTime(int startTime) {
        mStoryboardStartTime = startTime;
    }

    public void setStoryboardEndFrame(int endFrame) {
        mStoryboardEndFrame = endFrame;
    }

    public void setStoryboardStartFrame(int startFrame) {
        mStoryboardStartFrame = startFrame;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer(82 * 2);
        sb.append("StickerParams: ----->\n");

        sb.append("clipart_width: ").append(10);
        sb.append("\nclipart_height: ").append(10);
        sb.append("\nitext_start_time: ").append(0);
        sb.append("\nitext_end_time: ").append(90);
        sb.append("\nstoryboardStartTime: ").append(100);
        sb.append("\nstoryboardEndTime: ").append(100);
        sb.append("\nFilepath: ").append("filepath");
        sb.append("\n<---------\n");
        return sb.toString();
    }
}
