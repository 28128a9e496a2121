/*
 * Walks one clip through the whole editor life cycle on a real file: launch, init, media queries,
 * a one-element project, preview surface, a storyboard thumbnail, play and pause, playing on to
 * completion, export and terminate. A listener records every VECallback into a blocking queue, and
 * each call is followed by expect, which takes the next event and fails on any other one, so
 * events must arrive exactly in the listed order. Events and thumbnails posted to the main looper
 * reach the queues only when idleMainLooper runs it, which is why the looper is idled before each
 * completion is expected. Without the clip and export system properties it prints its usage and
 * passes without doing anything.
 */
package com.samsung.app.video.editor.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import com.samsung.app.video.editor.external.Element;
import com.samsung.app.video.editor.external.ElementType;
import com.samsung.app.video.editor.external.ROIDeltaInfo;
import com.samsung.app.video.editor.external.ROIInfo;
import com.samsung.app.video.editor.external.ThumbnailListener;
import com.samsung.app.video.editor.external.ThumbnailType;
import com.samsung.app.video.editor.external.TranscodeElement;
import com.samsung.app.video.editor.external.VECallback;
import com.samsung.app.video.editor.external.VECallbackInfo;
import com.samsung.app.video.editor.external.VECallbackListener;
import com.samsung.app.video.editor.external.VideoEditor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calling app's part, with Robolectric as the Android host, through the public API only. Run
 * by the README's command; pom.xml leaves it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorExample {

    /**
     * Filled by the listener on whatever thread reports an event and drained by expect on the test
     * thread; the blocking queue lets expect wait for events from the worker.
     */
    private final BlockingQueue<VECallback> events = new LinkedBlockingQueue<>();
    /**
     * Gets one "WxH thread" description for each storyboard bitmap delivered to the listener.
     */
    private final BlockingQueue<String> thumbnails = new LinkedBlockingQueue<>();

    /** Runs the example on -Dclip and -Dexport, or prints how to run it. */
    @Test
    public void run() throws Exception {
        String clip = System.getProperty("clip");
        String export = System.getProperty("export");
        if (clip == null || export == null) {
            // Returning here, rather than failing, lets a plain test run pass when no clip is
            // given.
            print("Usage: mvn -B -q test -Dtest=VideoEditorExample"
                    + " -Dclip=<video file> -Dexport=<output file>");
            return;
        }

        Context context = RuntimeEnvironment.getApplication();
        VideoEditor editor = VideoEditor.getInstance(context.getAssets(), context);
        editor.setVEStateChangeListener(new VECallbackListener() {
            @Override
            public void onEvent(VECallback event) {
                print("  event " + event + " " + thread());
                events.add(event);
            }

            @Override
            public void onEvent(VECallbackInfo info) {
                print("  event " + info.getCallback() + " " + thread());
                // An info event is reduced to its VECallback, so expect treats both kinds of event
                // alike.
                events.add(info.getCallback());
            }
        });
        print("launch()");
        editor.launch();
        // Each life-cycle call is followed by its success event; init is only issued once
        // LAUNCH_SUCCESS has been taken.
        expect(VECallback.LAUNCH_SUCCESS);
        print("init()");
        editor.init();
        expect(VECallback.INIT_SUCCESS);

        // The duration, in ms, sets the element's range below; the two support checks are only
        // printed.
        int duration = editor.getVideoDuration(clip);
        print("getVideoDuration(clip) = " + duration + " ms");
        print("isSupportedVideo(clip) = " + editor.isSupportedVideo(clip));
        print("isSupportedImage(clip) = " + editor.isSupportedImage(clip));
        // A clip with no positive length stops the run, but terminate is still called so the
        // editor does not stay initialized.
        if (duration <= 0) {
            print("No video length in " + clip + "; stopping.");
            editor.terminate();
            return;
        }

        // Builds one element over the clip from 0 to its duration and adds it to a fresh project;
        // addElement's boolean result is printed, not checked.
        Element element = new Element(ElementType.NONE, clip, 0, duration, 0, duration);
        TranscodeElement project = new TranscodeElement();
        print("project: addElement(clip 0-" + duration + " ms, track 0) = "
                + project.addElement(element, false, 0));

        print("prepareSurface(640x360, thumbnails 160x90)");
        // The Surface wraps a SurfaceTexture over texture name 0; the preview is 640x360 and
        // thumbnails 160x90, as the print says.
        boolean prepared = editor.prepareSurface(new Surface(new SurfaceTexture(0)), 640, 360,
                160, 90, 0, 0, new ROIInfo(), new ROIDeltaInfo(), 0, 0, false);
        // The success event is awaited before the return value is printed, so a missing event
        // stops the run first.
        expect(VECallback.PREPARE_SURFACE_SUCCESS);
        print("  = " + prepared);

        // The bitmap comes to the listener on the editor's worker thread.
        ThumbnailListener listener = new ThumbnailListener() {
            @Override
            public void setStoryBoardThumbnail(long time, Bitmap bitmap) {
                thumbnails.add(bitmap.getWidth() + "x" + bitmap.getHeight() + " " + thread());
            }

            @Override
            public void setThumbnailAfterEffectApplied(int id, Bitmap bitmap) {}

            @Override
            public boolean isTargetViewExist(long time) {
                // Answering true for every time keeps the editor from dropping the thumbnail as
                // belonging to a view that is gone.
                return true;
            }
        };
        print("getStoryboardThumbnail(clip, 0 ms, 160x90)");
        // The null arguments are optional inputs left unset; the request's result is printed only
        // after the bitmap has arrived.
        boolean requested = editor.getStoryboardThumbnail(element, null, 0, 160, 90, false,
                ThumbnailType.DETAILED, 0f, null, null, listener, null);
        // The thumbnail comes from the worker thread, so the test waits up to five seconds for it.
        String thumbnail = thumbnails.poll(5, TimeUnit.SECONDS);
        check(thumbnail != null, "no storyboard thumbnail");
        print("  thumbnail " + thumbnail);
        print("  = " + requested);

        print("play(0, project)");
        boolean playing = editor.play(0, project);
        expect(VECallback.PLAYBACK_STARTED);
        print("  = " + playing);
        print("pause(false)");
        // pause returns the play position in ms, which the second play below resumes from.
        int position = editor.pause(false);
        expect(VECallback.PAUSED);
        print("  = " + position + " ms");
        // The stand-in reports the end of play as soon as play starts. On the main looper that
        // report finds the player paused, and the editor drops it.
        idleMainLooper();

        // Export needs a stopped player, and a paused one cannot be stopped: play on to the end.
        print("play(" + position + ", project)");
        // Starting play again from the paused position is what moves the player out of pause so it
        // can run to completion.
        playing = editor.play(position, project);
        expect(VECallback.PLAYBACK_STARTED);
        print("  = " + playing);
        idleMainLooper();
        // Completion is expected only after the looper has run, since its report is posted there.
        expect(VECallback.PLAYBACK_COMPLETED);

        print("export(project, 1280x720 to " + export + ")");
        // Export is asked for at 1280x720 into the given output file.
        boolean exporting = editor.export(project, new TranscodeElement.ExportParameters(export,
                1280, 720, 1280, 720, 0, 0, 1280, 720, 0, 0, false, System.currentTimeMillis()));
        expect(VECallback.EXPORT_STARTED);
        print("  = " + exporting);
        idleMainLooper();
        expect(VECallback.EXPORT_COMPLETED);
        // Echoes the exported file line by line; readAllLines reads it as text.
        for (String line : Files.readAllLines(Paths.get(export))) {
            print("  | " + line);
        }

        print("terminate()");
        editor.terminate();
        // Terminating from INIT first de-initializes, so two events arrive, in this order.
        expect(VECallback.DEINIT_SUCCESS);
        expect(VECallback.TERMINATE_SUCCESS);
    }

    /** Runs what the engine posted to the main thread, as Android's main looper would. */
    private static void idleMainLooper() {
        print("(main looper runs)");
        // Robolectric's shadow runs every task queued on the main looper so far; without this,
        // nothing posted there is delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next event must be this one; events from the worker thread get five seconds. */
    private void expect(VECallback expected) throws InterruptedException {
        // poll returns null after five seconds with no event, so a silent editor fails as "got
        // null".
        VECallback event = events.poll(5, TimeUnit.SECONDS);
        // Enum constants are singletons, so == is the right comparison.
        check(event == expected, "expected " + expected + ", got " + event);
    }

    private static void check(boolean ok, String failure) {
        if (!ok) {
            print("Stopped: " + failure);
            // Printing before the AssertionError keeps the reason in the output alongside the
            // event log; the error fails the JUnit test.
            throw new AssertionError(failure);
        }
    }

    private static void print(String line) {
        System.out.println(line);
    }

    private static String thread() {
        // Tags each printed event with the thread it arrived on, main looper or otherwise.
        return Looper.getMainLooper().isCurrentThread() ? "(main thread)" : "(worker thread)";
    }
}
