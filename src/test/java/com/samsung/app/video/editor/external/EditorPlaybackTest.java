/*
 * Drives the editor through its public calls and checks the exact sequence of VECallback events
 * each call produces, with next taking events one at a time and a final events.poll returning null
 * proving nothing else came. Refused calls either return false or report an event ending in
 * WRONG_STATE, and engine completions posted to the main looper are reported only when
 * idleMainLooper runs it and the player or export is still going. Thumbnail tests use Thumbs,
 * whose latches can hold the worker thread inside one delivery so that later requests queue behind
 * it, letting clear and deinit be checked against a known queue. The editor, event and info
 * queues, temporary folder and clip builders come from EditorTestBase.
 */
package com.samsung.app.video.editor.external;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Life cycle, preview surface, playback, export, storyboard thumbnails, preview frames, frame
 * updates and effect thumbnails, driven through VideoEditor as an app would.
 */
public class EditorPlaybackTest extends EditorTestBase {

    /**
     * The export writes a header line and then these lines; each is a clip path with the two
     * numbers given to clip in twoClips, for instance "/clips/b.mp4 500 2500" from
     * clip("/clips/b.mp4", 500, 2500).
     */
    private static final String CLIPS = "/clips/a.mp4 0 4000\n/clips/b.mp4 500 2500\n";

    // ---- life cycle ----

    @Test
    public void deinitInitAgainAndTerminateFromInit() {
        // deinit succeeds here, so each test begins with the editor initialized.
        assertTrue(editor.deinit());
        assertEquals(VECallback.DEINIT_SUCCESS, next());
        assertTrue(editor.init());
        assertEquals(VECallback.INIT_SUCCESS, next());

        // terminate from INIT de-initializes first, giving DEINIT_SUCCESS before
        // TERMINATE_SUCCESS.
        editor.terminate();
        assertEquals(VECallback.DEINIT_SUCCESS, next());
        assertEquals(VECallback.TERMINATE_SUCCESS, next());

        // A listener set now gets the events of the next launch, and may init from its
        // LAUNCH_SUCCESS; init again for the @After.
        List<VECallback> seen = new CopyOnWriteArrayList<>();
        // Recorder's onEvent still runs through super, so next keeps seeing the events while seen
        // keeps its own record.
        editor.setVEStateChangeListener(new Recorder() {
            @Override
            public void onEvent(VECallback event) {
                super.onEvent(event);
                seen.add(event);
                if (event == VECallback.LAUNCH_SUCCESS) {
                    // init is called from inside the listener's callback, showing that a nested
                    // call from an event is accepted.
                    editor.init();
                }
            }
        });
        editor.launch();
        assertEquals(VECallback.LAUNCH_SUCCESS, next());
        assertEquals(VECallback.INIT_SUCCESS, next());
        // The INIT_SUCCESS caused by the nested init reaches the same listener, right after
        // LAUNCH_SUCCESS and nothing else.
        assertEquals(List.of(VECallback.LAUNCH_SUCCESS, VECallback.INIT_SUCCESS), seen);
    }

    @Test
    public void lifeCycleCallsInWrongStateAreRefused() {
        // launch and init while already initialized are both refused with an event, and the state
        // stays INIT.
        editor.launch();
        assertEquals(VECallback.LAUNCH_CALLED_IN_WRONG_STATE, next());
        editor.init();
        assertEquals(VECallback.INIT_CALLED_IN_WRONG_STATE, next());

        // Export starts from INIT without any prepared surface.
        assertTrue(editor.export(project(clip("/clips/a.mp4", 0, 4000)), toFile("out.mp4")));
        assertEquals(VECallback.EXPORT_STARTED, next());
        editor.terminate();
        // terminate is refused during an export; stop ends the export and returns the editor to
        // INIT.
        assertEquals(VECallback.TERMINATE_CALLED_IN_WRONG_STATE, next());
        editor.stop();
        assertEquals(VECallback.EXPORT_STOPPED, next());

        editor.deinit();
        assertEquals(VECallback.DEINIT_SUCCESS, next());
        // The first deinit moved the editor to LAUNCH, so a second one is refused.
        editor.deinit();
        assertEquals(VECallback.DEINIT_CALLED_IN_WRONG_STATE, next());
        // Left in LAUNCH, which the @After terminates.
    }

