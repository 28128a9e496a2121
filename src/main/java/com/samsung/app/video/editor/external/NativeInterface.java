/*
 * Wraps a native video-editing engine behind one eagerly created instance, with public methods
 * that mostly log, forward to a private native method and return its result. The static
 * play/export handle set by native_launch is passed by the handle-based wrappers, and terminate
 * zeroes it, so native_launch must run before them. thumbnailInitialise stores a static thumbnail
 * handle, which the doodle, free-hand, scale and timestamp wrappers read. The summary wrappers
 * share an instance summary handle that createSummaryNative or updateSummaryDurationNative sets.
 * Native code reports preview-player events through postEventFromNative, which maps integer codes
 * to playerState and hands them to the registered static listener. A static flag guarded by the
 * instance lock lets setEngineSurface create the GPU engine once, until callOnSurfaceDestroyed
 * clears it.
 */
package com.samsung.app.video.editor.external;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import java.io.FileDescriptor;
import java.util.List;

/**
 * The Class NativeInterface.
 */
class NativeInterface {

    /**
     * The listener interface for receiving preview player state changes
     * reported by the native engine.
     */
    public interface previewPlayerStateListener {

        /**
         * Called when the preview player changes its state.
         * 
         * @param state the state
         */
        void onStateChanged(playerState state);
    }

    /**
     * States reported by the native preview player.
     */
    public enum playerState {
        /**
         * Constants are listed alphabetically, so ordinal() does not match the engine's integer
         * codes: VT_PREVIEW_PLAYER_CREATED has ordinal 2 but engine code 0. Convert with
         * getMessageFromEngine, never by indexing values() with the engine code.
         */
        VT_PREVIEW_PLAYER_AUDIO_DECODE_FAIL,
        VT_PREVIEW_PLAYER_CLOSED,
        VT_PREVIEW_PLAYER_CREATED,
        VT_PREVIEW_PLAYER_DAM_CONFIGURE,
        VT_PREVIEW_PLAYER_DAM_DISPLAY,
        VT_PREVIEW_PLAYER_DAM_UNREGISTER,
        VT_PREVIEW_PLAYER_FILE_OPEN_FAIL,
        VT_PREVIEW_PLAYER_PAUSED,
        VT_PREVIEW_PLAYER_PLAYBACK_COMPLETE,
        VT_PREVIEW_PLAYER_PLAYING,
        VT_PREVIEW_PLAYER_RESUMED,
        VT_PREVIEW_PLAYER_STOPED,
        VT_PREVIEW_PLAYER_STOPED_ON_ERROR,
        VT_PREVIEW_PLAYER_VIDEO_DECODE_FAIL
    }

    /** The instance. */
    public static final NativeInterface instance = new NativeInterface();

    /** The m stack state listener. */
    static private previewPlayerStateListener mStackStateListener = null;

    /** The success. */
    public static int SUCCESS = 0;

    /** The failure. */
    public static int FAILURE = 1;

    /** The exportpath. */
    public static String EXPORT_PATH = Environment.getDataDirectory() + "/";

    public static final String NATIVE_TAG = "VideoEditorNative";

    /**
     * Gets the instance of the class.
     * 
     * @return instance
     */
    public static NativeInterface getInstance() {
        // Returns the one instance built during class initialization; the constructor is private,
        // so every caller shares the same handles and the same monitor that the synchronized
        // natives lock.
        return instance;
    }

    /** The m native lib setup. */
    private NativeLibSetup mNativeLibSetup = null;

    /** The export in progress. */
    private boolean mExportInProgress = false;

    /** The mGPU created. */
    private static volatile boolean mGPUCreated = false;

    /** The summary handle. */
    private long mSummaryHandle;

    /** The play/export engine handle. */
    private volatile static long mExportHandle = 0;

    /** The thumbnail handle. */
    private volatile static long mThumbnailHandle = 0;

    // Surface display type supported by native library.
    /** The vm portrait mode. */
    private static final int VM_PORTRAIT_MODE = 0;

    /** The vm landscape mode. */
    private static final int VM_LANDSCAPE_MODE = 1;

    /**
     * Integer event codes as sent from native code through postEventFromNative, running 0 to 13 in
     * an order unlike the enum declaration; any value outside this set maps to null.
     */
    private static final int VT_PREVIEW_PLAYER_CREATED = 0;

    private static final int VT_PREVIEW_PLAYER_PLAYING = 1;

    private static final int VT_PREVIEW_PLAYER_PLAYBACK_COMPLETE = 2;

    private static final int VT_PREVIEW_PLAYER_STOPED = 3;

    private static final int VT_PREVIEW_PLAYER_CLOSED = 4;

    private static final int VT_PREVIEW_PLAYER_PAUSED = 5;

    private static final int VT_PREVIEW_PLAYER_RESUMED = 6;

    private static final int VT_PREVIEW_PLAYER_STOPED_ON_ERROR = 7;

    private static final int VT_PREVIEW_PLAYER_VIDEO_DECODE_FAIL = 8;

    private static final int VT_PREVIEW_PLAYER_AUDIO_DECODE_FAIL = 9;

    private static final int VT_PREVIEW_PLAYER_FILE_OPEN_FAIL = 10;

    private static final int VT_PREVIEW_PLAYER_DAM_CONFIGURE = 11;

    private static final int VT_PREVIEW_PLAYER_DAM_DISPLAY = 12;

    private static final int VT_PREVIEW_PLAYER_DAM_UNREGISTER = 13;

    /**
     * Translates an engine event code to its playerState by explicit switch. Example: 7 gives
     * VT_PREVIEW_PLAYER_STOPED_ON_ERROR and 12 gives VT_PREVIEW_PLAYER_DAM_DISPLAY, while 14 or -1
     * fall to default and give null, which postEventFromNative treats as an event to drop.
     */
    private static playerState getMessageFromEngine(int msg) {
        switch (msg) {
            case VT_PREVIEW_PLAYER_CREATED:
                return playerState.VT_PREVIEW_PLAYER_CREATED;
            case VT_PREVIEW_PLAYER_PLAYING:
                return playerState.VT_PREVIEW_PLAYER_PLAYING;
            case VT_PREVIEW_PLAYER_PLAYBACK_COMPLETE:
                return playerState.VT_PREVIEW_PLAYER_PLAYBACK_COMPLETE;
            case VT_PREVIEW_PLAYER_STOPED:
                return playerState.VT_PREVIEW_PLAYER_STOPED;
            case VT_PREVIEW_PLAYER_CLOSED:
                return playerState.VT_PREVIEW_PLAYER_CLOSED;
            case VT_PREVIEW_PLAYER_PAUSED:
                return playerState.VT_PREVIEW_PLAYER_PAUSED;
            case VT_PREVIEW_PLAYER_RESUMED:
                return playerState.VT_PREVIEW_PLAYER_RESUMED;
            case VT_PREVIEW_PLAYER_STOPED_ON_ERROR:
                return playerState.VT_PREVIEW_PLAYER_STOPED_ON_ERROR;
            case VT_PREVIEW_PLAYER_VIDEO_DECODE_FAIL:
                return playerState.VT_PREVIEW_PLAYER_VIDEO_DECODE_FAIL;
            case VT_PREVIEW_PLAYER_AUDIO_DECODE_FAIL:
                return playerState.VT_PREVIEW_PLAYER_AUDIO_DECODE_FAIL;
            case VT_PREVIEW_PLAYER_FILE_OPEN_FAIL:
                return playerState.VT_PREVIEW_PLAYER_FILE_OPEN_FAIL;
            case VT_PREVIEW_PLAYER_DAM_CONFIGURE:
                return playerState.VT_PREVIEW_PLAYER_DAM_CONFIGURE;
            case VT_PREVIEW_PLAYER_DAM_DISPLAY:
                return playerState.VT_PREVIEW_PLAYER_DAM_DISPLAY;
            case VT_PREVIEW_PLAYER_DAM_UNREGISTER:
                return playerState.VT_PREVIEW_PLAYER_DAM_UNREGISTER;
            default:
                return null;
        }
    }

