/*
 * Exercises the recording pieces without a real camera or microphone. It covers the session clock
 * across pause, resume and a new take, cancelling a camera module during a take, a mic thread
 * whose AudioRecord setup fails, and a preview started with no open camera. A MediaCodec shadow
 * gives every encoder a usable input Surface. A second shadow, applied to one test only, makes
 * AudioRecord's native setup fail.
 */
package com.lansosdk.box;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Parcel;
import android.view.Surface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;

/** Camera recording and preview on the stand-ins, with a Robolectric encoder that gives an input Surface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraRecordTest.SurfaceCodec.class)
public class CameraRecordTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Overriding createInputSurface hands the encoder a Surface over a SurfaceTexture, so code
     * that draws into the encoder's input can proceed.
     */
    @Implements(MediaCodec.class)
    public static class SurfaceCodec extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() { return new Surface(new SurfaceTexture(0)); }
    }

    /** A microphone that cannot be opened (no permission or busy). */
    @Implements(AudioRecord.class)
    public static class BusyMic {
        /**
         * A positive minimum buffer size lets a caller of getMinBufferSize go on to build the
         * recorder, so the failure comes from the setup below.
         */
        @Implementation
        protected static int native_get_min_buff_size(int rate, int channels, int format) { return 4096; }

        /**
         * Returning -1 from native setup leaves the AudioRecord uninitialized, as when the mic is
         * busy or not permitted.
         */
        @Implementation
        protected int native_setup(Object self, Object attributes, int[] rate, int channelMask, int indexMask, int format,
                int size, int[] session, Parcel source, long nativeRecord, int historyMs, int halFlags) { return -1; }
    }

    @Test
    public void theRecordingClockStandsStillWhilePausedAndStartsAtZeroOnANewTake() throws Exception {
        // Registers an AVC encoder that copies its input to its output, so the session can create
        // and start its video encoder.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        CameraRecordSession session = new CameraRecordSession(64, 64);
        session.start(new RenderContext(1));
        session.getPositionUs();
        Thread.sleep(100);
        session.resume();
        long beforePause = session.getPositionUs();
        assertTrue(beforePause > 0);
        session.pause();
        Thread.sleep(300);
        // Paused for 300 ms, the clock must not move at all: it reads exactly the value taken
        // before the pause.
        assertEquals(beforePause, session.getPositionUs());
        session.resume();
        assertTrue(session.getPositionUs() >= beforePause);
        session.finishRecording();

        session.start(new RenderContext(1));
        // A new start after finishRecording must reset the clock to exactly 0.
        assertEquals(0L, session.getPositionUs());
        session.finishRecording();
    }

    @Test
    public void cancellingTheTemplateCameraDuringATakeEndsTheTake() throws Exception {
        LSOModuleCameraRunnable camera = new LSOModuleCameraRunnable(RuntimeEnvironment.getApplication(), 64, 64);
        camera.setModule(null);
        camera.setDisplaySurface(64, 64, new Surface(new SurfaceTexture(0)));
        camera.startPreview();
        camera.startRecord();
        // Recording starts on another thread, so await polls isRecording both before and after
        // cancel.
        await(camera::isRecording);
        assertTrue(camera.isRecording());
        camera.cancel();
        await(() -> !camera.isRecording());
        assertFalse(camera.isRecording());
    }

    @Test
    @Config(shadows = BusyMic.class)
    public void aMicrophoneThatCannotOpenEndsItsThread() throws Exception {
        LSOAudioRecorder recorder = new LSOAudioRecorder();
        recorder.savePath = new File(dir.getRoot(), "mic.pcm").getPath();
        // running is set by hand so the thread behaves as if recording had started. The join,
        // bounded at 5 s, then checks that the thread ended on its own rather than hanging.
        recorder.running.set(true);
        MicRecordThread thread = new MicRecordThread(recorder);
        // As a daemon, a thread that never ends cannot keep the JVM alive after the test.
        thread.setDaemon(true);
        thread.start();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aPreviewWithoutAnOpenCameraReportsFailure() {
        CameraController2 camera = new CameraController2(RuntimeEnvironment.getApplication(), false, 1280, 720);
        assertEquals(-1, camera.startPreview());
    }
}