    // ---- preview surface ----

    @Test
    public void prepareAndReleaseSurface() {
        assertTrue(editor.prepareSurface(newSurface(), 640, 360, 160, 90, 0, 0, new ROIInfo(),
                new ROIDeltaInfo(), 0, 0, true));
        assertEquals(VECallback.PREPARE_SURFACE_SUCCESS, next());
        editor.releaseSurface();
        assertEquals(VECallback.SURFACE_DESTROYED, next());
        // Releasing the surface gives exactly one event.
        assertNull(events.poll());
    }

    @Test
    public void surfaceCallsInWrongStateAreRefused() {
        // A null surface is refused by the return value alone, with no event, unlike the other
        // refused surface calls.
        assertFalse(editor.prepareSurface(null, 640, 360, 160, 90, 0, 0, new ROIInfo(),
                new ROIDeltaInfo(), 0, 0, false));
        assertNull(events.poll());
        // Releasing with no prepared surface is refused with an event.
        editor.releaseSurface();
        assertEquals(VECallback.DESTROY_SURFACE_CALLED_IN_WRONG_STATE, next());

        prepareSurface();
        assertTrue(editor.play(0, twoClips()));
        assertEquals(VECallback.PLAYBACK_STARTED, next());
        editor.releaseSurface();
        // While playing, both releasing and preparing the surface are refused; stop brings the
        // player back so the release below succeeds.
        assertEquals(VECallback.DESTROY_SURFACE_CALLED_IN_WRONG_STATE, next());
        editor.prepareSurface(newSurface(), 640, 360, 160, 90, 0, 0, new ROIInfo(),
                new ROIDeltaInfo(), 0, 0, false);
        assertEquals(VECallback.PREPARE_SURFACE_CALLED_IN_WRONG_STATE, next());
        editor.stop();
        assertEquals(VECallback.PLAYBACK_STOPPED, next());

        editor.releaseSurface();
        assertEquals(VECallback.SURFACE_DESTROYED, next());
        editor.releaseSurface();
        // The surface is already gone, so the second release is refused.
        assertEquals(VECallback.DESTROY_SURFACE_CALLED_IN_WRONG_STATE, next());
    }

    // ---- preview playback ----

    @Test
    public void playRunsToCompletion() {
        prepareSurface();
        assertTrue(editor.play(1200, twoClips()));
        assertEquals(VECallback.PLAYBACK_STARTED, next());
        // Right after play, both the play position and the video timestamp equal the start time
        // given, 1200 ms.
        assertEquals(1200, editor.getCurrentPlayPosition());
        assertEquals(1200, editor.getVideoTimestamp());
        assertNull(events.poll());

        idleMainLooper();
        // Completion is reported only after the main looper runs, and only once.
        assertEquals(VECallback.PLAYBACK_COMPLETED, next());
        assertNull(events.poll());
    }

    @Test
    public void pauseResumeAndStopPlayback() {
        prepareSurface();
        assertTrue(editor.play(2500, twoClips()));
        assertEquals(VECallback.PLAYBACK_STARTED, next());
        // Player parameters are accepted while playing.
        assertTrue(editor.updatePlayerParam(new PlayerUpdateParams()));
        // pause returns the position play was started at, 2500 ms.
        assertEquals(2500, editor.pause(false));
        assertEquals(VECallback.PAUSED, next());
        idleMainLooper(); // the engine's completion, arriving while paused, is not reported
        assertNull(events.poll());

        // Playing from the paused state starts playback again at the new time.
        assertTrue(editor.play(3000, twoClips()));
        assertEquals(VECallback.PLAYBACK_STARTED, next());
        assertEquals(3000, editor.getCurrentPlayPosition());
        editor.stop();
        assertEquals(VECallback.PLAYBACK_STOPPED, next());
        idleMainLooper(); // nor after a stop
        assertNull(events.poll());
    }