    // Called from native code to report preview player events.
    private static void postEventFromNative(Object weakRef, int eventType, int arg1, int arg2,
            Object obj) {

        // Locks on the class object, so concurrent native events are handled one at a time and the
        // listener is read and invoked under that lock; a slow listener delays every later event.
        // The arg1, arg2 and obj arguments are not used.
        synchronized (NativeInterface.class) {
            // The reference arrives as a plain Object; a non-null value of any other type throws
            // ClassCastException here.
            NativeInterface ni = (NativeInterface) weakRef;
            if (ni != null) {
                Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<< Event from Native : " + eventType);
                // An unknown code gives null, and the check below then skips the listener, so an
                // unmapped event is logged but not delivered.
                playerState state = getMessageFromEngine(eventType);
                if (mStackStateListener != null && state != null) {
                    mStackStateListener.onStateChanged(state);
                }
            } else {
                // A null reference is only logged; no state change reaches the listener.
                Log.e("LIBRARY", "Object reference is NULL");
                return;
            }
        }
    }

    /**
     * Instantiates a new native interface.
     */
    private NativeInterface() {
        // Runs while the class initializes the static instance field, so NativeLibSetup.init
        // completes before getInstance can return; an exception here surfaces as
        // ExceptionInInitializerError and leaves the class unusable.
        mNativeLibSetup = new NativeLibSetup();
        mNativeLibSetup.init();
    }

    /**
     * Methods declared synchronized native lock this singleton, the same monitor used by
     * _createGPUEngine and callOnSurfaceDestroyed, so those calls never overlap. Natives declared
     * without synchronized, such as VEEdit, IsUHDFileSupported, the perform and layer transform
     * calls, can run while one of the synchronized ones holds the lock.
     */
    private synchronized native int CreateGPUEngine();

    private synchronized native int CreateGPUEngine(long handle);

    private synchronized native int FindIfJPEG(String filePath);

    /**
     * Several natives come in pairs with and without a long handle; the public wrappers here call
     * the handle-taking forms of GetVideoDuration, VideoEditorTerminate, CreateGPUEngine,
     * currentBinaryType, surfaceDestroyed, ve_appexitfromJNI and the native_ setup, init and
     * terminate calls.
     */
    private synchronized native int GetCodecFileProperties(long handle, String filePath);

    private synchronized native int GetEstimatedTime();

    private synchronized native int GetVideoDuration(long handle, String filePath);

    private synchronized native int GetVideoDuration(String filePath);

    private synchronized native int Height();

    private synchronized native int ImageHeight();

    private synchronized native int ImageWidth();

    /**
     * Not synchronized, unlike most of its neighbours; isUHDFileSupported calls it with the stored
     * play/export handle.
     */
    private native int IsUHDFileSupported(long handle);

    private synchronized native byte[] JpegtoRGB565(String filePath, int jpegType, int width);

    /**
     * Returns the new play/export engine handle, with 0 meaning creation failed; native_launch
     * checks exactly that value.
     */
    private synchronized native long NewVideoEditorLaunch();

    private synchronized native void PauseVEEditExportFunction();

    private synchronized native int PauseVeEngine(long handle);

    private synchronized native void PinchDeInit(String xmlPath);

    private synchronized native int PinchInit(String xmlPath);

    private synchronized native byte[] PinchVEGetFrameRGB565Buffer(int data, int width, int height);

    private synchronized native void PlayerDeinitImage(long handle, String imagePath);

    private synchronized native void PlayerDeinitImage(String imagePath);

    private synchronized native void PlayerInitImage(long handle, String imagePath);

    private synchronized native void PlayerInitImage(String imagePath);

    private synchronized native int ReadJpegHeader(String filePath);

    private synchronized native void ResumeVEEditExportFunction();

    private synchronized native void ResumeVeEngine(long handle, int mode);

    private synchronized native void StopVEEditExportFunction();

    private native int VEEdit(TranscodeElement transcodeElement, String exportPath, boolean isJustSaved);

    private synchronized native byte[] VEGetFrameRGB565Buffer(String data, int position, int width,
            int height);

    private synchronized native byte[] VEGetKenburnsFrame(String data, Element startElement,
            Element endElement, int position, int width, int height, int type);

    private synchronized native void VideoEditorLaunch();

    private synchronized native void VideoEditorTerminate();

    private synchronized native void VideoEditorTerminate(long handle);

    private synchronized native int Width();

    private synchronized native void appName(long handle, int name);

    private synchronized native byte[] applyEffectToVideoThumbnail(byte[] buffer, int effect,
            int width, int height, int previewType);

    private synchronized native byte[] applyEffectToVideoThumbnailWithTransform(byte[] buffer,
            int stride, int width, int height, LUTInfo lutInfo, int previewType,
            LayerTransformParams transform);

    private synchronized native byte[] applyLUTEffectToVideoThumbnail(byte[] buffer, int stride,
            int width, int height, LUTInfo lutInfo, int previewType);

    /**
     * The spherical calls take displayType first, then the play handle, then a separate display
     * handle, and the wrappers fill the play handle from the stored static field.
     */
    private native void changeSphericalSurface(boolean isSpherical, int displayType, long playHandle,
            long displayHandle);

    private native void controlTone(ToneParams toneParams);

    private native void createFreeHandLayer(DoodleStroke stroke, long thumbnailHandle);

    /**
     * Declared to return int; createInstanceSummaryNative widens it to long and treats only 1 as
     * success.
     */
    private native int createInstanceSummary(TranscodeElement inputElement, int summaryMode,
            int slideShow);

    private synchronized native void createPreviewPlayer();

    private synchronized native void createPreviewPlayer(TranscodeElement transcodeElement);

    /**
     * Two createSummary overloads differ in arity and return type: this five-argument one returns
     * an int, the four-argument one below returns a long handle, and createSummaryNative calls the
     * latter.
     */
    private native int createSummary(TranscodeElement audioElement, TranscodeElement inputElement,
            double cutOutStartTimeMs, int totalSummaryDurationMs, int type);

    private native long createSummary(TranscodeElement audioElement, TranscodeElement inputElement,
            double cutOutStartTimeMs, int totalSummaryDurationMs);

    private synchronized native void currentBinaryType(int binaryType);

    private synchronized native void currentBinaryType(long handle, int binaryType);

    private synchronized native int deleteSummaryInstance();

    private synchronized native int deleteSummaryInstance(int instance);

    private synchronized native void denit();

    private native void fetchLutInfo(List<LUTInfo> outLUTInfo);

    /**
     * Its long result is read by freeSummaryOutputNative with 0 meaning success, the reverse of
     * the handle-returning summary calls where 0 means failure.
     */
    private synchronized native long freeSummaryOutput(long summaryHandle);

    private native int getClipArtParamsAtParamsList(ClipartParams clipartParams, int index);

    private native void getCurScalePosInfo(float[] motionPosInfo, float[] motionScaleInfo,
            long thumbnailHandle);

    private native int getCurrentPositionOfPreviewPlayer();

    private native int getCurrentPositionOfVeEngine(long handle);

