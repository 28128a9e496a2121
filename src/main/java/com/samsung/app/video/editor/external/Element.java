/*
 * Holds one media clip on an editing timeline: its source file, trimmed start and end times,
 * storyboard placement, recording mode, and the slow-motion regions, edits, bitmap animations,
 * beauty and layer settings attached to it. The trim and duration setters turn a change into a
 * signed duration delta and pass it to an optional ElementChangeListener. In super-slow modes that
 * delta counts the part of each slow region inside the changed window at its playback speed, using
 * getSpeedvalue. Adding a region, re-speeding a region or removing regions (through removeRegions
 * or the inner RegionList) reports the region's speed and a slow length, clipped to [startTime,
 * endTime) in super-slow modes and speed-mapped in the SLOW_V2 modes. copy() builds a new Element
 * with fresh lists of copied regions, animations and edits.
 */
package com.samsung.app.video.editor.external;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Element implements Serializable {
    /**
     * Fixed serialization version; changing it makes Java serialization reject instances written
     * with the old value.
     */
    private static final long serialVersionUID = 425333203211752509L;
    private int ID;
    private final String TAG;
    private int Video_Template;
    private String alphaImageFileName;
    private String audFilePath1;
    private String audFilePath2;
    /**
     * Raw map keyed by BeautyProperty.getValue() holding Integer values from 0 to 8, filled only
     * through setBeautyParams.
     */
    private HashMap beautyParams;
    private boolean beautyParamsEnable;
    private List<BitmapAnimationData> bitmapAnimationsDataList;
    private int bufferRotation;
    /**
     * currPos and currScale are stored and returned as the same array objects, so writes through
     * either side are shared.
     */
    private float[] currPos;
    private float[] currScale;
    /**
     * Set to end - start by the second constructor and afterwards only by setDuration; the trim
     * setters report deltas to the listener but leave this field as it was.
     */
    private int duration;
    private List<Edit> editList;
    /**
     * startTime and endTime bound the trimmed span; region slowStartTime and slowEndTime are
     * compared against them in every super-slow calculation.
     */
    private int endTime;
    private String fastMotionDataPath;
    private String filePath;
    private boolean flipMode;
    private int g_layertype;
    /**
     * Cached int form of the layer type from mLayerTransformParams, refreshed each time the
     * transform object is replaced in the constructors, copy() or setLayerTransform.
     */
    private int groupID;
    private boolean isAlreadyAnalysed;
    private boolean isAnalysed;
    private boolean isAudioOff;
    private boolean isDeflickerOn;
    private boolean isMergeFullFile;
    private boolean isOverLapPossible;
    private boolean isSlowTVideo;
    /**
     * Optional receiver of duration and speed reports; while it is null every report is skipped,
     * but the state changes themselves still apply.
     */
    private ElementChangeListener listener;
    private LayerTransformParams mLayerTransformParams;
    private Orientation mOrientation;
    private PerspectiveViewParams mPerspectiveViewParams;
    private RecordingMode mRecordingMode;
    /**
     * Enum form of the element type, kept in step with the int field type by the second
     * constructor, setType and copyEnumElementType.
     */
    private ElementType mType;
    private int mediaRotation;
    private int numSvcLayers;
    /**
     * Int form of mOrientation, written together with it by setOrientation.
     */
    private int orientation;
    private int overLapAtEnd;
    private int overLapAtStart;
    private int recordingFramerate;
    /**
     * Int form of mRecordingMode, written together with it by the second constructor and
     * setRecordingMode.
     */
    private int recordingMode;
    /**
     * Starts as a RegionList, so removing a single region through remove(Object) sends a listener
     * report; copy() gives the copy a plain Vector instead.
     */
    private List<Region> regions;
    private float rotateScaleFactor;
    private int startTime;
    /**
     * Storyboard placement, set independently of startTime and endTime; no setter keeps the two
     * spans in step.
     */
    private int storyboardEndTime;
    private int storyboardStartTime;
    private String templateFileName;
    private ToneParams toneParams;
    private int type;
    private int viewHeight;
    private int viewWidth;
    private int zoom_frame_x1;
    private int zoom_frame_x2;
    private int zoom_frame_y1;
    private int zoom_frame_y2;

    /**
     * Leaves times, paths and counters at Java defaults; copy() starts from this constructor and
     * then overwrites the fields it copies.
     */
    public Element() {
        this.TAG = "Element";
        this.beautyParamsEnable = false;
        this.mRecordingMode = RecordingMode.NORMAL;
        this.mType = ElementType.NONE;
        this.mOrientation = Orientation.BACK_CAMERA_ZERO;
        this.regions = new RegionList();
        this.bitmapAnimationsDataList = new Vector();
        this.beautyParams = new HashMap();
        this.ID = 0;
        this.isAnalysed = false;
        this.recordingFramerate = 0;
        this.isAlreadyAnalysed = false;
        this.editList = new Vector();
        this.mLayerTransformParams = new LayerTransformParams();
        this.g_layertype = this.mLayerTransformParams.getLayerType().getValue();
        this.rotateScaleFactor = 1.0f;
    }

    /**
     * Stores the source span and storyboard span without range checks and derives duration as end
     * - start, so start 1000 and end 4000 give 3000. The recording mode starts as NORMAL, so
     * addRegion and the trim setters take the non-super-slow paths until setRecordingMode is
     * called.
     */
    public Element(ElementType type, String fileName, int start, int end, int sbStart,
            int sbEnd) throws RuntimeException {
        this.TAG = "Element";
        this.beautyParamsEnable = false;
        this.mRecordingMode = RecordingMode.NORMAL;
        this.mType = ElementType.NONE;
        this.mOrientation = Orientation.BACK_CAMERA_ZERO;
        this.regions = new RegionList();
        this.bitmapAnimationsDataList = new Vector();
        this.beautyParams = new HashMap();
        this.ID = 0;
        this.isAnalysed = false;
        this.recordingFramerate = 0;
        this.isAlreadyAnalysed = false;
        this.editList = new Vector();
        this.type = type.getValue();
        this.mType = type;
        this.filePath = fileName;
        this.startTime = start;
        this.endTime = end;
        this.duration = end - start;
        this.storyboardStartTime = sbStart;
        this.storyboardEndTime = sbEnd;
        this.mLayerTransformParams = new LayerTransformParams();
        this.g_layertype = this.mLayerTransformParams.getLayerType().getValue();
        Log.i("Element", "startTime = " + start + " endTime = " + end + " sbStartTime = " + sbStart
                + " sbEndTime = " + sbEnd);
        // The int and enum forms of the recording mode are both set so they agree.
        this.recordingMode = RecordingMode.NORMAL.getValue();
        this.mRecordingMode = RecordingMode.NORMAL;
        this.rotateScaleFactor = 1.0f;
    }

    // Converts a recorded duration into its playback duration at the given speed.
    private int getSpeedvalue(int currentDur, Speed speed) {
        // Fast speeds divide with integer truncation and slow speeds multiply: 400 at FOUR_TIMES
        // gives 100, 10 at FOUR_TIMES gives 2, and 400 at HALF gives 800. Any speed not listed
        // counts as NORMAL.
        switch (speed) {
            case NORMAL:
                return currentDur;
            case FOUR_TIMES:
                return currentDur / 4;
            case TWO_TIMES:
                return currentDur / 2;
            case HALF:
                return currentDur * 2;
            case ONE_FOURTH:
                return currentDur * 4;
            case EIGHT_TIMES:
                return currentDur / 8;
            case ONE_EIGHTH:
                return currentDur * 8;
            case SIXTEEN_TIMES:
                return currentDur / 16;
            case THIRTY_TWO_TIMES:
                return currentDur / 32;
            default:
                return currentDur;
        }
    }

    /**
     * Rejects null and otherwise appends, duplicates included, keeping insertion order.
     */
    public boolean addBitmapAnimations(BitmapAnimationData bitmapAnimationData) {
        if (bitmapAnimationData == null) {
            return false;
        }
        this.bitmapAnimationsDataList.add(bitmapAnimationData);
        return true;
    }

    /**
     * Only edits with both a type and a sub-type are stored, so getEdit and removeEdit can compare
     * those fields directly. Edits are appended without checking for an existing edit of the same
     * type.
     */
    public boolean addEdit(Edit edit) {
        if (edit == null || edit.getType() == null || edit.getSubType() == null) {
            return false;
        }
        this.editList.add(edit);
        return true;
    }

    /**
     * Attaches the region to this element and gives it the current recording mode before any
     * report, then appends it whether or not a listener is set. Duplicates are not checked.
     */
    public boolean addRegion(Region region) {
        Log.d("Element", "addRegion : recording mode = " + this.mRecordingMode.toString());
        if (region == null) {
            return false;
        }
        region.setParentElement(this);
        region.setRecordingMode(this.mRecordingMode);
        if (this.listener != null) {
            // Super-slow modes report only the part of the region inside [startTime, endTime).
            // With startTime 1000 and endTime 3000, a region 500-1500 reports 500, 1500-2500
            // reports 1000, 2500-4000 reports 500 and 500-4000 reports 2000. A region wholly
            // before or after the span matches no branch, so nothing is reported.
            if (isSuperSlow(this.mRecordingMode)) {
                Log.d("Element", "RecordingMode.SUPERSLOW");
                if (region.slowStartTime < this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime < this.endTime) {
                    this.listener.speedChangeOnAddRegion(region.getSpeedSlowRegion(),
                            region.getSlowEndTime() - this.startTime);
                } else if (region.slowStartTime >= this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime < this.endTime) {
                    this.listener.speedChangeOnAddRegion(region.getSpeedSlowRegion(),
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else if (region.slowStartTime >= this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime >= this.endTime) {
                    this.listener.speedChangeOnAddRegion(region.getSpeedSlowRegion(),
                            this.endTime - region.getSlowStartTime());
                } else if (region.slowStartTime < this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime >= this.endTime) {
                    this.listener.speedChangeOnAddRegion(region.getSpeedSlowRegion(),
                            this.endTime - this.startTime);
                }
            } else if (isSlowV2_120(this.mRecordingMode)) {
                Log.d("Element", "RecordingMode.SLOW_V2_120");
                this.listener.speedChangeOnAddRegion(getSpeedMapForV2120(region.getSpeedSlowRegion()),
                        region.getSlowEndTime() - region.getSlowStartTime());
            } else if (this.mRecordingMode == RecordingMode.SLOW_V2) {
                Log.d("Element", "RecordingMode.SLOW_V2_240");
                this.listener.speedChangeOnAddRegion(getSpeedMapForV2240(region.getSpeedSlowRegion()),
                        region.getSlowEndTime() - region.getSlowStartTime());
            } else {
                // Other modes report the raw speed and full span. This is the only branch that
                // also hands the listener to the region.
                this.listener.speedChangeOnAddRegion(region.getSpeedSlowRegion(),
                        region.getSlowEndTime() - region.getSlowStartTime());
                region.setListener(this.listener);
            }
        }
        this.regions.add(region);
        return true;
    }

    /**
     * Builds a new Element from the default constructor and copies each field. Regions, bitmap
     * animations and edits are copied item by item into new Vectors, and beauty values go into the
     * copy's own map. The listener, layer transform, perspective params, tone params and the
     * currPos and currScale arrays are assigned by reference, so both elements share them.
     */
    Element copy() {
        Element e = new Element();
        e.mRecordingMode = this.mRecordingMode;
        e.type = this.type;
        e.filePath = this.filePath;
        e.mType = this.mType;
        e.startTime = this.startTime;
        e.endTime = this.endTime;
        e.duration = this.duration;
        e.storyboardStartTime = this.storyboardStartTime;
        e.storyboardEndTime = this.storyboardEndTime;
        e.groupID = this.groupID;
        e.isOverLapPossible = this.isOverLapPossible;
        e.overLapAtStart = this.overLapAtStart;
        e.overLapAtEnd = this.overLapAtEnd;
        e.Video_Template = this.Video_Template;
        e.templateFileName = this.templateFileName;
        e.alphaImageFileName = this.alphaImageFileName;
        e.isMergeFullFile = this.isMergeFullFile;
        e.audFilePath1 = this.audFilePath1;
        e.audFilePath2 = this.audFilePath2;
        e.fastMotionDataPath = this.fastMotionDataPath;
        e.orientation = this.orientation;
        e.mOrientation = this.mOrientation;
        e.recordingMode = this.recordingMode;
        e.isSlowTVideo = this.isSlowTVideo;
        e.numSvcLayers = this.numSvcLayers;
        e.recordingFramerate = this.recordingFramerate;
        e.isAudioOff = this.isAudioOff;
        e.listener = this.listener;
        if (this.regions != null) {
            // The copy's region list is a plain Vector, so removing one region from it skips the
            // listener report and parent reset that RegionList.remove performs.
            e.regions = new Vector();
            for (Region r : this.regions) {
                e.regions.add(r.copy());
            }
        }
        if (this.bitmapAnimationsDataList != null) {
            e.bitmapAnimationsDataList = new Vector();
            for (BitmapAnimationData b : this.bitmapAnimationsDataList) {
                e.bitmapAnimationsDataList.add(new BitmapAnimationData(b));
            }
        }
        e.beautyParamsEnable = this.beautyParamsEnable;
        // The default constructor already gave e an empty map, so a null or empty source simply
        // leaves it empty.
        if (!(this.beautyParams == null || this.beautyParams.isEmpty())) {
            e.beautyParams.putAll(this.beautyParams);
        }
        e.ID = this.ID;
        if (this.editList != null) {
            e.editList = new Vector();
            for (Edit edit : this.editList) {
                e.editList.add(edit.copy());
            }
        }
        e.isDeflickerOn = this.isDeflickerOn;
        e.isAnalysed = this.isAnalysed;
        e.zoom_frame_x1 = this.zoom_frame_x1;
        e.zoom_frame_y1 = this.zoom_frame_y1;
        e.zoom_frame_x2 = this.zoom_frame_x2;
        e.zoom_frame_y2 = this.zoom_frame_y2;
        e.flipMode = this.flipMode;
        // When the source has no transform, the copy keeps the fresh one its constructor made,
        // along with the matching g_layertype.
        if (this.mLayerTransformParams != null) {
            e.mLayerTransformParams = this.mLayerTransformParams;
            e.g_layertype = this.mLayerTransformParams.getLayerType().getValue();
        }
        e.viewWidth = this.viewWidth;
        e.viewHeight = this.viewHeight;
        e.mPerspectiveViewParams = this.mPerspectiveViewParams;
        e.currPos = this.currPos;
        e.currScale = this.currScale;
        e.mediaRotation = this.mediaRotation;
        e.bufferRotation = this.bufferRotation;
        e.rotateScaleFactor = this.rotateScaleFactor;
        e.toneParams = this.toneParams;
        e.isAlreadyAnalysed = this.isAlreadyAnalysed;
        return e;
    }

    /**
     * Rebuilds the mType enum from the int type by scanning ElementType.values() for the first
     * constant with an equal getValue(). With no match, mType is left unchanged and only a log
     * line is written.
     */
    public void copyEnumElementType() {
        ElementType[] typeValues = ElementType.values();
        int length = typeValues.length;
        int i = 0;
        while (i < length) {
            ElementType elementType = typeValues[i];
            if (elementType.getValue() == this.type) {
                Log.d("Element", "ElementType = " + elementType.getValue());
                this.mType = elementType;
                return;
            }
            i++;
        }
        Log.d("TAG", "No matching Enum found");
    }

    /**
     * Returns null for a property never set, because HashMap.get yields null for a missing key.
     * Stored values are the Integers boxed by setBeautyParams.
     */
    public Integer getBeautyParams(BeautyProperty property) {
        return (Integer) this.beautyParams.get(property.getValue());
    }

    /**
     * Returns the live list, so changes made by callers alter this element.
     */
    public List<BitmapAnimationData> getBitmapAnimationsDataList() {
        return this.bitmapAnimationsDataList;
    }

    public int getBufferRotation() {
        return this.bufferRotation;
    }

    public float[] getCurrPos() {
        return this.currPos;
    }

    public float[] getCurrScale() {
        return this.currScale;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Scans in insertion order and returns the first edit of the given type, or null. Because
     * addEdit never stores an edit with a null type, a null argument matches nothing.
     */
    public Edit getEdit(EditType type) {
        for (int i = 0; i < this.editList.size(); i++) {
            Edit edit = this.editList.get(i);
            if (edit.getType() == type) {
                return edit;
            }
        }
        return null;
    }

    /**
     * Requires both the type and the sub-type to match by identity. EditSubType.NONE is matched
     * literally here, unlike in removeEdit where it acts as a wildcard.
     */
    public Edit getEdit(EditType type, EditSubType subType) {
        for (int i = 0; i < this.editList.size(); i++) {
            Edit edit = this.editList.get(i);
            if (edit.getType() == type && edit.getSubType() == subType) {
                return edit;
            }
        }
        return null;
    }

    /**
     * Returns the live list; removeAllEdits and removeEdit change the same object.
     */
    public List<Edit> getEditList() {
        return this.editList;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public boolean getFlipMode() {
        return this.flipMode;
    }

    /**
     * Returns the cached int set when the transform was last replaced; it is not recomputed on
     * read.
     */
    public int getGraphicLayerType() {
        return this.g_layertype;
    }

    public int getGroupID() {
        return this.groupID;
    }

    public int getID() {
        return this.ID;
    }

    public LayerTransformParams getLayerTransform() {
        return this.mLayerTransformParams;
    }

    public int getMediaRotation() {
        return this.mediaRotation;
    }

    public int getNumOfSVCLayers() {
        return this.numSvcLayers;
    }

    public Orientation getOrientation() {
        return this.mOrientation;
    }

    public int getOverLapAtEnd() {
        return this.overLapAtEnd;
    }

    public int getOverLapAtStart() {
        return this.overLapAtStart;
    }

    public PerspectiveViewParams getPerspectiveViewParams() {
        return this.mPerspectiveViewParams;
    }

    public int getRecordingFramerate() {
        return this.recordingFramerate;
    }

    public RecordingMode getRecordingMode() {
        return this.mRecordingMode;
    }

    /**
     * Returns the live RegionList, so calling remove(Object) on it reports to the listener and
     * detaches the region.
     */
    public List<Region> getRegions() {
        return this.regions;
    }

    public float getRotateScaleFactor() {
        return this.rotateScaleFactor;
    }

    /**
     * Maps a region speed to the speed reported in the 120 modes. NORMAL, HALF, ONE_FOURTH and
     * ONE_EIGHTH become FOUR_TIMES, TWO_TIMES, NORMAL and HALF, so each halving of the region
     * speed halves the reported one. Anything else becomes NORMAL.
     */
    public Speed getSpeedMapForV2120(Speed speed) {
        switch (speed) {
            case NORMAL:
                return Speed.FOUR_TIMES;
            case HALF:
                return Speed.TWO_TIMES;
            case ONE_FOURTH:
                return Speed.NORMAL;
            case ONE_EIGHTH:
                return Speed.HALF;
            default:
                return Speed.NORMAL;
        }
    }

    /**
     * Maps NORMAL, HALF, ONE_FOURTH and ONE_EIGHTH to EIGHT_TIMES, FOUR_TIMES, TWO_TIMES and
     * NORMAL, one step faster than the 120 map for each listed input. Anything else becomes
     * NORMAL.
     */
    public Speed getSpeedMapForV2240(Speed speed) {
        switch (speed) {
            case NORMAL:
                return Speed.EIGHT_TIMES;
            case HALF:
                return Speed.FOUR_TIMES;
            case ONE_FOURTH:
                return Speed.TWO_TIMES;
            case ONE_EIGHTH:
                return Speed.NORMAL;
            default:
                return Speed.NORMAL;
        }
    }

    public int getStartTime() {
        return this.startTime;
    }

    /**
     * The public and protected storyboard getters read the same two fields.
     */
    public int getStoryBoardEndTime() {
        return this.storyboardEndTime;
    }

    public int getStoryBoardStartTime() {
        return this.storyboardStartTime;
    }

    protected int getStoryboardEndTime() {
        return this.storyboardEndTime;
    }

    protected int getStoryboardStartTime() {
        return this.storyboardStartTime;
    }

    public ToneParams getToneParams() {
        return this.toneParams;
    }

    public ElementType getType() {
        return this.mType;
    }

    /**
     * Returns a new array {viewWidth, viewHeight} on each call, so writing to it does not change
     * this element.
     */
    public int[] getViewSize() {
        return new int[]{this.viewWidth, this.viewHeight};
    }

    /**
     * Returns a new array in the order x1, y1, x2, y2, matching the argument order of
     * setZoomFramePos.
     */
    public int[] getZoomFramePos() {
        return new int[]{this.zoom_frame_x1, this.zoom_frame_y1, this.zoom_frame_x2, this.zoom_frame_y2};
    }

    /**
     * Separate from isAnalysed. Each flag changes only through its own setter, and copy() carries
     * both over.
     */
    public boolean isAlreadyAnalysed() {
        return this.isAlreadyAnalysed;
    }

    public boolean isAnalysed() {
        Log.d("Element", "isAnalysed :" + this.isAnalysed);
        return this.isAnalysed;
    }

    public boolean isAudioOff() {
        return this.isAudioOff;
    }

    public boolean isBeautyParamsEnable() {
        return this.beautyParamsEnable;
    }

    public boolean isDeflickerOn() {
        Log.d("Element", "isDeflickerOn :" + this.isDeflickerOn);
        return this.isDeflickerOn;
    }

    public boolean isSlowTVideo() {
        return this.isSlowTVideo;
    }

    /**
     * True for SLOW_V2_120 and SLOW_V2_120_NONE_SVC, which use the 120 speed map; plain SLOW_V2 is
     * tested separately and uses the 240 map.
     */
    public boolean isSlowV2_120(RecordingMode recordingMode) {
        return recordingMode == RecordingMode.SLOW_V2_120 || recordingMode == RecordingMode.SLOW_V2_120_NONE_SVC;
    }

    /**
     * Only these three modes clip region reports to the trimmed span and weigh regions by speed in
     * the trim setters.
     */
    public boolean isSuperSlow(RecordingMode recordingMode) {
        return recordingMode == RecordingMode.SUPERSLOW_SINGLE_960
                || recordingMode == RecordingMode.SUPERSLOW_SINGLE_FRC_DEFLICKER
                || recordingMode == RecordingMode.SUPERSLOW_NONE_SVC;
    }

    /**
     * Reports a region speed change with the same per-mode length rules as addRegion. The region's
     * current speed is passed as the from value and the argument as the to value, both mapped in
     * the SLOW_V2 modes. Nothing is stored here, so without a listener the call has no effect.
     */
    public void onSlowRegionSpeedChange(Region region, Speed speed) {
        Log.d("Element", "onSlowRegionSpeedChange from " + region.getSpeedSlowRegion() + " to " + speed);
        if (this.listener != null) {
            if (isSuperSlow(this.mRecordingMode)) {
                Log.d("Element", "RecordingMode.SUPERSLOW");
                if (region.slowStartTime < this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime < this.endTime) {
                    this.listener.onSlowRegionSpeedChange(region.getSpeedSlowRegion(), speed,
                            region.getSlowEndTime() - this.startTime);
                } else if (region.slowStartTime >= this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime < this.endTime) {
                    this.listener.onSlowRegionSpeedChange(region.getSpeedSlowRegion(), speed,
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else if (region.slowStartTime >= this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime >= this.endTime) {
                    this.listener.onSlowRegionSpeedChange(region.getSpeedSlowRegion(), speed,
                            this.endTime - region.getSlowStartTime());
                } else if (region.slowStartTime < this.startTime && region.slowStartTime < this.endTime
                        && region.slowEndTime >= this.startTime && region.slowEndTime >= this.endTime) {
                    this.listener.onSlowRegionSpeedChange(region.getSpeedSlowRegion(), speed,
                            this.endTime - this.startTime);
                }
            } else if (isSlowV2_120(this.mRecordingMode)) {
                Log.d("Element", "RecordingMode.SLOW_V2_120");
                this.listener.onSlowRegionSpeedChange(getSpeedMapForV2120(region.getSpeedSlowRegion()),
                        getSpeedMapForV2120(speed), region.getSlowEndTime() - region.getSlowStartTime());
            } else if (this.mRecordingMode == RecordingMode.SLOW_V2) {
                Log.d("Element", "RecordingMode.SLOW_V2_240");
                this.listener.onSlowRegionSpeedChange(getSpeedMapForV2240(region.getSpeedSlowRegion()),
                        getSpeedMapForV2240(speed), region.getSlowEndTime() - region.getSlowStartTime());
            } else {
                this.listener.onSlowRegionSpeedChange(region.getSpeedSlowRegion(), speed,
                        region.getSlowEndTime() - region.getSlowStartTime());
            }
        }
    }

    public void removeAllEdits() {
        this.editList.clear();
    }

    /**
     * Removes and returns only the first edit of the given type whose sub-type matches, with
     * EditSubType.NONE accepting any sub-type. Null arguments or no match return null and leave
     * the list unchanged.
     */
    public Edit removeEdit(EditType type, EditSubType subType) {
        if (type == null || subType == null) {
            return null;
        }
        boolean allSubType;
        if (subType == EditSubType.NONE) {
            allSubType = true;
        } else {
            allSubType = false;
        }
        for (int i = 0; i < this.editList.size(); i++) {
            if (this.editList.get(i).getType() == type
                    && (allSubType || this.editList.get(i).getSubType() == subType)) {
                return this.editList.remove(i);
            }
        }
        return null;
    }

    /**
     * Applies the RegionList.remove reporting rules to each held region and detaches it, then
     * empties the list. Vector.clear does not go through remove(Object), so this loop does the
     * reporting itself. Without a listener the loop is skipped and the regions keep their parent
     * reference.
     */
    public void removeRegions() {
        Log.d("Element", "removeRegions");
        if (this.listener != null) {
            for (Region region : this.regions) {
                if (isSuperSlow(this.mRecordingMode)) {
                    Log.d("Element", "RecordingMode.SUPERSLOW");
                    if (region.slowStartTime < this.startTime && region.slowStartTime < this.endTime
                            && region.slowEndTime >= this.startTime && region.slowEndTime < this.endTime) {
                        this.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                region.getSlowEndTime() - this.startTime);
                    } else if (region.slowStartTime >= this.startTime
                            && region.slowStartTime < this.endTime && region.slowEndTime >= this.startTime
                            && region.slowEndTime < this.endTime) {
                        this.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                region.getSlowEndTime() - region.getSlowStartTime());
                    } else if (region.slowStartTime >= this.startTime
                            && region.slowStartTime < this.endTime && region.slowEndTime >= this.startTime
                            && region.slowEndTime >= this.endTime) {
                        this.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                this.endTime - region.getSlowStartTime());
                    } else if (region.slowStartTime < this.startTime && region.slowStartTime < this.endTime
                            && region.slowEndTime >= this.startTime && region.slowEndTime >= this.endTime) {
                        this.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                this.endTime - this.startTime);
                    }
                    region.setParentElement(null);
                } else if (isSlowV2_120(this.mRecordingMode)) {
                    Log.d("Element", "RecordingMode.SLOW_V2_120");
                    this.listener.speedChangeOnRemoveRegion(
                            getSpeedMapForV2120(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                    region.setParentElement(null);
                } else if (this.mRecordingMode == RecordingMode.SLOW_V2) {
                    Log.d("Element", "RecordingMode.SLOW_V2_240");
                    this.listener.speedChangeOnRemoveRegion(
                            getSpeedMapForV2240(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                    region.setParentElement(null);
                } else {
                    this.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                            region.getSlowEndTime() - region.getSlowStartTime());
                    region.setParentElement(null);
                }
            }
        }
        this.regions.clear();
    }

    public void setAlreadyAnalysed(boolean isAlreadyAnalysed) {
        this.isAlreadyAnalysed = isAlreadyAnalysed;
    }

    /**
     * The argument is stored as isAudioOff, so passing true turns audio off as read by
     * isAudioOff().
     */
    public void setAudioEnable(boolean isAudioOff) {
        this.isAudioOff = isAudioOff;
    }

    /**
     * Accepts values 0 through 8 inclusive. Anything outside that range returns false and leaves
     * any stored value in place, while a later valid call for the same property replaces the
     * earlier value.
     */
    public boolean setBeautyParams(BeautyProperty property, int value) {
        if (value < 0 || value > 8) {
            return false;
        }
        this.beautyParams.put(property.getValue(), value);
        return true;
    }

    public void setBeautyParamsEnable(boolean beautyParamsEnable) {
        this.beautyParamsEnable = beautyParamsEnable;
    }

    public void setBufferRotation(int bufferRotation) {
        this.bufferRotation = bufferRotation;
    }

    public void setCurrPos(float[] currPos) {
        this.currPos = currPos;
    }

    public void setCurrScale(float[] currScale) {
        this.currScale = currScale;
    }

    public void setDeflicker(boolean isDeflickerOn) {
        Log.d("Element", "setDeflicker :" + isDeflickerOn);
        this.isDeflickerOn = isDeflickerOn;
    }

    /**
     * Replaces the duration and reports the signed change, so going from 5000 to 4000 reports
     * -1000. Negative input is rejected with nothing reported, and an unchanged value still
     * reports 0 when a listener is set.
     */
    public boolean setDuration(int duration) {
        Log.d("Element", "setDuration : Recordingmode = " + this.mRecordingMode);
        if (duration < 0) {
            return false;
        }
        int durationDiff = duration - this.duration;
        this.duration = duration;
        if (this.listener != null) {
            this.listener.onDurationChange(durationDiff);
        }
        return true;
    }

    /**
     * Gives the listener to this element and to each region it holds now. Regions added later
     * receive it from addRegion only in the branch for modes outside super-slow and SLOW_V2.
     */
    void setElementChangeListener(ElementChangeListener listener) {
        this.listener = listener;
        for (Region r : this.regions) {
            r.setListener(listener);
        }
    }

    /**
     * Moves the trimmed end and reports the change in playback duration without updating the
     * duration field. Outside super-slow modes the report is simply endTime - prevEndtime, so
     * moving from 3000 to 3500 reports 500.
     */
    public boolean setEndTime(int endTime) {
        Log.d("Element", "setEndTime : prevEndTime = " + this.endTime + " new endTime = " + endTime);
        if (endTime < 0) {
            return false;
        }
        int prevEndtime = this.endTime;
        this.endTime = endTime;
        int durationDiff = 0;
        // The changed window is [prevEndtime, endTime) when extending and [endTime, prevEndtime)
        // when trimming, and its length is the starting delta. For each region overlapping the
        // window, the overlapped length is swapped for its playback length from getSpeedvalue. The
        // four branches cover a region inside the window, running past its end, starting before
        // it, or spanning it.
        if (isSuperSlow(this.mRecordingMode)) {
            Log.d("Element", "RecordingMode.SUPERSLOW");
            if (prevEndtime < endTime) {
                Log.d("Element", "Endtime Trimmed Out - 2 : prevEndtime = " + prevEndtime
                        + ", currEndtime = " + endTime);
                durationDiff = endTime - prevEndtime;
                for (Region region : this.regions) {
                    if (region.slowStartTime >= prevEndtime && region.slowStartTime < endTime
                            && region.slowEndTime >= prevEndtime && region.slowEndTime < endTime) {
                        // Example: extending from 1000 to 2000 with a region 1200-1400 at
                        // ONE_FOURTH gives 1000 - 200 + 800 = 1600.
                        durationDiff = (durationDiff - (region.slowEndTime - region.slowStartTime))
                                + getSpeedvalue((region.slowEndTime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime >= prevEndtime && region.slowStartTime < endTime
                            && region.slowEndTime >= prevEndtime && region.slowEndTime >= endTime) {
                        durationDiff = (durationDiff - (endTime - region.slowStartTime))
                                + getSpeedvalue((endTime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < prevEndtime && region.slowStartTime < endTime
                            && region.slowEndTime >= prevEndtime && region.slowEndTime < endTime) {
                        durationDiff = (durationDiff - (region.slowEndTime - prevEndtime))
                                + getSpeedvalue((region.slowEndTime - prevEndtime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < prevEndtime && region.slowStartTime < endTime
                            && region.slowEndTime >= prevEndtime && region.slowEndTime >= endTime) {
                        durationDiff -= endTime - prevEndtime;
                        durationDiff += getSpeedvalue((endTime - prevEndtime),
                                region.mSpeedSlowRegion);
                    }
                }
            } else if (endTime < prevEndtime) {
                Log.d("Element", "Endtime Trimmed In - 2 : prevEndtime = " + prevEndtime
                        + ", currEndtime = " + endTime);
                // Trimming in builds the same positive sum over the removed window and flips its
                // sign at the end.
                durationDiff = prevEndtime - endTime;
                for (Region region : this.regions) {
                    if (region.slowStartTime >= endTime && region.slowStartTime < prevEndtime
                            && region.slowEndTime >= endTime && region.slowEndTime < prevEndtime) {
                        durationDiff = (durationDiff - (region.slowEndTime - region.slowStartTime))
                                + getSpeedvalue((region.slowEndTime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime >= endTime && region.slowStartTime < prevEndtime
                            && region.slowEndTime >= endTime && region.slowEndTime >= prevEndtime) {
                        durationDiff = (durationDiff - (prevEndtime - region.slowStartTime))
                                + getSpeedvalue((prevEndtime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < endTime && region.slowStartTime < prevEndtime
                            && region.slowEndTime >= endTime && region.slowEndTime < prevEndtime) {
                        durationDiff = (durationDiff - (region.slowEndTime - endTime))
                                + getSpeedvalue((region.slowEndTime - endTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < endTime && region.slowStartTime < prevEndtime
                            && region.slowEndTime >= endTime && region.slowEndTime >= prevEndtime) {
                        durationDiff -= prevEndtime - endTime;
                        durationDiff += getSpeedvalue((prevEndtime - endTime),
                                region.mSpeedSlowRegion);
                    }
                }
                // Example: trimming from 2000 to 1500 with a region 1000-1800 at ONE_FOURTH takes
                // the third branch: 500 - 300 + 1200 = 1400, reported as -1400.
                durationDiff = -durationDiff;
            }
        } else {
            durationDiff = this.endTime - prevEndtime;
        }
        // Equal end times leave durationDiff at 0, and that 0 is still reported.
        if (this.listener != null) {
            this.listener.onDurationChange(durationDiff);
        }
        return true;
    }

    /**
     * Only null is rejected; an empty string is stored as given.
     */
    public boolean setFilePath(String fileName) {
        if (fileName == null) {
            return false;
        }
        this.filePath = fileName;
        return true;
    }

    public void setFlipMode(boolean enable) {
        this.flipMode = enable;
    }

    /**
     * Negative values return false and keep the old value, while zero is accepted. setID,
     * setNumOfSVCLayers, the overlap setters, setRecordingFramerate and the storyboard setters
     * follow the same rule.
     */
    public boolean setGroupID(int groupID) {
        if (groupID < 0) {
            return false;
        }
        this.groupID = groupID;
        return true;
    }

    public boolean setID(int ID) {
        if (ID < 0) {
            return false;
        }
        this.ID = ID;
        return true;
    }

    public void setIsAnalysed(boolean isAnalysed) {
        this.isAnalysed = isAnalysed;
    }

    /**
     * A null transform is ignored apart from a log line. Otherwise the layer-type cache is
     * refreshed from the new object, so getGraphicLayerType matches it.
     */
    public void setLayerTransform(LayerTransformParams transform) {
        if (transform != null) {
            this.mLayerTransformParams = transform;
            this.g_layertype = this.mLayerTransformParams.getLayerType().getValue();
            return;
        }
        Log.d("Element", "setLayerTransform : input is null");
    }

    public void setMediaRotation(int mediaRotation) {
        this.mediaRotation = mediaRotation;
    }

    public boolean setNumOfSVCLayers(int numSVCLayers) {
        if (numSVCLayers < 0) {
            return false;
        }
        this.numSvcLayers = numSVCLayers;
        return true;
    }

    /**
     * Keeps the int and enum forms of the orientation in step.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation.getValue();
        this.mOrientation = orientation;
    }

    public boolean setOverLapAtEnd(int overLapAtEnd) {
        if (overLapAtEnd < 0) {
            return false;
        }
        this.overLapAtEnd = overLapAtEnd;
        return true;
    }

    public boolean setOverLapAtStart(int overLapAtStart) {
        if (overLapAtStart < 0) {
            return false;
        }
        this.overLapAtStart = overLapAtStart;
        return true;
    }

    public void setPerspectiveViewParams(PerspectiveViewParams perspectiveParams) {
        this.mPerspectiveViewParams = perspectiveParams;
    }

    public boolean setRecordingFramerate(int recordingFramerate) {
        if (recordingFramerate < 0) {
            return false;
        }
        this.recordingFramerate = recordingFramerate;
        return true;
    }

    /**
     * Keeps the int and enum forms in step. Regions already held keep the mode addRegion gave
     * them, and no listener report is made.
     */
    public boolean setRecordingMode(RecordingMode recordingMode) {
        if (recordingMode == null) {
            return false;
        }
        this.recordingMode = recordingMode.getValue();
        this.mRecordingMode = recordingMode;
        return true;
    }

    public void setRotateScaleFactor(float rotateScaleFactor) {
        this.rotateScaleFactor = rotateScaleFactor;
    }

    public void setSlowTVideo(boolean isSlowTVideo) {
        this.isSlowTVideo = isSlowTVideo;
    }

    /**
     * Moves the trimmed start and reports the change in playback duration without touching the
     * duration field. Outside super-slow modes the report is prevStartTime - startTime, so moving
     * the start from 500 to 200 reports +300 and from 200 to 500 reports -300.
     */
    public boolean setStartTime(int startTime) {
        Log.d("Element", "setStartTime : prevStartTime = " + this.startTime + " new startTime = "
                + startTime);
        if (startTime < 0) {
            return false;
        }
        int prevStartTime = this.startTime;
        this.startTime = startTime;
        int durationDiff = 0;
        // Mirrors setEndTime over the window between the old and new start, replacing overlapped
        // region lengths with their speed-adjusted lengths. Moving the start later shortens the
        // clip, so that sum is negated, while moving it earlier is reported as positive.
        if (isSuperSlow(this.mRecordingMode)) {
            Log.d("Element", "RecordingMode.SUPERSLOW - 2 : prevStartTime = " + prevStartTime
                    + ", currStartTime = " + startTime);
            if (prevStartTime < startTime) {
                Log.d("Element", "StartTime Trimmed In");
                durationDiff = startTime - prevStartTime;
                for (Region region : this.regions) {
                    if (region.slowStartTime >= prevStartTime && region.slowStartTime < startTime
                            && region.slowEndTime >= prevStartTime && region.slowEndTime < startTime) {
                        durationDiff = (durationDiff - (region.slowEndTime - region.slowStartTime))
                                + getSpeedvalue((region.slowEndTime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime >= prevStartTime && region.slowStartTime < startTime
                            && region.slowEndTime >= prevStartTime && region.slowEndTime >= startTime) {
                        durationDiff = (durationDiff - (startTime - region.slowStartTime))
                                + getSpeedvalue((startTime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < prevStartTime
                            && region.slowStartTime < startTime && region.slowEndTime >= prevStartTime
                            && region.slowEndTime < startTime) {
                        durationDiff = (durationDiff - (region.slowEndTime - prevStartTime))
                                + getSpeedvalue((region.slowEndTime - prevStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < prevStartTime
                            && region.slowStartTime < startTime && region.slowEndTime >= prevStartTime
                            && region.slowEndTime >= startTime) {
                        durationDiff -= startTime - prevStartTime;
                        durationDiff += getSpeedvalue((startTime - prevStartTime),
                                region.mSpeedSlowRegion);
                    }
                }
                // Example: moving the start from 0 to 500 with a region 200-300 at TWO_TIMES takes
                // the first branch: 500 - 100 + 50 = 450, reported as -450.
                durationDiff = -durationDiff;
            } else if (startTime < prevStartTime) {
                Log.d("Element", "StartTime Trimmed Out - 2 : prevStartTime = " + prevStartTime
                        + ", currStartTime = " + startTime);
                durationDiff = prevStartTime - startTime;
                for (Region region : this.regions) {
                    if (region.slowStartTime >= startTime && region.slowStartTime < prevStartTime
                            && region.slowEndTime >= startTime && region.slowEndTime < prevStartTime) {
                        durationDiff = (durationDiff - (region.slowEndTime - region.slowStartTime))
                                + getSpeedvalue((region.slowEndTime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime >= startTime && region.slowStartTime < prevStartTime
                            && region.slowEndTime >= startTime && region.slowEndTime >= prevStartTime) {
                        durationDiff = (durationDiff - (prevStartTime - region.slowStartTime))
                                + getSpeedvalue((prevStartTime - region.slowStartTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < startTime
                            && region.slowStartTime < prevStartTime && region.slowEndTime >= startTime
                            && region.slowEndTime < prevStartTime) {
                        durationDiff = (durationDiff - (region.slowEndTime - startTime))
                                + getSpeedvalue((region.slowEndTime - startTime),
                                        region.mSpeedSlowRegion);
                    } else if (region.slowStartTime < startTime
                            && region.slowStartTime < prevStartTime && region.slowEndTime >= startTime
                            && region.slowEndTime >= prevStartTime) {
                        durationDiff -= prevStartTime - startTime;
                        durationDiff += getSpeedvalue((prevStartTime - startTime),
                                region.mSpeedSlowRegion);
                    }
                }
            }
        } else {
            durationDiff = prevStartTime - this.startTime;
        }
        if (this.listener != null) {
            this.listener.onDurationChange(durationDiff);
        }
        return true;
    }

    public boolean setStoryBoardEndTime(int sbEndTime) {
        if (sbEndTime < 0) {
            return false;
        }
        this.storyboardEndTime = sbEndTime;
        return true;
    }

    public boolean setStoryBoardStartTime(int sbStartTime) {
        if (sbStartTime < 0) {
            return false;
        }
        this.storyboardStartTime = sbStartTime;
        return true;
    }

    public void setToneParams(ToneParams toneParams) {
        this.toneParams = toneParams;
    }

    /**
     * Null is rejected; otherwise the enum and its int value are updated together.
     */
    public boolean setType(ElementType type) {
        if (type == null) {
            return false;
        }
        this.mType = type;
        this.type = type.getValue();
        return true;
    }

    /**
     * No range checks are made; the values come back through getViewSize.
     */
    public void setViewSize(int width, int height) {
        Log.d("Element", "setViewSize width : " + width + ", height : " + height);
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Each argument is stored in its named field, so the order x1, y1, x2, y2 round-trips through
     * getZoomFramePos.
     */
    public void setZoomFramePos(int x1, int y1, int x2, int y2) {
        this.zoom_frame_x1 = x1;
        this.zoom_frame_x2 = x2;
        this.zoom_frame_y1 = y1;
        this.zoom_frame_y2 = y2;
    }

    // Region list that reports the speed change to the listener when a single region is removed.
    class RegionList extends Vector<Region> {
        /**
         * Only removal by object is overridden; remove(int) and clear() neither report nor detach.
         * An argument whose class is not exactly Region, null or a subclass included, returns
         * false without touching the list.
         */
        @Override
        public boolean remove(Object o) {
            Log.d("Element", "removeRegion");
            if (o == null || o.getClass() != Region.class) {
                return false;
            }
            Region region = (Region) o;
            Element owner = Element.this;
            if (owner.listener != null) {
                // Length rules match addRegion: clipped to the owner's [startTime, endTime) in
                // super-slow modes, full slow span with a mapped speed in the SLOW_V2 modes, and
                // full span with the raw speed otherwise.
                if (owner.isSuperSlow(owner.mRecordingMode)) {
                    Log.d("Element", "RecordingMode.SUPERSLOW");
                    if (region.slowStartTime < owner.startTime && region.slowStartTime < owner.endTime
                            && region.slowEndTime >= owner.startTime && region.slowEndTime < owner.endTime) {
                        owner.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                region.getSlowEndTime() - owner.startTime);
                    } else if (region.slowStartTime >= owner.startTime && region.slowStartTime < owner.endTime
                            && region.slowEndTime >= owner.startTime && region.slowEndTime < owner.endTime) {
                        owner.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                region.getSlowEndTime() - region.getSlowStartTime());
                    } else if (region.slowStartTime >= owner.startTime && region.slowStartTime < owner.endTime
                            && region.slowEndTime >= owner.startTime && region.slowEndTime >= owner.endTime) {
                        owner.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                owner.endTime - region.getSlowStartTime());
                    } else if (region.slowStartTime < owner.startTime && region.slowStartTime < owner.endTime
                            && region.slowEndTime >= owner.startTime && region.slowEndTime >= owner.endTime) {
                        owner.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                                owner.endTime - owner.startTime);
                    }
                } else if (owner.isSlowV2_120(owner.mRecordingMode)) {
                    Log.d("Element", "RecordingMode.SLOW_V2_120");
                    owner.listener.speedChangeOnRemoveRegion(
                            owner.getSpeedMapForV2120(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else if (owner.mRecordingMode == RecordingMode.SLOW_V2) {
                    Log.d("Element", "RecordingMode.SLOW_V2_240");
                    owner.listener.speedChangeOnRemoveRegion(
                            owner.getSpeedMapForV2240(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else {
                    owner.listener.speedChangeOnRemoveRegion(region.getSpeedSlowRegion(),
                            region.getSlowEndTime() - region.getSlowStartTime());
                }
            }
            // The parent is cleared, and the report above sent, whenever the argument is a Region,
            // even one not in this list; super.remove then returns whether it was found.
            region.setParentElement(null);
            return super.remove(o);
        }
    }
}
