package com.samsung.app.video.editor.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Brings the editor up as an app would (listener first, then launch and init) and down again,
 * and records every event that the editor reports, from any thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Every event in arrival order; a VECallbackInfo is recorded as its callback. */
    protected final BlockingQueue<VECallback> events = new LinkedBlockingQueue<>();
    /** The data of each VECallbackInfo, in arrival order. */
    protected final BlockingQueue<VECallbackInfo<?>> infos = new LinkedBlockingQueue<>();
    protected VideoEditor editor;

    @Before
    public void launchEditor() {
        Context context = RuntimeEnvironment.getApplication();
        editor = VideoEditor.getInstance(context.getAssets(), context);
        // The listener goes in before launch, since launch and init report through it; set later,
        // LAUNCH_SUCCESS would never be recorded.
        editor.setVEStateChangeListener(new Recorder());
        editor.launch();
        editor.init();
        // poll does not wait, so launch and init must have reported before returning; otherwise
        // this sees null and fails.
        assertEquals(VECallback.LAUNCH_SUCCESS, events.poll());
        assertEquals(VECallback.INIT_SUCCESS, events.poll());
    }

    @After
    public void terminateEditor() {
        // Pending main-thread work runs first, while the editor is still up.
        idleMainLooper();
        editor.stop();
        editor.terminate();
        // Stop and terminate may report other events first; waitFor skips them.
        assertNotNull("terminated", waitFor(VECallback.TERMINATE_SUCCESS));
    }

    /** Records each event into events, and each VECallbackInfo also into infos. */
    protected class Recorder implements VECallbackListener {
        @Override
        public void onEvent(VECallback arg) {
            events.add(arg);
        }

        @Override
        public void onEvent(VECallbackInfo arg) {
            infos.add(arg);
            // infos is filled before events, so once an event is seen, its info is already in
            // infos.
            onEvent(arg.getCallback());
        }
    }

    /** Runs what the engine posted to the main thread, as Android's main looper would. */
    protected static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next event, waiting for one from the worker thread; null after five seconds. */
    protected VECallback next() {
        try {
            return events.poll(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of passing for a five-second timeout.
            throw new AssertionError(e);
        }
    }

    /** Skips events until the expected one; null if it does not come. */
    protected VECallback waitFor(VECallback expected) {
        // Each unrelated event restarts the five-second wait, so the total can run longer.
        for (VECallback event = next(); event != null; event = next()) {
            if (event == expected) {
                return event;
            }
        }
        return null;
    }

    protected static Surface newSurface() {
        return new Surface(new SurfaceTexture(0));
    }

    /** Prepares a 640x360 preview surface with 160x90 thumbnails. */
    protected void prepareSurface() {
        editor.prepareSurface(newSurface(), 640, 360, 160, 90, 0, 0, new ROIInfo(),
                new ROIDeltaInfo(), 0, 0, false);
        assertEquals(VECallback.PREPARE_SURFACE_SUCCESS, next());
    }

    protected static Element clip(String path, int start, int end) {
        return new Element(ElementType.NONE, path, start, end, start, end);
    }

    protected static TranscodeElement project(Element... clips) {
        TranscodeElement project = new TranscodeElement();
        for (Element clip : clips) {
            project.addElement(clip, false, 0);
        }
        return project;
    }

    /** A file holding only an MP4 movie header (moov/mvhd, version 0) of the given duration. */
    protected File mp4(String name, int durationMs) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(mvhd);
        // Box size: 8 for size and type, 4 for version and flags, and 16 for the four fields
        // below, 28 in all.
        out.writeInt(8 + 4 + 16);
        out.writeBytes("mvhd");
        out.writeInt(0); // version 0, no flags
        out.writeInt(0); // creation time
        out.writeInt(0); // modification time
        out.writeInt(1000); // time scale: ms
        out.writeInt(durationMs);
        // newFile throws if the name already exists, so each name can be used once per test.
        File file = folder.newFile(name);
        try (DataOutputStream mp4 = new DataOutputStream(new FileOutputStream(file))) {
            // moov size: its own 8-byte header plus the 28-byte mvhd, 36 in all.
            mp4.writeInt(8 + mvhd.size());
            mp4.writeBytes("moov");
            mp4.write(mvhd.toByteArray());
        }
        return file;
    }
}