    private native int getEditInEditListAt(Edit outputEdit, int editInfoHandle, int beatIndex);

    private native String getEngineVersion();

    /**
     * Gets the estimated size.
     * 
     * @param transcodeElement the transcode element
     * @param reason the reason
     * @param temp the temp
     * @return the estimated size
     */
    private synchronized native long getEstimatedSize(TranscodeElement transcodeElement, int reason,
            int temp);

    private native float[] getLayerPositionInfo(long thumbnailHandle, int displayType,
            long playHandle, int layerType, int index);

    private native float[] getLayerRotationInfo(long thumbnailHandle, int displayType,
            long playHandle, int layerType, int index);

    private native float[] getLayerScaleInfo(long thumbnailHandle, int displayType,
            long playHandle, int layerType, int index);

    private native LayerTransformParams getLayerTransformInfo(long thumbnailHandle, int displayType,
            long playHandle, int layerType, int index, boolean flag);

    private synchronized native int getMetadataOfPreviewPlayer();

    private native int[] getMinBestMaxSummaryDurations();

    private synchronized native boolean getOverlapCondition(Element firstElement,
            Element secondElement);

    private native PerspectiveViewParams getPerspectiveViewInfo();

    private native byte[] getStaticDoodleBuffer(List doodleStrokes, int width, int height,
            int type, long thumbnailHandle);

    /**
     * Takes the summary handle as a separate argument; getSummaryElementInElementListAtNative
     * supplies the stored mSummaryHandle.
     */
    private native long getSummaryElementInElementListAt(Element inputElement, long summaryHandle,
            int beatIndex);

    private synchronized native int getSummaryInstance();

    /**
     * The two getThumbnail overloads order their int arguments differently: this one takes width,
     * height, then time, while the next takes handle, time, then width, height. Both compile with
     * plain ints, so check the order when editing callers.
     */
    private synchronized native void getThumbnail(Element headerElement, Element listElement,
            int width, int height, int time, int previewType, int unused,
            List<ClipartParams> cliparts, float storyBoardTime);

    private synchronized native void getThumbnail(Element headerElement, Element listElement,
            long handle, int time, int width, int height, int previewType,
            List<ClipartParams> cliparts, List<ClipartParams> textCliparts, float storyBoardTime);

    private synchronized native void getThumbnailForClipVideo(TranscodeElement transcodeElement,
            float storyBoardTime);

    private synchronized native byte[] getThumbnailForScrollBar(Element headerElement,
            Element listElement, long handle, int time, int width, int height, int previewType,
            List<ClipartParams> cliparts, List<ClipartParams> textCliparts, float storyBoardTime,
            List<DoodleParams> doodles);

    private synchronized native void getThumbnailWithStickers(Element headerElement,
            Element listElement, long handle, int time, int width, int height, int previewType,
            List<ClipartParams> cliparts, List<ClipartParams> textCliparts,
            List<StickerParams> stickers, float storyBoardTime, List<DoodleParams> doodles);

    /**
     * Needs both the thumbnail handle and the play/export handle; getVideoTimestamp supplies the
     * two stored static handles.
     */
    private native int getVideoTimestampOfVeEngine(long thumbnailHandle, long playHandle);

    private synchronized native int getVideoType();

    private final synchronized native void native_initfimc();

    private final synchronized native void native_initfimc(long handle);

    private final synchronized native void native_setup();

    private final synchronized native void native_setup(long handle);

    private final synchronized native void native_terminate();

    private final synchronized native void native_terminate(long handle);

    private synchronized native void pausePreviewPlayer();

    /**
     * Crop, flip, pan, rotate, skew and zoom each take the thumbnail handle and the play/export
     * handle; the wrappers always fill playHandle from the stored static field and pass the
     * float[] arguments to native code as given.
     */
    private native void performCrop(long thumbnailHandle, long playHandle, ROIInfo bmpSizes,
            int previewRendererWidth, int previewRendererHeight, float[] cliparts,
            float[] stickers, float[] outImagePtr);

    private native void performCrop(long thumbnailHandle, long playHandle, ROIInfo bmpSizes,
            int previewRendererWidth, int previewRendererHeight, float[] cliparts,
            float[] stickers, float[] outImagePtr, boolean flag);

    private native void performFlip(long thumbnailHandle, int displayType, long playHandle,
            boolean xFlip, boolean yFlip, boolean zFlip);

    private native void performPanning(long thumbnailHandle, int displayType, long playHandle,
            float dx, float dy);

    /**
     * Returns a float from the engine; the variant with the trailing boolean is a separate native
     * entry, chosen by the flag overload of performRotationNative.
     */
    private native float performRotation(long thumbnailHandle, int displayType, long playHandle,
            int rotationType, float[] cliparts, ROIInfo bmpSizes, int previewRendererWidth,
            int previewRendererHeight, float[] stickers, float[] outImagePtr, int order);

    private native float performRotation(long thumbnailHandle, int displayType, long playHandle,
            int rotationType, float[] cliparts, ROIInfo bmpSizes, int previewRendererWidth,
            int previewRendererHeight, float[] stickers, float[] outImagePtr, int order,
            boolean flag);

    private native void performSkew(long thumbnailHandle, int displayType, long playHandle,
            float[] skewValues, int order, boolean flag, float[] outValues);

    private native void performZoom(long thumbnailHandle, int displayType, long playHandle,
            float scaleX, float scaleY, float scaleZ, float pivotX, float pivotY, float pivotZ);

    private final synchronized native void playbackCompleted();

    private synchronized native void previewFrame(Element headerElement, Element listElement,
            int time, int width, int height);

    /**
     * Terminates the whole Video Editor Engine
     */
    private synchronized native int release();

    private native void resetSphericalSurface(boolean isSpherical, int displayType, long playHandle,
            long displayHandle);

    private synchronized native void resumeVeEngine(long handle);

    private synchronized native void seekPreviewPlayer(int position);

    private synchronized native void setDisplayForPreviewPlayer(TranscodeElement transcodeElement);

    private native void setLayerTransformInfo(long thumbnailHandle, int displayType,
            long playHandle, LayerTransformParams params);

    /**
     * isReconfigureMode comes straight from setEngineSurface; the handle-less overload below takes
     * only a surface.
     */
    private final synchronized native void setPreviewDisplay(long handle, Surface surface,
            boolean isReconfigureMode);

    private final synchronized native void setPreviewDisplay(Surface surface);

    private synchronized native void setTransform(long handle, int previewWidth, int previewHeight,
            int realWidth, int realHeight, ROIInfo roiInfo, ROIDeltaInfo roiDeltaInfo, int unused,
            int modelType);

    private native void setZoomLimitation(float minZoom, float maxZoom, boolean isInAppMode);

    private synchronized native int startPreviewPlayer(TranscodeElement transcodeElement, int pos);

    /**
     * Single entry for both preview and export: play passes its start position with null export
     * parameters and descriptor, while export passes position 0 with both set.
     */
    private synchronized native int startVeEngine(long handle, TranscodeElement transcodeElement,
            int pos, TranscodeElement.ExportParameters exportParams, FileDescriptor fileDescriptor);

    private synchronized native void stopPreviewPlayer();

    private synchronized native void stopSummary();

    private synchronized native void stopSummary(int instance);

    private synchronized native void stopVeEngine(long handle);

    private synchronized native void surfaceDestroyed();

    private synchronized native void surfaceDestroyed(long handle);

    private synchronized native void terminatePreviewPlayer();

    private synchronized native int thumbnailDeinit(long thumbnailHandle);

