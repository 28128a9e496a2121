/*
 * Exercises the editing project model under Robolectric: building a multi-track project,
 * Java-serializing and copying it, and checking that copies of elements and overlay params are
 * independent of their originals. A Recorder listener turns each ElementChangeListener callback
 * into one text line, and its take() drains them, so each assertion sees only the calls made since
 * the previous drain. The clip helper builds an element with a path and span, listened adds a
 * recording mode and the recorder, and roundTrip writes an object to bytes and reads it back. The
 * three listener tests compare drained lines against expected lists whose timing numbers are
 * worked out in their comments.
 */
package com.samsung.app.video.editor.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The project model (TranscodeElement, Element, Region and the overlay params) without the
 * engine: nothing here touches VideoEditor, VEController or NativeInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectModelTest {

    /** Records every ElementChangeListener call as one line of text. */
    static final class Recorder implements ElementChangeListener {
        /**
         * Holds the formatted callbacks in arrival order; expected lists are compared with
         * assertEquals, so order matters as much as content.
         */
        private final List<String> calls = new ArrayList<>();

        /**
         * Each callback formats its arguments into a fixed pattern, and the expected strings below
         * must match it exactly; the Speed values print as their names, as those strings show.
         */
        @Override
        public void onDurationChange(int time) {
            calls.add("duration " + time);
        }

        @Override
        public void onSlowRegionDurationChange(int time, Speed speed) {
            // No expected list below contains a regionDuration line, so any such report would make
            // the assertion that drains it fail.
            calls.add("regionDuration " + speed + " " + time);
        }

        @Override
        public void onSlowRegionSpeedChange(Speed oldSpeed, Speed newSpeed, int time) {
            calls.add("speed " + oldSpeed + "->" + newSpeed + " " + time);
        }

        @Override
        public void speedChangeOnAddRegion(Speed speed, int time) {
            calls.add("add " + speed + " " + time);
        }

        @Override
        public void speedChangeOnRemoveRegion(Speed speed, int time) {
            calls.add("remove " + speed + " " + time);
        }

        /** The calls since the last take, which are then forgotten. */
        List<String> take() {
            // The list is copied before clearing, so the caller keeps its result; an empty list
            // means no callback since the previous take.
            List<String> out = new ArrayList<>(calls);
            calls.clear();
            return out;
        }
    }

    private static Element clip(String path, int start, int end) {
        // Passes start and end twice to the six-argument constructor; every element in these tests
        // is built with ElementType.NONE through this helper.
        return new Element(ElementType.NONE, path, start, end, start, end);
    }

    /**
     * Builds a "clip.mp4" element over the given span with the given mode and the recorder
     * attached, so every later region add, removal, speed change or trim lands in recorder.
     */
    private static Element listened(RecordingMode mode, int start, int end, Recorder recorder) {
        Element element = clip("clip.mp4", start, end);
        element.setRecordingMode(mode);
        element.setElementChangeListener(recorder);
        return element;
    }

    private static List<String> calls(String... calls) {
        return Arrays.asList(calls);
    }

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream at the end of the try block flushes its buffered data, so
        // toByteArray below sees the complete stream.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in =
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The cast is unchecked, hence the annotation; a non-Serializable object would already
            // fail in writeObject with NotSerializableException.
            return (T) in.readObject();
        }
    }

    /**
     * Builds two main-track clips, a BGM and one overlay of each kind, then checks that a
     * serialized copy restores paths, group IDs, regions, edits and overlays, and that the read
     * clip still handles region changes and trims.
     */
    @Test
    public void buildsAProjectAndSerializesIt() throws Exception {
        TranscodeElement project = new TranscodeElement();
        Element first = clip("first.mp4", 0, 4000);
        Element second = clip("second.mp4", 1000, 6000);
        // A region added before the clip joins track 0 and one added after it has the listener.
        second.addRegion(new Region(2000, 3000, Speed.HALF));
        second.addEdit(new Edit(EditType.DEFAULT, EditSubType.NONE));
        Element bgm = clip("music.mp3", 0, 10000);
        ClipartParams text = new ClipartParams();
        StickerParams sticker = new StickerParams();
        DoodleParams doodle = new DoodleParams();

        // Group IDs come from a per-project counter starting at 1, in the order elements join:
        // second gets 1 here, first 2 next, the BGM 3.
        assertTrue(project.addElement(0, 0, second));
        assertTrue(project.addElement(0, 0, first)); // inserted in front of second
        assertTrue(project.addBGM(bgm));
        // The overlay params go into their own lists; only the three Element additions are checked
        // for group IDs.
        assertTrue(project.addTextElement(text));
        assertTrue(project.addGIFElement(sticker));
        assertTrue(project.addDoodleParams(doodle));
        // Added after the clip joined the project; with insertion order kept, it becomes index 1
        // of the region list read back.
        second.addRegion(new Region(4000, 5000, Speed.ONE_FOURTH));

        assertEquals(Arrays.asList(first, second), project.getElementList(0));
        assertEquals(Arrays.asList(bgm), project.getBGMList());
        assertEquals(Arrays.asList(text), project.getTextElementList());
        assertEquals(Arrays.asList(sticker), project.getGIFElementList());
        assertEquals(Arrays.asList(doodle), project.getDoodleParams());
        assertEquals(1, second.getGroupID());
        assertEquals(2, first.getGroupID());
        assertEquals(3, bgm.getGroupID());

        // The read project is a new object graph, so the checks below compare paths and values,
        // not identities.
        TranscodeElement read = roundTrip(project);
        List<Element> track = read.getElementList(0);
        assertEquals(2, track.size());
        assertEquals("first.mp4", track.get(0).getFilePath());
        Element readSecond = track.get(1);
        assertEquals("second.mp4", readSecond.getFilePath());
        assertEquals(1, readSecond.getGroupID());
        assertEquals(2, readSecond.getRegions().size());
        Region readRegion = readSecond.getRegions().get(1);
        assertEquals(4000, readRegion.getSlowStartTime());
        assertEquals(5000, readRegion.getSlowEndTime());
        assertSame(Speed.ONE_FOURTH, readRegion.getSpeedSlowRegion());
        assertSame(EditType.DEFAULT, readSecond.getEdit(EditType.DEFAULT).getType());
        assertEquals("music.mp3", read.getBGMAtIndex(0).getFilePath());
        assertEquals(1, read.getTextElementList().size());
        assertEquals(1, read.getGIFElementList().size());
        assertEquals(1, read.getDoodleParams().size());
        // The read clip still works with its listener and its reporting region list.
        readRegion.setSpeedSlowRegion(Speed.HALF);
        assertSame(Speed.HALF, readRegion.getSpeedSlowRegion());
        assertTrue(readSecond.getRegions().remove(readRegion));
        assertEquals(1, readSecond.getRegions().size());
        // 1500 lies inside second's [1000, 6000) span, so the trim succeeds on the deserialized
        // clip.
        assertTrue(readSecond.setStartTime(1500));
    }

    /**
     * Outside super-slow modes a trim reports the raw change. In a super-slow mode the trimmed
     * span is counted at playback speed: a HALF region counts double, a ONE_FOURTH one four
     * times.
     */
    @Test
    public void trimsReportDurationDeltas() {
        Recorder normalRecorder = new Recorder();
        // In NORMAL mode the HALF region over [0, 2000) does not scale the trim: cutting [0, 1000)
        // reports -1000, not -2000.
        Element normal = listened(RecordingMode.NORMAL, 0, 10000, normalRecorder);
        normal.addRegion(new Region(0, 2000, Speed.HALF));
        // Drops the "add HALF 2000" report from addRegion, so only the four trim deltas remain.
        normalRecorder.take();
        assertTrue(normal.setStartTime(1000));
        assertTrue(normal.setStartTime(500));
        // Moving the end from 10000 to 8000 cuts 2000 and reports -2000; going back to 9000
        // restores 1000 and reports +1000, so shrinking is negative and growing positive.
        assertTrue(normal.setEndTime(8000));
        assertTrue(normal.setEndTime(9000));
        assertEquals(calls("duration -1000", "duration 500", "duration -2000", "duration 1000"),
                normalRecorder.take());

        Recorder recorder = new Recorder();
        Element slow = clip("slow.mp4", 0, 10000);
        slow.setRecordingMode(RecordingMode.SUPERSLOW_SINGLE_960);
        slow.addRegion(new Region(2000, 3000, Speed.HALF));
        slow.addRegion(new Region(7000, 9000, Speed.ONE_FOURTH));
        // The listener is attached after both regions, so their add reports are never recorded and
        // the first drained line is the first trim.
        slow.setElementChangeListener(recorder);

        // In over [0, 4000): 3000 at normal speed plus the whole HALF region, 1000 * 2.
        assertTrue(slow.setStartTime(4000));
        // Out over [2500, 4000): 1000 at normal speed plus [2500, 3000) of the HALF region.
        assertTrue(slow.setStartTime(2500));
        // In over [8000, 10000): [9000, 10000) at normal speed plus 1000 * 4 of ONE_FOURTH.
        assertTrue(slow.setEndTime(8000));
        // Growing back to 10000 restores the same [8000, 10000) span, so +5000 mirrors the -5000
        // before it.
        assertTrue(slow.setEndTime(10000));
        // Setting the end to its current value still fires a callback, with a delta of 0.
        assertTrue(slow.setEndTime(10000));
        // Negative times return false and report nothing; the start stays 2500 and the end 10000,
        // as checked below.
        assertFalse(slow.setEndTime(-1));
        assertFalse(slow.setStartTime(-1));
        assertEquals(calls("duration -5000", "duration 2000", "duration -5000", "duration 5000",
                "duration 0"), recorder.take());
        assertEquals(2500, slow.getStartTime());
        assertEquals(10000, slow.getEndTime());
    }

    @Test
    public void slowV2ModesReportMappedSpeeds() {
        // Region i starts at 1000 * i and lasts 100 * (i + 1), so the reported time identifies the
        // region: 100 for NORMAL up to 500 for TWO_TIMES.
        Speed[] speeds = {Speed.NORMAL, Speed.HALF, Speed.ONE_FOURTH, Speed.ONE_EIGHTH,
            Speed.TWO_TIMES};
        Recorder r120 = new Recorder();
        Recorder r240 = new Recorder();
        // In these modes the recorder receives mapped speeds: SLOW_V2_120 turns NORMAL, HALF,
        // ONE_FOURTH and ONE_EIGHTH into FOUR_TIMES, TWO_TIMES, NORMAL and HALF; SLOW_V2 turns
        // them into EIGHT_TIMES, FOUR_TIMES, TWO_TIMES and NORMAL.
        Element v120 = listened(RecordingMode.SLOW_V2_120, 0, 10000, r120);
        Element v240 = listened(RecordingMode.SLOW_V2, 0, 10000, r240);
        for (int i = 0; i < speeds.length; i++) {
            int start = 1000 * i;
            // The reported time is the region's own length, unscaled, in both modes.
            v120.addRegion(new Region(start, start + 100 * (i + 1), speeds[i]));
            v240.addRegion(new Region(start, start + 100 * (i + 1), speeds[i]));
        }
        // TWO_TIMES has no mapping and falls back to NORMAL.
        assertEquals(calls("add FOUR_TIMES 100", "add TWO_TIMES 200", "add NORMAL 300",
                "add HALF 400", "add NORMAL 500"), r120.take());
        assertEquals(calls("add EIGHT_TIMES 100", "add FOUR_TIMES 200", "add TWO_TIMES 300",
                "add NORMAL 400", "add NORMAL 500"), r240.take());

        Recorder noneSvc = new Recorder();
        // SLOW_V2_120_NONE_SVC maps HALF to TWO_TIMES, as SLOW_V2_120 does, and reports the full
        // length of 700.
        listened(RecordingMode.SLOW_V2_120_NONE_SVC, 0, 10000, noneSvc)
                .addRegion(new Region(0, 700, Speed.HALF));
        assertEquals(calls("add TWO_TIMES 700"), noneSvc.take());

        // A speed change and a removal are mapped too.
        Region half = v240.getRegions().get(1);
        half.setSpeedSlowRegion(Speed.ONE_EIGHTH);
        assertEquals(calls("speed FOUR_TIMES->NORMAL 200"), r240.take());
        // The removal reports the region's current speed, ONE_EIGHTH, which SLOW_V2 maps to
        // NORMAL.
        assertTrue(v240.getRegions().remove(half));
        assertEquals(calls("remove NORMAL 200"), r240.take());
        // Gives one removal line per region in list order, with the same mapping as on add.
        v120.removeRegions();
        assertEquals(calls("remove FOUR_TIMES 100", "remove TWO_TIMES 200", "remove NORMAL 300",
                "remove HALF 400", "remove NORMAL 500"), r120.take());
    }

    @Test
    public void regionAddRemoveAndSpeedChangesAreReported() {
        Recorder recorder = new Recorder();
        Element element = listened(RecordingMode.NORMAL, 0, 10000, recorder);
        Region first = new Region(1000, 3000, Speed.HALF);
        Region second = new Region(4000, 4500, Speed.ONE_FOURTH);
        // A null region returns false and reports nothing, which is why the drained list holds
        // only two lines.
        assertFalse(element.addRegion(null));
        // In NORMAL mode the reported time is the full region length: 3000 - 1000 = 2000 and 4500
        // - 4000 = 500.
        assertTrue(element.addRegion(first));
        assertTrue(element.addRegion(second));
        assertEquals(calls("add HALF 2000", "add ONE_FOURTH 500"), recorder.take());

        // The report carries the old and new speed and the region's length, not a change in
        // duration.
        first.setSpeedSlowRegion(Speed.ONE_EIGHTH);
        assertEquals(calls("speed HALF->ONE_EIGHTH 2000"), recorder.take());
        assertSame(Speed.ONE_EIGHTH, first.getSpeedSlowRegion());

        // Removing through the list from getRegions reports the region with its current speed,
        // ONE_EIGHTH, and leaves only second.
        assertTrue(element.getRegions().remove(first));
        assertEquals(calls("remove ONE_EIGHTH 2000"), recorder.take());
        assertEquals(Arrays.asList(second), element.getRegions());
        // Removed, so detached: the change is stored but no longer reported.
        first.setSpeedSlowRegion(Speed.HALF);
        assertEquals(calls(), recorder.take());
        assertSame(Speed.HALF, first.getSpeedSlowRegion());

        // Re-adding appends first after second, which is why the removals below come as ONE_FOURTH
        // then HALF; take() drops the add report.
        element.addRegion(first);
        recorder.take();
        element.removeRegions();
        assertEquals(calls("remove ONE_FOURTH 500", "remove HALF 2000"), recorder.take());
        assertTrue(element.getRegions().isEmpty());

        // Super-slow clip [1000, 5000): only the part of a region inside the clip counts.
        Recorder slowRecorder = new Recorder();
        // Each reported time is the overlap with the clip's [1000, 5000), unscaled by speed: [500,
        // 2000) gives 1000, [4000, 6000) gives 1000 and [0, 9000) gives 4000.
        Element slow = listened(RecordingMode.SUPERSLOW_SINGLE_960, 1000, 5000, slowRecorder);
        Region overStart = new Region(500, 2000, Speed.HALF);
        Region overEnd = new Region(4000, 6000, Speed.ONE_FOURTH);
        Region overBoth = new Region(0, 9000, Speed.ONE_EIGHTH);
        Region outside = new Region(6000, 7000, Speed.HALF);
        assertTrue(slow.addRegion(overStart));
        assertTrue(slow.addRegion(overEnd));
        assertTrue(slow.addRegion(overBoth));
        // A region wholly outside the clip is still stored, hence the size of 4, yet it yields no
        // add line.
        assertTrue(slow.addRegion(outside));
        assertEquals(calls("add HALF 1000", "add ONE_FOURTH 1000", "add ONE_EIGHTH 4000"),
                slowRecorder.take());
        assertEquals(4, slow.getRegions().size());
        // Later reports use the same clipped overlap: overStart's speed change and overEnd's
        // removal each report 1000.
        overStart.setSpeedSlowRegion(Speed.ONE_FOURTH);
        assertTrue(slow.getRegions().remove(overEnd));
        assertEquals(calls("speed HALF->ONE_FOURTH 1000", "remove ONE_FOURTH 1000"),
                slowRecorder.take());
    }

    @Test
    public void addElementRefusesBadInput() {
        TranscodeElement project = new TranscodeElement();
        Element clip = clip("a.mp4", 0, 1000);
        // Both overloads return false for null rather than throwing; the second overload takes the
        // element first and the track last.
        assertFalse(project.addElement(0, 0, null));
        assertFalse(project.addElement(null, false, 0));
        assertFalse(project.addElement(0, 0, new Element())); // no file path
        assertTrue(project.addElement(0, 0, clip));
        // The same instance is refused at another position too, and the track keeps one clip.
        assertFalse(project.addElement(0, 1, clip));
        assertFalse(project.addElement(clip, false, 2)); // already on track 0, refused anywhere
        assertEquals(1, project.getElementList(0).size());
        assertTrue(project.getElementList(2).isEmpty());
        assertEquals(1, clip.getGroupID());

        Element other = clip("b.mp4", 0, 1000);
        // Track 4 and track -1 throw IndexOutOfBoundsException, and index 3 on the empty track 1
        // throws as well.
        assertThrows(IndexOutOfBoundsException.class, () -> project.addElement(4, 0, other));
        assertThrows(IndexOutOfBoundsException.class, () -> project.addElement(other, false, -1));
        assertThrows(IndexOutOfBoundsException.class, () -> project.addElement(1, 3, other));
        // No group ID was handed out by a refusal or a throw.
        assertEquals(0, other.getGroupID());
        assertTrue(project.addElement(other, false, 1));
        // clip holds 1, so other takes 2 and lands alone on track 1.
        assertEquals(2, other.getGroupID());
        assertEquals(Arrays.asList(other), project.getElementList(1));
    }

    @Test
    public void bgmAtTimeUsesInclusiveEnds() {
        // BGM clips are laid end to end by length, not by their own start and end: one.mp3, 1000
        // long, covers 0 to 1000 and two.mp3, 2000 long, covers 1000 to 3000.
        TranscodeElement project = new TranscodeElement();
        Element first = clip("one.mp3", 0, 1000);
        Element second = clip("two.mp3", 500, 2500);
        project.addBGM(first);
        project.addBGM(second);
        // At 1000 both ranges touch and the first one's inclusive end wins; 1001 and 3000 fall in
        // the second, while 3001 is past the last end and gives null.
        assertSame(first, project.getBGMAtTime(1000));
        assertSame(second, project.getBGMAtTime(1001));
        assertSame(second, project.getBGMAtTime(3000));
        assertNull(project.getBGMAtTime(3001));
    }

    @Test
    public void elementCopyDuplicatesItsLists() {
        Element original = clip("a.mp4", 0, 5000);
        original.addRegion(new Region(1000, 2000, Speed.HALF));
        original.addRegion(new Region(3000, 4000, Speed.ONE_FOURTH));
        original.addEdit(new Edit(EditType.DEFAULT, EditSubType.NONE));
        original.addBitmapAnimations(new BitmapAnimationData());
        original.setBeautyParams(BeautyProperty.DEFAULT, 3);

        // The copy holds new region, edit and animation objects with equal values, so the checks
        // compare fields and use assertNotSame for identity.
        Element copy = original.copy();
        assertEquals(2, copy.getRegions().size());
        for (int i = 0; i < 2; i++) {
            Region from = original.getRegions().get(i);
            Region to = copy.getRegions().get(i);
            assertNotSame(from, to);
            assertEquals(from.getSlowStartTime(), to.getSlowStartTime());
            assertEquals(from.getSlowEndTime(), to.getSlowEndTime());
            assertSame(from.getSpeedSlowRegion(), to.getSpeedSlowRegion());
        }
        assertEquals(1, copy.getEditList().size());
        assertNotSame(original.getEditList().get(0), copy.getEditList().get(0));
        assertSame(EditType.DEFAULT, copy.getEditList().get(0).getType());
        assertEquals(1, copy.getBitmapAnimationsDataList().size());
        assertNotSame(original.getBitmapAnimationsDataList().get(0),
                copy.getBitmapAnimationsDataList().get(0));
        assertEquals(Integer.valueOf(3), copy.getBeautyParams(BeautyProperty.DEFAULT));

        // Changing the copy's region speed, lists and beauty value must leave the original's two
        // regions, HALF speed, one edit, one animation and value 3 intact.
        copy.getRegions().get(0).setSpeedSlowRegion(Speed.ONE_EIGHTH);
        copy.getRegions().remove(1);
        copy.addEdit(new Edit(EditType.DEFAULT, EditSubType.NONE));
        copy.getBitmapAnimationsDataList().clear();
        copy.setBeautyParams(BeautyProperty.DEFAULT, 7);
        assertEquals(2, original.getRegions().size());
        assertSame(Speed.HALF, original.getRegions().get(0).getSpeedSlowRegion());
        assertEquals(1, original.getEditList().size());
        assertEquals(1, original.getBitmapAnimationsDataList().size());
        assertEquals(Integer.valueOf(3), original.getBeautyParams(BeautyProperty.DEFAULT));
    }

    @Test
    public void projectCopyKeepsTracksAndDuplicatesOverlays() {
        TranscodeElement project = new TranscodeElement();
        Element main = clip("main.mp4", 0, 3000);
        Element side = clip("side.mp4", 0, 2000);
        Element bgm = clip("music.mp3", 0, 9000);
        project.addElement(0, 0, main);
        project.addElement(2, 0, side);
        project.addBGM(bgm);
        project.addTextElement(new ClipartParams());
        project.addGIFElement(new StickerParams());
        project.addDoodleParams(new DoodleParams());

        // Each clip stays on its track as a new Element with the same path, and each overlay param
        // is a new instance.
        TranscodeElement copy = project.copy();
        assertEquals(1, copy.getElementList(0).size());
        assertNotSame(main, copy.getElementList(0).get(0));
        assertEquals("main.mp4", copy.getElementList(0).get(0).getFilePath());
        // Track 1 was never used and stays empty; track 3 exists and is empty as well.
        assertTrue(copy.getElementList(1).isEmpty());
        assertEquals(1, copy.getElementList(2).size());
        assertNotSame(side, copy.getElementList(2).get(0));
        assertEquals("side.mp4", copy.getElementList(2).get(0).getFilePath());
        assertTrue(copy.getElementList(3).isEmpty());
        assertEquals(1, copy.getBGMList().size());
        assertNotSame(bgm, copy.getBGMList().get(0));
        assertNotSame(project.getTextElementList().get(0), copy.getTextElementList().get(0));
        assertNotSame(project.getGIFElementList().get(0), copy.getGIFElementList().get(0));
        assertNotSame(project.getDoodleParams().get(0), copy.getDoodleParams().get(0));

        // The copy has its own tracks and carries on the group-ID counter (three handed out).
        Element added = clip("added.mp4", 0, 1000);
        // main, side and bgm took IDs 1 to 3, so the copy's counter gives 4, while the original's
        // track 0 still holds only main.
        assertTrue(copy.addElement(0, 1, added));
        assertEquals(4, added.getGroupID());
        assertEquals(2, copy.getElementList(0).size());
        assertEquals(Arrays.asList(main), project.getElementList(0));
    }

    @Test
    public void stickerCopyIsDeepAndKeepsFileType() {
        TextAnimationData animation = new TextAnimationData();
        // 0.25 and 0.75 lie inside [0, 1], so they are stored unchanged and can be compared
        // exactly with a delta of 0.
        animation.setAlphaRange(0.25f, 0.75f);
        animation.setAnimationType(3, 9, AnimationTypes.NONE, AnimationInterpolations.LINEAR);
        StickerParams original = new StickerParams();
        original.setFileType(StickerFileType.DEFAULT);
        original.setFilepath("sticker.gif");
        original.addAnimation(animation);

        // The copy constructor keeps the file type and path and builds a new animation list of new
        // TextAnimationData objects holding the same alpha and frame values.
        StickerParams copy = new StickerParams(original);
        assertSame(StickerFileType.DEFAULT, copy.getFileType());
        assertEquals("sticker.gif", copy.getFilePath());
        assertNotSame(original.getAnimationList(), copy.getAnimationList());
        TextAnimationData copied = copy.getAnimationList().get(0);
        assertNotSame(animation, copied);
        assertEquals(0.25f, copied.getStartAlpha(), 0f);
        assertEquals(0.75f, copied.getEndAlpha(), 0f);
        assertEquals(3, copied.getStartFrame());
        assertEquals(9, copied.getEndFrame());

        // Changes to the original animation and list afterwards must not reach the copy: it keeps
        // one animation with a start alpha of 0.25.
        animation.setAlphaRange(0.5f, 0.5f);
        original.addAnimation(new TextAnimationData());
        assertEquals(1, copy.getAnimationList().size());
        assertEquals(0.25f, copied.getStartAlpha(), 0f);
    }

    @Test
    public void textAnimationClampsAlphaAndRejectsOutOfRangeTypes() {
        TextAnimationData data = new TextAnimationData();
        // Out-of-range alpha is clamped: the start -0.5 becomes 0 and the end 1.5 becomes 1.
        data.setAlphaRange(-0.5f, 1.5f);
        assertEquals(0f, data.getStartAlpha(), 0f);
        assertEquals(1f, data.getEndAlpha(), 0f);
        // Only the start is raised and only the end lowered.
        data.setAlphaRange(1.5f, -0.5f);
        // So a start of 1.5 and an end of -0.5 pass through unchanged, leaving the start above the
        // end.
        assertEquals(1.5f, data.getStartAlpha(), 0f);
        assertEquals(-0.5f, data.getEndAlpha(), 0f);

        // AnimationTypes.MAX is refused and the type falls back to NONE, yet the frames 10 and 20
        // are still stored.
        data.setAnimationType(10, 20, AnimationTypes.MAX, AnimationInterpolations.LINEAR);
        assertSame(AnimationTypes.NONE, data.getAnimationTypes());
        assertEquals(10, data.getStartFrame());
        assertEquals(20, data.getEndFrame());
    }

    @Test
    public void removeEditTakesTheFirstMatch() {
        Element element = clip("a.mp4", 0, 1000);
        Edit first = new Edit(EditType.DEFAULT, EditSubType.NONE);
        Edit second = new Edit(EditType.DEFAULT, EditSubType.NONE);
        // An edit with a null type returns false; a null type or subtype in removeEdit returns
        // null and removes nothing, so both edits remain.
        assertFalse(element.addEdit(new Edit(null, EditSubType.NONE)));
        assertTrue(element.addEdit(first));
        assertTrue(element.addEdit(second));
        assertNull(element.removeEdit(null, EditSubType.NONE));
        assertNull(element.removeEdit(EditType.DEFAULT, null));
        assertEquals(2, element.getEditList().size());

        // Of two matching edits, the one added first is removed and returned; once none match,
        // removeEdit returns null.
        assertSame(first, element.removeEdit(EditType.DEFAULT, EditSubType.NONE));
        assertEquals(Arrays.asList(second), element.getEditList());
        assertSame(second, element.removeEdit(EditType.DEFAULT, EditSubType.NONE));
        assertNull(element.removeEdit(EditType.DEFAULT, EditSubType.NONE));
    }

    @Test
    public void beautyParamsAcceptOnlyZeroToEight() {
        Element element = clip("a.mp4", 0, 1000);
        // Levels 0 and 8 are the inclusive bounds; 9 and -1 return false and leave the stored 8 in
        // place.
        assertTrue(element.setBeautyParams(BeautyProperty.DEFAULT, 0));
        assertTrue(element.setBeautyParams(BeautyProperty.DEFAULT, 8));
        assertFalse(element.setBeautyParams(BeautyProperty.DEFAULT, 9));
        assertFalse(element.setBeautyParams(BeautyProperty.DEFAULT, -1));
        assertEquals(Integer.valueOf(8), element.getBeautyParams(BeautyProperty.DEFAULT));
    }
}
