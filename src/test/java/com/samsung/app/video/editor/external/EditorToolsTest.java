/*
 * Drives the editor's tool calls on an engine that the base has already launched and initialised,
 * and checks both the return value of each call and the events it queues. Tests that need a
 * thumbnail handle first prepare a surface and render one preview frame through
 * takeThumbnailHandle. Refusal tests check that each refused call returns its failure value and
 * queues one wrong-state event. Events that must already be queued when a call returns are read
 * with the non-waiting events.poll(); surface updates and lifecycle events are read with the
 * waiting next().
 */
package com.samsung.app.video.editor.external;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Media checks, summaries, surface and layer transforms, ROI, doodles, tone and engine settings,
 * called through VideoEditor as an app would.
 */
public class EditorToolsTest extends EditorTestBase {

    /** The controller outlives a test, and with it the summary state: leave no summary behind. */
    @After
    public void dropSummary() {
        // JUnit runs this subclass @After before the base's terminateEditor. When no summary
        // exists, the call returns false and queues DESTROY_SUMMARY_CALLED_IN_WRONG_STATE, which
        // the base's waitFor skips on its way to TERMINATE_SUCCESS.
        editor.destroySummary();
    }

    // ---- media checks ----

    @Test
    public void mediaChecksAnswerFromTheFile() throws IOException {
        // The header written by mp4 has a time scale of 1000, so its duration field of 4321 is
        // read back as 4321 ms.
        String video = mp4("clip.mp4", 4321).getPath();
        // Plain ASCII text with no container header, so the media checks should reject it.
        String text = file("notes.txt", 'h', 'i', '!', '\n').getPath();
        // 0xFF 0xD8 is the JPEG start-of-image marker and 0xFF 0xE0 an APP0 marker; those four
        // bytes alone make the file pass as an image.
        String jpeg = file("photo.jpg", 0xFF, 0xD8, 0xFF, 0xE0).getPath();

        // getVideoDuration returns -1 both for a file it cannot parse and for a null path.
        assertEquals(4321, editor.getVideoDuration(video));
        assertEquals(-1, editor.getVideoDuration(text));
        assertEquals(-1, editor.getVideoDuration(null));
        // The support checks return 0 for a supported file and 1 for an unsupported one;
        // isSupportedImage returns -2 for a null path.
        assertEquals(0, editor.isSupportedVideo(video));
        assertEquals(1, editor.isSupportedVideo(text));
        assertEquals(0, editor.isSupportedImage(jpeg));
        assertEquals(1, editor.isSupportedImage(video));
        assertEquals(-2, editor.isSupportedImage(null));
        assertEquals(UHDMode.UHD_OFF, editor.isUHDFileSupported());
        assertFalse(editor.getEngineVersion().isEmpty());
        // In the INIT state none of these queries queue an event.
        assertNull(events.poll());
    }

    @Test
    public void uhdCheckIsRefusedOnceTerminated() {
        // Terminating straight from INIT reports DEINIT_SUCCESS before TERMINATE_SUCCESS, so
        // terminate deinitialises first.
        editor.terminate();
        assertEquals(VECallback.DEINIT_SUCCESS, next());
        assertEquals(VECallback.TERMINATE_SUCCESS, next());

        // Once terminated, the UHD check answers ERROR and queues its wrong-state event before
        // returning.
        assertEquals(UHDMode.ERROR, editor.isUHDFileSupported());
        assertEquals(VECallback.IS_UHD_FILE_SUPPORTED_CALLED_IN_WRONG_STATE, events.poll());

        // back to INIT, for the base to terminate
        editor.launch();
        // Without this relaunch, the base's terminateEditor would find the editor already
        // terminated and fail waiting for TERMINATE_SUCCESS.
        editor.init();
        assertEquals(VECallback.LAUNCH_SUCCESS, next());
        assertEquals(VECallback.INIT_SUCCESS, next());
    }

    // ---- summary ----

