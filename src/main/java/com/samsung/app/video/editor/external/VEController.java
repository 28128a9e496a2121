/*
 * Drives a native video-editing engine through one state machine and reports each transition, or
 * each refused call, to a VECallbackListener as a VECallback event. Lifecycle calls move
 * mCurrentState from TERMINATE to LAUNCH and INIT, and on to PLAY, PAUSE, EXPORT or PAUSE_EXPORT.
 * Guarded operations check that state before they call the NativeInterface singleton or queue work
 * on a TaskOffLoaderThread, which launch() creates and terminate() discards. A separate
 * mSummaryState tracks summary creation and blocks play and export while a summary is being built.
 * Engine notifications arrive through mEngineListener and are reposted to mMainHandler, so stop()
 * and playbackComplete() run on the handler's thread, and most lifecycle methods hold lockObject,
 * the same monitor the worker thread receives.
 */
package com.samsung.app.video.editor.external;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * This Class for providing interface to java world, which are present in
 * <code>NativeInterface</code> class.
 * @hide
 */
class VEController {
    private final String TAG = "VEController";
    /**
     * Monitor held by the lifecycle methods and by several surface operations. launch() hands the
     * same object to the TaskOffLoaderThread, so controller calls and worker jobs that lock it run
     * one at a time.
     */
    private Object lockObject;
    /**
     * Engine lifecycle state, starting at TERMINATE. launch() moves it to LAUNCH, init() to INIT,
     * export() to EXPORT, pausePreview() to PAUSE and pauseExport() to PAUSE_EXPORT; stop(),
     * playbackComplete(), deinit() and terminate() walk it back. Almost every other method uses
     * this value to choose between a native call and a wrong-state event.
     */
    private VEState mCurrentState;
    /**
     * Summary progress, kept apart from mCurrentState. createSummary() sets CREATING and then
     * CREATED or DEFAULT, and destroySummary() and forceStopSummaryCreation() return it to
     * DEFAULT. While it is CREATING, play() and export() refuse to start.
     */
    private SummaryState mSummaryState;
    /**
     * Receiver of every VECallback event. Each notification is guarded by a null check, so with no
     * listener set the controller still works and simply reports nothing.
     */
    VECallbackListener mListener;
    private final AssetManager mAssetManager;
    /**
     * Worker that owns the thumbnail handle and the surface-prepared flag. It is non-null only
     * between a successful launch() and terminate(), and several methods dereference it without a
     * null check, so they must be called after launch().
     */
    private TaskOffLoaderThread mTaskOffLoaderThread;
    /**
     * Player position captured by pausePreview() just before the engine is paused.
     */
    private int mCurrentLocation;
    /**
     * Mode value passed as the last argument of createSummaryNative in createSummary().
     */
    private final int AUTOEDIT_MODE_AUTO = 50;
    private final int FULL_VERSION_SUMMARY = 0;
    private final int LITE_VERSION_SUMMARY = 1;
    /**
     * Display selectors for the native surface calls. The PAUSE value is used when the state is
     * INIT or PAUSE, and the PLAY value when the state is PLAY, so the engine applies a change
     * either to the still frame or to the running playback.
     */
    private final int DISPLAY_TYPE_PAUSE = 2;
    private final int DISPLAY_TYPE_PLAY = 1;

