package com.samsung.app.video.editor.external;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import java.io.FileDescriptor;
import java.io.RandomAccessFile;
import java.util.List;

/** Video Editor library is the library for user to edit/playback the video. The interface is
 * provided to manipulate the video as per user need.
 */
public class VideoEditor {
	private static final String TAG = "VideoEditor";

	/**
	 * SDK version
	 */
	public static final String VERSION = "5.2.00";
	/**
	 * The one editor, set by getInstance and checked by the constructor.
	 */
	private static VideoEditor instance = null;
	/**
	 * Every public operation delegates to this controller. It is created once in the constructor
	 * and never reassigned, so calling any method on an instance that was never constructed fully
	 * is not possible.
	 */
	private VEController mMainController;

	/** Constructor for VideoEditor.
	 * @param assetManager
	 *            is the asset manager
	 * @param context is the app context
	 */
	protected VideoEditor(AssetManager assetManager, Context context) {
		Log.d(TAG, "Creating VideoEditor instance");
        // Construction is refused once a shared instance exists, so callers are expected to go
        // through a getInstance accessor rather than calling this protected constructor again.
        if (instance != null) {
            throw new RuntimeException("Cannot create, please use getInstance");
        } else {
            Log.d(TAG,"SDK Version Name = " + VERSION);
            mMainController = new VEController(assetManager);
            // Only the application data directory is logged here; the path handed to the engine on
            // the next line is the device-wide data directory from Environment, not this one.
            Log.d(TAG,"Data path setting as " + context.getApplicationInfo().dataDir);
            // Runs after the controller exists, so the native layer gets a package path before any
            // operation that might need it. The path from Environment is never null, so this call
            // always reaches the native interface.
            updatePackagePath(Environment.getDataDirectory().getAbsolutePath());
        }
	}

	/**
	 * Gets the video editor, creating it on the first call.
	 *
	 * @param assetManager
	 *            is the asset manager
	 * @param context is the app context
	 * @return the video editor
	 */
	public static synchronized VideoEditor getInstance(AssetManager assetManager, Context context) {
		if (instance == null) {
			instance = new VideoEditor(assetManager, context);
		}
		return instance;
	}

	/**
	 * Adds transformations (Rotate /Crop/Correct) to the video thumbnail.
	 * 
	 * @param index the index of the thumbnail inside the storyboard and it is between 0 to the number of clips.
	 * @param yuv_source YUV date buffer which holds the yuv data.
	 * @param width Width of the thumbnail
	 * @param height Height of the thumbnail
	 * @param format Yuv format 
	 * @param lutInfo The LUT info
	 * @param textureRotation The texture rotation
	 * @param layersTransformParams Contains the transforms like rotation, crop etc
	 * @param callback Listener onThumbnailReady is used to listen the callback	
	 * @return true if successful;false otherwise
	 */
	public boolean addEffectToVideoThumbnail(int index,
			byte[] yuv_source, int width, int height, int format, LUTInfo lutInfo,
			int textureRotation, LayerTransformParams layersTransformParams,
			ThumbnailListener callback) {
		Log.e(TAG, "In " + "addEffectToVideoThumbnailWithTransform()");

        // Zero width or height passes this check; only negative sizes and a missing buffer are
        // rejected. The request is queued and the result arrives later through the callback, so
        // true means accepted, not finished.
        if (yuv_source == null || width < 0 || height < 0) {
            return false;
        }
        mMainController.addEffectToVideoThumbnailRequest(index,
			yuv_source, width, height, format, lutInfo, textureRotation, layersTransformParams, callback);
        return true;
	}

    /** Changes the spherical surface.
	 * 
	 * @param flagForReDraw indicates enable or disable 360 mode.
	 */
	public void changeSphericalSurface(boolean flagForReDraw) {
		mMainController.changeSphericalSurface(flagForReDraw);
	}

	/** Clears the added effects and filters to thumbnail request.
	 * 
	 */
	public void clearEffectToVideoThumbnailRequest() {
		mMainController.clearEffectToVideoThumbnailRequest();

	}

	/** Clears all the pending thumbnail requests.
	 * 
	 */
	public void clearStoryBoardThumbnailRequest() {
		mMainController.clearStoryBoardThumbnailRequest();

	}

	/** Used to control Tone.
	 * 
	 * @param toneParams Denotes Tone Params.
	 */
	public void controlTone(ToneParams toneParams) {
		Log.d(TAG, "In " + "controlTone()");
		// A null toneParams is only logged and still forwarded, so the controller must cope with
		// null itself.
		if (toneParams == null) {
			Log.d(TAG, "controlTone: Null toneParams");
		}
		mMainController.controlTone(toneParams);	
	}

	/** Support for copy & paste to consolidate the free hand editing feature.
	 * 
	 * @param poDoodleStroke is the DoodleStroke
	 */
	public void createFreeHandLayer(DoodleStroke poDoodleStroke) {
		Log.d(TAG, "In " + "createFreeHandLayer()");
		mMainController.createFreeHandLayer(poDoodleStroke);

	}
	
	