    /**
     * Of the three thumbnailInit overloads, thumbnailInitialise calls this Element-based one; each
     * is declared to return a long handle.
     */
    private synchronized native long thumbnailInit(AssetManager assetManager, Element element,
            boolean flag, int width, int height);

    private synchronized native long thumbnailInit(AssetManager assetManager, String path);

    private synchronized native long thumbnailInit(AssetManager assetManager, String path,
            boolean flag, int width, int height);

    private native void updateDoodleSurfaceOnTouchWithPoints(List doodlePoints, long thumbnailHandle);

    private native void updateEngineDoodle(DoodleCommandInfo commandInfo, long thumbnailHandle);

    private native void updateFrame(long thumbnailHandle);

    private synchronized native void updateFrame(Element element, long thumbnailHandle, int time,
            float storyBoardTime, int width, int height, List<ClipartParams> cliparts,
            List<ClipartParams> textCliparts, List<StickerParams> stickers,
            List<DoodleParams> doodles);

    private native float[] updateNextRoi(long thumbnailHandle, long playHandle, ROIInfo roiInfo,
            TranscodeElement transcodeElement, int index);

    private synchronized native void updatePackagePath(String packagePath);

    /**
     * Not synchronized; updatePlayerParamNative calls it with the stored play/export handle.
     */
    private native void updatePlayerParam(long handle, PlayerUpdateParams params);

    private synchronized native void updatePreviewDisplay(Element element, int displayType);

    private native void updateRoi(long thumbnailHandle, long playHandle, ROIDeltaInfo roiDeltaInfo);

    private native void updateRoi(long thumbnailHandle, long playHandle, ROIDeltaInfo roiDeltaInfo,
            ROIDeltaInfo nextRoiDeltaInfo, int index);

    /**
     * Returns a new summary handle; updateSummaryDurationNative stores it in place of the old one.
     */
    private native long updateSummaryDuration(int newSummaryDuration);

    /**
     * Updates the Image Preview Surface on touch with given xPos, yPos Deltas
     */
    private native void updateSurfaceOnTouch(float xCoord_Value, float yCoord_Value,
            long playHandle, int displayType, long displayHandle);

    /**
     * Updates the Image Preview Surface with the given zoom factor
     */
    private native void updateSurfaceOnZoom(float xZoom, long playHandle, int displayType,
            long displayHandle);

    /**
     * update calls this with the stored handle, so a running engine receives the changed element
     * plus orientation and slideshow values.
     */
    private synchronized native void updateVeEngine(long handle, TranscodeElement transcodeElement,
            int orientationType, int slideShow);

    private native void updateViewport(long thumbnailHandle, long playHandle, int previewWidth,
            int previewHeight, ROIDeltaInfo roiDeltaInfo);

    /**
     * Terminates the thumbnail Engine
     */
    private synchronized native void ve_appexitfromJNI();

    private synchronized native void ve_appexitfromJNI(long handle);

    /**
     * Start Export Function
     */
    public void export(TranscodeElement transcodeElement, TranscodeElement.ExportParameters exportParams, FileDescriptor fileDescriptor) {

        Log.e("LIBRARY",
                " <<<<<<<<<<<< Export start>>>>>>>>>>  ");

        // Starts the engine on the stored play/export handle at position 0 with export parameters
        // and a file descriptor; the native int result is discarded, so this method reports no
        // failure to its caller.
        startVeEngine(mExportHandle, transcodeElement, 0, exportParams, fileDescriptor);

        Log.e("LIBRARY",
                " <<<<<<<<<<<< Export end>>>>>>>>>>  ");
    }

    /**
     * Play.
     */
    public int play(int pos, TranscodeElement trans) {
        Log.e("LIBRARY",
                " <<<<<<<<<<<< play with pos >>>>>>>>>>  " + pos);
        // Reuses startVeEngine with null export parameters and descriptor, starting at pos. The
        // native result is ignored and 0 is returned in every case.
        startVeEngine(mExportHandle, trans, pos, null, null);
        Log.e("LIBRARY",
                " <<<<<<<<<<<< play with pos end >>>>>>>>>>  ");
        return 0;
    }

    public void pause() {
        Log.e("LIBRARY", "<<<<<<<<<<<< pause start >>>>>>>>>>");
        // Calls stopVeEngine, the same native call that stop uses; pauseExport goes through
        // PauseVeEngine instead.
        stopVeEngine(mExportHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<< pause end >>>>>>>>>>");
    }

    public void stop() {
        Log.e("LIBRARY",
                " <<<<<<<<<<<< stopVeEngine start>>>>>>>>>>  ");
        // The stored handle stays as it is here; only terminate zeroes it.
        stopVeEngine(mExportHandle);
        Log.e("LIBRARY",
                " <<<<<<<<<<<< stopVeEngine end>>>>>>>>>>  ");
    }

    /**
     * Terminates the whole Video Editor Engine
     */
    public void terminate() {
        Log.e("LIBRARY",
                "<<<<<<<<<<<< terminate start >>>>>>>>>>");
        // Terminates the native engine for the current handle, then zeroes the static handle so
        // later wrappers pass 0 until native_launch creates a new one. mGPUCreated is left
        // unchanged.
        VideoEditorTerminate(mExportHandle);
        NativeInterface.mExportHandle = 0;
        Log.e("LIBRARY",
                "<<<<<<<<<<<< terminate end >>>>>>>>>>");
    }

    public void resumeExport(int mode) {
        Log.e("LIBRARY", " <<<<<<<<<<<< Resume  Export start>>>>>>>>>>  ");
        // mode is passed to native code unchanged; this class gives it no meaning of its own.
        ResumeVeEngine(mExportHandle, mode);
        Log.e("LIBRARY", " <<<<<<<<<<<< Resume Export end >>>>>>>>>>  ");
    }

    /**
     * Terminates the native engine setup
     */
    public void deInit() {
        Log.e("LIBRARY",
                "<<<<<<<<<<<< deInit start >>>>>>>>>>");
        // Tears down the setup done by native_setup during native_launch, but keeps mExportHandle;
        // terminate is the call that clears it.
        native_terminate(mExportHandle);
        Log.e("LIBRARY",
                "<<<<<<<<<<<< deInit end >>>>>>>>>>");
    }

    /**
     * Creates the native engine
     * 
     * @return flag to indicate success or Failure
     */
    public int native_launch() {
        // Creates the engine and stores its handle in the static field read by the handle-based
        // wrappers; a second call replaces the stored handle, and nothing here terminates the
        // earlier one.
        mExportHandle = NewVideoEditorLaunch();

        Log.e("LIBRARY",
                "<<<<<<<<<<<< VideoEditorLaunch >>>>>>>>>> play export handle = "
                        + mExportHandle);

        // A zero handle means creation failed: returns FAILURE (1) and skips both the binary type
        // and native_setup calls.
        if (mExportHandle == 0) {

            return FAILURE;
        }

        // The build type picks the binary type code: eng and userdebug send 0, user sends 1. Any
        // other type string sends nothing, and native_setup still runs.
        if (Build.TYPE.equals("eng")) {
            currentBinaryType(mExportHandle, 0);
        } else if (Build.TYPE.equals("userdebug")) {
            currentBinaryType(mExportHandle, 0);
        } else if (Build.TYPE.equals("user")) {
            currentBinaryType(mExportHandle, 1);
        }
        // Reached only with a non-zero handle, after the binary type has been sent when the build
        // type matched.
        native_setup(mExportHandle);

        return SUCCESS;
    }

    /**
     * Gets the exportpath.
     * 
     * @return the exportpath
     */
    public static String getExportPath() {
        Log.e("LIBRARY",
                "<<<<<<<<<<<< getExportPath >>>>>>>>>>");
        // EXPORT_PATH starts as the data directory plus a trailing slash, set once at class load,
        // unless setExportPath has replaced it.
        return EXPORT_PATH;
    }

    /**
     * Sets the exportpath.
     * 
     * @param exportPath the exportpath
     */
    public static void setExportPath(String exportPath) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<< setExportPath >>>>>>>>>>");
        // Overwrites the shared static path for all callers; no null or format check is made.
        EXPORT_PATH = exportPath;
    }

