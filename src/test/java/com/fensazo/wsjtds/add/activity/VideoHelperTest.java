package com.fensazo.wsjtds.add.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

public class VideoHelperTest {

    @Test
    public void aRangeIsKeptWithinTheVideo() {
        assertArrayEquals(new long[]{1000000, 3000000}, VideoHelper.range(1000, 3000, 5000));
        assertArrayEquals(new long[]{0, 5000000}, VideoHelper.range(-2000, 9000, 5000));
        assertNull(VideoHelper.range(3000, 2000, 5000));
        assertNull(VideoHelper.range(6000, 9000, 5000));
    }

    @Test
    public void samplesAreTimedFromTheStartAtTheSpeed() {
        assertEquals(1000000, VideoHelper.outTime(3000000, 1000000, 2));
        assertEquals(4000000, VideoHelper.outTime(3000000, 1000000, 0.5f));
        assertEquals(0, VideoHelper.outTime(1000000, 1000000, 1));
    }

    @Test
    public void framesAreTakenEveryStepAndReversedLastFirst() {
        assertEquals(Arrays.asList(0L, 100000L, 200000L), VideoHelper.frameTimes(0, 250000, false));
        assertEquals(Arrays.asList(200000L, 100000L, 0L), VideoHelper.frameTimes(0, 300000, true));
    }
}
