/*
 * Encodes raw video frames and audio blocks into MP4 files under a directory, starting a new file
 * once one passes 500 MB. initEncoder starts a BufferVideoEncoder and an AudioChannel.
 * finishSegment stops both and merges the audio into a new file, deleting the video-only file when
 * the merge succeeds. finish, pushAudio and pushVideo all lock on this instance, so they never
 * interleave.
 */
package com.lansosdk.box;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class VideoSaveEncoder {
    private BufferVideoEncoder videoEncoder = null;
    private AudioChannel audioChannel;
    private String saveDir = null;
    private String savePath = null;
    private int width;
    private int height;
    /**
     * Set by the first pushed frame and not reset by initEncoder, so files after a rollover keep
     * counting time from that first frame.
     */
    private long startTimeUs = -1L;

    private static boolean hasEnoughStorage() {
        boolean enough = false;

        try {
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (sdcardPath != null) {
                StatFs statFs = new StatFs(sdcardPath);
                // Whole gibibytes free on external storage; integer division makes 3.9 GiB count
                // as 3, which fails the check, so at least 4 are needed.
                long freeGb = statFs.getAvailableBlocksLong() * statFs.getBlockSize() / 1024L / 1024L / 1024L;
                if (freeGb > 3L) {
                    enough = true;
                }

                return enough;
            }

            LSOLog.e("get sdcard free size error. Environment.getExternalStorageDirectory().getAbsolutePath return null");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public VideoSaveEncoder(int w, int h, String dir) {
        this.width = w;
        this.height = h;
        this.saveDir = dir;
        this.initEncoder();
    }

    private void initEncoder() {
        this.videoEncoder = new BufferVideoEncoder();
        File dir = new File(this.saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A fresh file name on each call, so each rollover writes a new file.
        this.savePath = FileUtil.createPath(this.saveDir, "mp4");
        LSOLog.d("new Encoder save Path is :" + this.savePath);
        int bitRate = LSOUtils.suggestBitrate(this.width * this.height);
        this.videoEncoder.configure2(this.width, this.height, bitRate, this.savePath);
        this.videoEncoder.start();
        this.audioChannel = new AudioChannel();
    }

    private void finishSegment() {
        String audioVideoPath = null;
        String audioPath = null;

        if (this.videoEncoder != null) {
            this.videoEncoder.stop();
            this.videoEncoder = null;
        }

        if (this.audioChannel != null) {
            audioPath = this.audioChannel.finish();
            this.audioChannel = null;
        }

        // The merged file goes into saveDir, in place of the video-only file.
        audioVideoPath = FileUtil.createPath(this.saveDir, "mp4");
        if (FileUtil.fileExist(audioPath)) {
            boolean status = DrawPadAllRunnable2.mergeAudioVideo(this.savePath, audioPath, audioVideoPath);
            if (status) {
                FileUtil.deleteFile(this.savePath);
            }
        }

        FileUtil.deleteFile(audioPath);
        LSOLog.d("save video path is :" + audioVideoPath);
    }

    public void finish() {
        synchronized (this) {
            this.finishSegment();
        }
    }

    public void pushAudio(byte[] data) {
        synchronized (this) {
            if (this.audioChannel != null) {
                this.audioChannel.pushAudio(data);
            }

        }
    }

    public boolean pushVideo(byte[] data) {
        synchronized (this) {
            long currentTimeUs;
            // Checked on every frame; with too little space the encoder is stopped, and later
            // frames only log an error and return false.
            if (!hasEnoughStorage()) {
                if (this.videoEncoder != null) {
                    this.videoEncoder.stop();
                    this.videoEncoder = null;
                }

                LSOLog.e("push video data error. sdcard dik space is less then 3G(<3G)");
                return false;
            }
            if (this.startTimeUs == -1L) {
                this.startTimeUs = System.currentTimeMillis() * 1000L;
                currentTimeUs = 0L;
            } else {
                currentTimeUs = System.currentTimeMillis() * 1000L - this.startTimeUs;
            }
            if (this.videoEncoder != null) {
                boolean status = this.videoEncoder.queueInputFrame(data, currentTimeUs);
                if (status) {
                    // Output is drained after each queued frame, before the size check.
                    this.videoEncoder.drainOutput();

                    // start a new file once the current one exceeds 500MB
                    if (this.videoEncoder.getBytesWritten() > 500L * 1024L * 1024L) {
                        LSOLog.d("yuv encoder bytes bigger than 524288000 save One Video ");
                        this.finishSegment();
                        this.initEncoder();
                    }
                    return true;
                }
            } else {
                LSOLog.e("Channel video encoder error. push video data error.");
            }
            return false;
        }

    }
}