    @Test
    public void summaryIsCreatedQueriedUpdatedAndDestroyed() {
        // clips of 3000 and 4000 ms, cut to a 5000 ms summary
        TranscodeElement source = project(clip("/a.mp4", 0, 3000), clip("/b.mp4", 1000, 5000));
        // An empty project passed as the destination of the summary.
        TranscodeElement dest = new TranscodeElement();

        // The HIGHLIGHT overload both creates the summary and queues SUMMARY_CREATING then
        // SUMMARY_COMPLETED before it returns.
        assertTrue(editor.createSummary(source, dest, 5000, SummaryMode.HIGHLIGHT));
        assertEquals(VECallback.SUMMARY_CREATING, events.poll());
        assertEquals(VECallback.SUMMARY_COMPLETED, events.poll());

        // The 5000 ms target keeps the first clip whole (3000 ms) and cuts the second to 1000–3000
        // (2000 ms): 3000 + 2000 = 5000.
        assertSummaryElement(0, "/a.mp4", 0, 3000);
        assertSummaryElement(1, "/b.mp4", 1000, 3000);
        // Index 2 is past the two summary elements, so the lookup fails; no event is expected for
        // it.
        assertFalse(editor.getSummaryElementInElementList(new Element(), 2));
        // 7000 is the sum of the clip lengths (3000 + 4000); 3500 is half of it and 1750 a
        // quarter.
        assertArrayEquals(new int[] {1750, 3500, 7000}, editor.getMinBestMaxSummaryDurations());

        // Raising the target to 6000 extends the second clip to 1000–4000: 3000 + 3000 = 6000.
        assertTrue(editor.updateSummaryDuration(6000));
        assertSummaryElement(1, "/b.mp4", 1000, 4000);
        // A zero duration is refused without an event, as the empty poll below shows.
        assertFalse(editor.updateSummaryDuration(0));
        assertNull(events.poll());

        // A second creation while a summary exists is refused with a wrong-state event, and so is
        // a force stop after creation has finished.
        assertFalse(editor.createSummary(source, dest, 5000, SummaryMode.HIGHLIGHT));
        assertEquals(VECallback.CREATE_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());
        assertFalse(editor.forceStopSummaryCreation());
        assertEquals(VECallback.FORCE_STOP_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());

        // Destroying succeeds silently; afterwards the summary is gone, so a lookup and a second
        // destroy are each refused with their own event.
        assertTrue(editor.destroySummary());
        assertNull(events.poll());
        assertFalse(editor.getSummaryElementInElementList(new Element(), 0));
        assertEquals(VECallback.GET_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());
        assertFalse(editor.destroySummary());
        assertEquals(VECallback.DESTROY_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());
    }

    @Test
    public void summaryCallsAreRefusedWithoutASummary() {
        TranscodeElement source = project(clip("/a.mp4", 0, 3000));

        // With no summary created, each call returns its failure value (false or null) and queues
        // its own wrong-state event.
        assertFalse(editor.getSummaryElementInElementList(new Element(), 0));
        assertEquals(VECallback.GET_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());
        assertNull(editor.getMinBestMaxSummaryDurations());
        assertEquals(VECallback.GET_SUMMARY_DURATION_CALLED_IN_WRONG_STATE, events.poll());
        assertFalse(editor.updateSummaryDuration(2000));
        assertEquals(VECallback.UPDATE_SUMMARY_DURATION_CALLED_IN_WRONG_STATE, events.poll());
        assertFalse(editor.destroySummary());
        assertEquals(VECallback.DESTROY_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());
        assertFalse(editor.forceStopSummaryCreation());
        assertEquals(VECallback.FORCE_STOP_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());

        // refused before the controller: the overload without a mode, and a zero duration
        assertFalse(editor.createSummary(source, new TranscodeElement(), 2000));
        // Neither refusal here queues an event, unlike the refusals made by the controller above.
        assertFalse(editor.createSummary(source, new TranscodeElement(), 0, SummaryMode.HIGHLIGHT));
        assertNull(events.poll());
    }

    @Test
    public void summaryQueriesNeedAnInitEngineButDestroyDoesNot() {
        TranscodeElement source = project(clip("/a.mp4", 0, 3000));
        // The summary is created while the engine is in INIT, then the engine is deinitialised
        // under it.
        assertTrue(editor.createSummary(source, new TranscodeElement(), 2000, SummaryMode.HIGHLIGHT));
        // Drops SUMMARY_CREATING and SUMMARY_COMPLETED so that the next poll sees DEINIT_SUCCESS.
        events.clear();
        editor.deinit();
        assertEquals(VECallback.DEINIT_SUCCESS, events.poll());

        // Summary queries are refused once the engine leaves INIT, even though the summary still
        // exists.
        assertNull(editor.getMinBestMaxSummaryDurations());
        assertEquals(VECallback.GET_SUMMARY_DURATION_CALLED_IN_WRONG_STATE, events.poll());
        assertFalse(editor.getSummaryElementInElementList(new Element(), 0));
        assertEquals(VECallback.GET_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());
        // Destroy still succeeds after deinit, with no event.
        assertTrue(editor.destroySummary());
        assertNull(events.poll());
    }

