/*
 * Runs one high-priority worker thread that serialises native thumbnail, preview-frame, effect and
 * playback-start work for the video editor. Callers on other threads queue requests through the
 * add methods and play(); each snapshots its arguments and notifies requestLockObject. The run
 * loop then takes one job per pass in a fixed order (play, clip thumbnail, preview, storyboard,
 * effect, frame update) and does the native work while holding the shared processLockObject. One
 * native thumbnail session handle is reused across jobs for the same file, released before
 * playback and reopened on the next job. Results go back through the VECallbackListener or the
 * ThumbnailListener carried by the job.
 */
package com.samsung.app.video.editor.external;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

class TaskOffLoaderThread extends Thread {

    private static final String TAG = "TaskOffLoaderThread";

    private AssetManager mAssetManager = null;
    /**
     * Sentinel handle value meaning no native thumbnail session is open; native initialise
     * failures are detected by comparing against it.
     */
    static long THUMB_ERROR = 0;
    /**
     * Handle of the currently open native thumbnail session, or THUMB_ERROR; set only after a
     * native call succeeds on a handle and reset by deinitThumbnail.
     */
    long mThumbnailHandle;

    /**
     * Used only for wait/notify: request methods notify it and the idle branch of run() waits on
     * it.
     */
    private final Object requestLockObject = new Object();
    /**
     * Lock supplied by the creator; every native job and the play start run while holding it, so
     * work done under the same lock elsewhere is kept out of these steps.
     */
    private final Object processLockObject;
    boolean mIsPlayCommandReceived;
    boolean mTerminateThread;
    /**
     * Single pending frame-update job; a new request overwrites it rather than queueing, and the
     * worker clears it when it takes it.
     */
    ThumbnailJobs mRetrievedUpdateFrameRequest;
    /**
     * Size passed to thumbnailInitialise when a session is opened; set through setThumbParams.
     */
    private int thumbnailWidth, thumbnailHeight;
    private final VEController mVeController;
    private VECallbackListener mVECallbackListener;
    /**
     * Count of surface-prepared signals minus unprepared ones; playback starts only while it is
     * above zero.
     */
    private AtomicInteger mSurfacePrepared;
    /**
     * Bounded to 200 pending effect jobs by the constructor; offers beyond that are refused.
     */
    BlockingQueue<BitmapJobs> mApplyEffectToVideoThumbnailJobs;
    private boolean mClipVideoThumbnailRequestAvailable;
    private ClipVideoThumbnailJob mClipVideoThumbnailJob;

    /**
     * Snapshot of the element handed to play(), passed to the native play call.
     */
    TranscodeElement mTranscodeElement;
    int mPlayPosition;
    ThumbnailListener mListener;

    /**
     * File path the open thumbnail session was created for; compared with each job's first element
     * to decide whether the session can be reused.
     */
    String mInitFile;

    private int mWidth, mHeight;

    private float mStoryBoardTime = 0f;

    private Surface mSurface;

    private static class PreviewFrameJob {
        public int width;
        public int height;
        public int time;
        public int previewType;
        public List<ClipartParams> clipartList;
        public List<ClipartParams> drawList;
        public Element firstElement;
        public Element secondElement;
        public float storyboardTime;
        ThumbnailListener listener;

        public PreviewFrameJob(
                Element firstElement, Element secondElement, long time, int width,
                int height, int previewType, float storyBoardTime,
                List<ClipartParams> clipartList,
                List<ClipartParams> drawList) {
            super();
            this.firstElement = firstElement;
            this.secondElement = secondElement;
            this.width = width;
            this.height = height;
            this.time = (int) time;
            this.previewType = previewType;
            this.storyboardTime = storyBoardTime;
            this.clipartList = clipartList;
            this.drawList = drawList;
        }
    }

