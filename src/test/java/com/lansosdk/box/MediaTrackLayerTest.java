/*
 * Checks that MediaTrackLayer mutes at any speed other than 1 and, back at 1, restores the volume
 * set earlier, here 0.6.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTrackLayerTest {

    @Test
    public void backAtNormalSpeedTheVolumeReturns() {
        TimelineSource source = new TimelineSource();
        source.audioPath = "/track.m4a";
        MediaTrackLayer track = new MediaTrackLayer(source);
        track.setVolume(0.6f);
        // Two speed changes in a row must not lose the saved 0.6.
        track.setSpeed(2f);
        track.setSpeed(0.5f);
        assertEquals(0f, track.getVolume(), 0);
        track.setSpeed(1f);
        assertEquals(0.6f, track.getVolume(), 0);
    }
}