    // ---- surface transforms ----

    @Test
    public void surfaceTransformsReachTheEngine() throws IOException {
        // Transforms only reach the engine once a thumbnail handle exists.
        takeThumbnailHandle();
        editor.setZoomLimitation(4f, 1f, false);
        editor.performZoom(2f, 0.5f, 0.5f, 0f, 0f, 1f);
        editor.performPanning(10f, -5f);
        float[] scale = new float[1];
        float[] position = new float[2];
        // Fills the caller's arrays: scale 2 comes from the zoom, and position (10, -5) equals the
        // panning deltas, since an untouched surface reports position (0, 0).
        editor.getCurScalePosInfo(scale, position);
        assertArrayEquals(new float[] {2f}, scale, 0f);
        assertArrayEquals(new float[] {10f, -5f}, position, 0f);

        // The rotation call returns a float that is compared exactly, with zero tolerance.
        assertEquals(90f, editor.performRotation(RotationType.DEFAULT, new float[] {90, 0, 0},
                new ROIInfo(), 640, 360, new float[2], new float[2],
                TransformOrder.TRANSFORMORDER_PRE), 0f);
        assertEquals(0f, editor.performRotation(RotationType.DEFAULT, new float[] {270, 0, 0},
                new ROIInfo(), 640, 360, new float[2], new float[2],
                TransformOrder.TRANSFORMORDER_POST, true), 0f);

        editor.performFlip(true, false, false);
        editor.performCrop(new ROIInfo(), 640, 360, new float[2], new float[2], new float[2]);
        editor.performCrop(new ROIInfo(), 640, 360, new float[2], new float[2], new float[2], true);
        editor.performSkew(new float[3], TransformOrder.TRANSFORMORDER_PRE, false, new float[3]);
        editor.updateSurfaceOnTouch(0.5f, 0.5f);
        editor.updateSurfaceOnZoom(1.5f);
        editor.changeSphericalSurface(true);
        editor.resetSphericalSurface(true);
        // With a live handle, none of these calls queue an event.
        assertNull(events.poll());
    }

    @Test
    public void transformsWithoutAThumbnailHandleAreRefused() throws IOException {
        // Sentinel -1 values show that the refused getCurScalePosInfo leaves the caller's arrays
        // untouched.
        float[] scale = {-1f};
        float[] position = {-1f, -1f};
        editor.performZoom(2f, 0.5f, 0.5f, 0f, 0f, 1f);
        assertEquals(VECallback.PERFORM_ZOOM_CALLED_IN_WRONG_STATE, events.poll());
        editor.performPanning(10f, -5f);
        assertEquals(VECallback.PERFORM_PANNING_CALLED_IN_WRONG_STATE, events.poll());
        editor.getCurScalePosInfo(scale, position);
        assertEquals(VECallback.GET_SCALE_POS_INFO_CALLED_IN_WRONG_STATE, events.poll());
        assertArrayEquals(new float[] {-1f}, scale, 0f);
        assertArrayEquals(new float[] {-1f, -1f}, position, 0f);
        // A refused rotation returns 0, and null output arrays are accepted in that case.
        assertEquals(0f, editor.performRotation(RotationType.DEFAULT, new float[] {90, 0, 0},
                new ROIInfo(), 640, 360, null, null, TransformOrder.TRANSFORMORDER_PRE), 0f);
        assertEquals(VECallback.PERFORM_ROTATION_CALLED_IN_WRONG_STATE, events.poll());
        assertEquals(0f, editor.performRotation(RotationType.DEFAULT, new float[] {90, 0, 0},
                new ROIInfo(), 640, 360, null, null, TransformOrder.TRANSFORMORDER_PRE, true), 0f);
        assertEquals(VECallback.PERFORM_ROTATION_CALLED_IN_WRONG_STATE, events.poll());
        editor.performFlip(true, false, false);
        assertEquals(VECallback.PERFORM_FLIP_CALLED_IN_WRONG_STATE, events.poll());
        editor.performCrop(new ROIInfo(), 640, 360, null, null, null);
        assertEquals(VECallback.PERFORM_CROP_CALLED_IN_WRONG_STATE, events.poll());
        editor.performCrop(new ROIInfo(), 640, 360, null, null, null, true);
        assertEquals(VECallback.PERFORM_CROP_CALLED_IN_WRONG_STATE, events.poll());
        editor.performSkew(new float[3], TransformOrder.TRANSFORMORDER_PRE, false, new float[3]);
        assertEquals(VECallback.PERFORM_SKEW_CALLED_IN_WRONG_STATE, events.poll());
        // touch, zoom and spherical calls are dropped silently
        editor.updateSurfaceOnTouch(0.5f, 0.5f);
        editor.updateSurfaceOnZoom(1.5f);
        editor.changeSphericalSurface(true);
        assertNull(events.poll());

        // none of the refused transforms reached the engine
        takeThumbnailHandle();
        editor.getCurScalePosInfo(scale, position);
        // Scale 1 and position (0, 0) are what a fresh handle reports, so the zoom and panning
        // above left no trace.
        assertArrayEquals(new float[] {1f}, scale, 0f);
        assertArrayEquals(new float[] {0f, 0f}, position, 0f);
        float rotation = editor.performRotation(RotationType.DEFAULT, new float[] {0, 0, 0},
                new ROIInfo(), 640, 360, null, null, TransformOrder.TRANSFORMORDER_PRE);
        assertEquals(0f, rotation, 0f);
    }