    /**
     * One job type shared by preview, storyboard and frame-update requests: preview jobs carry a
     * frame key and no listener, storyboard jobs carry a listener, key -1 and no sticker list, and
     * update jobs have no second element and key 0.
     */
    private static class ThumbnailJobs {
        public int width;
        public int height;
        public int time;
        private final boolean isDetailedMode;
        public int previewType;
        public List<ClipartParams> clipartList;
        public List<ClipartParams> drawList;
        private final List<StickerParams> gifList;
        private final List<DoodleParams> doodleList;
        public Element firstElement;
        public Element secondElement;
        ThumbnailListener listener;
        public float storyBoardTime = 0.0f;
        public int frameKey = 0;

        public ThumbnailJobs(
                Element firstElement, Element secondElement, long time, int width, int height,
                boolean isDetailedMode, int previewType, float storyboardTime,
                List<ClipartParams> clipartList, List<ClipartParams> drawList,
                List<StickerParams> gifList,
                ThumbnailListener listener, int frameKey, List<DoodleParams> doodleList) {
            this.firstElement = firstElement;
            this.secondElement = secondElement;
            this.width = width;
            this.height = height;
            this.time = (int) time;
            this.isDetailedMode = isDetailedMode;
            this.previewType = previewType;
            this.storyBoardTime = storyboardTime;
            this.clipartList = clipartList;
            this.drawList = drawList;
            this.gifList = gifList;
            this.listener = listener;
            this.frameKey = frameKey;
            this.doodleList = doodleList;
        }

    }

    /**
     * Raw pixel data plus effect settings for one effect job; id is handed back to the listener
     * with the processed bitmap.
     */
    private static class BitmapJobs {
        int id;
        byte[] data;
        int width;
        int height;
        int effectType;
        LUTInfo lutInfo;
        int isEffect;
        LayerTransformParams param;
        ThumbnailListener listener;

        public BitmapJobs(int elementId, byte[] data, int width, int height, int effectType,
                int isEffect, ThumbnailListener listenerThumb) {
            this.id = elementId;
            this.data = data;
            this.width = width;
            this.height = height;
            this.effectType = effectType;
            this.isEffect = isEffect;
            lutInfo = null;
            param = null;
            this.listener = listenerThumb;
        }

        public BitmapJobs(int elementId, byte[] data, int width, int height, int effectType,
                LUTInfo lutInfo, int isEffect,
                ThumbnailListener listenerThumb) {
            this.id = elementId;
            this.data = data;
            this.width = width;
            this.height = height;
            this.effectType = effectType;
            this.lutInfo = lutInfo;
            this.isEffect = isEffect;
            param = null;
            this.listener = listenerThumb;
        }

        public BitmapJobs(int elementId, byte[] data, int width, int height, int effectType,
                LUTInfo lutInfo, int isEffect,
                LayerTransformParams param, ThumbnailListener listenerThumb) {
            this.id = elementId;
            this.data = data;
            this.width = width;
            this.height = height;
            this.effectType = effectType;
            this.lutInfo = lutInfo;
            this.isEffect = isEffect;
            this.param = param;
            this.listener = listenerThumb;
        }

    }

    /**
     * Bounded to 200 pending preview jobs; only the newest one is rendered on each pass.
     */
    BlockingQueue<ThumbnailJobs> mRetrievePreviewThumbnailJobs;

    /**
     * Renders one storyboard thumbnail and hands the bitmap to the job's listener. Jobs whose
     * listener reports no target view for that time are dropped without a callback, and a failed
     * session open yields GET_THUMBNAIL_FAILED instead.
     */
    private void getThumbnailForStoryboard() {

        ThumbnailJobs job = mRetrieveStoryBoardThumbnailJobs.poll();

        if (null != job && null != job.listener && job.listener.isTargetViewExist(job.time)) {
            long handle = initThumbnail(job);
            if (handle != THUMB_ERROR) {
                byte[] raw = NativeInterface.getInstance().getThumbnailForScrollBarFromNative(
                        job.firstElement, job.secondElement, handle, job.time, job.width,
                        job.height,
                        job.previewType, job.clipartList, job.drawList, job.storyBoardTime,
                        job.doodleList);
                // The handle is stored only after a successful native call, so later jobs for the
                // same file reuse the session.
                mThumbnailHandle = handle;
                job.listener.setStoryBoardThumbnail(job.time, getBitmapFrombyteArray(raw,
                        job.width, job.height));
            }
        }
    }