    /**
     * Sets the engine surface and creates the GPU engine if needed.
     */
    public void setEngineSurface(Surface surface, int previewWidth,
            int previewHeight, int realPreviewWidth, int realPreviewHeight,
            ROIInfo roiInfo, ROIDeltaInfo roiDeltaInfo, int unused, int modelType,
            boolean isReconfigureMode) {

        Log.e("LIBRARY", "Inside setEngineSurface with roiDeltaInfo isReconfigureMode =  "
                + isReconfigureMode);

        // Order matters: transform and viewport sizes reach the engine first, then the display
        // surface, then the GPU engine is created on that handle. surface must be non-null, since
        // the log line after this call invokes isValid on it.
        setTransform(mExportHandle, previewWidth,
                previewHeight,
                realPreviewWidth, realPreviewHeight, roiInfo, roiDeltaInfo, unused, modelType);

        Log.e("LIBRARY",
                " <<<<<<<<<<<< setPreviewDisplay >>>>>>>>>>  and is surface Valid? "
                        + surface.isValid());
        setPreviewDisplay(mExportHandle, surface, isReconfigureMode);

        Log.e("LIBRARY",
                " <<<<<<<<<<<< AFTER setPreviewDisplay >>>>>>>>>> and is surface Valid? "
                        + surface.isValid());

        // Creates the GPU engine once per surface lifetime; repeat calls, for example in
        // reconfigure mode, skip creation until callOnSurfaceDestroyed clears the flag.
        _createGPUEngine();

    }

    /**
     * Returns the CreateGPUEngine result, or 0 when the engine was already created, so a 0 alone
     * does not show whether creation ran.
     */
    private int _createGPUEngine() {
        int retValue = 0;
        synchronized (this) {
            if (!mGPUCreated) {
                // The flag is set before the native call, so later calls skip creation regardless
                // of what CreateGPUEngine returns, until callOnSurfaceDestroyed resets it.
                mGPUCreated = true;
                Log.e("LIBRARY", " <<<<<<<<<<<< CreateGPUEngine >>>>>>>>>>  ");
                retValue = CreateGPUEngine(mExportHandle);
                Log.e("LIBRARY", " <<<<<<<<<<<< AFTER CreateGPUEngine >>>>>>>>>>  ");
            }
        }
        return retValue;
    }

    public void callOnSurfaceDestroyed() {
        synchronized (this) {
            // Clears the flag and notifies the engine under the same lock as _createGPUEngine, so
            // a concurrent setEngineSurface either creates before this block runs or sees the
            // cleared flag afterwards and creates again.
            mGPUCreated = false;
            Log.e("LIBRARY", " <<<<<<<<<<<< surfaceDestroyed >>>>>>>>>>  ");
            surfaceDestroyed(mExportHandle);
            Log.e("LIBRARY", " <<<<<<<<<<<< AFTER surfaceDestroyed >>>>>>>>>>  ");
        }
    }

    /**
     * Video Duration of a File Passed
     * 
     * @param filePath the filePath
     * @return int video duration
     */
    public int getVideoDuration(String filePath) {
        // Uses the stored engine handle, so native_launch must have run; the value is returned
        // exactly as the engine gives it.
        return GetVideoDuration(mExportHandle, filePath);
    }

    public void native_init() {
        Log.e("LIBRARY",
                "<<<<<<<<<<<< native_init start >>>>>>>>>>");
        // Runs native_initfimc on the stored handle; call after native_launch so the handle is
        // non-zero.
        native_initfimc(mExportHandle);
        Log.e("LIBRARY",
                "<<<<<<<<<<<< native_init end >>>>>>>>>>");
    }

    public int findIfJPEGNative(String filePath) {
        Log.e("LIBRARY", " <<<<<<<<<<<< findIfJPEGNative start>>>>>>>>>>  ");
        // Calls the handle-less FindIfJPEG, so no engine handle is passed for this check.
        int ret = FindIfJPEG(filePath);
        Log.e("LIBRARY", " <<<<<<<<<<<< findIfJPEGNative end>>>>>>>>>>  ");
        return ret;
    }

    public void ve_appexitfromJNINative() {
        Log.e("LIBRARY", " <<<<<<<<<<<< ve_appexitfromJNINative start>>>>>>>>>>  ");
        // Exit call on the stored handle; mExportHandle itself is not cleared here.
        ve_appexitfromJNI(mExportHandle);
        Log.e("LIBRARY", " <<<<<<<<<<<< ve_appexitfromJNINative end>>>>>>>>>>  ");
    }

    public int getFileProperties(String filePath) {
        Log.e("LIBRARY",
                " <<<<<<<<<<<< getFileProperties start >>>>>>>>>>  ");
        // Returns the native status unchanged; this class does not interpret its codes.
        int ret = GetCodecFileProperties(mExportHandle, filePath);
        Log.e("LIBRARY",
                " <<<<<<<<<<<< getFileProperties end>>>>>>>>>>  ");
        return ret;
    }

    public void update(TranscodeElement transcodeElement, int orientationType, int slideShow) {
        // Forwards without logging, using the stored play/export handle.
        updateVeEngine(mExportHandle, transcodeElement, orientationType, slideShow);
    }

    public int pauseExport() {
        Log.e("LIBRARY",
                " <<<<<<<<<<<< Pause Export start>>>>>>>>>>  ");
        // Unlike pause, this returns the PauseVeEngine status to the caller.
        int ret = PauseVeEngine(mExportHandle);
        Log.e("LIBRARY",
                " <<<<<<<<<<<< Pause Export end >>>>>>>>>>  ");
        return ret;
    }