    // ---- ROI and viewport ----

    @Test
    public void roiAndViewportReachTheEngine() throws IOException {
        // ROI and viewport calls need a thumbnail handle, obtained here first.
        takeThumbnailHandle();
        TranscodeElement project = project(clip("/a.mp4", 0, 3000));
        assertTrue(editor.updateRoi(new ROIDeltaInfo()));
        assertTrue(editor.updateRoi(new ROIDeltaInfo(), new ROIDeltaInfo(), 640));
        assertTrue(editor.updateViewport(320, 180, new ROIDeltaInfo()));
        // updateNextRoi answers with a rectangle that ends at the 320x180 viewport set just before
        // it.
        assertArrayEquals(new float[] {0, 0, 320, 180},
                editor.updateNextRoi(new ROIInfo(), project), 0f);

        // A negative width is refused with false and no event, and the viewport stays at 320x180.
        assertFalse(editor.updateViewport(-1, 180, new ROIDeltaInfo()));
        assertArrayEquals(new float[] {0, 0, 320, 180},
                editor.updateNextRoi(new ROIInfo(), project), 0f);
        assertNull(events.poll());
    }

    @Test
    public void roiCallsWithoutAThumbnailHandleAreRefused() {
        TranscodeElement project = project(clip("/a.mp4", 0, 3000));
        // Without a handle, updateNextRoi returns null, and each ROI or viewport call queues its
        // own wrong-state event.
        assertNull(editor.updateNextRoi(new ROIInfo(), project));
        assertEquals(VECallback.UPDATE_NEXT_ROI_SUCCESS_IN_WRONG_STATE, events.poll());
        editor.updateRoi(new ROIDeltaInfo(), new ROIDeltaInfo(), 640);
        assertEquals(VECallback.UPDATE_ROI_SUCCESS_IN_WRONG_STATE, events.poll());
        editor.updateViewport(320, 180, new ROIDeltaInfo());
        assertEquals(VECallback.UPDATE_VIEWPORT_SUCCESS_IN_WRONG_STATE, events.poll());
        assertNull(events.poll());
    }

    // ---- layer transforms ----

    @Test
    public void layerTransformIsKeptByTheEngine() {
        LayerTransformParams params = new LayerTransformParams();
        // The layer type starts as null; by the time the object is read back it reads DEFAULT.
        params.setLayerType(null);
        editor.setLayerTransformInfo(params);

        LayerTransformParams got = editor.getLayerTransformInfo(GraphicLayerType.DEFAULT, 0, false);
        // The getter returns the very object that was set, not a copy.
        assertSame(params, got);
        assertEquals(GraphicLayerType.DEFAULT, got.getLayerType());
        assertNotNull(editor.getPerspectiveViewInfo());
        assertNull(events.poll());
    }

    // ---- doodles, tone and LUT ----

    @Test
    public void doodlesReachTheEngine() {
        editor.createFreeHandLayer(new DoodleStroke());
        editor.updateDoodleSurfaceOnTouch(new ArrayList<Object>());
        editor.updateEngineDoodle(new DoodleCommandInfo());
        // The buffer returned is 16 zero bytes, the same count as the third argument.
        assertArrayEquals(new byte[16],
                editor.getStaticDoodleBuffer(new ArrayList<Object>(), 0, 16, 1024));
        // None of the doodle calls queue an event while the engine is in INIT.
        assertNull(events.poll());
    }