	/**
	 * Does nothing; use the overload with a summary mode.
	 * 
	 * @param sourceElement
	 *            source information
	 * @param destElement
	 *            destination info
	 * @param durationInMillSec
	 *            summary duration
	 * @return always false
	 */
    public boolean createSummary(TranscodeElement sourceElement,
			TranscodeElement destElement, double durationInMillSec) {
		Log.d(TAG, "createSummary- Do nothing");
		return false;
	}

	/**
	 * create summary for the video. This method starts the process of summary
	 * creation. If successful the corresponding callback &
	 * onFinishSummaryCreation is called.
	 * 
	 * @param sourceElement
	 *            source information
	 * @param destElement
	 *            destination info
	 * @param durationInMillSec
	 *            summary duration
	 * @param summaryMode
	 *            summary mode
	 * @return true if successful; false otherwise
	 */
	public boolean createSummary(TranscodeElement sourceElement,
			TranscodeElement destElement, double durationInMillSec, SummaryMode summaryMode) {
		// A duration of exactly 0 is rejected along with negatives, but summaryMode is passed
		// through even when null.
		if(sourceElement == null || destElement == null || durationInMillSec <= 0){
			return false;
		}
		return mMainController.createSummary(sourceElement, destElement,
				durationInMillSec, summaryMode);
	}
    
	/** De-initializes all necessary decoders.
	 * 
	 * @return always true
	 */
	public boolean deinit() {
		Log.d(TAG, "In deinit()");
		mMainController.deinit();
		return true;
	}

	/**
	 * destroy ongoing summary creation
	 * 
	 * @return true of invoked successfully; false otherwise
	 */
	public boolean destroySummary() {
		return mMainController.destroySummary();
	}
	