    public byte[] getThumbnailForScrollBarFromNative(Element headerElement, Element listElement,
            long handle, int time, int width, int height, int previewType,
            List<ClipartParams> cliparts, List<ClipartParams> textCliparts, float storyBoardTime,
            List<DoodleParams> doodles) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getThumbnail For Scroll Bar >>>>>>>>>>>>>>>>>>>>>>>>>>>> " + time
                        + " storyBoardTime = " + storyBoardTime + " Preview Type = " + previewType);
        // Uses the handle passed in rather than a stored one and returns the native byte array as
        // it comes back.
        byte[] data = getThumbnailForScrollBar(headerElement, listElement, handle, time, width,
                height, previewType, cliparts, textCliparts, storyBoardTime, doodles);
        Log.e("LIBRARY", " <<<<<<<<<<<< getThumbnail For Scroll Bar END >>>>>>>>>>");
        return data;
    }

    public void updatePlayerParamNative(PlayerUpdateParams params) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updatePlayerParamNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Sends the parameter object on the stored play/export handle; nothing is returned.
        updatePlayerParam(mExportHandle, params);
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updatePlayerParamNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");

    }

    public boolean createInstanceSummaryNative(TranscodeElement inputElement, int summaryMode, int slideShow) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< createInstanceSummaryNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // The int from createInstanceSummary is widened to long; only exactly 1 counts as success,
        // so 0 or any other code returns false.
        long ret = createInstanceSummary(inputElement, summaryMode, slideShow);
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< createInstanceSummaryNative END >>>>>>>>>>>>>>>>>>>>>>>>>>>>  returned : "
                        + ret);
        if (1 == ret)
            return true;
        else
            return false;

    }

    public void controlToneNative(ToneParams controlToneParams) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< controlTone >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Takes no handle; the tone parameters go to native code as given.
        controlTone(controlToneParams);
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< controlTone >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void setStackChangeListener(previewPlayerStateListener mStackStateListener) {
        // Writes the static field that postEventFromNative reads; the last listener set wins, and
        // null stops delivery.
        NativeInterface.mStackStateListener = mStackStateListener;
    }

    public void updateFrameFromNative(Element element, long thumbnailHandle, int time,
            float storyBoardTime, int width, int height,
            List<ClipartParams> cliparts, List<ClipartParams> textCliparts,
            List<StickerParams> stickers, List<DoodleParams> doodles) {

        Log.e("LIBRARY", " <<<<<<<<<<<< updateFrame : time >>>>>>>>>>  " + time
                + "StoryBoardTime = "
                + storyBoardTime);

        // Full overload of updateFrame with element, time and every overlay list;
        // updateFrameNative below calls the one-argument overload instead.
        updateFrame(element, thumbnailHandle, time, storyBoardTime, width,
                height, cliparts, textCliparts, stickers, doodles);

        Log.e("LIBRARY",
                " <<<<<<<<<<<< updateFrame END >>>>>>>>>>");
    }

    public void updateFrameNative(long thumbnailHandle) {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateFrame >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Refreshes using only the thumbnail handle passed in.
        updateFrame(thumbnailHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateFrame >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void getThumbnailForClipVideoFromNative(TranscodeElement transcodeElement, float storyBoardTime) {

        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getThumbnail ForClipVideo >>>>>>>>>>>>>>>>>>>>>>>>>>>>  storyBoardTime = "
                        + storyBoardTime);

        // Takes no handle; the transcode element and storyboard time go to native code as given.
        getThumbnailForClipVideo(transcodeElement, storyBoardTime);

        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getThumbnail ForClipVideo END >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");

    }

    public void getThumbnailFromNative(Element headerElement, Element listElement, long handle,
            int time, int width, int height, int previewType,
            List<ClipartParams> cliparts, List<ClipartParams> textCliparts,
            List<StickerParams> stickers, float storyBoardTime, List<DoodleParams> doodles) {

        Log.e("LIBRARY", " <<<<<<<<<<<< getThumbnail : time >>>>>>>>>>  " + time
                + "StoryBoardTime = "
                + storyBoardTime + " Preview Type = " + previewType);

        // A null sticker list selects the plain getThumbnail overload, which receives no doodles;
        // any non-null list, even an empty one, selects getThumbnailWithStickers, which also gets
        // the doodles.
        if (stickers == null) {
            Log.e("LIBRARY", "Without Stickers");
            getThumbnail(headerElement, listElement, handle, time, width, height,
                    previewType, cliparts, textCliparts, storyBoardTime);
        } else {
            Log.e("LIBRARY", "With Stickers");
            getThumbnailWithStickers(headerElement, listElement, handle, time, width,
                    height, previewType, cliparts, textCliparts, stickers, storyBoardTime,
                    doodles);
        }

        Log.e("LIBRARY",
                " <<<<<<<<<<<< getThumbnail END >>>>>>>>>>");
    }

    public boolean createSummaryNative(TranscodeElement sourceElement, TranscodeElement destElement,
            double summaryDurationFactor, int autoEditMode) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< createSummaryNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Calls the four-argument createSummary that returns a long handle and stores it for later
        // summary calls; the double and int land in the native cutOutStartTimeMs and
        // totalSummaryDurationMs parameters in that order.
        mSummaryHandle = createSummary(sourceElement, destElement, summaryDurationFactor, autoEditMode);
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< createSummaryNative END >>>>>>>>>>>>>>>>>>>>>>>>>>>>  returned : "
                        + mSummaryHandle);
        // A zero handle means failure; it is still stored, so later summary calls would pass 0.
        if (mSummaryHandle == 0)
            return false;
        else
            return true;

    }

    public String getEngineVersionNative() {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getEngineVersionNative >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // Returns the engine version string as the native call gives it.
        return getEngineVersion();
    }

    public void setExportInProgress(boolean exportInProgress) {
        mExportInProgress = exportInProgress;
        Log.e("LIBRARY", "<<<<<<<<<<<< setExportInProgress = " + mExportInProgress + " >>>>>>>>>>");
    }

    public boolean getSummaryElementInElementListAtNative(Element inputElement, int beatIndex) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getSummaryElementInElementListAtNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");

        // Passes the stored summary handle, so createSummaryNative or updateSummaryDurationNative
        // must have produced a non-zero one first; any non-zero return counts as success.
        long ret1 = getSummaryElementInElementListAt(inputElement, mSummaryHandle, beatIndex);
        // copyEnumElementType runs whether or not the native call succeeded, as long as
        // inputElement is non-null.
        if (inputElement != null)
            inputElement.copyEnumElementType();
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getSummaryElementInElementListAtNative END >>>>>>>>>>>>>>>>>>>>>>>>>>>>  returned : "
                        + ret1);
        if (0L == ret1)
            return false;
        else
            return true;
    }

    public boolean deleteSummaryInstanceNative() {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< deleteSummaryInstanceNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");

        // Uses the handle-less deleteSummaryInstance; 1 means success, every other value false.
        int ret1 = deleteSummaryInstance();
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< deleteSummaryInstanceNative END >>>>>>>>>>>>>>>>>>>>>>>>>>>>  returned : "
                        + ret1);
        if (1 == ret1)
            return true;
        else
            return false;

    }

    public boolean freeSummaryOutputNative() {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< freeSummaryOutputNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");

        // Frees output tied to the stored summary handle; here 0 means success, the reverse of the
        // summary creation calls. mSummaryHandle keeps its value afterwards.
        long ret = freeSummaryOutput(mSummaryHandle);
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< freeSummaryOutputNative END >>>>>>>>>>>>>>>>>>>>>>>>>>>>  returned : "
                        + ret);
        if (0L == ret)
            return true;
        else
            return false;
    }

    public boolean updateSummaryDurationNative(int aNewSummaryTimeMs) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updateSummaryDurationNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> duration = "
                        + aNewSummaryTimeMs);

        // Replaces the stored summary handle with the returned one, so a zero return both reports
        // failure and leaves 0 for later summary calls.
        mSummaryHandle = updateSummaryDuration(aNewSummaryTimeMs);
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updateSummaryDurationNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> summaryHandle = "
                        + mSummaryHandle);
        if (0 == mSummaryHandle)
            return false;
        else
            return true;

    }

    public void stopSummaryNative() {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< stopSummaryNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Uses the handle-less stopSummary overload.
        stopSummary();
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< stopSummaryNative END >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public int[] getMinBestMaxSummaryDurationsNative() {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< getMinBestMaxSummaryDurations >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // Returns the native array as is; its length is not checked here.
        return getMinBestMaxSummaryDurations();
    }

    public void setAppName(int name) {
        // Sends name on the stored play/export handle.
        appName(mExportHandle, name);
    }

    /**
     * Applies the LUT and the layer transform to the thumbnail buffer.
     */
    public byte[] applyEffectToVideoThumbnailNative(byte[] buffer, int stride,
            int width, int height, LUTInfo lutInfo, int previewType,
            LayerTransformParams transform) {
        Log.e("LIBRARY", " <<<<<<<<<<<< applyEffectToVideoThumbnailNative start>>>>>>>>>>  ");
        // Three overloads of applyEffectToVideoThumbnailNative pick different natives by their
        // argument list: this one adds a layer transform to the LUT effect, the next applies the
        // LUT only, and the last takes an int effect code with no stride.
        byte[] data = applyEffectToVideoThumbnailWithTransform(buffer, stride,
                width, height, lutInfo, previewType, transform);
        Log.e("LIBRARY", " <<<<<<<<<<<< applyEffectToVideoThumbnailNative end>>>>>>>>>>  ");
        return data;
    }

    public byte[] applyEffectToVideoThumbnailNative(byte[] buffer, int stride,
            int width, int height, LUTInfo lutInfo, int previewType) {
        Log.e("LIBRARY", " <<<<<<<<<<<< applyEffectToVideoThumbnailNative start>>>>>>>>>>  ");
        byte[] data = applyLUTEffectToVideoThumbnail(buffer, stride,
                width, height, lutInfo, previewType);
        Log.e("LIBRARY", " <<<<<<<<<<<< applyEffectToVideoThumbnailNative end>>>>>>>>>>  ");
        return data;
    }

    public byte[] applyEffectToVideoThumbnailNative(byte[] buffer, int effect, int width, int height, int previewType) {
        Log.e("LIBRARY", " <<<<<<<<<<<< applyEffectToVideoThumbnailNative start>>>>>>>>>>  ");
        byte[] data = applyEffectToVideoThumbnail(buffer, effect,
                width, height, previewType);
        Log.e("LIBRARY", " <<<<<<<<<<<< applyEffectToVideoThumbnailNative end>>>>>>>>>>  ");
        return data;
    }

    public void changeSphericalSurfaceNative(boolean isSpherical, int displayType, long displayHandle) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< changeSphericalSurfaceNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> isSpherical "
                        + isSpherical);
        // The stored play/export handle goes between displayType and displayHandle, matching the
        // native parameter order.
        changeSphericalSurface(isSpherical, displayType, mExportHandle, displayHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< changeSphericalSurfaceNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void resetSphericalSurfaceNative(boolean isSpherical, int displayType, long displayHandle) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< resetSphericalSurfaceNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> isSpherical "
                        + isSpherical + " display type " + displayType);
        // Same argument layout as changeSphericalSurfaceNative, calling the reset native instead.
        resetSphericalSurface(isSpherical, displayType, mExportHandle, displayHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< resetSphericalSurfaceNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void createFreeHandLayerNative(DoodleStroke stroke) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< createFreeHandLayerNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> doodleStroke "
                        + stroke);
        // Draws into the thumbnail engine through the stored static handle; before
        // thumbnailInitialise has run that handle is 0.
        createFreeHandLayer(stroke, mThumbnailHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< createFreeHandLayerNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void fetchLUTInfoNative(List<LUTInfo> lutInfoList) {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< fetchLUTInfoNative start >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // The list is handed to the native method, whose parameter is named outLUTInfo; nothing is
        // returned.
        fetchLutInfo(lutInfoList);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< fetchLUTInfoNative end >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void getCurScalePosInfoNative(float[] motionPosInfo, float[] motionScaleInfo) {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< getCurScalePosInfoNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Both arrays are passed to native code along with the stored thumbnail handle; nothing is
        // returned.
        getCurScalePosInfo(motionPosInfo, motionScaleInfo, mThumbnailHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< getCurScalePosInfoNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public LayerTransformParams getLayerTransformInfoNative(long thumbnailHandle, int displayType,
            GraphicLayerType type, int index, boolean flag) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getLayerTransformInfoNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> type: " + type
                        + ", index: " + index + ", displayType : " + displayType);
        // GraphicLayerType is converted with getValue for the native call, so a null type throws
        // NullPointerException. A non-null result then has its layer type set from the argument.
        LayerTransformParams params = getLayerTransformInfo(thumbnailHandle, displayType,
                mExportHandle, type.getValue(), index, flag);
        if (params != null) {
            params.setLayerType(type);
        }
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< getLayerTransformInfoNative >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        return params;
    }

    public void setLayerTransformInfoNative(long thumbnailHandle, int displayType,
            LayerTransformParams params) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< setLayerTransformInfoNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> params: "
                        + params + ", displayType : " + displayType);
        // Forwards the params object with the stored play/export handle inserted as playHandle.
        setLayerTransformInfo(thumbnailHandle, displayType, mExportHandle, params);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< setLayerTransformInfoNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public PerspectiveViewParams getPerspectiveViewInfoNative() {
        // No handle and no logging; the result object comes straight from the engine.
        return getPerspectiveViewInfo();
    }

    public int getPositionOfPlayer() {
        // Asks the play/export engine through the handle-taking native, not the handle-less
        // getCurrentPositionOfPreviewPlayer.
        int position = getCurrentPositionOfVeEngine(mExportHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<< getPositionOfPlayer  = " + position + " >>>>>>>>>>");
        return position;
    }

    public int getVideoTimestamp() {
        // Combines both stored static handles, so thumbnailInitialise and native_launch both need
        // to have run.
        int timestamp = getVideoTimestampOfVeEngine(mThumbnailHandle, mExportHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<< getVideoTimestamp  = " + timestamp + " >>>>>>>>>>");
        return timestamp;
    }

    public byte[] getStaticDoodleBufferNative(List doodleStrokes, int width, int height, int type) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< getStaticDoodleBuffer >>>>>>>>>>>>>>>>>>>>>>>>>>>> doodleStroke : "
                        + doodleStrokes);
        // Uses the stored thumbnail handle and returns the native buffer as it comes back.
        return getStaticDoodleBuffer(doodleStrokes, width, height, type, mThumbnailHandle);
    }

    public void performCropNative(long thumbnailHandle, ROIInfo bmpSizes, int previewRendererWidth,
            int previewRendererHeight, float[] cliparts, float[] stickers, float[] outImagePtr) {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performCropNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // This overload forwards without the trailing flag; the next one passes it, selecting a
        // separate native entry.
        performCrop(thumbnailHandle, mExportHandle, bmpSizes, previewRendererWidth,
                previewRendererHeight, cliparts, stickers, outImagePtr);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performCropNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void performCropNative(long thumbnailHandle, ROIInfo bmpSizes, int previewRendererWidth,
            int previewRendererHeight, float[] cliparts, float[] stickers, float[] outImagePtr,
            boolean flag) {
        // Same as the overload above, plus the flag for the flag-taking native.
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performCropNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        performCrop(thumbnailHandle, mExportHandle, bmpSizes, previewRendererWidth,
                previewRendererHeight, cliparts, stickers, outImagePtr, flag);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performCropNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void performFlipNative(long thumbnailHandle, int displayType, boolean axisX,
            boolean axisY, boolean axisZ) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< performFlipNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> axisX: " + axisX
                        + ", axisY: " + axisY + ", axisZ: " + axisZ);
        // The three axis booleans pass through unchanged, with the stored play/export handle.
        performFlip(thumbnailHandle, displayType, mExportHandle, axisX, axisY, axisZ);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performFlipNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void performPanningNative(long thumbnailHandle, int displayType, float dX, float dY) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< performPanningNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> dX: " + dX
                        + ", dY: " + dY);
        // dX and dY go to the engine as given; this class does no scaling.
        performPanning(thumbnailHandle, displayType, mExportHandle, dX, dY);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performPanningNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public float performRotationNative(long thumbnailHandle, int displayType, RotationType type,
            float[] cliparts, ROIInfo bmpSizes, int previewRendererWidth, int previewRendererHeight,
            float[] stickers, float[] outImagePtr, int order) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< performRotationNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> order: " + order);
        // type.getValue() converts the rotation enum, so a null type throws NullPointerException;
        // the float returned by the engine is passed back unchanged.
        return performRotation(thumbnailHandle, displayType, mExportHandle, type.getValue(),
                cliparts, bmpSizes, previewRendererWidth, previewRendererHeight, stickers,
                outImagePtr, order);
    }

    public float performRotationNative(long thumbnailHandle, int displayType, RotationType type,
            float[] cliparts, ROIInfo bmpSizes, int previewRendererWidth, int previewRendererHeight,
            float[] stickers, float[] outImagePtr, int order, boolean flag) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< performRotationNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> order: " + order);
        return performRotation(thumbnailHandle, displayType, mExportHandle, type.getValue(),
                cliparts, bmpSizes, previewRendererWidth, previewRendererHeight, stickers,
                outImagePtr, order, flag);
    }

    public void performSkewNative(long thumbnailHandle, int displayType, float[] degree, int order,
            boolean flag, float[] outValues) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< performSkewNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> degree: " + degree
                        + ", order: " + order);
        // The degree and outValues arrays pass through unchanged with the stored play/export
        // handle.
        performSkew(thumbnailHandle, displayType, mExportHandle, degree, order, flag, outValues);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performSkewNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void performZoomNative(long thumbnailHandle, int displayType, float scaleX, float scaleY,
            float scaleZ, float pivotX, float pivotY, float pivotZ) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< performZoomNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> scaleX: " + scaleX
                        + ", scaleY: " + scaleY + ", scaleZ: " + scaleZ + ", pivotX: " + pivotX
                        + ", pivotY: " + pivotY + ", pivotZ: " + pivotZ);
        // All three scale factors and pivots pass through unchanged with the stored play/export
        // handle.
        performZoom(thumbnailHandle, displayType, mExportHandle, scaleX, scaleY, scaleZ, pivotX,
                pivotY, pivotZ);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< performZoomNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void setZoomLimitationNative(float minZoom, float maxZoom, boolean isInAppMode) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< setZoomLimitationNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> minZoom: "
                        + minZoom + ", maxZoom : " + maxZoom + ", isInAppMode: " + isInAppMode);
        // Takes no handle; the limits are sent to the engine as given.
        setZoomLimitation(minZoom, maxZoom, isInAppMode);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< setZoomLimitationNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public int thumbnailDeinitialise(long thumbnailHandle) {
        Log.e("LIBRARY", " <<<<<<<<<<<< thumbnailDeinit start >>>>>>>>>>  ");
        // Returns the native status from releasing the given thumbnail handle.
        int ret = thumbnailDeinit(thumbnailHandle);
        mThumbnailHandle = ret;
        Log.e("LIBRARY", " <<<<<<<<<<<< thumbnailDeinit end >>>>>>>>>>  ");
        return ret;
    }

    public long thumbnailInitialise(AssetManager assetManager, Element element, boolean flag,
            int width, int height) {
        Log.e("LIBRARY", " <<<<<<<<<<<< thumbnailInitialise start >>>>>>>>>>  ");
        // Stores the new handle in the static field read by the doodle, scale, free-hand and
        // timestamp wrappers; a later call replaces it, so those wrappers follow the most recent
        // thumbnail engine.
        long handle = thumbnailInit(assetManager, element, flag, width, height);
        mThumbnailHandle = handle;
        Log.e("LIBRARY", " <<<<<<<<<<<< thumbnailInitialise end >>>>>>>>>>  ");
        return handle;
    }

    public void updateDoodleSurfaceOnTouchNative(List doodlePoints) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updateDoodleSurfaceOnTouchNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> doodlePoints : "
                        + doodlePoints);
        // Uses the stored thumbnail handle; the point list is a raw List, and its element type is
        // not checked here.
        updateDoodleSurfaceOnTouchWithPoints(doodlePoints, mThumbnailHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateDoodleSurfaceOnTouchNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void updateEngineDoodleNative(DoodleCommandInfo commandInfo) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updateEngineDoodleNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> doodleStroke : "
                        + commandInfo);
        // Uses the stored thumbnail handle; the command object goes to native code as given.
        updateEngineDoodle(commandInfo, mThumbnailHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateEngineDoodleNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public float[] updateNextRoiNative(long thumbnailHandle, ROIInfo roiInfo,
            TranscodeElement transcodeElement, int index) {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateNextROINative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Returns the native float array as is, with the stored play/export handle supplied as
        // playHandle.
        return updateNextRoi(thumbnailHandle, mExportHandle, roiInfo, transcodeElement, index);
    }

    public void updatePackagePathNative(String packagePath) {
        Log.e("LIBRARY", " <<<<<<<<<<<< updatePackagePathNative start>>>>>>>>>>  ");
        // Takes no handle; the path string goes to native code as given.
        updatePackagePath(packagePath);
        Log.e("LIBRARY", " <<<<<<<<<<<< updatePackagePathNative end>>>>>>>>>>  ");
    }

    public void updateRoiNative(long thumbnailHandle, ROIDeltaInfo roiDeltaInfo) {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateROINative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Two-argument form: the current delta only.
        updateRoi(thumbnailHandle, mExportHandle, roiDeltaInfo);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateROINative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void updateRoiNative(long thumbnailHandle, ROIDeltaInfo roiDeltaInfo,
            ROIDeltaInfo nextRoiDeltaInfo, int index) {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateROINative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Adds the next delta and an index, selecting the five-argument native overload.
        updateRoi(thumbnailHandle, mExportHandle, roiDeltaInfo, nextRoiDeltaInfo, index);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateROINative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void updateSurfaceOnTouchNative(float changeX, float changeY, int displayType,
            long displayHandle) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updateSurfaceOnTouchNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> changeX"
                        + changeX + " changeY" + changeY + " displayType" + displayType);
        // The argument order differs here: the play handle comes before displayType, whereas the
        // spherical and transform calls put displayType first.
        updateSurfaceOnTouch(changeX, changeY, mExportHandle, displayType, displayHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateSurfaceOnTouchNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void updateSurfaceOnZoomNative(float scaleFactor, int displayType, long displayHandle) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updateSurfaceOnZoomNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> scalefactor"
                        + scaleFactor + " display type " + displayType);
        // Same order as the touch call: scale factor, play handle, then displayType and
        // displayHandle.
        updateSurfaceOnZoom(scaleFactor, mExportHandle, displayType, displayHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateSurfaceOnZoomNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public void updateViewportNative(long thumbnailHandle, int width, int height,
            ROIDeltaInfo roiDeltaInfo) {
        Log.e("LIBRARY",
                "<<<<<<<<<<<<<<<<<<<<<<<<<< updateViewPortNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> width: " + width
                        + ", height: " + height);
        // width and height reach the native previewWidth and previewHeight parameters.
        updateViewport(thumbnailHandle, mExportHandle, width, height, roiDeltaInfo);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< updateViewPortNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
    }

    public int isUHDFileSupported() {
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< IsUHDFileSupportedNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
        // Returns the native int unchanged; this native is not synchronized, so it can run while a
        // synchronized native holds the instance lock.
        int result = IsUHDFileSupported(mExportHandle);
        Log.e("LIBRARY", "<<<<<<<<<<<<<<<<<<<<<<<<<< IsUHDFileSupportedNative >>>>>>>>>>>>>>>>>>>>>>>>>>>> ,  result = " + result);
        return result;
    }
}