    @Test
    public void toneAndLutAreTakenInInit() {
        editor.controlTone(new ToneParams());
        LUTInfo lut = new LUTInfo();
        List<LUTInfo> luts = new ArrayList<>();
        luts.add(lut);
        // In INIT the list keeps exactly the one LUTInfo that the test put in.
        editor.fetchLutInfo(luts);
        assertEquals(1, luts.size());
        assertSame(lut, luts.get(0));
        assertNull(events.poll());
    }

    // ---- refusals after deinit ----

    @Test
    public void editingToolsAreRefusedAfterDeinit() {
        // After deinit, each tool call below returns its failure value where it has one and queues
        // exactly one wrong-state event.
        editor.deinit();
        assertEquals(VECallback.DEINIT_SUCCESS, events.poll());

        editor.setZoomLimitation(4f, 1f, false);
        assertEquals(VECallback.SET_ZOOM_LIMITAION_IN_WRONG_STATE, events.poll());
        assertNull(editor.getLayerTransformInfo(GraphicLayerType.DEFAULT, 0, false));
        assertEquals(VECallback.GET_LAYER_TRANSFORM_INFO_IN_WRONG_STATE, events.poll());
        assertNull(editor.getStaticDoodleBuffer(new ArrayList<Object>(), 0, 16, 1024));
        assertEquals(VECallback.DOODLE_EVENT_CALLED_IN_WRONG_STATE, events.poll());
        editor.updateEngineDoodle(new DoodleCommandInfo());
        assertEquals(VECallback.DOODLE_EVENT_CALLED_IN_WRONG_STATE, events.poll());
        editor.controlTone(new ToneParams());
        assertEquals(VECallback.SET_TONE_IN_WRONG_STATE, events.poll());
        editor.fetchLutInfo(new ArrayList<LUTInfo>());
        assertEquals(VECallback.FETCH_LUT_INFO_CALLED_IN_WRONG_STATE, events.poll());
        assertFalse(editor.createSummary(project(clip("/a.mp4", 0, 3000)), new TranscodeElement(),
                2000, SummaryMode.HIGHLIGHT));
        assertEquals(VECallback.CREATE_SUMMARY_CALLED_IN_WRONG_STATE, events.poll());
        // Exactly one event per refused call was queued; nothing is left over.
        assertNull(events.poll());
    }

    // ---- engine settings ----

    @Test
    public void engineSettingsRejectBadArguments() {
        TranscodeElement project = project(clip("/a.mp4", 0, 3000));
        // Valid settings return true; a null argument or a negative width returns false, and none
        // of these calls queue an event.
        assertTrue(editor.setAppName(AppName.APP_NAME_VE_FULL));
        assertFalse(editor.setAppName(null));
        assertTrue(editor.updatePackagePath(folder.getRoot().getPath()));
        assertFalse(editor.updatePackagePath(null));
        assertTrue(editor.update(project, 640, 360));
        assertFalse(editor.update(project, -1, 360));
        assertFalse(editor.update(null, 640, 360));
        assertNull(events.poll());
    }

    // ---- helpers ----

    /** Gets a live thumbnail handle as an app would: a prepared surface, then a preview frame. */
    private void takeThumbnailHandle() throws IOException {
        // The surface has to be prepared first; the preview then targets the 160x90 thumbnail size
        // set there.
        prepareSurface();
        // A 4000 ms header-only file, with the preview taken at 1000 ms inside the clip.
        Element clip = clip(mp4("preview.mp4", 4000).getPath(), 0, 4000);
        assertTrue(editor.getPreviewThumbnail(clip, null, 1000, 160, 90, false,
                PreviewFrameType.NORMAL, 0f, null, null, null, 7, null));
        // The surface update may come from the worker thread, so this waits for it with next().
        assertEquals(VECallback.SURFACE_UPDATED, next());
    }

    /**
     * Fills a fresh Element from the summary at the given index and checks its path and its cut
     * times.
     */
    private void assertSummaryElement(int index, String path, int start, int end) {
        Element element = new Element();
        assertTrue(editor.getSummaryElementInElementList(element, index));
        assertEquals(path, element.getFilePath());
        assertEquals(start, element.getStartTime());
        assertEquals(end, element.getEndTime());
    }

    private File file(String name, int... bytes) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int b : bytes) {
                // FileOutputStream.write(int) writes only the low eight bits, so each argument
                // becomes one byte of the file.
                out.write(b);
            }
        }
        return file;
    }
}