    @Test
    public void engineEventsReachTheStateListener() throws Exception {
        // Checks the mapping from engine codes to player states: each playerState constant has a
        // static int field of the same name in NativeInterface holding its code.
        List<NativeInterface.playerState> states = new CopyOnWriteArrayList<>();
        NativeInterface.getInstance().setStackChangeListener(states::add);
        // postEventFromNative is private and static, so it is reached by reflection and invoked
        // with a null receiver; its first argument is the NativeInterface instance.
        Method post = NativeInterface.class.getDeclaredMethod("postEventFromNative",
                Object.class, int.class, int.class, int.class, Object.class);
        post.setAccessible(true);
        // Each code that the engine sends gives the state of the same name.
        for (NativeInterface.playerState state : NativeInterface.playerState.values()) {
            Field code = NativeInterface.class.getDeclaredField(state.name());
            code.setAccessible(true);
            post.invoke(null, NativeInterface.getInstance(), code.getInt(null), 0, 0, null);
        }
        // The listener must receive every state once and in enum order, so each code maps to the
        // state of its own name.
        assertEquals(List.of(NativeInterface.playerState.values()), states);
    }

    @Test
    public void playbackCallsInWrongStateAreRefused() throws Exception {
        // Before any surface is prepared, updatePlayerParam and pause are both refused with an
        // event.
        editor.updatePlayerParam(new PlayerUpdateParams());
        assertEquals(VECallback.UPDATE_PLAYERPARAMS_IN_WRONG_STATE, next());
        editor.pause(false);
        assertEquals(VECallback.PAUSE_CALLED_IN_WRONG_STATE, next());

        // Without a surface the worker drops the play request, and does not retry it later.
        Thumbs thumbs = new Thumbs();
        editor.play(0, twoClips());
        // The thumbnail marks that the worker has moved past the play request, which gave no
        // PLAYBACK_STARTED.
        assertTrue(storyboard(thumbs, 10, 16, 9));
        assertEquals(10, thumbs.next());
        prepareSurface();
        assertTrue(storyboard(thumbs, 20, 16, 9));
        assertEquals(20, thumbs.next());
        // Even after a surface exists and the main looper runs, the dropped play gives no event.
        idleMainLooper();
        assertNull(events.poll());
    }

    // ---- export ----

    @Test
    public void exportToFile() throws Exception {
        File out = folder.newFile("out.mp4");
        // The 200 bytes written first must not survive: the final content is compared in full
        // below.
        Files.writeString(out.toPath(), "x".repeat(200)); // older content is truncated
        assertTrue(editor.export(twoClips(), toFile("out.mp4")));
        assertEquals(VECallback.EXPORT_STARTED, next());
        idleMainLooper();
        assertEquals(VECallback.EXPORT_COMPLETED, next());
        // The header takes 1280x720 from toFile; this constructor passes no frame rate and the
        // header reads 30fps, while exportToDescriptor passes 24 and gets 24fps.
        assertEquals("1280x720 30fps\n" + CLIPS, Files.readString(out.toPath()));
    }

