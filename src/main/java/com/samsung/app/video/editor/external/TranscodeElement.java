/*
 * Holds one editing project for transcoding: four ordered video tracks kept in elementLists, a
 * background-audio list, text, drawing, sticker and doodle overlays, plus volume, theme, ROI and
 * viewport settings. Elements added through addElement or addBGM take a group ID from one shared
 * counter. Only elements placed on track 0 get mElementChangeListener, and each of their slow
 * regions is passed to changeDurationOnAddRegion, which logs the movie duration around the change.
 * fullMovieDuration is written only by setFullMovieDuration and copy. copy() builds a separate
 * instance with copied elements and overlays, while ExportParameters carries the output file,
 * size, ROI rectangles, bit depth and frame rate for one export.
 */
package com.samsung.app.video.editor.external;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TranscodeElement implements Serializable {

    /**
     * Starting main volume level; setMainVolumeLevel rejects only negative values, so levels above
     * 100 are also accepted.
     */
    private static final int DEFAULT_VOLUME = 100;
    /**
     * Fixed serialization version; changing it makes instances serialized with the old value
     * unreadable.
     */
    private static final long serialVersionUID = 425322203122752509L;
    /**
     * Background-audio list filled by addBGM; its entries draw group IDs from the same counter as
     * track elements, so IDs are unique across both.
     */
    private List<Element> additionlAudioEleList = new Vector<Element>();
    private List<ClipartParams> textEleList = new Vector<ClipartParams>();
    private List<ClipartParams> drawingEleList = new Vector<ClipartParams>();
    private List<StickerParams> gifEleList = new Vector<StickerParams>();
    private List<DoodleParams> mDoodleParamsList = new Vector<DoodleParams>();
    /**
     * Track 0, the only track whose elements get the change listener and slow-region handling;
     * both addElement overloads also refuse an element already here, whatever track they target.
     */
    private List<Element> elementList = new Vector<Element>();
    private List<Element> elementList1 = new Vector<Element>();
    private List<Element> elementList2 = new Vector<Element>();
    private List<Element> elementList3 = new Vector<Element>();
    /**
     * Maps a track index to its list, filled by the constructors in the order 0 to 3;
     * getElementList, addElement and removeElementAt all go through it, so an index outside 0..3
     * makes ArrayList.get throw IndexOutOfBoundsException.
     */
    private List<List<Element>> elementLists = new ArrayList<List<Element>>();
    private String TAG = "TranscodeElement";
    /**
     * Transient, so it is not serialized and a deserialized instance has no asset manager until
     * setAssetManager is called.
     */
    private transient AssetManager mAssetManager;
    private int mainVolumeLevel = DEFAULT_VOLUME;
    /**
     * Starts at 0; the listener and region methods only read it for logging.
     */
    private int fullMovieDuration = 0;
    private int mClipVideoAspectRatioEnum;
    private ClipVideoAspectRatio mClipVideoAspectRatio = ClipVideoAspectRatio.ONE_BY_ONE;
    private int mClipVideoCollageType;
    private int mThemeName;
    private ROIInfo roiInfo;
    private ROIDeltaInfo roiDeltaInfo;
    /**
     * Counter behind setUniqueID; it is incremented before use, so the first ID handed out is 1,
     * and copy() carries it over so a copy keeps numbering from the same point.
     */
    private int nextGroupID = 0;
    private ViewPortInfo viewportInfo;

    /**
     * Public mutable fields, so callers may read or overwrite any value after construction. The
     * constructors that take no exportBitdepth and exportFrameRate fall back to 8 bits and 30 fps,
     * and those without an outputFd leave it null.
     */
    public static class ExportParameters {
        public String outputFileName;
        public int exportWidth;
        public int exportHeight;
        public FileDescriptor outputFd;
        public int exportFrameRate;
        /**
         * Two ROI rectangles are kept, the orig* set and the roi* set, each as a position plus a
         * size, stored exactly as given with no range checks.
         */
        public int origRoiXPos;
        public int origRoiYPos;
        public int origRoiWidth;
        public int origRoiHeight;
        public int roiXPos;
        public int roiYPos;
        public int roiWidth;
        public int roiHeight;
        public int exportBitdepth;
        public boolean isHevcTranscodeOn;
        public long creationTime;
        public boolean isLocationAvailable;
        public String locationInfo;

        // Recording mode used by the input file
        public int exportRecordingMode = 0;

        /**
         * Argument order differs from field order: for both ROI sets the constructors take width
         * and height before the X and Y position.
         */
        public ExportParameters(String outputFileName, int exportWidth, int exportHeight,
                int origRoiWidth, int origRoiHeight, int origRoiXPos, int origRoiYPos,
                int roiWidth, int roiHeight, int roiXPos, int roiYPos,
                boolean isHevcTranscodeOn, long creationTime) {
            this.outputFileName = outputFileName;
            this.exportWidth = exportWidth;
            this.exportHeight = exportHeight;
            this.isHevcTranscodeOn = isHevcTranscodeOn;
            this.creationTime = creationTime;
            this.origRoiWidth = origRoiWidth;
            this.origRoiHeight = origRoiHeight;
            this.origRoiXPos = origRoiXPos;
            this.origRoiYPos = origRoiYPos;
            this.roiWidth = roiWidth;
            this.roiHeight = roiHeight;
            this.roiXPos = roiXPos;
            this.roiYPos = roiYPos;
            this.exportBitdepth = 8;// Default bitdepth is 8. Assign this value in constructor
            this.exportFrameRate = 30;// Default framerate 30 fps
            this.outputFd = null;
        }

        public ExportParameters(String outputFileName, int exportWidth, int exportHeight,
                int origRoiWidth, int origRoiHeight, int origRoiXPos, int origRoiYPos,
                int roiWidth, int roiHeight, int roiXPos, int roiYPos,
                boolean isHevcTranscodeOn, long creationTime, int exportBitdepth, int exportFrameRate) {
            this.outputFileName = outputFileName;
            this.exportWidth = exportWidth;
            this.exportHeight = exportHeight;
            this.isHevcTranscodeOn = isHevcTranscodeOn;
            this.creationTime = creationTime;
            this.origRoiWidth = origRoiWidth;
            this.origRoiHeight = origRoiHeight;
            this.origRoiXPos = origRoiXPos;
            this.origRoiYPos = origRoiYPos;
            this.roiWidth = roiWidth;
            this.roiHeight = roiHeight;
            this.roiXPos = roiXPos;
            this.roiYPos = roiYPos;
            this.exportBitdepth = exportBitdepth;
            this.exportFrameRate = exportFrameRate;// Export framerate can be any value.
            this.outputFd = null;
        }

        public ExportParameters(String outputFileName, int exportWidth, int exportHeight,
                int origRoiWidth, int origRoiHeight, int origRoiXPos, int origRoiYPos,
                int roiWidth, int roiHeight, int roiXPos, int roiYPos,
                boolean isHevcTranscodeOn, long creationTime, int exportBitdepth,
                int exportFrameRate, FileDescriptor outputFd) {
            this.outputFileName = outputFileName;
            this.exportWidth = exportWidth;
            this.exportHeight = exportHeight;
            this.isHevcTranscodeOn = isHevcTranscodeOn;
            this.creationTime = creationTime;
            this.origRoiWidth = origRoiWidth;
            this.origRoiHeight = origRoiHeight;
            this.origRoiXPos = origRoiXPos;
            this.origRoiYPos = origRoiYPos;
            this.roiWidth = roiWidth;
            this.roiHeight = roiHeight;
            this.roiXPos = roiXPos;
            this.roiYPos = roiYPos;
            this.exportBitdepth = exportBitdepth;
            this.exportFrameRate = exportFrameRate;// Export framerate can be any value.
            this.outputFd = outputFd;
        }

        /**
         * Takes the extra flags isHevc and is444 ahead of isHevcTranscodeOn; otherwise it fills
         * the same fields as the first constructor, with 8 bits, 30 fps and a null descriptor.
         */
        public ExportParameters(String outputFileName, int exportWidth, int exportHeight,
                int origRoiWidth, int origRoiHeight, int origRoiXPos, int origRoiYPos,
                int roiWidth, int roiHeight, int roiXPos, int roiYPos,
                boolean isHevc, boolean is444, boolean isHevcTranscodeOn, long creationTime) {
            this.outputFileName = outputFileName;
            this.exportWidth = exportWidth;
            this.exportHeight = exportHeight;
            this.isHevcTranscodeOn = isHevcTranscodeOn;
            this.creationTime = creationTime;
            this.origRoiWidth = origRoiWidth;
            this.origRoiHeight = origRoiHeight;
            this.origRoiXPos = origRoiXPos;
            this.origRoiYPos = origRoiYPos;
            this.roiWidth = roiWidth;
            this.roiHeight = roiHeight;
            this.roiXPos = roiXPos;
            this.roiYPos = roiYPos;
            this.exportBitdepth = 8;// Default bitdepth is 8. Assign this value in constructor
            this.exportFrameRate = 30;// Default framerate 30 fps
            this.outputFd = null;
        }

        public ExportParameters(String outputFileName, int exportWidth, int exportHeight,
                int origRoiWidth, int origRoiHeight, int origRoiXPos, int origRoiYPos,
                int roiWidth, int roiHeight, int roiXPos, int roiYPos,
                boolean isHevc, boolean is444, boolean isHevcTranscodeOn,
                long creationTime, int exportBitdepth, int exportFrameRate) {
            this.outputFileName = outputFileName;
            this.exportWidth = exportWidth;
            this.exportHeight = exportHeight;
            this.isHevcTranscodeOn = isHevcTranscodeOn;
            this.creationTime = creationTime;
            this.origRoiWidth = origRoiWidth;
            this.origRoiHeight = origRoiHeight;
            this.origRoiXPos = origRoiXPos;
            this.origRoiYPos = origRoiYPos;
            this.roiWidth = roiWidth;
            this.roiHeight = roiHeight;
            this.roiXPos = roiXPos;
            this.roiYPos = roiYPos;
            this.exportBitdepth = exportBitdepth;
            this.exportFrameRate = exportFrameRate;// Export framerate can be any value.
            this.outputFd = null;
        }

        /**
         * The fullest form: explicit bit depth, frame rate and output descriptor alongside the two
         * extra flags.
         */
        public ExportParameters(String outputFileName, int exportWidth, int exportHeight,
                int origRoiWidth, int origRoiHeight, int origRoiXPos, int origRoiYPos,
                int roiWidth, int roiHeight, int roiXPos, int roiYPos,
                boolean isHevc, boolean is444, boolean isHevcTranscodeOn,
                long creationTime, int exportBitdepth, int exportFrameRate, FileDescriptor outputFd) {
            this.outputFileName = outputFileName;
            this.exportWidth = exportWidth;
            this.exportHeight = exportHeight;
            this.isHevcTranscodeOn = isHevcTranscodeOn;
            this.creationTime = creationTime;
            this.origRoiWidth = origRoiWidth;
            this.origRoiHeight = origRoiHeight;
            this.origRoiXPos = origRoiXPos;
            this.origRoiYPos = origRoiYPos;
            this.roiWidth = roiWidth;
            this.roiHeight = roiHeight;
            this.roiXPos = roiXPos;
            this.roiYPos = roiYPos;
            this.exportBitdepth = exportBitdepth;
            this.exportFrameRate = exportFrameRate;// Export framerate can be any value.
            this.outputFd = outputFd;
        }

        /**
         * @return the locationInfo
         */
        public String getLocationInfo() {
            return locationInfo;
        }

        /**
         * @param locationInfo the locationInfo to set
         */
        public void setLocationInfo(String locationInfo) {
            this.locationInfo = locationInfo;
        }

        /**
         * @return the isLocationAvailable
         */
        public boolean isLocationAvailable() {
            return isLocationAvailable;
        }

        /**
         * @param isLocationAvailable the isLocationAvailable to set
         */
        public void setLocationAvailable(boolean isLocationAvailable) {
            this.isLocationAvailable = isLocationAvailable;
        }

        /**
         * @return the exportRecordingMode
         */
        public int getExportRecordingMode() {
            return exportRecordingMode;
        }

        /**
         * @param exportRecordingMode the exportRecordingMode to set
         */
        public void setExportRecordingMode(int exportRecordingMode) {
            this.exportRecordingMode = exportRecordingMode;
        }
    }

    /**
     * Attached by addElement to every track-0 element; the two duration callbacks only log, while
     * the three speed callbacks route to changeDurationOnAddRegion and
     * changeDurationOnRemoveRegion.
     */
    private ElementChangeListener mElementChangeListener = new ElementChangeListener() {
        @Override
        public void onDurationChange(int time) {
            Log.i(TAG, " onDurationChange Region : time = " + time);
            Log.i(TAG, "Full movie duration before element duration change = "
                    + fullMovieDuration);
            Log.i(TAG, "Full movie duration after element duration change = "
                    + fullMovieDuration);
        }

        @Override
        public void onSlowRegionDurationChange(int time, Speed speed) {
            Log.i(TAG, " onSlowRegionDurationChange Region : time = " + time);
            Log.i(TAG, "Full movie duration after change region duration= "
                    + fullMovieDuration);
        }

        @Override
            public void onSlowRegionSpeedChange(Speed oldSpeed, Speed newSpeed, int time) {
                Log.d(TAG, "onSlowRegionSpeedChange");
                // The old speed is removed before the new one is added, both over the same region
                // length, so a speed change is handled as a remove followed by an add.
                changeDurationOnRemoveRegion(oldSpeed, time);
                changeDurationOnAddRegion(newSpeed, time);
            }
            @Override
            public void speedChangeOnAddRegion(Speed speed, int time) {
                Log.i(TAG, " speedChangeOnAddRegion Region : time = " + time + "; speed = " + speed);
                changeDurationOnAddRegion(speed, time);
            }

            @Override
            public void speedChangeOnRemoveRegion(Speed speed, int time) {
                Log.i(TAG, " speedChangeOnRemoveRegion Region : time = " + time + "; speed = " + speed);
                changeDurationOnRemoveRegion(speed, time);
        }
    };

    /**
     * Logs the movie duration before and after together with the region length and speed;
     * speedSlowRegion must not be null, since toString is called on it and a null would throw
     * NullPointerException.
     */
    private void changeDurationOnAddRegion(Speed speedSlowRegion, int speedRegionDuration) {
        Log.i(TAG, "Full movie duration before add region = " + fullMovieDuration);
        Log.i(TAG, "changeDurationOnAddRegion: time = " + speedRegionDuration + " speed = "
                + speedSlowRegion.toString());
        Log.i(TAG, "Full movie duration after add region = " + fullMovieDuration);
    }

    /**
     * Mirror of changeDurationOnAddRegion for a region taken away, with the same non-null
     * requirement on the speed.
     */
    private void changeDurationOnRemoveRegion(Speed speedSlowRegion, int speedRegionDuration) {
        Log.i(TAG, "Full movie duration before remove region = " + fullMovieDuration);
        Log.i(TAG, "changeDurationOnRemoveRegion: time = " + speedRegionDuration + " speed = "
                + speedSlowRegion.toString());
        Log.i(TAG, "Full movie duration after remove region = " + fullMovieDuration);
    }

    /**
     * Leaves the asset manager null; the four tracks are registered in index order, which every
     * index-based method relies on.
     */
    public TranscodeElement() {
        elementLists.add(elementList);
        elementLists.add(elementList1);
        elementLists.add(elementList2);
        elementLists.add(elementList3);
    }

    /**
     * Stores the asset manager as given, without the null check that setAssetManager applies.
     */
    public TranscodeElement(AssetManager assetManager) {
        this.mAssetManager = assetManager;
        elementLists.add(elementList);
        elementLists.add(elementList1);
        elementLists.add(elementList2);
        elementLists.add(elementList3);
    }

    /**
     * Assigns the next ID from the shared counter; for example, a first addBGM gets 1 and a
     * following addElement gets 2.
     */
    private void setUniqueID(Element element) {
        nextGroupID++;
        element.setGroupID(nextGroupID);
    }

    /**
     * Refused on a null element or path, or on an element already in the BGM list.
     */
    public boolean addBGM(Element element) throws ArrayIndexOutOfBoundsException {
        if (element == null || element.getFilePath() == null
                || additionlAudioEleList.contains(element)) {
            return false;
        }
        // The duplicate check above uses List.contains, so it follows Element.equals; the ID is
        // set only after a successful add, so a refused element keeps whatever group ID it had.
        additionlAudioEleList.add(element);
        setUniqueID(element);
        return true;
    }

    public boolean addDoodleParams(DoodleParams params) {
        Log.d(TAG, "addDoodleParams = " + params);
        // No null check here, and Vector.add always returns true, so this never reports failure
        // and a null entry can enter the list.
        return mDoodleParamsList.add(params);
    }

    /**
     * Inserts at position elementIndex of track index; elementIndex equal to the track size
     * appends, and a larger one makes Vector.add throw ArrayIndexOutOfBoundsException after the
     * checks have passed.
     */
    public boolean addElement(int index, int elementIndex, Element element)
            throws ArrayIndexOutOfBoundsException {
        // Checked in order: null element, null type, null path, already on track 0, already on the
        // target track; any hit returns false with nothing changed.
        if (element == null || element.getType() == null || element.getFilePath() == null
                || elementList.contains(element) || elementLists.get(index).contains(element)) {
            return false;
        }
        elementLists.get(index).add(elementIndex, element);
        setUniqueID(element);
        // Only track 0 takes part in the duration bookkeeping; elements on tracks 1 to 3 get an ID
        // but no listener.
        if( index == 0){
            element.setElementChangeListener(mElementChangeListener);
            RecordingMode recordingMode = element.getRecordingMode();
            // Each region's length is end minus start, e.g. 500 to 2000 gives 1500. The 120 test
            // via isSlowV2_120 runs first, SLOW_V2 then uses the 240 speed map, and any other mode
            // passes the region's own speed unchanged.
            for(Region region: element.getRegions()){
                Log.i(TAG, "Element :  RecordingMode = " + recordingMode + "; Region : startTime = " + region.getSlowStartTime() + " endTime = " + region.getSlowEndTime());
                if(element.isSlowV2_120(recordingMode)) {
                    Log.d(TAG, "RecordingMode.SLOW_V2_120");
                    changeDurationOnAddRegion(element.getSpeedMapForV2120(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else if(recordingMode == RecordingMode.SLOW_V2) {
                    Log.d(TAG, "RecordingMode.SLOW_V2_240");
                    changeDurationOnAddRegion(element.getSpeedMapForV2240(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else{
                    changeDurationOnAddRegion(region.getSpeedSlowRegion(),
                            region.getSlowEndTime() - region.getSlowStartTime());
                }
            }
        }
        return true;
    }

    /**
     * Same checks and track-0 handling as the positional overload, but always appends at the end
     * of track index.
     */
    public boolean addElement(Element element, boolean isHevcEnabled, int index)
            throws ArrayIndexOutOfBoundsException {
        Log.d(TAG, "addElement");

        if (element == null || element.getType() == null || element.getFilePath() == null
                || elementList.contains(element) || elementLists.get(index).contains(element)) {
            return false;
        }
        elementLists.get(index).add(element);
        setUniqueID(element);
        if( index == 0){
            element.setElementChangeListener(mElementChangeListener);
            RecordingMode recordingMode = element.getRecordingMode();
            for(Region region: element.getRegions()){
                Log.i(TAG, "Element :  RecordingMode = " + recordingMode + "; Region : startTime = " + region.getSlowStartTime() + " endTime = " + region.getSlowEndTime());
                if(element.isSlowV2_120(recordingMode)) {
                    Log.d(TAG, "RecordingMode.SLOW_V2_120");
                    changeDurationOnAddRegion(element.getSpeedMapForV2120(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else if(recordingMode == RecordingMode.SLOW_V2) {
                    Log.d(TAG, "RecordingMode.SLOW_V2_240");
                    changeDurationOnAddRegion(element.getSpeedMapForV2240(region.getSpeedSlowRegion()),
                            region.getSlowEndTime() - region.getSlowStartTime());
                } else{
                    changeDurationOnAddRegion(region.getSpeedSlowRegion(),
                            region.getSlowEndTime() - region.getSlowStartTime());
                }
            }
        }

        return true;
    }

    /**
     * Add one GIF Element to the Element List.
     * @param element
     *            The GIF Element to be added, can't be null
     * @return true, if the Element was added successfully to the list, false
     *         otherwise
     */
    public boolean addGIFElement(StickerParams element) {
        // Duplicates are allowed here, unlike addBGM, and stickers get no group ID.
        if (element == null) {
            return false;
        }
        gifEleList.add(element);
        return true;
    }

    /**
     * Add one text Element to the Element List.
     * @param element
     *            The text Element to be added, can't be null
     * @return true, if the Element was added successfully to the list, false
     *         otherwise
     */
    public boolean addTextElement(ClipartParams element) {
        // As with stickers, the same text element can be added more than once and no group ID is
        // assigned.
        if (element == null) {
            return false;
        }
        textEleList.add(element);
        return true;
    }

    /**
     * Clears the given list of Text Elements.
     */
    public void clearTextElementList() {
        // Empties only the text list; drawing, sticker and doodle overlays stay as they are.
        textEleList.clear();
    }

    /**
     * Creates a Deep Copy of the TranscodeElement.
     * @return a new TranscodeElement
     */
    TranscodeElement copy() {
        // Built with the no-arg constructor, so the asset manager has to be carried over
        // explicitly on the next line.
        TranscodeElement copyObject = new TranscodeElement();
        copyObject.mAssetManager = mAssetManager;
        copyObject.fullMovieDuration = fullMovieDuration;
        copyObject.mClipVideoAspectRatioEnum = mClipVideoAspectRatioEnum;
        copyObject.mClipVideoAspectRatio = mClipVideoAspectRatio;
        copyObject.mClipVideoCollageType = mClipVideoCollageType;
        copyObject.nextGroupID = nextGroupID;

        // Each track element is duplicated through Element.copy, so edits to the copy's elements
        // do not reach this instance's lists.
        if (elementList != null) {
            copyObject.elementList = new Vector<Element>();
            for (Element element : elementList) {
                copyObject.elementList.add(element.copy());
            }
        }
        if (elementList1 != null) {
            copyObject.elementList1 = new Vector<Element>();
            for (Element element : elementList1) {
                copyObject.elementList1.add(element.copy());
            }
        }
        if (elementList2 != null) {
            copyObject.elementList2 = new Vector<Element>();
            for (Element element : elementList2) {
                copyObject.elementList2.add(element.copy());
            }
        }
        if (elementList3 != null) {
            copyObject.elementList3 = new Vector<Element>();
            for (Element element : elementList3) {
                copyObject.elementList3.add(element.copy());
            }
        }
        // The no-arg constructor put its own four empty lists into elementLists; the copied
        // tracks take their place.
        copyObject.elementLists.clear();
        copyObject.elementLists.add(copyObject.elementList);
        copyObject.elementLists.add(copyObject.elementList1);
        copyObject.elementLists.add(copyObject.elementList2);
        copyObject.elementLists.add(copyObject.elementList3);

        // Background audio is copied element by element too, while group IDs stay as Element.copy
        // leaves them.
        if (additionlAudioEleList != null) {
            copyObject.additionlAudioEleList = new Vector<Element>();
            for (Element element : additionlAudioEleList) {
                copyObject.additionlAudioEleList.add(element.copy());
            }
        }
        if (textEleList != null) {
            copyObject.textEleList = new Vector<ClipartParams>();
            for (ClipartParams element : textEleList) {
                // Overlays are duplicated through their copy constructors rather than shared.
                copyObject.textEleList.add(new ClipartParams(element));
            }
        }

        if (drawingEleList != null) {
            copyObject.drawingEleList = new Vector<ClipartParams>();
            for (ClipartParams element : drawingEleList) {
                copyObject.drawingEleList.add(new ClipartParams(element));
            }
        }

        if (gifEleList != null) {
            copyObject.gifEleList = new Vector<StickerParams>();
            for (StickerParams element : gifEleList) {
                copyObject.gifEleList.add(new StickerParams(element));
            }
        }

        if (mDoodleParamsList != null) {
            copyObject.mDoodleParamsList = new Vector<DoodleParams>();
            for (DoodleParams element : mDoodleParamsList) {
                copyObject.mDoodleParamsList.add(new DoodleParams(element));
            }
        }

        copyObject.mThemeName = mThemeName;
        // The ROI, ROI delta and viewport objects are assigned by reference, so the original and
        // the copy share them, and a change made through either instance's getter shows in both.
        copyObject.roiInfo = roiInfo;
        copyObject.roiDeltaInfo = roiDeltaInfo;
        copyObject.viewportInfo = viewportInfo;
        copyObject.mainVolumeLevel = mainVolumeLevel;

        return copyObject;
    }

    /**
     * Gets the Assets Manager for this Transcode Element.
     * @return the Assets Manager for this Transcode Element.
     */
    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    /**
     * Gets the Audio Element at the given index of the BGM list.
     * @param index
     *            The index of the Element in the BGM list.
     * @return the Element at that index.
     */
    public Element getBGMAtIndex(int index) throws ArrayIndexOutOfBoundsException {
        // Vector.get throws ArrayIndexOutOfBoundsException for an index below 0 or at or above the
        // list size.
        return additionlAudioEleList.get(index);
    }

    /**
     * Gets the Audio Element in the BGM list, which is playing at this
     * timestamp.
     * @param time
     *            The timestamp in which the BGM is being played.
     * @return the returned Element, or null if not found.
     */
    public Element getBGMAtTime(int time) {
        // Walks the list adding each element's end minus start and returns the first element whose
        // running total reaches time. With lengths 3000 and 2000, time 4000 gives 3000 after the
        // first (too small) and 5000 after the second, so the second is returned. Time 0 returns
        // the first element if there is one, and an empty list or a time beyond the total returns
        // null.
        float duration = 0.0f;
        for (int index = 0; index < additionlAudioEleList.size(); index++) {
            Element element = additionlAudioEleList.get(index);
            duration += element.getEndTime() - element.getStartTime();
            if (duration >= time) {
                return element;
            }
        }
        return null;
    }

    /**
     * Gets the BGM list.
     * @return the BGM list.
     */
    public List<Element> getBGMList() {
        // Returns the live list, so changes made by the caller change this project directly and
        // skip the checks in addBGM.
        return additionlAudioEleList;
    }

    public List<DoodleParams> getDoodleParams() {
        return mDoodleParamsList;
    }

    /**
     * Also the live track list; adding to it directly bypasses the group ID and the listener set
     * up by addElement.
     */
    public List<Element> getElementList(int index) {
        return elementLists.get(index);
    }

    /**
     * Gets full Movie's duration.
     * @return the full Movie's duration.
     */
    public int getFullMovieDuration() {
        // Logs on every call, so frequent polling fills the log.
        Log.i(TAG, "getFullMovieDuration  = " + fullMovieDuration);
        return fullMovieDuration;
    }

    public List<StickerParams> getGIFElementList() {
        return gifEleList;
    }

    public int getMainVolumeLevel() {
        return mainVolumeLevel;
    }

    public ROIDeltaInfo getRoiDeltaInfo() {
        return roiDeltaInfo;
    }

    public ROIInfo getRoiInfo() {
        return roiInfo;
    }

    /**
     * Gets the text Elements List.
     * @return the text Elements List.
     */
    public List<ClipartParams> getTextElementList() {
        return textEleList;
    }

    public int getThemeName() {
        return mThemeName;
    }

    public ViewPortInfo getViewportInfo() {
        return viewportInfo;
    }

    /**
     * Clears the given list of BGM Elements.
     */
    public void removeAllBGM() {
        additionlAudioEleList.clear();
    }

    /**
     * Removes the given Element from the BGM Element List.
     * @param element
     *            The Element to be removed from the BGM List.
     * @return true, if the Element was removed from the list, false
     *         otherwise
     */
    public boolean removeBGM(Element element) {
        // Removal does not hand the group ID back; the counter never decreases.
        return additionlAudioEleList.remove(element);
    }

    public Element removeElementAt(int index, int elementIndex)
            throws ArrayIndexOutOfBoundsException {
        // Vector.remove throws ArrayIndexOutOfBoundsException for a bad elementIndex, before the
        // listener is touched.
        Element element = elementLists.get(index).remove(elementIndex);
        // Detaches the listener so later changes to a removed element no longer reach this
        // project; this is done on every track, even though only track-0 elements had one set.
        element.setElementChangeListener(null);
        return element;
    }

    /**
     * Set AssetManager for this Transcode Element.
     * @return false, if the given value is null, true otherwise.
     */
    public boolean setAssetManager(AssetManager assetManager) {
        // A null argument is refused and the previous asset manager is kept.
        if (assetManager == null) {
            return false;
        }
        this.mAssetManager = assetManager;
        return true;
    }

    /**
     * Set full movie duration.
     * @return false if parameter is invalid
     */
    public boolean setFullMovieDuration(int fullMovieDuration) {
        // Only negative values are refused; 0 is accepted.
        if (fullMovieDuration < 0) {
            return false;
        }
        this.fullMovieDuration = fullMovieDuration;
        Log.i(TAG, "setFullMovieDuration  = " + this.fullMovieDuration);
        return true;
    }

    public boolean setMainVolumeLevel(int mainVolumeLevel) {
        // Only the lower bound is checked; there is no maximum.
        if (mainVolumeLevel < 0) {
            return false;
        }
        this.mainVolumeLevel = mainVolumeLevel;
        return true;
    }

    /**
     * Stored by reference, and null is accepted.
     */
    public void setRoiDeltaInfo(ROIDeltaInfo deltaInfo) {
        roiDeltaInfo = deltaInfo;
    }

    public void setRoiInfo(ROIInfo info) {
        roiInfo = info;
    }

    public void setThemeName(int themeName) {
        mThemeName = themeName;
    }

    public void setViewportInfo(ViewPortInfo viewportInfo) {
        this.viewportInfo = viewportInfo;
    }
}
