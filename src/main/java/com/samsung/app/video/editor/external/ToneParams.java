package com.samsung.app.video.editor.external;

import java.io.Serializable;

/**
 * Plain holder for tone adjustment values, all 0 by default. No range is checked here.
 */
public class ToneParams implements Serializable {

    private int mBrightness;
    private int mContrast;
    private int mExposure;
    private int mHighlight;
    private int mSaturation;
    private int mShadow;
    private int mTint;
    private int mWBTemperature;
    /**
     * Definition and sharpness have only one getter and setter each, unlike the other eight
     * values.
     */
    private int mDefinition;
    private int mSharpness;

    /**
     * @return the brightness
     */
    public int getBrightness() {
        return mBrightness;
    }

    /**
     * @return the contrast
     */
    public int getContrast() {
        return mContrast;
    }

    /**
     * @return the definition
     */
    public int getDefinition() {
        return mDefinition;
    }

    /**
     * @return the exposure
     */
    public int getExposure() {
        return mExposure;
    }

    /**
     * @return the highlight
     */
    public int getHighlight() {
        return mHighlight;
    }

    /**
     * @return the saturation
     */
    public int getSaturation() {
        return mSaturation;
    }

    /**
     * @return the shadow
     */
    public int getShadow() {
        return mShadow;
    }

    /**
     * @return the sharpness
     */
    public int getSharpness() {
        return mSharpness;
    }

    /**
     * @return the tint
     */
    public int getTint() {
        return mTint;
    }

    /**
     * @return the white balance temperature
     */
    public int getWBTemperature() {
        return mWBTemperature;
    }

    /**
     * @return the mBrightness
     */
    public int getmBrightness() {
        return mBrightness;
    }

    /**
     * @return the mContrast
     */
    public int getmContrast() {
        return mContrast;
    }

    /**
     * @return the mExposure
     */
    public int getmExposure() {
        return mExposure;
    }

    /**
     * @return the mHighlight
     */
    public int getmHighlight() {
        return mHighlight;
    }

    /**
     * @return the mSaturation
     */
    public int getmSaturation() {
        return mSaturation;
    }

    /**
     * @return the mShadow
     */
    public int getmShadow() {
        return mShadow;
    }

    /**
     * @return the mTint
     */
    public int getmTint() {
        return mTint;
    }

    /**
     * @return the mWBTemperature
     */
    public int getmWBTemperature() {
        return mWBTemperature;
    }

    /**
     * @param brightness the brightness to set
     */
    public void setBrightness(int brightness) {
        mBrightness = brightness;
    }

    /**
     * @param contrast the contrast to set
     */
    public void setContrast(int contrast) {
        mContrast = contrast;
    }

    /**
     * @param definition the definition to set
     */
    public void setDefinition(int definition) {
        mDefinition = definition;
    }

    /**
     * @param exposure the exposure to set
     */
    public void setExposure(int exposure) {
        mExposure = exposure;
    }

    /**
     * @param highlight the highlight to set
     */
    public void setHighlight(int highlight) {
        mHighlight = highlight;
    }

    /**
     * @param saturation the saturation to set
     */
    public void setSaturation(int saturation) {
        mSaturation = saturation;
    }

    /**
     * @param shadow the shadow to set
     */
    public void setShadow(int shadow) {
        mShadow = shadow;
    }

    /**
     * @param sharpness the sharpness to set
     */
    public void setSharpness(int sharpness) {
        mSharpness = sharpness;
    }

    /**
     * @param tint the tint to set
     */
    public void setTint(int tint) {
        mTint = tint;
    }

    /**
     * @param wbTemperature the white balance temperature to set
     */
    public void setWBTemperature(int wbTemperature) {
        mWBTemperature = wbTemperature;
    }

    /**
     * @param mBrightness the mBrightness to set
     */
    public void setmBrightness(int mBrightness) {
        this.mBrightness = mBrightness;
    }

    /**
     * @param mContrast the mContrast to set
     */
    public void setmContrast(int mContrast) {
        this.mContrast = mContrast;
    }

    /**
     * @param mExposure the mExposure to set
     */
    public void setmExposure(int mExposure) {
        this.mExposure = mExposure;
    }

    /**
     * @param mHighlight the mHighlight to set
     */
    public void setmHighlight(int mHighlight) {
        this.mHighlight = mHighlight;
    }

    /**
     * @param mSaturation the mSaturation to set
     */
    public void setmSaturation(int mSaturation) {
        this.mSaturation = mSaturation;
    }

    /**
     * @param mShadow the mShadow to set
     */
    public void setmShadow(int mShadow) {
        this.mShadow = mShadow;
    }

    /**
     * @param mTint the mTint to set
     */
    public void setmTint(int mTint) {
        this.mTint = mTint;
    }

    /**
     * @param mWBTemperature the mWBTemperature to set
     */
    public void setmWBTemperature(int mWBTemperature) {
        this.mWBTemperature = mWBTemperature;
    }

}