    /**
     * Example: if jobs for times 100, 200 and 300 are queued, 100 and 200 each produce a
     * GET_THUMBNAIL_SKIPPED event with their time and key, and only 300 is rendered. The caller
     * checks the queue is non-empty while holding processLockObject.
     */
    private void getThumbnailForPreview() {
        // Only the newest preview request is rendered; older ones are reported as skipped
        while (mRetrievePreviewThumbnailJobs.size() > 1) {
            ThumbnailJobs job = mRetrievePreviewThumbnailJobs.poll();
            VECallbackInfo<int[]> info = new VECallbackInfo<int[]>();
            info.setCallback(VECallback.GET_THUMBNAIL_SKIPPED);

            int data[] = new int[2];
            data[VECallbackInfo.GETTHUMB_TIME] = job.time;
            data[VECallbackInfo.GETTHUMB_KEY] = job.frameKey;

            Log.d(TAG, "getThumbnailForPreview - skipped frames "
                    + " data[callbackInfo.GETTHUMB_TIME] :"
                    + data[VECallbackInfo.GETTHUMB_TIME]
                    + ", data[callbackInfo.GETTHUMB_KEY] : "
                    + data[VECallbackInfo.GETTHUMB_KEY]
                    + ", queue size : " + mRetrievePreviewThumbnailJobs.size());

            info.setData(data);
            mVECallbackListener.onEvent(info);

        }

        // After the loop at most one job is left, the most recently offered one.
        ThumbnailJobs job = mRetrievePreviewThumbnailJobs.poll();
        getPreviewFrame(job);
    }

    /**
     * Draws one preview frame through the native layer; nothing is returned, so completion is
     * reported as SURFACE_UPDATED carrying the job's time and frame key so the caller can match it
     * to its request.
     */
    private void getPreviewFrame(ThumbnailJobs job) {
        long handle = initThumbnail(job);
        if (handle != THUMB_ERROR) {
            NativeInterface.getInstance().getThumbnailFromNative(job.firstElement, job.secondElement,
                    handle,
                    job.time, job.width, job.height, job.previewType,
                    job.clipartList, job.drawList, job.gifList, job.storyBoardTime, job.doodleList);
            mThumbnailHandle = handle;

            VECallbackInfo<int[]> info = new VECallbackInfo<int[]>();
            info.setCallback(VECallback.SURFACE_UPDATED);

            int data[] = new int[2];
            data[VECallbackInfo.GETTHUMB_TIME] = job.time;
            data[VECallbackInfo.GETTHUMB_KEY] = job.frameKey;

            Log.d(TAG, "getPreviewFrame " + " data[callbackInfo.GETTHUMB_TIME] :"
                    + data[VECallbackInfo.GETTHUMB_TIME]
                    + ", data[callbackInfo.GETTHUMB_KEY] : "
                    + data[VECallbackInfo.GETTHUMB_KEY]);

            info.setData(data);
            mVECallbackListener.onEvent(info);
        }
    }

    /**
     * Processes at most one effect job per call; the bitmap is built from the native output at the
     * job's own width and height and passed back with the job id.
     */
    private void applyEffectToThumbnail() {
        if (mApplyEffectToVideoThumbnailJobs.size() != 0) {
            BitmapJobs job = mApplyEffectToVideoThumbnailJobs.poll();
            byte[] effectByteArray = NativeInterface.getInstance()
                    .applyEffectToVideoThumbnailNative(job.data,
                            job.width, job.height,
                            job.effectType, job.lutInfo, job.isEffect, job.param);
            job.listener.setThumbnailAfterEffectApplied(job.id, getBitmapFrombyteArray(
                    effectByteArray, job.width, job.height));
        }
    }