    /**
     * Starts in TERMINATE with the summary state at DEFAULT; no native work happens until
     * launch().
     */
    VEController(AssetManager aManager) {
        mAssetManager = aManager;
        lockObject = new Object();
        mCurrentState = VEState.TERMINATE;
        mSummaryState = SummaryState.DEFAULT;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this controller, and stop() and playbackComplete() run on that thread. The
     * message codes only need to match the ones mEngineListener sends.
     */
    private Handler mMainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Log.v(TAG, "handleMessage :: msg.what = " + msg.what);
            // Any code other than the two below is logged and ignored.
            switch (msg.what) {
                // playback stopped
                case 2080:
                    stop();
                    break;
                // playback complete
                case 2140:
                    playbackComplete();
                    break;

            }
        };
    };

    /**
     * Receives player state changes from the engine, which may arrive on a thread other than the
     * handler's. Instead of changing state here, it posts a message to mMainHandler, so the stop
     * or completion step runs on the handler thread under lockObject.
     */
    NativeInterface.previewPlayerStateListener mEngineListener = new NativeInterface.previewPlayerStateListener() {

        @Override
        public void onStateChanged(NativeInterface.playerState state) {
            Log.d(TAG, "In onEvent in previewPlayerStateListener");
            // The four failure states share one path: first an error event that matches the
            // current activity, then a stop request.
            switch (state) {
                case VT_PREVIEW_PLAYER_AUDIO_DECODE_FAIL:
                case VT_PREVIEW_PLAYER_FILE_OPEN_FAIL:
                case VT_PREVIEW_PLAYER_VIDEO_DECODE_FAIL:
                case VT_PREVIEW_PLAYER_STOPED_ON_ERROR:
                    // Both checks read the state at the moment of the failure. In any state other
                    // than PLAY or EXPORT no error event is sent, but the stop message is still
                    // posted, and stop() acts on whatever state it finds when the handler runs it.
                    if (mCurrentState == VEState.PLAY) {
                        if (null != mListener) {
                            mListener.onEvent(VECallback.PLAYBACK_ERROR);
                        }
                    }
                    if (mCurrentState == VEState.EXPORT) {
                        if (null != mListener) {
                            mListener.onEvent(VECallback.EXPORT_ERROR);
                        }
                    }
                    // The error event is sent before stop() runs. The listener therefore sees
                    // PLAYBACK_ERROR or EXPORT_ERROR first, then PLAYBACK_STOPPED or
                    // EXPORT_STOPPED once the handler processes this message.
                    Message stopMsg = mMainHandler.obtainMessage();
                    stopMsg.what = 2080;
                    mMainHandler.sendMessage(stopMsg);
                    break;
                case VT_PREVIEW_PLAYER_PLAYBACK_COMPLETE:
                    // Completion is handed to playbackComplete(), which reports PLAYBACK_COMPLETED
                    // or EXPORT_COMPLETED depending on whether the controller was playing or
                    // exporting.
                    Message completeMsg = mMainHandler.obtainMessage();
                    completeMsg.what = 2140;
                    mMainHandler.sendMessage(completeMsg);
                    break;
                default:
                    break;
            }
        }
    };

    // ////////////////////////////////////////////////////////////////
    // Methods related to life cycle start from here.//
    // ////////////////////////////////////////////////////////////////

    void launch() {

        // Valid only from TERMINATE. A second launch() without terminate() reports
        // LAUNCH_CALLED_IN_WRONG_STATE and leaves the running engine and worker as they are.
        synchronized (lockObject) {

            Log.d(TAG, "launch start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.TERMINATE) {

                // The state listener is registered and the worker created only after the native
                // launch reports SUCCESS. On failure the state stays TERMINATE, so launch() may be
                // tried again.
                if (NativeInterface.getInstance().native_launch() == NativeInterface.SUCCESS) {

                    NativeInterface.getInstance().setStackChangeListener(mEngineListener);
                    mCurrentState = VEState.LAUNCH;
                    // The worker receives mListener as it is at this moment, so call
                    // setVEStateChangeListener() before launch() if the worker's events must reach
                    // that listener.
                    mTaskOffLoaderThread = new TaskOffLoaderThread(mAssetManager, lockObject, this);
                    mTaskOffLoaderThread.setVEStateChangeListener(mListener);
                    mTaskOffLoaderThread.startThread();
                    // LAUNCH_SUCCESS is sent once the state is LAUNCH and the worker thread runs,
                    // so a listener may call init() from this event.
                    if (null != mListener) {
                        mListener.onEvent(VECallback.LAUNCH_SUCCESS);
                    }
                } else {

                    if (null != mListener) {
                        mListener.onEvent(VECallback.LAUNCH_ERROR);
                    }
                }
            } else {

                if (null != mListener) {
                    mListener.onEvent(VECallback.LAUNCH_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "launch end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * Moves LAUNCH to INIT, and INIT_SUCCESS is sent on every call made in LAUNCH. Until this
     * runs, export, play, surface preparation and summary calls are all refused.
     */
    void init() {

        synchronized (lockObject) {

            Log.d(TAG, "init start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.LAUNCH) {
                NativeInterface.getInstance().native_init();

                mCurrentState = VEState.INIT;

                if (null != mListener) {
                    mListener.onEvent(VECallback.INIT_SUCCESS);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.INIT_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "init end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * Shuts down in two steps under one lock. From INIT or PAUSE it first deinitializes, as
     * deinit() does, and drops to LAUNCH; the second block then terminates the engine and stops
     * the worker. Example: called in INIT, the listener gets DEINIT_SUCCESS and then
     * TERMINATE_SUCCESS, and the state ends at TERMINATE. Called in PLAY, EXPORT or PAUSE_EXPORT,
     * neither block runs and only TERMINATE_CALLED_IN_WRONG_STATE is sent, so stop playback or
     * export first.
     */
    void terminate() {

        synchronized (lockObject) {

            Log.d(TAG, "terminate start : Current state = " + mCurrentState.toString());
            // Thumbnail resources on the worker are released before the native deinit.
            if ((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE)) {
                mTaskOffLoaderThread.deinitThumbnail();
                NativeInterface.getInstance().deInit();
                mCurrentState = VEState.LAUNCH;
                if (null != mListener) {
                    mListener.onEvent(VECallback.DEINIT_SUCCESS);
                }
            }

            // Not an else branch: the LAUNCH set just above lets the same call continue into the
            // shutdown.
            if (mCurrentState == VEState.LAUNCH) {
                NativeInterface.getInstance().terminate();
                // The worker is stopped and the reference cleared. The null checks in
                // destroySurface, getVideoThumbnail and the clear request methods then see no
                // worker after termination.
                mTaskOffLoaderThread.stopThread();
                mTaskOffLoaderThread = null;
                mCurrentState = VEState.TERMINATE;
                if (null != mListener) {
                    mListener.onEvent(VECallback.TERMINATE_SUCCESS);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.TERMINATE_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "terminate end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * This method is used to prepare Surface with roi info.
     */
    void prepareSurface(final Surface surface, final int x, final int y, final int width, final int height,
            final ROIInfo roiInfo, final ROIDeltaInfo roiDeltaInfo, final int angle, final int type,
            final boolean isSphericalEnable) {

        // Accepted only in INIT with a non-null surface. In PAUSE or PLAY the call is refused,
        // even if a surface is already set.
        synchronized (lockObject) {

            Log.d(TAG, "prepareSurface  with roiDeltaInfo - start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.INIT && surface != null) {
                Log.d(TAG, "In prepareSurface with roiDeltaInfo");
                // Thumbnail state on the worker is released before the engine receives the new
                // surface, and only then is the prepared flag raised. That flag gates
                // getVideoThumbnail, getPreviewThumbnail, addEffectToVideoThumbnailRequest and the
                // element form of updateFrame.
                mTaskOffLoaderThread.deinitThumbnail();
                NativeInterface.getInstance().setEngineSurface(surface, x, y, width, height, roiInfo, roiDeltaInfo,
                        angle, type, isSphericalEnable);
                mTaskOffLoaderThread.setSurfacePrepared(true);
                if (null != mListener) {
                    mListener.onEvent(VECallback.PREPARE_SURFACE_SUCCESS);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.PREPARE_SURFACE_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "prepareSurface end : Current state = " + mCurrentState.toString());
        }
    }

    void destroySurface() {

        synchronized (lockObject) {

            Log.d(TAG, "destroySurface start : Current state = " + mCurrentState.toString());
            // Refused while playing or paused, when no worker exists, or when no surface has been
            // prepared. A second call after a successful one therefore reports
            // DESTROY_SURFACE_CALLED_IN_WRONG_STATE.
            if ((mCurrentState != VEState.PLAY) && (mCurrentState != VEState.PAUSE)
                    && (mTaskOffLoaderThread != null) && mTaskOffLoaderThread.isSurfacePrepared()) {
                NativeInterface.getInstance().callOnSurfaceDestroyed();
                if (mTaskOffLoaderThread != null) {
                    // Clearing the flag means every surface-gated request is refused until
                    // prepareSurface() runs again.
                    mTaskOffLoaderThread.setSurfacePrepared(false);
                }
                if (null != mListener) {
                    mListener.onEvent(VECallback.SURFACE_DESTROYED);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.DESTROY_SURFACE_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "destroySurface end : Current state = " + mCurrentState.toString());
        }

    }

    /**
     * Starts exporting the given transcode element to the output file descriptor.
     */
    void export(final TranscodeElement te, final TranscodeElement.ExportParameters ep,
            final FileDescriptor fileDescriptor) {

        // A null descriptor reports EXPORT_ERROR and leaves the state unchanged. A non-null one
        // needs INIT and no summary being built. After the call returns, the state stays EXPORT
        // until mEngineListener reports completion or failure, or until stop() or pauseExport() is
        // called.
        synchronized (lockObject) {

            Log.d(TAG, "export start : Current state = " + mCurrentState.toString() + ", mSummaryState = "
                    + mSummaryState + ", outputfd = " + fileDescriptor);

            if (null == fileDescriptor) {
                if (null != mListener) {
                    mListener.onEvent(VECallback.EXPORT_ERROR);
                }
            } else if ((mCurrentState == VEState.INIT) && (mSummaryState != SummaryState.CREATING)) {

                // Thumbnail work on the worker is released before the native export starts.
                mTaskOffLoaderThread.deinitThumbnail();
                NativeInterface.getInstance().export(te, ep, fileDescriptor);
                mCurrentState = VEState.EXPORT;
                if (null != mListener) {
                    mListener.onEvent(VECallback.EXPORT_STARTED);
                }
            } else {

                if (null != mListener) {
                    mListener.onEvent(VECallback.EXPORT_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "export end : Current state = " + mCurrentState.toString());
        }
    }
    
    /**
     * This Method is used for stopping the playback or export and notifying the user via listener.
     */
    void stop() {

        // PLAY and EXPORT return to INIT, so the project can be played or exported again. Worked
        // path: export() sets EXPORT; pauseExport() deinitializes the engine and sets
        // PAUSE_EXPORT; stop() then lands on LAUNCH, because init() must run again before
        // INIT-only calls are accepted. PAUSE is not handled here, so stopping a paused preview
        // reports STOP_CALLED_IN_WRONG_STATE.
        synchronized (lockObject) {

            Log.d(TAG, "stop start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.PLAY) {

                NativeInterface.getInstance().stop();
                mCurrentState = VEState.INIT;
                if (null != mListener) {
                    mListener.onEvent(VECallback.PLAYBACK_STOPPED);
                }
            } else if (mCurrentState == VEState.EXPORT) {

                NativeInterface.getInstance().stop();
                mCurrentState = VEState.INIT;
                if (null != mListener) {
                    mListener.onEvent(VECallback.EXPORT_STOPPED);
                }
            } else if (mCurrentState == VEState.PAUSE_EXPORT) {

                NativeInterface.getInstance().stop();
                // LAUNCH rather than INIT, because pauseExport() already called deInit on the
                // engine.
                mCurrentState = VEState.LAUNCH;
                if (null != mListener) {
                    mListener.onEvent(VECallback.EXPORT_STOPPED);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.STOP_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "stop end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * Reached through mMainHandler when the engine reports completion. The native player is
     * stopped and the state returns to INIT. In any other state, for example when an
     * error-triggered stop() has already run, the call does nothing and sends no event.
     */
    void playbackComplete() {

        synchronized (lockObject) {

            Log.d(TAG, "playbackComplete start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.PLAY) {

                NativeInterface.getInstance().stop();
                mCurrentState = VEState.INIT;
                if (null != mListener) {
                    mListener.onEvent(VECallback.PLAYBACK_COMPLETED);
                }
            } else if (mCurrentState == VEState.EXPORT) {

                NativeInterface.getInstance().stop();
                mCurrentState = VEState.INIT;
                if (null != mListener) {
                    mListener.onEvent(VECallback.EXPORT_COMPLETED);
                }
            }
            Log.d(TAG, "playbackComplete end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * This Method is used for pausing the video export and notifying the user via listener.
     */
    int pauseExport() {

        synchronized (lockObject) {

            // Stays -1 when the state is not EXPORT, so callers get the same value for a refused
            // call as for a failed native pause.
            int ret = -1;
            Log.d(TAG, "pauseExport start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.EXPORT) {

                ret = NativeInterface.getInstance().pauseExport();
                // A native result of -1 counts as failure. The state stays EXPORT and only a log
                // line is written, with no event.
                if (ret == -1) {
                    Log.d(TAG, "pauseExport Failed");
                } else {
                    // The engine is deinitialized while paused. That is why resumeExport() calls
                    // native_init again, and why stop() from PAUSE_EXPORT returns to LAUNCH.
                    NativeInterface.getInstance().deInit();
                    mCurrentState = VEState.PAUSE_EXPORT;
                    if (null != mListener) {
                        mListener.onEvent(VECallback.PAUSED_EXPORT);
                    }
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.PAUSE_EXPORT_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "pauseExport end : Current state = " + mCurrentState.toString());
            return ret;
        }
    }

    /**
     * This Method is used for pausing the preview and notifying the user via listener.
     */
    void pausePreview() {

        synchronized (lockObject) {

            Log.d(TAG, "pausePreview start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.PLAY) {

                // The position is read before pause() so that it matches the point where playback
                // stopped. Only PLAY can be paused, and play() accepts PAUSE as a starting state
                // to continue.
                mCurrentLocation = NativeInterface.getInstance().getPositionOfPlayer();
                NativeInterface.getInstance().pause();
                mCurrentState = VEState.PAUSE;
                if (null != mListener) {
                    mListener.onEvent(VECallback.PAUSED);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.PAUSE_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "pausePreview end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * This Method is used for resuming the video export and notifying the user via listener.
     */
    void resumeExport(final int from) {

        // Reverses pauseExport(). The engine is initialized again before export resumes from the
        // given position, and the listener receives EXPORT_STARTED, the same event a fresh
        // export() sends.
        synchronized (lockObject) {

            Log.d(TAG, "resumeExport start : Current state = " + mCurrentState.toString());
            if (mCurrentState == VEState.PAUSE_EXPORT) {

                NativeInterface.getInstance().native_init();
                NativeInterface.getInstance().resumeExport(from);
                mCurrentState = VEState.EXPORT;
                if (null != mListener) {
                    mListener.onEvent(VECallback.EXPORT_STARTED);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.RESUME_EXPORT_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "resumeExport end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * Releases worker thumbnails and native engine state from INIT or PAUSE and returns to LAUNCH,
     * where init() or terminate() may follow. A paused preview can be deinitialized directly,
     * without stop().
     */
    void deinit() {

        synchronized (lockObject) {

            Log.d(TAG, "deinit start : Current state = " + mCurrentState.toString());
            if ((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE)) {

                mTaskOffLoaderThread.deinitThumbnail();
                NativeInterface.getInstance().deInit();
                mCurrentState = VEState.LAUNCH;
                if (null != mListener) {
                    mListener.onEvent(VECallback.DEINIT_SUCCESS);
                }
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.DEINIT_CALLED_IN_WRONG_STATE);
                }
            }
            Log.d(TAG, "deinit end : Current state = " + mCurrentState.toString());
        }
    }

    /**
     * Not locked and not passed on to a worker that already exists; see launch() for the order
     * this requires.
     */
    void setVEStateChangeListener(final VECallbackListener listener) {
        Log.d(TAG, "In setVEStateChangeListener");
        mListener = listener;
    }

    /**
     * Read without lockObject, so the value may change right after it is returned.
     */
    VEState getCurrentState() {
        return mCurrentState;
    }

    /**
     * Sets the state directly, with no checks, no native call and no event. The next guarded call
     * acts on whatever value it finds.
     */
    void setCurrentState(final VEState curState) {
        Log.d(TAG, "In setCurrentState");
        mCurrentState = curState;
    }

    /**
     * Returns DEFAULT, CREATING or CREATED, as maintained by the summary methods.
     */
    SummaryState getSummaryState() {
        return mSummaryState;
    }

    // ////////////////////////////////////////////////////////////////
    // Methods related to life cycle end here.//
    // ////////////////////////////////////////////////////////////////

    boolean play(final int from, final TranscodeElement te) {
        // Accepted in INIT or PAUSE while no summary is being built. The request goes to the
        // worker, and true means only that it was queued; mCurrentState is not changed here. False
        // means the call was refused, and unlike most methods no wrong-state event is sent.
        Log.d(TAG, "In play : Current state = " + mCurrentState + ", mSummaryState = " + mSummaryState);
        if (((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE))
                && (mSummaryState != SummaryState.CREATING)) {
            mTaskOffLoaderThread.play(from, te);
            return true;
        }
        return false;
    }

    /**
     * Forwarded to the engine without any state check.
     */
    void update(final TranscodeElement te, final int first, final int second) {
        NativeInterface.getInstance().update(te, first, second);
    }

    public Bitmap getVideoThumbnail(byte[] data, int width, int height, int angle,
            LUTInfo lutType, int intensity, LayerTransformParams layerParams) {

        byte[] effectedData = null;
        Log.d(TAG, "Inside getVideoThumbnail : Current state = " + mCurrentState);
        // Refused before init, after termination, when no worker exists, or when no surface is
        // prepared. Otherwise the effect runs on the caller's thread, unlike
        // addEffectToVideoThumbnailRequest, which queues on the worker.
        if ((mCurrentState == VEState.LAUNCH) || (mCurrentState == VEState.TERMINATE)
                || (mTaskOffLoaderThread == null) || (!mTaskOffLoaderThread.isSurfacePrepared())) {

            // video thumbnail can only be fetched after surface is prepared
            if (null != mListener) {
                mListener.onEvent(VECallback.GET_EFFECT_TO_VIDEO_THUMBNAIL_IN_WRONG_STATE);
            }
        } else {

            effectedData = NativeInterface.getInstance().applyEffectToVideoThumbnailNative(data, width, height, angle,
                    lutType, intensity, layerParams);
        }
        // A refusal still returns a bitmap: effectedData stays null, so getBitmapFrombyteArray
        // returns a width by height bitmap with no pixels copied into it.
        return getBitmapFrombyteArray(effectedData, width, height);
    }

    /**
     * Reads the position from the native player in any state.
     */
    int getCurrentPlayPosition() {

        Log.d(TAG, "Inside getCurrentPlayPosition");
        return NativeInterface.getInstance().getPositionOfPlayer();
    }

    /**
     * Queries the engine directly, with no state check.
     */
    int getVideoTimestamp() {

        Log.d(TAG, "Inside getVideoTimestamp");
        return NativeInterface.getInstance().getVideoTimestamp();
    }

    /**
     * Asks the engine about the given path whatever the state is.
     */
    int getVideoDuration(String filePath) {
        return NativeInterface.getInstance().getVideoDuration(filePath);
    }

    void getPreviewThumbnail(final Element firstElement, final Element secondElement, final long msec, final int width,
            final int height, final boolean isScaleToFit, final PreviewFrameType frameType, final float storyBoardTime,
            final List<ClipartParams> clipparams, final List<ClipartParams> frameClipList,
            final List<StickerParams> stickerList, final int previewId, final List<DoodleParams> doodleParams) {
        Log.d(TAG, "getPreviewThumbnail : Current state = " + mCurrentState.toString());
        // Requires INIT or PAUSE, a live worker and a prepared surface. The request is queued on
        // the worker, and its result is not returned here; frameType is passed as its integer
        // getValue().
        if (((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE))
                && (mTaskOffLoaderThread != null) && mTaskOffLoaderThread.isSurfacePrepared()) {
            mTaskOffLoaderThread.addPreviewThumbnailRequest(firstElement, secondElement, msec, width, height, isScaleToFit,
                    frameType.getValue(), storyBoardTime, clipparams, frameClipList, stickerList, previewId, doodleParams);
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.GET_PREVIEW_FRAME_CALLED_IN_WRONG_STATE);
            }
        }
    }

    /**
     * Passes the path to the engine and returns its integer answer unchanged.
     */
    int findIfJpeg(String filePath) {
        return NativeInterface.getInstance().findIfJPEGNative(filePath);
    }

    /**
     * Same pass-through as findIfJpeg; there is no state check.
     */
    int getFileProperties(String filePath) {
        return NativeInterface.getInstance().getFileProperties(filePath);
    }

    void getStoryboardThumbnail(final Element firstElement, final Element secondElement, final long msec, final int width,
            final int height, final boolean isScaleToFit, final ThumbnailType frameType, final float storyBoardTime,
            final List<ClipartParams> clipList, final List<ClipartParams> frameClipList,
            final ThumbnailListener listener, final List<DoodleParams> doodleParams) {
        Log.d(TAG, "getStoryboardThumbnail : Current state = " + mCurrentState.toString());
        // Unlike getPreviewThumbnail, this needs only INIT or PAUSE, not a prepared surface, and
        // results go to the given ThumbnailListener. The worker is dereferenced directly, which
        // holds because INIT and PAUSE are reached only after launch() creates it.
        if ((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE)) {
            mTaskOffLoaderThread.addStoryBoardThumbnailRequest(firstElement, secondElement, msec, width, height, isScaleToFit,
                    frameType.getValue(), storyBoardTime, clipList, frameClipList, listener, doodleParams);
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.GET_STORYBOARD_THUMBNAIL_CALLED_IN_WRONG_STATE);
            }
        }
    }

    void clearStoryBoardThumbnailRequest() {

        // The null check makes this a no-op in any state without a worker, including after
        // terminate().
        if (mTaskOffLoaderThread != null) {
            mTaskOffLoaderThread.clearStoryBoardThumbnailRequest();
        }
    }

    void clearEffectToVideoThumbnailRequest() {

        // Same null guard as clearStoryBoardThumbnailRequest, so this can be called after
        // terminate().
        if (mTaskOffLoaderThread != null) {
            mTaskOffLoaderThread.clearEffectToVideoThumbnailRequest();
        }
    }

    /**
     * Wraps raw pixels in an ARGB_8888 bitmap, which uses four bytes per pixel.
     * copyPixelsFromBuffer needs at least width times height times 4 bytes; for 320 by 240 that is
     * 307200 bytes, and a shorter array makes it throw.
     */
    private Bitmap getBitmapFrombyteArray(byte[] data, int w, int h) {
        // createBitmap throws for a width or height of zero or less, so callers must pass positive
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            if (data != null) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                bitmap.copyPixelsFromBuffer(byteBuffer);
                // clear() resets only the wrapper's position and limit; the wrapped array is left
                // as it is.
                byteBuffer.clear();
            } else {
                Log.d(TAG, "<<<<<<< retouch effect GOT NULL DATA FROM ENGINE >>>>>>>>");
            }
        } else {
            Log.d(TAG, "<<<<<<< Bitmap.createBitmap -  NULL >>>>>>>>");
        }
        return bitmap;
    }

    /**
     * Passed straight to the engine, with no state check.
     */
    void setAppName(int appName) {
        Log.d(TAG, "setAppName : name = " + appName);
        NativeInterface.getInstance().setAppName(appName);
    }

    void addEffectToVideoThumbnailRequest( final int type, final byte[] byteBuffer, final int width,
            final int height, final int rotationAngle, final LUTInfo lutType, final int intensity,
            final LayerTransformParams layerParams, final ThumbnailListener thumbnailListener) {
        Log.d(TAG, "In addEffectToVideoThumbnailRequest");

        // The queued form of getVideoThumbnail. It needs INIT or PAUSE (PLAY is not accepted), a
        // live worker and a prepared surface, and it delivers its result to thumbnailListener.
        // type is forwarded as given.
        if (((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE))
                && (mTaskOffLoaderThread != null) && mTaskOffLoaderThread.isSurfacePrepared()) {

            mTaskOffLoaderThread.addEffectToVideoThumbnailRequest(type, byteBuffer, width, height,
                    rotationAngle, lutType, intensity, layerParams, thumbnailListener);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.GET_EFFECT_TO_VIDEO_THUMBNAIL_IN_WRONG_STATE);
            }
        }
    }

    public UHDMode isUHDFileSupported() {

        Log.d(TAG, "Inside isUHDFileSupported");
        UHDMode enumValue;
        // ERROR with an event is returned only in TERMINATE; every launched state queries the
        // engine.
        if (mCurrentState == VEState.TERMINATE) {

            if (null != mListener) {
                mListener.onEvent(VECallback.IS_UHD_FILE_SUPPORTED_CALLED_IN_WRONG_STATE);
            }
            enumValue = UHDMode.ERROR;
        } else {

            int retValue = NativeInterface.getInstance().isUHDFileSupported();
            // Maps the engine's integer: 0 to UHD_OFF, 1 to UHD_PREVIEW_ONLY, 2 to
            // UHD_PREVIEW_EXPORT_EFFECT and 3 to UHD_PREVIEW_EXPORT_EFFECT_DETAIL.
            switch (retValue) {
                case 0:
                    enumValue = UHDMode.UHD_OFF;
                    break;
                case 1:
                    enumValue = UHDMode.UHD_PREVIEW_ONLY;
                    break;
                case 2:
                    enumValue = UHDMode.UHD_PREVIEW_EXPORT_EFFECT;
                    break;
                case 3:
                    enumValue = UHDMode.UHD_PREVIEW_EXPORT_EFFECT_DETAIL;
                    break;
                // Any other value, such as -1 or 4, becomes ERROR, with no event sent.
                default:
                    enumValue = UHDMode.ERROR;
            }
        }
        return enumValue;
    }

    public boolean getSummaryElementInElementList(final Element element, final int summaryDuration) {

        Log.d(TAG, "Inside getSummaryElementInElementList : Current state = " + mCurrentState + ", mSummaryState = "
                + mSummaryState);
        boolean retValue = false;
        // Needs a finished summary and INIT or PAUSE. False is returned both when the call is
        // refused and when the native call fails, so only the listener event tells the two apart.
        if (mSummaryState == SummaryState.CREATED && (mCurrentState == VEState.INIT || mCurrentState == VEState.PAUSE)) {

            retValue = NativeInterface.getInstance().getSummaryElementInElementListAtNative(element, summaryDuration);
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.GET_SUMMARY_CALLED_IN_WRONG_STATE);
            }
        }
        return retValue;
    }

    public boolean updateSummaryDuration(final int summaryDuration) {

        Log.d(TAG, "Inside updateSummaryDuration : Current STATE = " + mCurrentState + ", mSummaryState = "
                + mSummaryState);
        boolean retValue = false;
        // Same gate as getSummaryElementInElementList: a summary must be CREATED, and the engine
        // must be in INIT or PAUSE.
        if (mSummaryState == SummaryState.CREATED && (mCurrentState == VEState.INIT || mCurrentState == VEState.PAUSE)) {

            retValue = NativeInterface.getInstance().updateSummaryDurationNative(summaryDuration);
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.UPDATE_SUMMARY_DURATION_CALLED_IN_WRONG_STATE);
            }
        }
        return retValue;
    }

    public boolean forceStopSummaryCreation() {

        Log.d(TAG, "Inside forceStopSummaryCreation : Current state = " + mCurrentState + ", mSummaryState = "
                + mSummaryState);
        boolean retValue = false;
        // A summary can be interrupted only in INIT while it is CREATING. The state returns to
        // DEFAULT whatever the native stop does, so a new createSummary() is accepted afterwards.
        if (mCurrentState == VEState.INIT && mSummaryState == SummaryState.CREATING) {

            NativeInterface.getInstance().stopSummaryNative();
            retValue = true;
            mSummaryState = SummaryState.DEFAULT;
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.FORCE_STOP_SUMMARY_CALLED_IN_WRONG_STATE);
            }
        }
        return retValue;
    }

    public int[] getMinBestMaxSummaryDurations() {

        Log.d(TAG, "Inside getMinBestMaxSummaryDurations : Current STATE = " + mCurrentState + ", mSummaryState = "
                + mSummaryState);
        int[] arrayOfInt = null;
        // Returns the native array when a summary exists in INIT or PAUSE, and null otherwise.
        if (mSummaryState == SummaryState.CREATED && (mCurrentState == VEState.INIT || mCurrentState == VEState.PAUSE)) {

            arrayOfInt = NativeInterface.getInstance().getMinBestMaxSummaryDurationsNative();
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.GET_SUMMARY_DURATION_CALLED_IN_WRONG_STATE);
            }
        }
        return arrayOfInt;
    }

    public boolean destroySummary() {

        Log.d(TAG, "Inside destroySummary : Current state = " + mCurrentState + ", mSummaryState = " + mSummaryState);
        boolean retValue = false;
        if (mSummaryState == SummaryState.CREATED && (mCurrentState == VEState.INIT || mCurrentState == VEState.LAUNCH
                || mCurrentState == VEState.PAUSE)) {

            // Both native releases must succeed. The && stops at the first false, so
            // deleteSummaryInstanceNative is skipped when freeing the output fails. On failure the
            // state stays CREATED and the call may be repeated; LAUNCH is also accepted, so a
            // summary can be released after deinit().
            if (NativeInterface.getInstance().freeSummaryOutputNative() &&
                    NativeInterface.getInstance().deleteSummaryInstanceNative()) {
                retValue = true;
                mSummaryState = SummaryState.DEFAULT;
            }
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.DESTROY_SUMMARY_CALLED_IN_WRONG_STATE);
            }
        }
        return retValue;
    }

    public boolean createSummary(final TranscodeElement sourceElement, final TranscodeElement destElement,
            final double summaryDurationFactor, final SummaryMode mode) {

        Log.d(TAG,
                "Inside createSummary : Current state = " + mCurrentState + ", mSummaryState = " + mSummaryState);
        boolean retValue = false;
        // Builds a summary on the caller's thread and is accepted only in INIT with no summary
        // present; a second call while CREATED is refused until destroySummary() runs.
        if ((mCurrentState != VEState.INIT) || (mSummaryState != SummaryState.DEFAULT)) {
            if (null != mListener) {
                mListener.onEvent(VECallback.CREATE_SUMMARY_CALLED_IN_WRONG_STATE);
            }
        } else {
            // CREATING is set before the native calls, so play() and export() calls made while
            // they run are refused.
            mSummaryState = SummaryState.CREATING;
            if (null != mListener) {
                mListener.onEvent(VECallback.SUMMARY_CREATING);
            }

            // The instance is created with the mode's integer value and 0. createSummaryNative
            // runs only if that step returned true, so retValue stays false when it did not.
            if (NativeInterface.getInstance().createInstanceSummaryNative(sourceElement, mode.getValue(), 0)) {
                retValue = NativeInterface.getInstance().createSummaryNative(sourceElement, destElement, summaryDurationFactor,
                        AUTOEDIT_MODE_AUTO);
            }

            if (retValue) {

                mSummaryState = SummaryState.CREATED;
                if (null != mListener) {
                    mListener.onEvent(VECallback.SUMMARY_COMPLETED);
                }
            } else {
                // A failure returns to DEFAULT without any event; the listener saw
                // SUMMARY_CREATING but never SUMMARY_COMPLETED.
                mSummaryState = SummaryState.DEFAULT;
            }
        }
        return retValue;
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // UI Methods related to life cycle start from here.
    // //
    // ////////////////////////////////////////////////////////////////////////////////////////////
    public void changeSphericalSurface(final boolean isSphericalEnable) {

        Log.d(TAG, "Inside changeSphericalSurface");
        // In INIT or PAUSE the paused display is used, but only when the thumbnail handle is
        // valid. In PLAY the handle is passed without that check. In any other state, or with
        // THUMB_ERROR while paused, nothing happens and no event is sent.
        if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

            if (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR) {

                NativeInterface.getInstance().changeSphericalSurfaceNative(isSphericalEnable, DISPLAY_TYPE_PAUSE,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        } else {

            if (mCurrentState == VEState.PLAY) {
                NativeInterface.getInstance().changeSphericalSurfaceNative(isSphericalEnable, DISPLAY_TYPE_PLAY,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        }
    }

    public void resetSphericalSurface(final boolean isSphericalEnable) {
        Log.d(TAG, "Inside resetSphericalSurface");
        // Same state and handle rules as changeSphericalSurface.
        if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

            if (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR) {
                NativeInterface.getInstance().resetSphericalSurfaceNative(isSphericalEnable, DISPLAY_TYPE_PAUSE,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        } else {
            if (mCurrentState == VEState.PLAY) {

                NativeInterface.getInstance().resetSphericalSurfaceNative(isSphericalEnable, DISPLAY_TYPE_PLAY,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        }
    }

    public void updateSurfaceOnTouch(final float x, final float y) {
        Log.d(TAG, "Inside updateSurfaceOnTouch");
        // Same state and handle rules as changeSphericalSurface; x and y reach the engine
        // unchanged.
        if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

            if (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR) {
                NativeInterface.getInstance().updateSurfaceOnTouchNative(x, y, DISPLAY_TYPE_PAUSE,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        } else {
            if (mCurrentState == VEState.PLAY) {
                NativeInterface.getInstance().updateSurfaceOnTouchNative(x, y, DISPLAY_TYPE_PLAY,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        }
    }

    /**
     * Passes the zoom factor of a pinch/zoom on the player View to the engine so that the video ROI is changed
     * accordingly.
     */
    public void updateSurfaceOnZoom(final float zoomFactor) {
        Log.d(TAG, "Inside updateSurfaceOnZoom");
        // Same state and handle rules as changeSphericalSurface; the zoom factor reaches the
        // engine unchanged.
        if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

            if (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR) {
                NativeInterface.getInstance().updateSurfaceOnZoomNative(zoomFactor, DISPLAY_TYPE_PAUSE,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        } else {
            if (mCurrentState == VEState.PLAY) {
                NativeInterface.getInstance().updateSurfaceOnZoomNative(zoomFactor, DISPLAY_TYPE_PLAY,
                        mTaskOffLoaderThread.mThumbnailHandle);
            }
        }
    }

    public void updateFrame() {

        Log.d(TAG, "In updateFrame(): Current STATE = " + mCurrentState);
        synchronized (lockObject) {
            // Redraws the current frame on the paused display, only in INIT or PAUSE with a valid
            // thumbnail handle. It takes lockObject, so the redraw cannot overlap a lifecycle
            // change.
            if (((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {

                NativeInterface.getInstance().updateFrameNative(mTaskOffLoaderThread.mThumbnailHandle);
            } else {

                if (null != mListener) {
                    mListener.onEvent(VECallback.UPDATE_FRAME_CALLED_IN_WRONG_STATE);
                }
            }
        }
    }

    public void updateFrame(final Element element, final long time, final float storyBoardTime, final int width, final int height,
            final List<ClipartParams> clipparams, final List<ClipartParams> frameClipList,
            final List<StickerParams> stickerList, final List<DoodleParams> doodleParams) {
        Log.d(TAG, "In updateFrame(): Current STATE  = " + mCurrentState.toString());
        // Unlike the no-argument form, this needs a prepared surface rather than a valid handle,
        // and it queues the redraw on the worker instead of calling the engine directly.
        if (((mCurrentState == VEState.INIT) || (mCurrentState == VEState.PAUSE))
                && (mTaskOffLoaderThread != null) && mTaskOffLoaderThread.isSurfacePrepared()) {
            mTaskOffLoaderThread.addUpdateFrameRequest(element, time, storyBoardTime, width, height, clipparams, frameClipList,
                    stickerList, doodleParams);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.UPDATE_FRAME_CALLED_IN_WRONG_STATE);
            }
        }
    }

    public void getCurScalePosInfo(final float[] scaleInfo, final float[] translateInfo) {
        Log.d(TAG, "In getCurScalePositionInfo : Current STATE = " + mCurrentState);
        synchronized (lockObject) {
            // Hands the caller's two arrays to the engine under lockObject. When the call is
            // refused they are not touched.
            if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
                NativeInterface.getInstance().getCurScalePosInfoNative(scaleInfo, translateInfo);
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.GET_SCALE_POS_INFO_CALLED_IN_WRONG_STATE);
                }
            }
        }
    }

    /**
     * This method is for directly passing rotation angle to change surface rotation. Float angle[] is for rotation
     * about three axes. Third parameter roiInfo is for updating the ROI accordingly as per rotation around Z axis.
     * transformOrder is used to set which rotation angle will be first to perform rotation.
     */
    public float performRotation(final RotationType type, final float angles[], final ROIInfo roiInfo,
            final int currentOrientation, final int oldOrientation, final float translateInfo[],
            final float surfaceSize[], final TransformOrder transformOrder) {

        Log.d(TAG, "In performRotation : Current STATE = " + mCurrentState);
        synchronized (lockObject) {

            // Returns the engine's float result, with the display chosen by state. transformOrder
            // is passed as its integer getValue().
            if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
                return NativeInterface.getInstance().performRotationNative(mTaskOffLoaderThread.mThumbnailHandle,
                        DISPLAY_TYPE_PAUSE, type, angles, roiInfo, currentOrientation, oldOrientation, translateInfo,
                        surfaceSize, transformOrder.getValue());

            } else if (mCurrentState == VEState.PLAY) {
                return NativeInterface.getInstance().performRotationNative(mTaskOffLoaderThread.mThumbnailHandle,
                        DISPLAY_TYPE_PLAY, type, angles, roiInfo, currentOrientation, oldOrientation, translateInfo,
                        surfaceSize, transformOrder.getValue());

            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.PERFORM_ROTATION_CALLED_IN_WRONG_STATE);
                }
            }
            // 0 is returned on refusal, so a caller cannot tell a refusal from a real result of 0
            // without the PERFORM_ROTATION_CALLED_IN_WRONG_STATE event.
            return 0;
        }
    }

    /**
     * This method is for directly passing rotation angle to change surface rotation. Float angle[] is for rotation
     * about three axes. Third parameter roiInfo is for updating the ROI accordingly as per rotation around Z axis.
     * <code>transformOrder</code> is used to set which rotation angle will be first to perform rotation.
     */
    public float performRotation(final RotationType type, final float angles[], final ROIInfo roiInfo,
            final int currentOrientation, final int oldOrientation, final float translateInfo[],
            final float surfaceSize[], final TransformOrder transformOrder, final boolean do360TCrop) {
        Log.d(TAG, "In performRotation : Current STATE = " + mCurrentState);
        synchronized (lockObject) {
            // Same gate and return values as the other overload; do360TCrop is added as the last
            // native argument.
            if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
                return NativeInterface.getInstance().performRotationNative(mTaskOffLoaderThread.mThumbnailHandle,
                        DISPLAY_TYPE_PAUSE, type, angles, roiInfo, currentOrientation, oldOrientation, translateInfo,
                        surfaceSize, transformOrder.getValue(), do360TCrop);

            } else if (mCurrentState == VEState.PLAY) {
                return NativeInterface.getInstance().performRotationNative(mTaskOffLoaderThread.mThumbnailHandle,
                        DISPLAY_TYPE_PLAY, type, angles, roiInfo, currentOrientation, oldOrientation, translateInfo,
                        surfaceSize, transformOrder.getValue(), do360TCrop);

            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.PERFORM_ROTATION_CALLED_IN_WRONG_STATE);
                }
            }
            return 0;
        }
    }

    public void performSkew(final float skewValues[], final TransformOrder transformOrder, final boolean flag,
            final float outValues[]) {
        Log.d(TAG, "In performSkew : Current STATE = " + mCurrentState);
        // Same dispatch as performRotation, but it runs without lockObject and returns nothing;
        // the arrays are passed to the engine as they are.
        if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
            NativeInterface.getInstance().performSkewNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PAUSE, skewValues, transformOrder.getValue(), flag, outValues);
        } else if (mCurrentState == VEState.PLAY) {
            NativeInterface.getInstance().performSkewNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PLAY, skewValues, transformOrder.getValue(), flag, outValues);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.PERFORM_SKEW_CALLED_IN_WRONG_STATE);
            }
        }
    }

    public void performZoom(final float value1, final float value2, final float value3, final float value4,
            final float value5, final float value6) {
        Log.d(TAG, "In performZoom : Current STATE = " + mCurrentState);
        // The six values go to the engine in order and are not read here; the display is chosen by
        // state, as in performRotation.
        if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
            NativeInterface.getInstance().performZoomNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PAUSE, value1, value2, value3, value4, value5, value6);
        } else if (mCurrentState == VEState.PLAY) {
            NativeInterface.getInstance().performZoomNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PLAY, value1, value2, value3, value4, value5, value6);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.PERFORM_ZOOM_CALLED_IN_WRONG_STATE);
            }
        }
    }

    /**
     * This method is used for panning of the player View. Float x and y depict distance to be scrolled in horizontal
     * and vertical directions. Once screen scroll is detected, video ROI panning information is passed to the Engine.
     */
    public void performPanning(final float x, final float y) {
        Log.d(TAG, "In performPanning : Current STATE = " + mCurrentState);
        // Same dispatch as performZoom: the paused display with a valid handle, the playing
        // display in PLAY, and an event otherwise.
        if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
            NativeInterface.getInstance().performPanningNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PAUSE, x, y);
        } else if (mCurrentState == VEState.PLAY) {
            NativeInterface.getInstance().performPanningNative(mTaskOffLoaderThread.mThumbnailHandle, DISPLAY_TYPE_PLAY, x, y);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.PERFORM_PANNING_CALLED_IN_WRONG_STATE);
            }
        }
    }

    /**
     * This method is used for cropping a portion of surface that is currently displayed on the player View. ROIInfo
     * depict whole surface information. currentAngle and previousAngle are current and previous rotation angles
     * applied by the user to the surface. Float startPoint and endPoint are normalized x and y coordinates of start
     * point and end point of touch event. Float oldScale refers to previously applied scaling percentage factor on
     * the surface, when compared to default surface scaling.
     */
    public void performCrop(final ROIInfo roiInfo, final int currentAngle, final int previousAngle,
            final float startPoint[], final float endPoint[], final float oldScale[]) {
        Log.d(TAG, "In performCrop() : Current STATE = " + mCurrentState);
        // Both branches make the same call, since the crop call takes no display selector; the
        // state only decides whether the call is made. In PLAY the handle is not checked against
        // THUMB_ERROR.
        if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {

            NativeInterface.getInstance().performCropNative(mTaskOffLoaderThread.mThumbnailHandle,
                    roiInfo, currentAngle, previousAngle, startPoint, endPoint, oldScale);
        } else if (mCurrentState == VEState.PLAY) {

            NativeInterface.getInstance().performCropNative(mTaskOffLoaderThread.mThumbnailHandle, roiInfo,
                    currentAngle, previousAngle, startPoint, endPoint, oldScale);
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.PERFORM_CROP_CALLED_IN_WRONG_STATE);
            }
        }
    }

    /**
     * This method is used for cropping a portion of surface that is currently displayed on the player View. ROIInfo
     * depict whole surface information. currentAngle and previousAngle are current and previous rotation angles
     * applied by the user to the surface. Float startPoint and endPoint are normalized x and y coordinates of start
     * point and end point of touch event. Float oldScale refers to previously applied scaling percentage factor on
     * the surface, when compared to default surface scaling.
     */
    public void performCrop(final ROIInfo roiInfo, final int currentAngle, final int previousAngle,
            final float startPoint[], final float endPoint[], final float oldScale[], final boolean do360TCrop) {
        Log.d(TAG, "In performCrop() : Current STATE = " + mCurrentState);
        // Same gate as the first performCrop; do360TCrop is added as the last native argument.
        if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {

            NativeInterface.getInstance().performCropNative(mTaskOffLoaderThread.mThumbnailHandle,
                    roiInfo, currentAngle, previousAngle, startPoint, endPoint, oldScale, do360TCrop);
        } else if (mCurrentState == VEState.PLAY) {

            NativeInterface.getInstance().performCropNative(mTaskOffLoaderThread.mThumbnailHandle, roiInfo,
                    currentAngle, previousAngle, startPoint, endPoint, oldScale, do360TCrop);
        } else {
            if (null != mListener) {
                mListener.onEvent(VECallback.PERFORM_CROP_CALLED_IN_WRONG_STATE);
            }
        }
    }

    /**
     * This method is used for flipping the surface using the three boolean values along three dimensions. Boolean x,
     * y and z depict whether surface need to be flipped along the three axes in 3D coordinates.
     */
    public void performFlip(final boolean x, final boolean y, final boolean z) {
        Log.d(TAG, "In performFlip : Current STATE = " + mCurrentState);
        // Held under lockObject like performRotation, so a flip cannot interleave with a lifecycle
        // change.
        synchronized (lockObject) {
            if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
                NativeInterface.getInstance().performFlipNative(mTaskOffLoaderThread.mThumbnailHandle,
                        DISPLAY_TYPE_PAUSE, x, y, z);
            } else if (mCurrentState == VEState.PLAY) {
                NativeInterface.getInstance().performFlipNative(mTaskOffLoaderThread.mThumbnailHandle,
                        DISPLAY_TYPE_PLAY, x, y, z);
            } else {

                if (null != mListener) {
                    mListener.onEvent(VECallback.PERFORM_FLIP_CALLED_IN_WRONG_STATE);
                }
            }
        }
    }

    /**
     * This method is used to set the zoom limitation of current video preview. Float maxFactor and minFactor depict
     * maximum and minimum zoom factors. Boolean panorama is for setting panorama surface.
     */
    public void setZoomLimitation(final float maxFactor, final float minFactor, final boolean panorama) {
        Log.d(TAG, "In setZoomLimitation() : Current STATE = " + mCurrentState);
        // No thumbnail handle is needed; the limits go to the engine in INIT or PAUSE.
        if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

            NativeInterface.getInstance().setZoomLimitationNative(maxFactor, minFactor, panorama);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.SET_ZOOM_LIMITAION_IN_WRONG_STATE);
            }
        }
    }

    public void updatePlayerParam(final PlayerUpdateParams playerUpdateParam) {
        Log.d(TAG, "In updatePlayerParam : Current STATE = " + mCurrentState);
        // The only method here that is accepted solely in PLAY, because it changes the running
        // player.
        if (mCurrentState == VEState.PLAY) {

            NativeInterface.getInstance().updatePlayerParamNative(playerUpdateParam);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.UPDATE_PLAYERPARAMS_IN_WRONG_STATE);
            }
        }
    }

    /**
     * This method is for direct update of ROI so that the Engine can re-render the surface.
     */
    public void updateRoi(final ROIDeltaInfo roi) {
        Log.d(TAG, "In updateRoi : Current STATE = " + mCurrentState);
        synchronized (lockObject) {

            // Both branches make the same call. The state only decides whether the handle must
            // first be valid, which it must in INIT and PAUSE but not in PLAY.
            if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
                NativeInterface.getInstance().updateRoiNative(mTaskOffLoaderThread.mThumbnailHandle, roi);
            } else if (mCurrentState == VEState.PLAY) {
                NativeInterface.getInstance().updateRoiNative(mTaskOffLoaderThread.mThumbnailHandle, roi);
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.UPDATE_ROI_SUCCESS_IN_WRONG_STATE);
                }
            }
        }
    }

    /**
     * This method is for direct update of ROI so that the Engine can re-render the surface.
     */
    public void updateRoi(final ROIDeltaInfo roi1, final ROIDeltaInfo roi2, final int deviceSurfaceWidth) {
        Log.d(TAG, "In updateRoi : Current STATE = " + mCurrentState);
        synchronized (lockObject) {

            // Two ROIs and the device surface width go to the engine together. The handle check is
            // nested here, but a refusal reports the same event as the single-ROI form.
            if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

                if (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR) {
                    NativeInterface.getInstance().updateRoiNative(mTaskOffLoaderThread.mThumbnailHandle, roi1, roi2, deviceSurfaceWidth);
                } else {
                    if (null != mListener) {
                        mListener.onEvent(VECallback.UPDATE_ROI_SUCCESS_IN_WRONG_STATE);
                    }
                }
            } else if (mCurrentState == VEState.PLAY) {
                NativeInterface.getInstance().updateRoiNative(mTaskOffLoaderThread.mThumbnailHandle, roi1, roi2, deviceSurfaceWidth);
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.UPDATE_ROI_SUCCESS_IN_WRONG_STATE);
                }
            }
        }
    }

    public void updateViewport(final int width, final int height, final ROIDeltaInfo roi) {
        Log.d(TAG, "In updateViewport : Current STATE = " + mCurrentState);
        synchronized (lockObject) {

            // Same dispatch as updateRoi, carrying the new viewport width and height to the
            // engine.
            if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {
                NativeInterface.getInstance().updateViewportNative(mTaskOffLoaderThread.mThumbnailHandle, width,
                        height, roi);
            } else if (mCurrentState == VEState.PLAY) {
                NativeInterface.getInstance().updateViewportNative(mTaskOffLoaderThread.mThumbnailHandle, width,
                        height, roi);
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.UPDATE_VIEWPORT_SUCCESS_IN_WRONG_STATE);
                }
            }
        }
    }

    /**
     * While the surface is displayed on the player View, this method gets the current ROI. Developer needs to pass a
     * roi instance parameter, which will be assigned current values. That can be used later on to perform surface
     * operation.
     */
    public float[] updateNextRoi(final ROIInfo roi, final TranscodeElement transcodeElement) {

        Log.d(TAG, "In updateNextRoi : Current STATE = " + mCurrentState);
        synchronized (lockObject) {
            // Returns the engine's float array, with the display chosen by state.
            if (((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT))
                    && (mTaskOffLoaderThread.mThumbnailHandle != TaskOffLoaderThread.THUMB_ERROR)) {

                return NativeInterface.getInstance().updateNextRoiNative(
                        mTaskOffLoaderThread.mThumbnailHandle, roi, transcodeElement, DISPLAY_TYPE_PAUSE);
            } else if (mCurrentState == VEState.PLAY) {
                return NativeInterface.getInstance().updateNextRoiNative(
                        mTaskOffLoaderThread.mThumbnailHandle, roi, transcodeElement, DISPLAY_TYPE_PLAY);
            } else {
                if (null != mListener) {
                    mListener.onEvent(VECallback.UPDATE_NEXT_ROI_SUCCESS_IN_WRONG_STATE);
                }
                // Null on refusal, so callers must check before reading the array.
                return null;
            }
        }
    }

    /**
     * Returns the static doodle buffer rendered by the engine for the given doodle list, or null in a wrong state.
     */
    public byte[] getStaticDoodleBuffer(final List doodleList, final int width, final int height, final int type) {

        synchronized (lockObject) {

            Log.d(TAG, "Inside getStaticDoodleBuffer");
            byte[] retByteBuffer = null;
            // Returns null when the state is not INIT or PAUSE; no thumbnail handle is needed.
            if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

                retByteBuffer = NativeInterface.getInstance().getStaticDoodleBufferNative(
                        doodleList, width, height, type);
            } else {

                if (null != mListener) {
                    mListener.onEvent(VECallback.DOODLE_EVENT_CALLED_IN_WRONG_STATE);
                }
            }
            return retByteBuffer;
        }
    }

    public void updateDoodleSurfaceOnTouch(final List doodleList) {

        Log.d(TAG, "Inside updateDoodleSurfaceOnTouch");
        // Only TERMINATE is checked, and that check only notifies the listener; the native call
        // below is made in every state.
        if (mCurrentState == VEState.TERMINATE) {

            if (null != mListener) {
                mListener.onEvent(VECallback.DOODLE_EVENT_CALLED_IN_WRONG_STATE);
            }
        }
        NativeInterface.getInstance().updateDoodleSurfaceOnTouchNative(doodleList);
    }

    public void updateEngineDoodle(final DoodleCommandInfo command) {

        synchronized (lockObject) {

            Log.d(TAG, "Inside updateEngineDoodle");
            // Forwarded under lockObject, only in INIT or PAUSE.
            if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

                NativeInterface.getInstance().updateEngineDoodleNative(command);
            } else {

                if (null != mListener) {
                    mListener.onEvent(VECallback.DOODLE_EVENT_CALLED_IN_WRONG_STATE);
                }
            }
        }
    }

    public void createFreeHandLayer(final DoodleStroke dStroke) {

        Log.d(TAG, "Inside createFreeHandLayer");
        // Same shape as updateDoodleSurfaceOnTouch: the TERMINATE check notifies, and the stroke
        // is still passed to the engine.
        if (mCurrentState == VEState.TERMINATE) {

            if (null != mListener) {
                mListener.onEvent(VECallback.DOODLE_EVENT_CALLED_IN_WRONG_STATE);
            }
        }
        NativeInterface.getInstance().createFreeHandLayerNative(dStroke);
    }

    public void setThumbnailParams(final int width, final int height) {
        // Ignored outside INIT, with no event sent.
        if (mCurrentState == VEState.INIT) {
            mTaskOffLoaderThread.setThumbParams(width, height);
        }
    }

    public String getEngineVersion() {
        // Returns the engine's string with no state check.
        return NativeInterface.getInstance().getEngineVersionNative();
    }

    public void fetchLutInfo(final List<LUTInfo> listInfo) {

        Log.d(TAG, "Inside fetchLutInfo : Current STATE = " + mCurrentState);
        // listInfo is handed to the engine only in INIT or PAUSE.
        if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

            NativeInterface.getInstance().fetchLUTInfoNative(listInfo);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.FETCH_LUT_INFO_CALLED_IN_WRONG_STATE);
            }
        }
    }

    public void controlTone(final ToneParams toneParams) {

        Log.d(TAG, "In controlTone() : Current STATE = " + mCurrentState);
        // Refused outside INIT or PAUSE with SET_TONE_IN_WRONG_STATE.
        if ((mCurrentState == VEState.PAUSE) || (mCurrentState == VEState.INIT)) {

            NativeInterface.getInstance().controlToneNative(toneParams);
        } else {

            if (null != mListener) {
                mListener.onEvent(VECallback.SET_TONE_IN_WRONG_STATE);
            }
        }
    }

    public PerspectiveViewParams getPerspectiveViewInfo() {

        PerspectiveViewParams params = null;
        // Refused only in TERMINATE, which returns null; every launched state queries the engine.
        if (mCurrentState == VEState.TERMINATE) {
            if (null != mListener) {
                mListener.onEvent(VECallback.GET_PERSPECTIVE_INFO_IN_WRONG_STATE);
            }
        } else {
            params = NativeInterface.getInstance().getPerspectiveViewInfoNative();
        }
        return params;
    }

    public LayerTransformParams getLayerTransformInfo(final GraphicLayerType layerType,
            final int layerId, boolean sphericalState) {

        Log.d(TAG, "In getLayerTransformInfo : Current STATE = " + mCurrentState);
        LayerTransformParams layerParams = null;
        // Returns null before init or after termination. PLAY uses the playing display, and every
        // other state, including EXPORT and PAUSE_EXPORT, uses the paused display. The handle is
        // passed without a THUMB_ERROR check.
        if ((mCurrentState == VEState.TERMINATE) || (mCurrentState == VEState.LAUNCH)) {
            if (null != mListener) {
                mListener.onEvent(VECallback.GET_LAYER_TRANSFORM_INFO_IN_WRONG_STATE);
            }
        } else if (mCurrentState == VEState.PLAY) {
            layerParams = NativeInterface.getInstance().getLayerTransformInfoNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PLAY, layerType, layerId, sphericalState);
        } else {
            layerParams = NativeInterface.getInstance().getLayerTransformInfoNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PAUSE, layerType, layerId, sphericalState);
        }
        return layerParams;
    }

    public void setLayerTransformInfo(final LayerTransformParams layerSettings) {

        Log.d(TAG, "In setLayerTransformInfo : Current STATE = " + mCurrentState);
        // Refuses only TERMINATE. In LAUNCH it still reads the worker's handle, which works
        // because launch() created the worker.
        if (mCurrentState == VEState.TERMINATE) {

            if (null != mListener) {
                mListener.onEvent(VECallback.SET_LAYER_TRANSFORM_INFO_IN_WRONG_STATE);
            }
        } else if (mCurrentState == VEState.PLAY) {
            NativeInterface.getInstance().setLayerTransformInfoNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PLAY, layerSettings);
        } else {
            NativeInterface.getInstance().setLayerTransformInfoNative(mTaskOffLoaderThread.mThumbnailHandle,
                    DISPLAY_TYPE_PAUSE, layerSettings);
        }
    }

    /**
     * Lets callers post the same message codes, so that stop() or playbackComplete() runs on the
     * handler thread.
     */
    public Handler getHandler() {
        return mMainHandler;
    }
}
