/*
 * Checks AudioMixBuffer's two inputs. With mixing off, a filled first buffer is ready on its own
 * and is read back unchanged. With mixing on, readiness needs both buffers, and the read adds them
 * sample by sample, clamped to the 16-bit range, after which the buffer is no longer ready.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AudioMixBufferTest {

    /** 2048 16-bit little-endian samples of one value. */
    private static byte[] pcm(int sample) {
        byte[] b = new byte[4096];
        for (int i = 0; i < b.length; i += 2) {
            b[i] = (byte) sample;
            b[i + 1] = (byte) (sample >> 8);
        }
        return b;
    }

    /**
     * Rebuilds sample i from its low byte, masked to unsigned, and its sign-carrying high byte.
     * For example, -1200 is stored as 0x50, 0xFB and reads back as -1200.
     */
    private static int sample(byte[] b, int i) { return (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8)); }

    @Test
    public void withoutMixingTheMicAloneIsPassedOn() {
        AudioMixBuffer mixer = new AudioMixBuffer();
        mixer.fillSecond(pcm(500));
        assertFalse(mixer.isReady());
        mixer.fillFirst(pcm(-1200));
        assertTrue(mixer.isReady());
        assertEquals(-1200, sample(mixer.readMixed(), 7));
        assertFalse(mixer.isReady());
    }

    @Test
    public void mixingWaitsForTheMusicAndAddsWithClipping() {
        AudioMixBuffer mixer = new AudioMixBuffer();
        mixer.setMixEnabled(true);
        mixer.fillFirst(pcm(30000));
        assertFalse(mixer.isReady());
        mixer.fillSecond(pcm(10000));
        assertTrue(mixer.isReady());
        // 30000 + 10000 = 40000 is above 32767, so the sum clips to the maximum.
        assertEquals(32767, sample(mixer.readMixed(), 0));

        mixer.fillFirst(pcm(-300));
        mixer.fillSecond(pcm(100));
        assertEquals(-200, sample(mixer.readMixed(), 2047));
        assertFalse(mixer.isReady());
    }
}