    // Method to convert raw byte[] data to bitmap
    private Bitmap getBitmapFrombyteArray(byte[] rawData, int width, int height) {

        // ARGB_8888 needs width*height*4 bytes, so a 160x90 frame needs 57,600 bytes of raw data;
        // copyPixelsFromBuffer throws if the buffer holds fewer. With null data the blank bitmap
        // is still returned.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (image != null) {
            if (rawData != null) {
                ByteBuffer b = ByteBuffer.wrap(rawData);
                image.copyPixelsFromBuffer(b);
                b.clear();
            } else {
                Log.d(TAG,
                        "<<<<<<< retouch effect GOT NULL DATA FROM ENGINE >>>>>>>>");
            }
        } else {
            Log.d(TAG, "<<<<<<< Bitmap.createBitmap -  NULL >>>>>>>>");
        }
        return image;
    }

    /**
     * Bounded to 200 pending storyboard jobs, processed one per loop pass in arrival order.
     */
    BlockingQueue<ThumbnailJobs> mRetrieveStoryBoardThumbnailJobs;

    /**
     * Queues a storyboard thumbnail request and returns false when the queue already holds 200
     * jobs. Elements and layer lists are snapshotted through copy() and copy constructors so later
     * changes by the caller don't reach the worker; null inputs stay null.
     */
    public boolean addStoryBoardThumbnailRequest(
            Element firstElement, Element secondElement, long time, int width, int height,
            boolean isDetailedMode, int previewType, float storyboardTime,
            List<ClipartParams> clipartList,
            List<ClipartParams> drawList, ThumbnailListener listener,
            List<DoodleParams> doodleList) {

        Element eleA = null, eleB = null;
        List<ClipartParams> cliparts = null, drawParams = null;
        List<DoodleParams> doodleParams = null;
        if (firstElement != null)
            eleA = firstElement.copy();
        if (secondElement != null)
            eleB = secondElement.copy();
        if (clipartList != null) {
            cliparts = new Vector<ClipartParams>();
            for (ClipartParams clipartParams : clipartList)
                cliparts.add(new ClipartParams(clipartParams));
        }
        if (drawList != null) {
            drawParams = new Vector<ClipartParams>();
            for (ClipartParams clipartParams : drawList)
                drawParams.add(new ClipartParams(clipartParams));
        }
        if (doodleList != null) {
            doodleParams = new Vector<DoodleParams>();
            for (DoodleParams doodleParam : doodleList)
                doodleParams.add(new DoodleParams(doodleParam));
        }
        // The sticker list is null and the frame key is -1 for storyboard jobs; the listener is
        // kept so the result can be delivered to it.
        boolean retVal = mRetrieveStoryBoardThumbnailJobs.offer(new ThumbnailJobs(eleA,
                eleB, time, width, height, isDetailedMode, previewType,
                storyboardTime, cliparts, drawParams,
                null, listener, -1, doodleParams));
        // notify wakes the worker only if it is waiting; if it is busy it finds the job on its
        // next pass or after its timed wait.
        synchronized (requestLockObject) {
            try {
                requestLockObject.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    /**
     * Sets up empty queues and no open session; the thread does not run until startThread is
     * called.
     */
    TaskOffLoaderThread(AssetManager assetManager, Object lockObject, VEController veController) {
        mVeController = veController;
        mIsPlayCommandReceived = false;
        // ArrayBlockingQueue is safe for callers on other threads offering while the worker polls.
        mRetrievePreviewThumbnailJobs = new ArrayBlockingQueue<ThumbnailJobs>(200);
        mRetrievedUpdateFrameRequest = null;
        mApplyEffectToVideoThumbnailJobs = new ArrayBlockingQueue<BitmapJobs>(200);
        mRetrieveStoryBoardThumbnailJobs = new ArrayBlockingQueue<ThumbnailJobs>(200);
        mClipVideoThumbnailRequestAvailable = false;
        mTranscodeElement = null;
        mPlayPosition = 0;
        mThumbnailHandle = THUMB_ERROR;
        mInitFile = null;

        mAssetManager = assetManager;
        processLockObject = lockObject;
        // Maximum priority so thumbnail work keeps up with scrolling and scrubbing in the editor.
        setPriority(Thread.MAX_PRIORITY);
        mSurfacePrepared = new AtomicInteger();
    }

    /**
     * Loops until stopThread sets mTerminateThread, doing one job per pass so a play request is
     * seen before each further job.
     */
    @Override
    public void run() {
        super.run();

        Log.i(TAG, "mTaskOffLoaderThread STARTED");

        // Each job branch re-checks the state after taking processLockObject, since the state may
        // change between the ready check and getting the lock.
        while (!mTerminateThread) {
            // Queued jobs are taken only in INIT or PAUSE; in other states they stay queued and
            // the loop waits below instead of passing over them again at once.
            boolean ready = mVeController.getCurrentState() == VEState.INIT
                    || mVeController.getCurrentState() == VEState.PAUSE;
            // A play request is cleared whether or not playback started; it is dropped when the
            // state isn't INIT or PAUSE, a summary is being created, or no surface is prepared.
            if (mIsPlayCommandReceived) {
                synchronized (processLockObject) {
                    Log.d(TAG, "play start : Current state = " + mVeController.getCurrentState().toString());
                    if (mVeController.getCurrentState() == VEState.INIT
                            || mVeController.getCurrentState() == VEState.PAUSE) {
                        if (mVeController.getSummaryState() != SummaryState.CREATING) {
                            if (mSurfacePrepared.get() > 0) {
                                /* Play has higher priority. Remove all other jobs from queue. */
                                mRetrievePreviewThumbnailJobs.clear();
                                mRetrievedUpdateFrameRequest = null;
                                mApplyEffectToVideoThumbnailJobs.clear();
                                mRetrieveStoryBoardThumbnailJobs.clear();

                                // Releasing the thumbnail session before playback means the next
                                // thumbnail job opens a new one through initThumbnail.
                                deinitThumbnail();
                                NativeInterface.getInstance().play(mPlayPosition, mTranscodeElement);
                                mVeController.setCurrentState(VEState.PLAY);
                                mVECallbackListener.onEvent(VECallback.PLAYBACK_STARTED);
                            }
                        }
                    }
                    mIsPlayCommandReceived = false;
                    Log.d(TAG, "play end : Current state = " + mVeController.getCurrentState().toString());
                }
            } else if (mClipVideoThumbnailRequestAvailable) {
                Log.d(TAG, "Processing Request for clip video thumbnail");
                // The flag is cleared before the state check, so a clip thumbnail request made
                // outside INIT or PAUSE is dropped rather than retried.
                mClipVideoThumbnailRequestAvailable = false;
                synchronized (processLockObject) {
                    if (mVeController.getCurrentState() == VEState.INIT
                            || mVeController.getCurrentState() == VEState.PAUSE) {
                        NativeInterface.getInstance().getThumbnailForClipVideoFromNative(
                                mClipVideoThumbnailJob.transcodeElement, mClipVideoThumbnailJob.time);
                        mVECallbackListener.onEvent(VECallback.SURFACE_UPDATED);
                    }
                }
            } else if (ready && mRetrievePreviewThumbnailJobs.size() != 0) {
                synchronized (processLockObject) {
                    if (mVeController.getCurrentState() == VEState.INIT
                            || mVeController.getCurrentState() == VEState.PAUSE) {
                        Log.d(TAG, "Processing Request for preview thumbnail");
                        getThumbnailForPreview();
                    }
                }
            } else if (ready && mRetrieveStoryBoardThumbnailJobs.size() != 0) {
                synchronized (processLockObject) {
                    if (mVeController.getCurrentState() == VEState.INIT
                            || mVeController.getCurrentState() == VEState.PAUSE) {
                        Log.d(TAG, "Processing Request for storyboard thumbnail");
                        getThumbnailForStoryboard();
                    }
                }
            } else if (ready && mApplyEffectToVideoThumbnailJobs.size() != 0) {
                synchronized (processLockObject) {
                    if (mVeController.getCurrentState() == VEState.INIT
                            || mVeController.getCurrentState() == VEState.PAUSE) {
                        Log.d(TAG, "Processing Request for applyEffectToThumbnail");
                        applyEffectToThumbnail();
                    }
                }
            } else if (ready && mRetrievedUpdateFrameRequest != null) {
                synchronized (processLockObject) {
                    if (mVeController.getCurrentState() == VEState.INIT
                            || mVeController.getCurrentState() == VEState.PAUSE) {
                        Log.d(TAG, "Processing Request for UpdateFrame");
                        // The field is read and then cleared under the lock that
                        // addUpdateFrameRequest takes; only the newest update request is kept.
                        ThumbnailJobs job = mRetrievedUpdateFrameRequest;
                        mRetrievedUpdateFrameRequest = null;
                        updateFrame(job);
                    }
                }
            } else {
                // Reached when no job can be taken: nothing is queued, or the state is neither
                // INIT nor PAUSE.
                synchronized (requestLockObject) {
                    // Threads will be waked up, when new job is required.
                    // But there are already few jobs in the queue while the
                    // surface is not prepared.
                    // If there is no more job and these jobs are not removed
                    // from the queue.
                    // The spawned threads will check them every time.
                    // mainly it will happen when there are no jobs in the
                    // pipeline, but there are jobs in the mRequestJobs queue.
                    // So adding this, in TimeOut, spawned threads will check
                    // pending jobs and process them.
                    try {
                        // This timed wait makes the loop re-check its queues every 10 s even if no
                        // notify arrives, as a notify sent while this thread is busy would otherwise
                        // be missed. While the state is not INIT or PAUSE it re-checks every 100 ms,
                        // so that jobs left queued are taken soon after the state returns.
                        requestLockObject.wait(ready ? 10000 : 100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
            }

        }
        Log.i(TAG, "mTaskOffLoaderThread STOPPED");
    }

    /**
     * Queues a preview frame request tagged with key, which comes back in the SKIPPED or
     * SURFACE_UPDATED event. Arguments are snapshotted like the storyboard request; the offer
     * result is not reported, so a request made while 200 are queued is lost.
     */
    public void addPreviewThumbnailRequest(
            Element firstElement, Element secondElement, long time, int width, int height,
            boolean isDetailedMode, int previewType,
            float storyboardTime, List<ClipartParams> clipartList, List<ClipartParams> drawList,
            List<StickerParams> gifList, int key,
            List<DoodleParams> doodleList) {
        Element eleA = null, eleB = null;
        List<ClipartParams> cliparts = null, drawParams = null;
        List<StickerParams> stickerParams = null;
        List<DoodleParams> doodleParams = null;
        if (firstElement != null)
            eleA = firstElement.copy();
        if (secondElement != null)
            eleB = secondElement.copy();
        if (clipartList != null) {
            cliparts = new Vector<ClipartParams>();
            for (ClipartParams clipartParams : clipartList)
                cliparts.add(new ClipartParams(clipartParams));
        }
        if (drawList != null) {
            drawParams = new Vector<ClipartParams>();
            for (ClipartParams clipartParams : drawList)
                drawParams.add(new ClipartParams(clipartParams));
        }
        if (gifList != null) {
            stickerParams = new Vector<StickerParams>();
            for (StickerParams stickerParam : gifList)
                stickerParams.add(new StickerParams(stickerParam));
        }

        if (doodleList != null) {
            doodleParams = new Vector<DoodleParams>();
            for (DoodleParams doodleParam : doodleList) {
                doodleParams.add(new DoodleParams(doodleParam));
            }
        }

        mRetrievePreviewThumbnailJobs.offer(new ThumbnailJobs(
                eleA, eleB,
                time, width, height, isDetailedMode, previewType,
                storyboardTime, cliparts, drawParams,
                stickerParams, null, key, doodleParams));
        synchronized (requestLockObject) {
            try {
                requestLockObject.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues an effect job and returns false when 200 are already pending; the byte array and
     * parameters are queued as passed, not copied.
     */
    public boolean addEffectToVideoThumbnailRequest(int effectId, byte[] byteData, int width,
            int height, int effectType,
            LUTInfo lutInfo, int isEffect,
            LayerTransformParams param, ThumbnailListener listener) {

        boolean retVal = mApplyEffectToVideoThumbnailJobs.offer(new BitmapJobs(effectId, byteData,
                width, height, effectType, lutInfo, isEffect, param, listener));
        synchronized (requestLockObject) {
            try {
                requestLockObject.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    /**
     * Returns a native session handle for the job's first element: it reuses the open session when
     * the file path matches mInitFile, otherwise closes it and opens one for the new file.
     * Example: a session open for file A and a job for file B closes A and opens B.
     */
    private long initThumbnail(ThumbnailJobs job) {

        long handle = mThumbnailHandle;
        // No open session yet, so one is opened with the sizes from setThumbParams.
        if (handle == THUMB_ERROR) {
            handle = NativeInterface.getInstance().thumbnailInitialise(mAssetManager,
                    job.firstElement, job.isDetailedMode,
                    thumbnailWidth, thumbnailHeight);
        } else if (mInitFile.compareTo(job.firstElement.getFilePath()) != 0) {
            // After this the stored handle is THUMB_ERROR, so if the new open fails no stale
            // handle remains.
            deinitThumbnail();
            handle = NativeInterface.getInstance().thumbnailInitialise(mAssetManager,
                    job.firstElement, job.isDetailedMode,
                    thumbnailWidth, thumbnailHeight);
        }

        // On failure the listener gets GET_THUMBNAIL_FAILED and mInitFile is left as it was.
        if (handle == THUMB_ERROR) {
            mVECallbackListener.onEvent(VECallback.GET_THUMBNAIL_FAILED);
            return handle;
        }

        // Recorded only on success, so the next job's path comparison refers to the session
        // actually open.
        mInitFile = job.firstElement.getFilePath();

        return handle;

    }

    /**
     * Safe to call repeatedly: a second call finds THUMB_ERROR and does nothing.
     */
    void deinitThumbnail() {
        if (mThumbnailHandle != THUMB_ERROR) {
            NativeInterface.getInstance().thumbnailDeinitialise(mThumbnailHandle);
            mThumbnailHandle = THUMB_ERROR;
        }
    }

    /**
     * Redraws the current frame with the given overlays on the native side and reports
     * FRAME_UPDATED with the job's time and key 0.
     */
    private void updateFrame(ThumbnailJobs job) {
        long handle = initThumbnail(job);
        if (handle != THUMB_ERROR) {
            NativeInterface.getInstance().updateFrameFromNative(job.firstElement, handle, job.time,
                    job.storyBoardTime, job.width, job.height, job.clipartList, job.drawList,
                    job.gifList, job.doodleList);
            // Stores the possibly new handle so the next job reuses this session.
            mThumbnailHandle = handle;

            VECallbackInfo<int[]> info = new VECallbackInfo<int[]>();
            info.setCallback(VECallback.FRAME_UPDATED);

            int data[] = new int[2];
            data[VECallbackInfo.GETTHUMB_TIME] = job.time;
            data[VECallbackInfo.GETTHUMB_KEY] = job.frameKey;

            Log.e(TAG, "getPreviewFrame " + " data[callbackInfo.GETTHUMB_TIME] :"
                    + data[VECallbackInfo.GETTHUMB_TIME]
                    + ", data[callbackInfo.GETTHUMB_KEY] : "
                    + data[VECallbackInfo.GETTHUMB_KEY]);

            info.setData(data);
            mVECallbackListener.onEvent(info);
        }
    }

    /**
     * Holds at most one pending update, so rapid repeated edits collapse into the latest one;
     * arguments are snapshotted like the other requests.
     */
    public void addUpdateFrameRequest(
            Element firstElement, long time, float storyBoardTime, int width, int height,
            List<ClipartParams> clipartList,
            List<ClipartParams> drawList, List<StickerParams> gifList, List<DoodleParams> doodleList) {
        Element eleA = null;
        List<ClipartParams> cliparts = null, drawParams = null;
        List<StickerParams> stickerParams = null;
        List<DoodleParams> doodleParams = null;
        if (firstElement != null) {
            eleA = firstElement.copy();
        }

        if (clipartList != null) {
            cliparts = new Vector<ClipartParams>();
            for (ClipartParams clipartParams : clipartList)
                cliparts.add(new ClipartParams(clipartParams));
        }
        if (drawList != null) {
            drawParams = new Vector<ClipartParams>();
            for (ClipartParams clipartParams : drawList)
                drawParams.add(new ClipartParams(clipartParams));
        }

        if (gifList != null) {
            stickerParams = new Vector<StickerParams>();
            for (StickerParams stickerParam : gifList)
                stickerParams.add(new StickerParams(stickerParam));
        }
        if (doodleList != null) {
            doodleParams = new Vector<DoodleParams>();
            for (DoodleParams doodleParam : doodleList)
                doodleParams.add(new DoodleParams(doodleParam));
        }

        // The request replaces any update request not yet taken. Time, size and layers come from
        // the caller, the preview type is 0 and the key is 0. It is set under the lock that the
        // worker holds while it takes and clears the previous one.
        synchronized (processLockObject) {
            mRetrievedUpdateFrameRequest =
                    new ThumbnailJobs(eleA, null, time, width, height, false, 0, storyBoardTime,
                            cliparts, drawParams, stickerParams,
                            null, 0, doodleParams);
        }

        synchronized (requestLockObject) {
            try {
                requestLockObject.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops pending storyboard jobs without callbacks; a job the worker has already taken still
     * completes.
     */
    public void clearStoryBoardThumbnailRequest() {
        mRetrieveStoryBoardThumbnailJobs.clear();
    }

    /**
     * Drops pending effect jobs without notifying their listeners.
     */
    public void clearEffectToVideoThumbnailRequest() {
        mApplyEffectToVideoThumbnailJobs.clear();
    }

    /**
     * Target element and time for a clip video thumbnail, read by the clip thumbnail branch of
     * run().
     */
    private static class ClipVideoThumbnailJob {
        private final float time;
        private final TranscodeElement transcodeElement;

        public ClipVideoThumbnailJob(TranscodeElement transcodeElement, float time) {
            this.transcodeElement = transcodeElement;
            this.time = time;
        }
    }

    /**
     * Empties every queue and asks the loop to end. No notify is sent, so a waiting worker exits
     * when its wait times out, after at most 100 ms or 10 s depending on the state. The native
     * session is not released here.
     */
    public void stopThread() {
        mRetrieveStoryBoardThumbnailJobs.clear();
        mApplyEffectToVideoThumbnailJobs.clear();
        mRetrievePreviewThumbnailJobs.clear();
        mRetrievedUpdateFrameRequest = null;
        mTerminateThread = true;
        mTranscodeElement = null;
    }

    /**
     * Thread.start may be called only once per instance; a second call throws
     * IllegalThreadStateException.
     */
    public void startThread() {
        mTerminateThread = false;
        start();
    }

    /**
     * Takes effect the next time a session is opened; an already open session keeps its size.
     */
    public void setThumbParams(int thumbnailWidth, int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
        this.thumbnailWidth = thumbnailWidth;
    }

    public void setAssetManager(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    public void setVEStateChangeListener(VECallbackListener listener) {
        mVECallbackListener = listener;
    }

    /**
     * Counts calls rather than storing a flag: two prepared signals followed by one unprepared
     * signal still leave the surface counted as prepared.
     */
    public void setSurfacePrepared(boolean prepared) {
        Log.d(TAG, "setSurfacePrepared = " + prepared);
        synchronized (processLockObject) {
            if (prepared) {
                mSurfacePrepared.incrementAndGet();
            } else {
                mSurfacePrepared.decrementAndGet();
            }
        }
    }

    public boolean isSurfacePrepared() {
        if (mSurfacePrepared.get() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records the start position and a copy of the element, then raises the play flag for the
     * worker; the actual start happens on the worker thread after it clears all queued jobs.
     */
    public void play(int position, TranscodeElement transcodeElement) {
        TranscodeElement trans = null;
        if(transcodeElement != null){
            trans = transcodeElement.copy();
        }
        mPlayPosition = position;
        mTranscodeElement = trans;
        mIsPlayCommandReceived = true;
        synchronized (requestLockObject) {
            try {
                requestLockObject.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(ThumbnailListener listener) {

    }

}