	/**
	 * Export the video and transform descriptions provided in the
	 * TranscodeElement. The transcode starts asynchronously till the time a
	 * stop() is called or an interrupt occurs. The onFinishExport() when
	 * transcode completes successfully or on onStopExport() when stop() is
	 * called or an interrupt occurs.
	 * 
	 * @param element contains the  input video/project thats need to be transcoded.
	 * @param exportParams Contains output filename and other params required for transcoding
	 * @return whether the export is success or not.
	 */
	public boolean export(TranscodeElement element, TranscodeElement.ExportParameters exportParams) {
		Log.d(TAG, "In " + "export()");
		if (element == null || exportParams == null ) {
            return false;
        }
		// A descriptor supplied by the app takes priority; in that case outputFileName is ignored
		// and the descriptor is never closed here, so the app keeps ownership of it.
		if (exportParams.outputFd != null ) {
			Log.i(TAG, "export() - get outputFd from App");
			mMainController.export(element, exportParams, exportParams.outputFd);
		} else {
			RandomAccessFile outputFile = null;
			FileDescriptor outputFD = null;
			String outFile = exportParams.outputFileName;
			try {
				// Mode "rws" opens for read and write, creating the file if absent, and makes
				// every content and metadata write synchronous. setLength(0) then truncates any
				// older content so a shorter export leaves no trailing bytes.
				outputFile = new RandomAccessFile(outFile, "rws");
				outputFile.setLength(0);
				outputFD = outputFile.getFD();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// without a descriptor, as when the output file could not be opened, the
				// controller reports EXPORT_ERROR and does not export
				mMainController.export(element, exportParams, outputFD);
				try {
					if (outputFile != null) {
						outputFile.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	 // True once both arguments are non-null and the output could be opened; the controller's
	 // events tell whether the export started.
	 return true;
	}

	

	/**
	 * This function is called from the application to pass the lut image
	 * descriptions provided in LutInfo.
	 * 
	 * @param lutInfo
	 *            lut info
	 */
	public void fetchLutInfo(List<LUTInfo> lutInfo) {
		Log.d(TAG, "In " + "fetchLutInfo()");
		mMainController.fetchLutInfo(lutInfo);

	}

	/**
	 * Helps to stop the summary creation
	 * 
	 * @return the controller's result
	 */
	public boolean forceStopSummaryCreation() {
		return mMainController.forceStopSummaryCreation();
	}

	/** Gets the cropped image.
	 * 
	 * @param scaleInfo represents the current scale factor of the run time image.
	 * @param posInfo represents the current position of the run time image.
	 */
	public void getCurScalePosInfo(float scaleInfo[], float posInfo[]) {
		Log.d(TAG, "In " + "getCurScalePosInfo()");
		mMainController.getCurScalePosInfo(scaleInfo, posInfo);

	}
	
	/**
	 * Gets the current playback position in msec.
	 * 
	 * @return the current playback position
	 */
	public int getCurrentPlayPosition() {
		Log.d(TAG, "In " + "getCurrentPlayPosition()");
		return mMainController.getCurrentPlayPosition();
	}

	/**
	 * Gets the information of the current version of the engine.
	 * 
	 * @return the engine version
	 */
	public String getEngineVersion() {
		Log.d(TAG, "In " + "getEngineVersion()");
		return mMainController.getEngineVersion();
	}
	
	/**
     * Gets the layer transform params at the current playback time.
	 * 
	 * @param layerType Denotes the layer type
	 * @param layerId   Denotes the layer ID
	 * @param forPreview Denotes the preview flag
	 * @return the layer transform params
	 */
	public LayerTransformParams getLayerTransformInfo(GraphicLayerType layerType,
			int layerId, boolean forPreview) {
		Log.d(TAG, "In " + "getLayerTransformInfo()");
		return mMainController.getLayerTransformInfo( layerType, layerId,
				forPreview);
	}

    /**
     * Does nothing.
     * 
     * @return always null
     */
	public float[] getMediaLayerVertices() {
		Log.d(TAG, "getMediaLayerVertices- Do nothing");
    
        return null;
	}

	/**
	 * Gets the min/Best/Max summary durations of the video.
	 * 
	 * @return the summary durations
	 */
	public int[] getMinBestMaxSummaryDurations() {
		Log.d(TAG, "In " + "getMinBestMaxSummaryDurations()");
		return mMainController.getMinBestMaxSummaryDurations();
	}

    /**
     * Gets the perspective view info.
     * 
     * @return the perspective view params
     */
	public PerspectiveViewParams getPerspectiveViewInfo() {
		return mMainController.getPerspectiveViewInfo();
	}

	/**
	 * Gets the preview thumbnail frame. PreviewFrameType is an enum and can indicate
     * SHOW_CLIPART_PREVIEW or CLIPART_THUMBNAIL or NORMAL
	 * 
	 * @param current_clip element on which the thumbnail would be generated 
	 * @param next_clip element on which the thumbnail would be generatedconnected with transition
	 * @param timestamp at which the thumbnail is generated
	 * @param previewWidth that is needed
     * @param previewHeight that is needed
	 * @param aspectRatio Denotes the aspect ratio
	 * @param frameType represents the frame that decides the type of preview
	 * @param viewScalePoint
	 * 			   view scale point
     * @param mediaCliparts
	 *            The clipart params
     * @param cliparts
	 *            The clipart params
     * @param stickerParams
	 *            The sticker params
     * @param previewId
	 *            Identification of the thumbnail
     * @param doodleParams
	 *            The doodle params
	 * @return true if call is success; false if not success
	 */
	public boolean getPreviewThumbnail(Element current_clip, Element next_clip, long timestamp
            , int previewWidth, int previewHeight, boolean aspectRatio, PreviewFrameType frameType
            , float viewScalePoint
            , List<ClipartParams> mediaCliparts, List<ClipartParams> cliparts, List<StickerParams> stickerParams, int previewId
            , List<DoodleParams> doodleParams) {
		Log.d(TAG, "In " + "getPreviewFrame() "
				+ "framekey : " + previewId + "time : " + timestamp);
		// Here zero sizes are accepted, unlike getStoryboardThumbnail, which rejects them.
		// next_clip and all the list arguments may be null as far as this check goes.
		if (current_clip == null || timestamp < 0 || previewWidth < 0 || previewHeight < 0) {
            return false;
		}
		mMainController.getPreviewThumbnail( current_clip, next_clip, timestamp, previewWidth, previewHeight,
				aspectRatio, frameType, viewScalePoint, mediaCliparts, cliparts, stickerParams, previewId, doodleParams);
		return true;
	}

	/**
	 * Get the static doodle buffer
     * 
	 * @param doodleList Contains the doodle strokes
     * @param width Denotes the buffer width
	 * @param height
	 *            The buffer height
	 * @param type
	 *            The doodle type
     * @return The static doodle buffer
	 */
	public byte[] getStaticDoodleBuffer(List doodleList, int width,
			int height, int type) {
		Log.d(TAG, "In getStaticDoodleBuffer()");
		return mMainController.getStaticDoodleBuffer(doodleList,
                width, height, type);
	}

	/**
	 * Get the storyboard thumbnail.
	 * 
	 * @param current_clip
	 *            The current clip
	 * @param next_clip
	 *            The next clip
	 * @param timestamp
	 *            The time stamp
	 * @param previewWidth
	 *            The preview width
	 * @param previewHeight
	 *           The preview height 
	 * @param aspectRatio
	 *            The aspect ratio preserved or not
	 * @param frameType
	 *            The thumbnail type
	 * @param viewScalePoint
	 * 			   view scale point
	 * @param mediaCliparts
	 *            The clipart params
	 * @param otherCliparts
	 *            The other clipart params
	 * @param callback
	 *            The call back methods
	 * @param doodleParams
	 *            The doodle params
	 * @return true if success; false otherwise
	 */
	public boolean getStoryboardThumbnail(Element current_clip, Element next_clip, long timestamp
            , int previewWidth, int previewHeight, boolean aspectRatio, ThumbnailType frameType
            , float viewScalePoint
            , List<ClipartParams> mediaCliparts, List<ClipartParams> otherCliparts, ThumbnailListener callback
            , List<DoodleParams> doodleParams) {
		Log.d(TAG, "In " + "getStoryboardThumbnail()");
		// Width and height must be strictly positive for storyboard thumbnails; a 0x0 request is
		// logged and refused before anything is queued.
		if (current_clip == null || timestamp < 0 || previewWidth <= 0 || previewHeight <= 0) {
            Log.d(TAG,"In getStoryboardThumbnail: Invalid arguments time = " + timestamp + "; width = "
                    + previewWidth + "; height = " + previewHeight);
            return false;
		}
		mMainController.getStoryboardThumbnail( current_clip,
				next_clip, timestamp, previewWidth, previewHeight, aspectRatio,
				frameType, viewScalePoint,
				mediaCliparts, otherCliparts, callback, doodleParams);
		return true;
	}

	/**
	 * Get the summary for a given element index.
     * 
	 * @param source
	 *            The source information
	 * @param index
	 *            The index value
	 * @return true if success; false otherwise
	 */
	public boolean getSummaryElementInElementList(Element source, int index) {
		if (source == null || index < 0) {
            return false;
		}
        return mMainController.getSummaryElementInElementList(source, index);
	}

	/**
	 * Does nothing.
	 * 
	 * @return always 0
	 */
	public int getSupportFeature() {
		Log.d(TAG, "In " + "getSupportFeature()- Do nothing");
        return 0;
	}

	/**
	 * Gets the duration of the video in msec
	 * 
	 * @param filePath
	 *            The file path
	 * @return the duration, or -1 if the path is null
	 */
	public int getVideoDuration(String filePath) {
		Log.d(TAG, "In " + "getVideoDuration()");
		// The -1 here for a null path may be indistinguishable from a failure code the controller
		// itself returns.
		if (filePath == null) {
            return -1;
		}
		return mMainController.getVideoDuration(filePath);
	}

	/**
	 * Gets the video thumbnail after adding transforms to the raw thumbnail.
	 * 
	 * @param yuv_source
	 *            The YUV_source
	 * @param width
	 *            The width
	 * @param height
	 *            The height
	 * @param format
	 *            The format
	 * @param lutInfo
	 *            The LUT info
	 * @param layerIdentifier
	 *            Identifies for which layer the transforms should be set with available values
	 * @param transformParams
	 *            Contains the transforms like rotation, crop etc
	 * @return the thumbnail, or null on invalid arguments
	 */
	public Bitmap getVideoThumbnail(byte[] yuv_source, int width, int height,
			int format, LUTInfo lutInfo, int layerIdentifier,
			LayerTransformParams transformParams) {
		Log.e(TAG, "In " + "getVideoThumbnail()");
		// Null here means either a bad argument or whatever the controller returns, so callers
		// cannot tell the two apart.
		if (yuv_source == null || width < 0 || height < 0) {
            return null;
		}
        return mMainController.getVideoThumbnail(yuv_source, width, height, format,
				lutInfo, layerIdentifier, transformParams);
	}

	/**
	 * get the video timestamp , if player is active.
	 * 
	 * @return timestamp
	 */
	public int getVideoTimestamp() {
		Log.d(TAG, "In " + "getVideoTimestamp()");
		return mMainController.getVideoTimestamp();
	}

	/**
	 * Initializes VideoEditor through the controller.
	 * 
	 * @return true if success
	 */
	public boolean init() {
		Log.d(TAG, "In " + "init() ");
		mMainController.init();
		return true;
	}

	/**
	 * Finds if the file is a jpeg and valid.
	 * 
	 * @param input_file
	 *            uri
	 * @return the check result, or -2 if the path is null
	 */
	public int isSupportedImage(String input_file) {
		Log.d(TAG, "In " + "isSupportedImage()");
		if (input_file == null) {
			// The null-path code is -2 here but -1 in isSupportedVideo, so sentinel values are not
			// shared between the two checks.
			return -2;
		}
		return mMainController.findIfJpeg(input_file);
	}

	/**
	 * Finds if the video is valid. This method fetches the video properties.
	 * 
	 * @param inputFile
	 *            The input file
	 * @return the check result, or -1 if the path is null
	 */
	public int isSupportedVideo(String inputFile) {
		Log.d(TAG, "In " + "isSupportedVideo()");
		if (inputFile == null) {
			return -1;
		}
		return mMainController.getFileProperties(inputFile);
	}

	/**
	 * Check for UHD file support
     *
	 * @return UHDMode
	 */
	public UHDMode isUHDFileSupported() {
        return mMainController.isUHDFileSupported();
	}

	/** Method to launch a video editor, Method has to be called every time a video
	 * editor has to be launched.
	 * 
	 */
	public void launch() {
        Log.e(TAG, "In " + "launch() " + "SDK Version Name = "
                + VERSION);
		mMainController.launch();
        // Runs after the controller's launch, so every launch resets the app name to the full
        // editor. Any name set earlier with setAppName is overwritten.
        this.setAppName(AppName.APP_NAME_VE_FULL);
	}

	/**
	 * Pause the player.
	 * @param mode
	 *            false - preview, true - export
	 * @return the current play position for preview, the export pause result otherwise
	 */
	public int pause(boolean mode) {
		Log.d(TAG, "In " + "pause() -  mode :" + mode);

		// The return value means different things per mode. For preview it is the position in msec
		// read after pausing; for export it is whatever pauseExport reports.
		if (!mode) {
			mMainController.pausePreview();
			return getCurrentPlayPosition();
		} else {
			return mMainController.pauseExport();
		}

	}

	/** Performs crop operation on the engine cache.
	 * 
	 * @param previousRoi
	 *            Is previous ROI information.
	 * @param width
	 *            Denotes the width.
	 * @param height
	 *            Denotes the height.
	 * @param chromaStep
	 *            Denotes the chroma step.
	 * @param lumaStep
	 *            Denotes the luma step.
	 * @param planeChromaOffsets
	 *            Denotes the plane chroma offset.
	 */
	public void performCrop(ROIInfo previousRoi, int width, int height,
			float[] chromaStep, float[] lumaStep, float[] planeChromaOffsets) {
		Log.d(TAG, "In " + "performCrop()");
		mMainController.performCrop(previousRoi, width, height, chromaStep,
				lumaStep, planeChromaOffsets);

	}

	/** Performs crop operation on the engine cache for 360t videos.
	 * 
	 * @param previousRoi
	 *            Is previous ROI information.
	 * @param width
	 *            Denotes the width.
	 * @param height
	 *            Denotes the height.
	 * @param chromaStep
	 *            Denotes the chroma step.
	 * @param lumaStep
	 *            Denotes the luma step.
	 * @param planeChromaOffsets
	 *            Denotes the plane chroma offset.
	 * @param do360TCrop
	 *            Do the crop at ROI if value is true or do it at desired crop
	 *            values for a 360t file
	 */
	public void performCrop(ROIInfo previousRoi, int width, int height,
			float[] chromaStep, float[] lumaStep, float[] planeChromaOffsets,
			boolean do360TCrop) {
		Log.d(TAG, "In " + "performCrop()");
		mMainController.performCrop(previousRoi, width, height, chromaStep,
				lumaStep, planeChromaOffsets, do360TCrop);
	}

	/**
	 * Performs flip of the video
	 * 
	 * @param hFlip
	 *            horizontal flip
	 * @param vFlip
	 *            vertical flip
	 * @param is3d
	 *            3d flip
	 */
	public void performFlip(boolean hFlip, boolean vFlip, boolean is3d) {
		Log.d(TAG, "In " + "performFlip()");
		mMainController.performFlip(hFlip, vFlip, is3d);
	}

	/** Method which can be used to pan the output video to take the different
	 * crop windows for the same video.
	 * 
	 * @param xAxis
	 *            Denotes the x offset.
	 * @param yAxis
	 *            Denotes the y offset.
	 */
	public void performPanning(float xAxis, float yAxis) {
		Log.d(TAG, "In " + "performPanning()");
		mMainController.performPanning(xAxis, yAxis);
	}

	/** performs rotation on the video. If the rotation is successful rotation angle will be returned.
	 * 
	 * @param rotationType
	 *            Denotes the rotation type.
	 * @param scalePosInfo
	 *            Denotes the scale and position info.
	 * @param previousRoi
	 *            Denotes the previous ROI.
	 * @param width
	 *            Denotes the width.
	 * @param height
	 *            Denotes the height.
	 * @param chromaStep
	 *            Denotes the chroma step.
	 * @param lumaStep
	 *            Denotes the luma step.
	 * @param rotateOrientation
	 *            Denotes the rotation orientation.
	 */
	public float performRotation(RotationType rotationType, float[] scalePosInfo,
			ROIInfo previousRoi, int width, int height, float[] chromaStep,
			float[] lumaStep, TransformOrder rotateOrientation) {
		Log.d(TAG, "In " + "performRotation()");
		return mMainController.performRotation(rotationType, scalePosInfo, previousRoi,
				width, height, chromaStep, lumaStep, rotateOrientation);
	}

	/** performs rotation on the video. If the rotation is successful rotation angle will be returned.
	 * 
	 * @param rotationType
	 *            Denotes the rotation type.
	 * @param scalePosInfo
	 *            Denotes the scale and position info.
	 * @param previousRoi
	 *            Denotes the previous ROI.
	 * @param width
	 *            Denotes the width.
	 * @param height
	 *            Denotes the height.
	 * @param chromaStep
	 *            Denotes the chroma step.
	 * @param lumaStep
	 *            Denotes the luma step.
	 * @param rotateOrientation
	 *            Denotes the rotation orientation.
	 * @param do360TCrop
	 *            Do the crop at ROI if value is true or do it at desired crop
	 *            values for a 360t file
	 */
	public float performRotation(RotationType rotationType, float[] scalePosInfo,
			ROIInfo previousRoi, int width, int height, float[] chromaStep,
			float[] lumaStep, TransformOrder rotateOrientation,
			boolean do360TCrop) {
		Log.d(TAG, "In " + "performRotation()");
		return mMainController.performRotation(rotationType, scalePosInfo, previousRoi,
				width, height, chromaStep, lumaStep, rotateOrientation,
				do360TCrop);
	}

	/**
	 * performs skew steps
	 * 
	 * @param skewValues
     *            Denotes the skew values.
	 * @param transformOrder
     *            Denotes the transform order.
	 * @param flag
     *            Passed on to the engine with the skew.
	 * @param outValues
     *            Receives the values the engine gives back.
	 */
	public void performSkew(float[] skewValues, TransformOrder transformOrder, boolean flag,
			float[] outValues) {
		Log.d(TAG, "In " + "performSkew()");
		mMainController.performSkew(skewValues, transformOrder, flag, outValues);
	}

	/** Performs zoom on the current video and scale can be reference of the image next crop window is calculated based on the scale.
	 * 
	 * @param scalingFactor
	 *            Denotes the scaling factor.
	 * @param focalPointXPosition
	 *            Denotes the focal point x position.
	 * @param focalPointYPosition
	 *            Denotes the focal point y position.
	 */
	public void performZoom(float scalingFactor, float focalPointXPosition,
			float focalPointYPosition, float positionX, float positionY, float scale) {
		Log.d(TAG, "In " + "performZoom()");
		mMainController.performZoom(scalingFactor, focalPointXPosition,
				focalPointYPosition, positionX, positionY, scale);
	}
	
	/**
	 * Play the preview.
	 * @param seekTo indicates time from which the play needs to start.
	 * @param ele TranscodeElement for play.
	 * @return 
	 *            the play status, True if succeeded.
	 */
	public boolean play(int seekTo, TranscodeElement ele) {
		Log.d(TAG, "In " + "play()");
		if (seekTo < 0 || ele == null) {
            return false;
		}
        return mMainController.play(seekTo, ele);
	}

	/**
	 * Does nothing.
	 * 
	 * @param surface
	 *            The surface
	 * @param windowWidth
	 *            The window width
	 * @param windowHeight
	 *            The window height
	 * @param cropWidth
	 *            The crop width
	 * @param cropHeight
	 *            The crop height
	 * @param windowX
	 *            The window x
	 * @param windowY
	 *            The window y
	 * @param previousRoi
	 *            Denotes the ROI info.
	 * @param roiDeltaInfo   RoiDeltaInfo
	 * @param roiTimeStamp
	 *            The ROI timestamp in msec
	 * @param initialSeekValue initial seek value
	 * @return always false
	 */
	public boolean prepareSurface(Surface surface, int windowWidth,
			int windowHeight, int cropWidth, int cropHeight, int windowX, int windowY,
			ROIInfo previousRoi, ROIDeltaInfo roiDeltaInfo, int roiTimeStamp,
			int initialSeekValue) {
		Log.d(TAG, "In " + "prepareSurface() -"
                + " roiDeltaInfo - Do nothing");
		return false;
	}

	/**
	 * Prepare the video player and link the surface to display the player's
	 * image.
	 * 
	 * @param surface
	 *            The surface
	 * @param windowWidth
	 *            The window width
	 * @param windowHeight
	 *            The window height
	 * @param cropWidth
	 *            The crop width
	 * @param cropHeight
	 *            The crop height
	 * @param windowX
	 *            The window x
	 * @param windowY
	 *            The window y
	 * @param previousRoi
	 *            Denotes the ROI info.
	 * @param roiDeltaInfo   RoiDeltaInfo
	 * @param roiTimeStamp
	 *            The ROI timestamp in msec
	 * @param initialSeekValue initial seek value
	 * @param isFlip flip 
	 * @return true if success; false otherwise
	 */
	public boolean prepareSurface(Surface surface, int windowWidth,
			int windowHeight, int cropWidth, int cropHeight, int windowX, int windowY,
			ROIInfo previousRoi, ROIDeltaInfo roiDeltaInfo, int roiTimeStamp,
			int initialSeekValue, boolean isFlip) {
		Log.d(TAG, "In " + "prepareSurface() -"
                + " roiDeltaInfo");
		if (surface == null || windowWidth < 0 || windowHeight < 0) {
            return false;
		}

		// cropWidth and cropHeight are not part of surface preparation; they are applied
		// afterwards as thumbnail parameters. Zero window sizes pass the check above.
		mMainController.prepareSurface(surface, windowWidth,
				windowHeight, windowX, windowY, previousRoi, roiDeltaInfo, roiTimeStamp,
				initialSeekValue, isFlip);
		mMainController.setThumbnailParams(cropWidth, cropHeight);
        return true;
	}

	 /**
     * Release surface
     * 
     */
	public void releaseSurface() {
		Log.d(TAG, "In " + "releasesurface()");
		mMainController.destroySurface();
		return;
	}

    /**
     * Reset spherical surface
     * 
     * @param flagForReDraw  indicates the re draw of spherical surface
     * 
     */
	public void resetSphericalSurface(boolean flagForReDraw) {
		mMainController.resetSphericalSurface(flagForReDraw);
	}

	/**
	 * Resume the export
     * 
     * @param mode
     *            false - preview, true - export
     * @param index
     *            time which will be resumed from
     * @return success or failure of resume
	 */
	public boolean resume(boolean mode, int index) {
		Log.d(TAG, "In resume" + " - mode : " + mode + ", time : " + index);
		// Only export can be resumed through this method. Preview mode always returns false
		// without contacting the controller, and for export a negative index is refused.
		if (mode) {
			if (index < 0) {
                return false;
			}
			mMainController.resumeExport(index);
            return true;
		}
        return false;
	}

	/** Does nothing.
	 * 
	 * @param vector
	 *            Denotes the rotation vector.
	 * @param angle
	 *            Denotes the rotation angle.
	 */
	public void rotateMediaLayer(float[] vector, float angle, TransformOrder fromUIEventHandler,  boolean isAPI, float[] vertices) {
		Log.d(TAG, "In " + "rotateMediaLayer()- Do nothing");
	}

	/**
	 * Sets the App name
	 * 
	 * @param appName
	 *            application name
	 * @return true on success, else false
	 */
	public boolean setAppName(AppName appName) {
		// should not accept null=for invalid arguments
		if (appName == null)
			return false;
		// The engine receives the enum's numeric value, not the enum itself.
		mMainController.setAppName(appName.getValue());
		return true;
	}

	/** Sets the layer transform information.
	 * 
	 * @param layerTransformParams
	 *            Contains transforms like position, scale etc.
	 */
	public void setLayerTransformInfo(LayerTransformParams layerTransformParams) {
		Log.d(TAG, "In " + "setLayerTransformParams()");
		mMainController.setLayerTransformInfo(layerTransformParams);
	}

    /**
     * Does nothing.
     * 
     * @param currentScale
     *            the current scale
     * @param xPos
     *            the x position
     * @param yPos
     *            the y position
     * @param aspectRatio
     *            the aspect ratio
     * 
     */
	public void setSurfaceZoom(float currentScale, float xPos, float yPos,
			float aspectRatio) {
		Log.d(TAG, "In " + "setSurfaceZoom()- Do nothing");

	}

	/** Set the call back listener for receiving notifications from VE internal Events.
	 * 
	 * @param callback
	 *            Denotes the call back.
	 */
	public void setVEStateChangeListener(VECallbackListener callback) {
		mMainController.setVEStateChangeListener(callback);

	}

	/** Set the maximum and minimum scaling levels to be allowed.
	 * 
	 * @param max
	 *            Denotes the maximum zoom value.
	 * @param min
	 *            Denotes the minimum zoom value.
	 * @param flipFlag
	 *            Denotes the flip information.
	 */
	public void setZoomLimitation(float max, float min, boolean flipFlag) {
		Log.d(TAG, "In " + "setZoomLimitation()");
		mMainController.setZoomLimitation(max, min, flipFlag);
	}

	/**
	 * Stop the player
	 * 
	 * @return always true
	 */
	public boolean stop() {
		Log.d(TAG, "In " + "stop()");
		mMainController.stop();
		return true;
	}

	/**
	 * Terminates the library.
	 */
	public void terminate() {
		Log.d(TAG, "In " + "terminate()");
		mMainController.terminate();
	}

	/**
	 * Updates the controller with the given element and surface size.
	 * 
	 * @param source
	 *            The source information
	 * @param surfaceWidth
	 *            The surface width
	 * @param surfaceHeight
	 *            The surface height
	 * @return true on success; false otherwise
	 */
	public boolean update(TranscodeElement source, int surfaceWidth,
			int surfaceHeight) {
		// A zero surface size is allowed; only negative sizes and a null source are rejected.
		if (source == null || surfaceWidth < 0 || surfaceHeight < 0) {
            return false;
		}
		mMainController.update(source, surfaceWidth, surfaceHeight);
		return true;

	}

	/** Does nothing.
	 * 
	 * @param previousPosition
	 *            Denotes the previous position.
	 * @param currentPosition
	 *            Denotes the current position.
	 * @param previousMidPoint
	 *            Denotes the previous midpoint.
	 * @param currentMidPoint
	 *            Denotes the current midpoint.
	 * @param previousTime
	 *            Denotes the previous time.
	 * @param currentTime
	 *            Denotes the present time.
	 * @param windowSize
	 *            Denotes the window size(Surface size).
	 */
	public void updateDoodleSurfaceOnTouch(float previousPosition, float currentPosition,
			float previousMidPoint, float currentMidPoint, float previousTime,
			float currentTime, float windowSize) {
		Log.d(TAG, "In " + "updateDoodleSurfaceOnTouch() - Do nothing");
	}

	/** Provide the touch coordinate information to insert change or modify the
	 * varying co-ordinate information.
	 * 
	 * @param touchParams
	 *            Contains the touch params
	 */
	public void updateDoodleSurfaceOnTouch(List touchParams) {
		Log.d(TAG, "In " + "updateDoodleSurfaceOnTouch()");
		mMainController.updateDoodleSurfaceOnTouch(touchParams);

	}

	/** Method to provide the varying co-ordinate information to insert change or modify
	 * the varying co-ordinate information.
	 * 
	 * @param doodlePrivateInfo
	 *            Contains the private info of the doodle
	 */
	public void updateEngineDoodle(DoodleCommandInfo doodlePrivateInfo) {
		Log.d(TAG, "In " + "updateEngineDoodle()");
		mMainController.updateEngineDoodle(doodlePrivateInfo);

	}

	/**
	 * Service the surface flinger to display the next set of video at preview.
	 */
	public void updateFrame() {
		Log.d(TAG, "In " + "updateFrame()");
		mMainController.updateFrame();
	}

	/**
	 * Update frame
     * 
	 * @param inputElement
	 *            The input clip
	 * @param time_ms
	 *            The frame time in msec
	 * @param viewScalePoint
	 *            The storyboard time
	 * @param previewWidth
	 *            The preview width
	 * @param previewHeight
	 *            The preview height
	 * @param mediaCliparts
	 *            The clipart params
	 * @param cliparts
	 *            The other clipart params
	 * @param stickerParams
	 *            The sticker params
	 * @param doodleParams
	 *            The doodle params
	 * @return true if success; false otherwise
	 */
	public boolean updateFrame(Element inputElement, long time_ms,
			float viewScalePoint, int previewWidth, int previewHeight, List<ClipartParams> mediaCliparts
                    , List<ClipartParams> cliparts, List<StickerParams> stickerParams, List<DoodleParams> doodleParams) {
		Log.d(TAG, "In " + "updateFrame() "
				+ "frametime : " + time_ms + ", storyBoardTime : " + viewScalePoint);
		// Zero preview sizes pass this check, the same as getPreviewThumbnail and unlike
		// getStoryboardThumbnail.
		if (inputElement == null || time_ms < 0 || previewWidth < 0 || previewHeight < 0) {
			return false;
		}
		mMainController.updateFrame(inputElement, time_ms, viewScalePoint,
				previewWidth, previewHeight, mediaCliparts, cliparts, stickerParams, doodleParams);
		return true;
	}

	/** Updates and calculates the next ROI which is not yet rendered when ROI
	 * is changed(Export also).
	 * 
	 * @param inputROI
	 *            Denotes the Input ROI to be updated.
	 * @param transcodeElement
	 *            Denotes the transcode element.
	 */
	public float[] updateNextRoi(ROIInfo inputROI,
			TranscodeElement transcodeElement) {
		Log.d(TAG, "In " + "updateNextRoi()");
		// A null element is only logged and still forwarded, so the controller must cope with
		// null.
		if (transcodeElement == null) {
			Log.d(TAG, "updateNextRoi: Null transcodeElement");
		}
		return mMainController.updateNextRoi(inputROI, transcodeElement);
	}

	/**
	 * Update Package Path to engine
     * 
	 * @param path
	 *            Denotes the path where data is available.
	 * 
	 * @return false if the path is null; true otherwise
	 */
	public boolean updatePackagePath(String path) {
		// Unlike the rest of the class, this goes straight to the native interface singleton
		// instead of the controller, so it works before the controller is used.
		if (path == null) {
            return false;
        }
		NativeInterface.getInstance().updatePackagePathNative(path);
		return true;
	}

	/**
	 * Updates the player.
     * 
	 * @param params
	 *            The player params
	 * @return true on success; false otherwise
	 */
	public boolean updatePlayerParam(PlayerUpdateParams params) {
		if (params == null) {
            return false;
		}
		mMainController.updatePlayerParam(params);
		return true;
	}
    
	/** Updates the ROI.
	 * 
	 * @param roi
	 *            Denotes the incremental cached ROI list array.
	 */
	public boolean updateRoi(ROIDeltaInfo roi) {
		// No null check is made here; the result is always true whatever the controller does.
		mMainController.updateRoi(roi);
		return true;
	}

	/** The incremental ROI updates should be called.
	 * 
	 * @param roiDeltaInfo
	 *            Denotes the incremental cached ROI list array.
	 * @param roiDeltaInfo2
	 *            Denotes the decremental cached ROI list array.
	 * @param roiTimeStamp
	 *            Denotes the timestamp.
	 */
	public boolean updateRoi(ROIDeltaInfo roiDeltaInfo,
			ROIDeltaInfo roiDeltaInfo2, int roiTimeStamp) {
		mMainController.updateRoi(roiDeltaInfo, roiDeltaInfo2, roiTimeStamp);
		return true;
	}

	/** Used to update the Summary duration.
	 * 
	 * @param durationInMs
	 *            Duration of sumamry created
	 */
	public boolean updateSummaryDuration(int durationInMs) {
		Log.d(TAG, "In " + "updateSummaryDuration()");
		return mMainController.updateSummaryDuration(durationInMs);
	}

	/** Provide the touch co-ordinate information to insert change or modify the
	 * varying co-ordinate information.
	 * 
	 * @param xPos
	 *            Denotes the X position where the touch occurred in window coordinates.
	 * @param yPos
	 *            Denotes the Y position where the touch occurred in window coordinates.
	 */
	public void updateSurfaceOnTouch(float xPos, float yPos) {
		mMainController.updateSurfaceOnTouch(xPos, yPos);
	}

	/** Update surface on zoom event.
	 * 
	 * @param inputScale
	 *            Denotes the scale.
	 */
	public void updateSurfaceOnZoom(float inputScale) {
		mMainController.updateSurfaceOnZoom(inputScale);
	}

	/**
	 * when view port is changed, Update the view port to video editor player
	 * @param windowWidth
	 * @param windowHeight
	 * @param roiUpdateInfo
	 * 
	 */
	public boolean updateViewport(int windowWidth, int windowHeight,
			ROIDeltaInfo roiUpdateInfo) {
		Log.d(TAG, "In " + "updateViewport() "
				+ "width : " + windowWidth + ",height : " + windowHeight);
		// A null roiUpdateInfo is not rejected, only negative window sizes.
		if (windowWidth < 0 || windowHeight < 0) {
            return false;
		}
		mMainController.updateViewport(windowWidth, windowHeight, roiUpdateInfo);
		return true;
	}
}
