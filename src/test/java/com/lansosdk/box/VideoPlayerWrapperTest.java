/*
 * Checks VideoPlayerWrapper on a clip with a video track and a 48 kHz stereo audio track. Sound
 * reaches the audio effect only after startPlayback. The MediaPlayer that plays the video has its
 * left volume at 0, so the sound comes from the separate audio path.
 */
package com.lansosdk.box;

import static com.fensazo.wsjtds.easyphotos.EasyPhotosTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicInteger;

/** A video with 48 kHz sound: the sound is resampled into a separate audio player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerWrapperTest {

    @Test
    public void theSoundComesOnlyFromTheAudioPlayerAndStartsWithPlayback() throws Exception {
        DataSource clip = DataSource.toDataSource("/clip.mp4");
        ShadowMediaExtractor.addTrack(clip, MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[512]);
        ShadowMediaExtractor.addTrack(clip, MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2), new byte[64 * 1024]);
        // An audio decoder that copies its input to its output lets the audio path produce slices.
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // The create listener captures the shadow of the MediaPlayer the wrapper makes, for the
        // volume check below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        VideoSource source = new VideoSource("/clip.mp4");
        source.prepare();

        VideoPlayerWrapper wrapper = new VideoPlayerWrapper(RuntimeEnvironment.getApplication(), source);
        // Counts each buffer handed to the audio effect; a count of zero means no sound has been
        // processed.
        AtomicInteger slices = new AtomicInteger();
        wrapper.setAudioEffect(buf -> slices.incrementAndGet());
        wrapper.setVolume(1f);
        wrapper.createSurfaceTexture(1);
        // Idling runs the main-thread work posted while the surface texture was set up.
        shadowOf(Looper.getMainLooper()).idle();

        // The first frame, at 0, arrives before startPlayback: the video pauses, and no sound plays.
        wrapper.onFrameAvailable(null);
        // 200 ms gives any audio started too early time to show up in the count.
        Thread.sleep(200);
        assertEquals(0, slices.get());

        wrapper.startPlayback();
        await(() -> slices.get() > 0);
        assertTrue(slices.get() > 0);
        assertEquals(0f, media[0].getLeftVolume(), 0f);
        wrapper.release();
    }
}