    @Test
    public void exportToDescriptor() throws Exception {
        File out = folder.newFile("fd.mp4");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The name would fail to open: the descriptor must be used instead.
            String name = new File(folder.getRoot(), "missing/x.mp4").getPath();
            // The name lies under a folder that does not exist, which on its own fails with
            // EXPORT_ERROR as exportErrorsAndCallsInWrongState shows; the 8 and 24 precede the
            // descriptor, and 24 appears as the frame rate in the header.
            TranscodeElement.ExportParameters params = new TranscodeElement.ExportParameters(
                    name, 640, 360, 640, 360, 0, 0, 640, 360, 0, 0, false, 0L, 8, 24,
                    stream.getFD());
            assertTrue(editor.export(twoClips(), params));
            assertEquals(VECallback.EXPORT_STARTED, next());
            idleMainLooper();
            assertEquals(VECallback.EXPORT_COMPLETED, next());
            // The editor must not close the descriptor; try-with-resources closes it before the
            // file is read.
            assertTrue("the app keeps its descriptor", stream.getFD().valid());
        }
        assertEquals("640x360 24fps\n" + CLIPS, Files.readString(out.toPath()));
    }

    @Test
    public void pauseAndResumeExport() {
        assertTrue(editor.export(twoClips(), toFile("out.mp4")));
        assertEquals(VECallback.EXPORT_STARTED, next());
        // Pausing an export returns 0 as its position and reports PAUSED_EXPORT.
        assertEquals(0, editor.pause(true));
        assertEquals(VECallback.PAUSED_EXPORT, next());
        idleMainLooper(); // a completion while paused is not reported
        assertNull(events.poll());

        // Resuming the export at 1500 ms reports EXPORT_STARTED again and sets the play position
        // to 1500.
        assertTrue(editor.resume(true, 1500));
        assertEquals(VECallback.EXPORT_STARTED, next());
        assertEquals(1500, editor.getCurrentPlayPosition());
        idleMainLooper();
        assertEquals(VECallback.EXPORT_COMPLETED, next());
        assertNull(events.poll());
    }

    @Test
    public void stopExport() {
        assertTrue(editor.export(twoClips(), toFile("out.mp4")));
        assertEquals(VECallback.EXPORT_STARTED, next());
        editor.stop();
        // After stop, the engine's later completion is not reported even when the looper runs.
        assertEquals(VECallback.EXPORT_STOPPED, next());
        idleMainLooper();
        assertNull(events.poll());

        // Stopped while paused, the export leaves the engine de-initialized, to be inited again.
        assertTrue(editor.export(twoClips(), toFile("out.mp4")));
        assertEquals(VECallback.EXPORT_STARTED, next());
        editor.pause(true);
        assertEquals(VECallback.PAUSED_EXPORT, next());
        editor.stop();
        assertEquals(VECallback.EXPORT_STOPPED, next());
        editor.init();
        // init succeeds here, whereas from INIT it would be refused as in
        // lifeCycleCallsInWrongStateAreRefused, so the stop did de-initialize.
        assertEquals(VECallback.INIT_SUCCESS, next());
        idleMainLooper();
        assertNull(events.poll());
    }

    @Test
    public void exportErrorsAndCallsInWrongState() {
        String missing = new File(folder.getRoot(), "missing/out.mp4").getPath();
        // Opening the output fails at once: export returns false with EXPORT_ERROR, and no export
        // is left running.
        assertFalse(editor.export(twoClips(), toFile(missing)));
        assertEquals(VECallback.EXPORT_ERROR, next());
        editor.stop(); // the export never started
        assertEquals(VECallback.STOP_CALLED_IN_WRONG_STATE, next());

        // resume(false, ...) with nothing paused returns false without an event, while the export
        // variants of pause and resume report their own refusal.
        assertFalse(editor.resume(false, 0));
        assertNull(events.poll());
        editor.pause(true);
        assertEquals(VECallback.PAUSE_EXPORT_CALLED_IN_WRONG_STATE, next());
        editor.resume(true, 0);
        assertEquals(VECallback.RESUME_EXPORT_CALLED_IN_WRONG_STATE, next());

        editor.deinit();
        assertEquals(VECallback.DEINIT_SUCCESS, next());
        // After deinit the editor is in LAUNCH, where export is refused.
        editor.export(twoClips(), toFile("out.mp4"));
        assertEquals(VECallback.EXPORT_CALLED_IN_WRONG_STATE, next());
    }

    // ---- storyboard thumbnails ----

    @Test
    public void storyboardThumbnailIsDelivered() throws Exception {
        Thumbs thumbs = new Thumbs();
        assertTrue(storyboard(thumbs, 300, 32, 18)); // no surface needed
        assertEquals(300, thumbs.next());
        Bitmap bitmap = thumbs.bitmaps.poll();
        assertSize(bitmap, 32, 18);
        // The requested time 300 becomes grey 300 % 256 = 44 in both the first and the last pixel,
        // fully opaque.
        assertPixel(bitmap, 0, 0, 300 % 256, 0xFF);
        assertPixel(bitmap, 31, 17, 300 % 256, 0xFF);
        assertNull(events.poll());
    }

    @Test
    public void clearStoryboardDropsQueuedRequests() throws Exception {
        Thumbs thumbs = new Thumbs();
        // Holding the worker inside delivery 1 guarantees that requests 2 and 3 are still queued
        // when clear runs.
        thumbs.holdAt = 1;
        assertTrue(storyboard(thumbs, 1, 16, 9));
        assertTrue(thumbs.held.await(5, TimeUnit.SECONDS)); // the worker is in our callback
        storyboard(thumbs, 2, 16, 9);
        storyboard(thumbs, 3, 16, 9);
        editor.clearStoryBoardThumbnailRequest();
        thumbs.release.countDown();
        storyboard(thumbs, 4, 16, 9);
        assertEquals(1, thumbs.next());
        // The cleared requests 2 and 3 are never delivered; 4, issued after the clear, comes next.
        assertEquals(4, thumbs.next());
    }

    @Test
    public void queuedStoryboardRequestsWaitForInit() throws Exception {
        // Array slot so the anonymous listener can hand the worker thread back to the test.
        Thread[] worker = new Thread[1];
        Thumbs thumbs = new Thumbs() {
            @Override
            public void setStoryBoardThumbnail(long id, Bitmap bitmap) {
                super.setStoryBoardThumbnail(id, bitmap);
                if (id == 1) { // released once 2 and 3 are queued
                    worker[0] = Thread.currentThread();
                    // deinit is called on the worker thread itself, from inside the delivery of
                    // thumbnail 1.
                    editor.deinit();
                }
            }
        };
        thumbs.holdAt = 1;
        assertTrue(storyboard(thumbs, 1, 16, 9));
        assertTrue(thumbs.held.await(5, TimeUnit.SECONDS));
        storyboard(thumbs, 2, 16, 9);
        storyboard(thumbs, 3, 16, 9);
        thumbs.release.countDown();
        assertEquals(1, thumbs.next());
        assertEquals(VECallback.DEINIT_SUCCESS, next());

        // Outside INIT the worker sleeps on the queued jobs instead of looping over them.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        // Spins for up to five seconds until the worker is in a timed wait.
        while (worker[0].getState() != Thread.State.TIMED_WAITING && System.nanoTime() < deadline) {
            Thread.onSpinWait();
        }
        assertEquals(Thread.State.TIMED_WAITING, worker[0].getState());
        editor.init();
        assertEquals(VECallback.INIT_SUCCESS, next());
        // After init the queued requests 2 and 3 are served, in order.
        assertEquals(2, thumbs.next());
        assertEquals(3, thumbs.next());
    }

    @Test
    public void storyboardRequestsRefused() throws Exception {
        Thumbs thumbs = new Thumbs();
        // isTargetViewExist answers false for id 100, so that thumbnail is skipped and 200 is the
        // next delivered.
        thumbs.missingView = 100;
        assertTrue(storyboard(thumbs, 100, 16, 9));
        assertTrue(storyboard(thumbs, 200, 16, 9));
        assertEquals("no thumbnail for a view that is gone", 200, thumbs.next());

        // A zero width is refused by the return value, with no event.
        assertFalse(storyboard(thumbs, 300, 0, 9));
        assertNull(events.poll());

        editor.deinit();
        assertEquals(VECallback.DEINIT_SUCCESS, next());
        // Storyboard requests are refused with an event once the editor is de-initialized.
        storyboard(thumbs, 400, 16, 9);
        assertEquals(VECallback.GET_STORYBOARD_THUMBNAIL_CALLED_IN_WRONG_STATE, next());
    }

    // ---- preview frames ----

    @Test
    public void newestPreviewFrameIsDrawnAndOlderSkipped() {
        // While prepareSurface reports success it holds the lock the worker needs to render, so
        // both requests issued from that event are queued together.
        editor.setVEStateChangeListener(new Recorder() {
            @Override
            public void onEvent(VECallback event) {
                super.onEvent(event);
                // Both requests are issued from inside the success event, before prepareSurface
                // has returned.
                if (event == VECallback.PREPARE_SURFACE_SUCCESS) {
                    preview(400, 7);
                    preview(900, 8);
                }
            }
        });
        prepareSurface();
        // The older request, 400 ms with key 7, is skipped and reported with its own info; the
        // newer, 900 ms with key 8, is drawn with SURFACE_UPDATED.
        assertEquals(VECallback.GET_THUMBNAIL_SKIPPED, next());
        assertFrame(400, 7, infos.poll());
        assertEquals(VECallback.SURFACE_UPDATED, next());
        assertFrame(900, 8, infos.poll());
        // The video timestamp follows the drawn frame, 900, not the skipped one.
        assertEquals(900, editor.getVideoTimestamp());
        assertNull(events.poll());
    }

    @Test
    public void previewFrameNeedsPreparedSurface() {
        // A preview frame is refused both before a surface is prepared and after it is released.
        preview(400, 1);
        assertEquals(VECallback.GET_PREVIEW_FRAME_CALLED_IN_WRONG_STATE, next());
        prepareSurface();
        editor.releaseSurface();
        assertEquals(VECallback.SURFACE_DESTROYED, next());
        preview(400, 2);
        assertEquals(VECallback.GET_PREVIEW_FRAME_CALLED_IN_WRONG_STATE, next());
    }

    // ---- frame update ----

    @Test
    public void updateFrameDrawsTheFrame() {
        prepareSurface();
        // The frame at 1234 ms is reported with key 0 and becomes the video timestamp.
        assertTrue(editor.updateFrame(clip("/clips/a.mp4", 0, 4000), 1234, 0f, 160, 90, null,
                null, null, null));
        assertEquals(VECallback.FRAME_UPDATED, next());
        assertFrame(1234, 0, infos.poll());
        assertEquals(1234, editor.getVideoTimestamp());

        editor.updateFrame(); // redraws with the thumbnail session now open
        assertNull(events.poll());
    }

    @Test
    public void updateFrameRefused() {
        // Both forms of updateFrame are refused while no surface is prepared.
        editor.updateFrame();
        assertEquals(VECallback.UPDATE_FRAME_CALLED_IN_WRONG_STATE, next());
        editor.updateFrame(clip("/clips/a.mp4", 0, 4000), 1234, 0f, 160, 90, null, null, null,
                null);
        assertEquals(VECallback.UPDATE_FRAME_CALLED_IN_WRONG_STATE, next());
    }

    // ---- effect thumbnails ----

    @Test
    public void effectThumbnailIsDelivered() throws Exception {
        prepareSurface();
        Thumbs thumbs = new Thumbs();
        // The index 3 comes back as the id given to setThumbnailAfterEffectApplied.
        assertTrue(editor.addEffectToVideoThumbnail(3, yuv(4, 2), 4, 2, 0, new LUTInfo(), 0,
                new LayerTransformParams(), thumbs));
        assertEquals(3, thumbs.next());
        // Each pixel's grey is its luma byte: (1,0) is byte 1, 16 + 8 = 24, and (3,1) is byte 1 *
        // 4 + 3 = 7, 16 + 56 = 72.
        assertLumaGreys(thumbs.bitmaps.poll());
        assertNull(events.poll());
    }

    @Test
    public void videoThumbnailIsReturned() {
        prepareSurface();
        // The synchronous form returns the same greys directly, with no event.
        assertLumaGreys(editor.getVideoThumbnail(yuv(4, 2), 4, 2, 0, new LUTInfo(), 0,
                new LayerTransformParams()));
        assertNull(events.poll());
    }

    @Test
    public void clearEffectDropsQueuedRequests() throws Exception {
        prepareSurface();
        Thumbs thumbs = new Thumbs();
        thumbs.holdAt = 1;
        assertTrue(effect(thumbs, 1));
        assertTrue(thumbs.held.await(5, TimeUnit.SECONDS));
        effect(thumbs, 2);
        effect(thumbs, 3);
        // As in clearStoryboardDropsQueuedRequests, effects 2 and 3 wait behind the held delivery
        // 1 and are dropped by the clear.
        editor.clearEffectToVideoThumbnailRequest();
        thumbs.release.countDown();
        effect(thumbs, 4);
        assertEquals(1, thumbs.next());
        assertEquals(4, thumbs.next());
    }

    @Test
    public void effectThumbnailsRefusedOrBlank() throws Exception {
        Thumbs thumbs = new Thumbs();
        // Before a surface, both forms are refused with an event, yet getVideoThumbnail still
        // returns a blank 4x2 bitmap rather than null.
        effect(thumbs, 1);
        assertEquals(VECallback.GET_EFFECT_TO_VIDEO_THUMBNAIL_IN_WRONG_STATE, next());
        assertBlank(editor.getVideoThumbnail(yuv(4, 2), 4, 2, 0, new LUTInfo(), 0,
                new LayerTransformParams()));
        assertEquals(VECallback.GET_EFFECT_TO_VIDEO_THUMBNAIL_IN_WRONG_STATE, next());

        // A luma buffer shorter than width x height gives a blank thumbnail.
        prepareSurface();
        // Seven bytes are one short of the 4 x 2 = 8 luma bytes, so both forms give a fully
        // transparent bitmap and no event.
        assertBlank(editor.getVideoThumbnail(new byte[7], 4, 2, 0, new LUTInfo(), 0,
                new LayerTransformParams()));
        assertTrue(editor.addEffectToVideoThumbnail(5, new byte[7], 4, 2, 0, new LUTInfo(), 0,
                new LayerTransformParams(), thumbs));
        assertEquals(5, thumbs.next());
        assertBlank(thumbs.bitmaps.poll());
        assertNull(events.poll());
    }

    // ---- helpers ----

    private TranscodeElement twoClips() {
        // The paths and numbers given here reappear in CLIPS in the exported file.
        return project(clip("/clips/a.mp4", 0, 4000), clip("/clips/b.mp4", 500, 2500));
    }

    private TranscodeElement.ExportParameters toFile(String name) {
        // Absolute names are used as they are; others are placed in the temporary folder.
        String path = name.startsWith("/") ? name : new File(folder.getRoot(), name).getPath();
        return new TranscodeElement.ExportParameters(path, 1280, 720, 1280, 720, 0, 0, 1280, 720,
                0, 0, false, 0L);
    }

    private boolean storyboard(Thumbs thumbs, long time, int width, int height) {
        // The requested time is also the id handed to the listener, so thumbs.next returns it.
        return editor.getStoryboardThumbnail(clip("/clips/a.mp4", 0, 4000), null, time, width,
                height, false, ThumbnailType.DETAILED, 0f, null, null, thumbs, null);
    }

    private boolean preview(long time, int key) {
        // The key is carried through to the GETTHUMB_KEY entry of the reported info.
        return editor.getPreviewThumbnail(clip("/clips/a.mp4", 0, 4000), null, time, 160, 90,
                false, PreviewFrameType.NORMAL, 0f, null, null, null, key, null);
    }

    private boolean effect(Thumbs thumbs, int index) {
        // The index is the id the effect thumbnail is delivered with.
        return editor.addEffectToVideoThumbnail(index, yuv(4, 2), 4, 2, 0, new LUTInfo(), 0,
                new LayerTransformParams(), thumbs);
    }

    /** 4x2 luma of 16, 24 ... 72, then chroma. */
    private static byte[] yuv(int width, int height) {
        // Luma plane of width x height bytes followed by half as many again for chroma: 4x2 gives
        // 12 bytes, the first 8 set to 16, 24 ... 72 and the last 4 left at 0.
        byte[] yuv = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            yuv[i] = (byte) (16 + 8 * i);
        }
        return yuv;
    }

    /**
     * Checks the pixel's bytes as copyPixelsToBuffer gives them (R, G, B, A for ARGB_8888).
     * Robolectric's Bitmap reads the buffer of copyPixelsFromBuffer as big-endian ARGB ints, so
     * its getPixel does not give Android's colour back; the raw bytes agree on both.
     */
    private static void assertPixel(Bitmap bitmap, int x, int y, int grey, int alpha) {
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        // Four bytes per pixel in row order: pixel (31,17) of a 32x18 bitmap starts at 4 * (17 *
        // 32 + 31) = 2300, the last 4 of its 2304 bytes.
        int at = 4 * (y * bitmap.getWidth() + x);
        // Masking with 0xFF turns the signed bytes into 0 to 255 before they are compared.
        int[] rgba = {pixels.get(at) & 0xFF, pixels.get(at + 1) & 0xFF, pixels.get(at + 2) & 0xFF,
                pixels.get(at + 3) & 0xFF};
        assertArrayEquals(new int[] {grey, grey, grey, alpha}, rgba);
    }

    private static void assertSize(Bitmap bitmap, int width, int height) {
        assertNotNull(bitmap);
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }

    private static void assertLumaGreys(Bitmap bitmap) {
        assertSize(bitmap, 4, 2);
        assertPixel(bitmap, 1, 0, 24, 0xFF);
        assertPixel(bitmap, 3, 1, 72, 0xFF);
    }

    private static void assertBlank(Bitmap bitmap) {
        assertSize(bitmap, 4, 2);
        // A blank thumbnail has grey 0 and alpha 0, so it is fully transparent rather than black.
        assertPixel(bitmap, 1, 0, 0, 0);
    }

    private static void assertFrame(int time, int key, VECallbackInfo<?> info) {
        assertNotNull(info);
        // The info's data is an int array indexed by the GETTHUMB constants.
        int[] data = (int[]) info.getData();
        assertEquals(time, data[VECallbackInfo.GETTHUMB_TIME]);
        assertEquals(key, data[VECallbackInfo.GETTHUMB_KEY]);
    }

    /** Collects thumbnails; can hold the worker inside one delivery until released. */
    private static class Thumbs implements ThumbnailListener {
        /**
         * Both queues are filled on the worker thread and read on the test thread.
         */
        final BlockingQueue<Long> ids = new LinkedBlockingQueue<>();
        final BlockingQueue<Bitmap> bitmaps = new LinkedBlockingQueue<>();
        final CountDownLatch held = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Set on the test thread and read on the worker, hence volatile; -1 matches no id used
         * here.
         */
        volatile long holdAt = -1;
        volatile long missingView = -1;

        @Override
        public void setStoryBoardThumbnail(long id, Bitmap bitmap) {
            deliver(id, bitmap);
        }

        @Override
        public void setThumbnailAfterEffectApplied(int id, Bitmap bitmap) {
            deliver(id, bitmap);
        }

        @Override
        public boolean isTargetViewExist(long id) {
            return id != missingView;
        }

        private void deliver(long id, Bitmap bitmap) {
            // The bitmap is queued before the id, so once next returns an id its bitmap is already
            // waiting in bitmaps.
            bitmaps.add(bitmap);
            ids.add(id);
            // Only the held id stops the worker; held tells the test it is inside, and the
            // five-second timeout keeps a test that never releases from hanging.
            if (id == holdAt) {
                held.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of swallowing it.
                    Thread.currentThread().interrupt();
                }
            }
        }

        long next() throws InterruptedException {
            // Waits up to five seconds; a null means no delivery and fails the assertion.
            Long id = ids.poll(5, TimeUnit.SECONDS);
            assertNotNull("thumbnail delivered", id);
            return id;
        }
    }
}
