/*
 * Collects mixed audio and rendered frames, feeds them to an optional file encoder, and relays
 * them to listeners. Microphone and music blocks go into an AudioMixBuffer, and each arriving
 * block tries to read a mixed block. That block goes to the encoder while recording and to the
 * audio listener with a timestamp. Frames passed to handleFrame are encoded and then posted to
 * OutputEventHandler, which calls back on the looper captured at construction. The recordEnabled
 * object doubles as the lock for encoder creation, use and finishing.
 */
package com.lansosdk.box;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioVideoOutputObject extends LSOObject {
    public static final int VideoComp_ERROR = 308;

    public Looper looper;
    private OutputEventHandler handler;
    private OnOutFrameListener outFrameListener;
    private OnAudioOutFrameListener audioOutListener;

    private OnLanSongSDKErrorListener errorListener;
    private VideoSaveEncoder encoder = null;
    /**
     * Also used as the monitor for encoder, recordPath and startTimeUs in the methods below.
     */
    private AtomicBoolean recordEnabled = new AtomicBoolean(false);
    private String recordPath = null;
    /**
     * 录制(编码)视频的声音
     */
    private AudioMixBuffer audioMixer;

    /**
     * -1 until the first mixed block reaches the audio listener; later timestamps are measured
     * from it.
     */
    private long startTimeUs = -1;


    public AudioVideoOutputObject() {
        outFrameListener = null;
        errorListener = null;

        // Uses the constructing thread's looper if it has one, else the main looper, so listener
        // calls land on that thread.
        this.looper = Looper.myLooper();
        if (this.looper != null)
            this.handler = new OutputEventHandler(this, this, this.looper);
        else if ((this.looper = Looper.getMainLooper()) != null)
            this.handler = new OutputEventHandler(this, this, this.looper);
        else {
            this.handler = null;
            LSOLog.e("Unable to obtain the thread Looper, may not be able to send listener;");
        }

        // The chosen looper is also shared with MediaTask through a static field.
        MediaTask.workerLooper = this.looper;

        audioMixer = new AudioMixBuffer();
    }

    @Override
    public void release() {
    }

    /**
     * Finishes the encoder, which writes out the current file, but leaves recordEnabled as it is,
     * so the next frame opens a new encoder if recording is still on.
     */
    public void cancel() {
        synchronized (recordEnabled) {
            if (encoder != null) {
                encoder.finish();
                encoder = null;
            }
        }
    }

    private void dispatchAudioSample() {
        if (audioMixer != null) {
            // Each new mic or music block triggers a read attempt; nothing happens until the mixer
            // reports a mixed block ready.
            if (audioMixer.isReady()) {

                byte[] tmpData = audioMixer.readMixed();

                synchronized (recordEnabled) {
                    if (recordEnabled.get() && (encoder != null)) {
                        encoder.pushAudio(tmpData);
                    }

                    if (audioOutListener != null) {
                        long pts = 0;
                        // The first block gets pts 0; a block sent 40 ms later gets 40000, a
                        // microsecond count built from wall-clock milliseconds times 1000.
                        if (startTimeUs == -1) {
                            startTimeUs = LSOUtils.currentTimeMs() * 1000;
                        } else {
                            pts = (LSOUtils.currentTimeMs() * 1000) - startTimeUs;
                        }
                        audioOutListener.onAudioSample(tmpData, 44100, pts);
                    }
                }
            }
        }
    }

    /**
     * 送入麦克风的录音数据.
     */
    public void sendMicSample(byte[] data) {
        if (audioMixer != null) {
            audioMixer.fillFirst(data);
            dispatchAudioSample();
        }
    }

    /**
     * 送入背景音乐的数据.
     */
    public void sendMusicSample(byte[] data) {
        if (audioMixer != null) {
            audioMixer.fillSecond(data);
            dispatchAudioSample();
        }
    }

    public void setMusicDataEnable(boolean enable) {
        if (audioMixer != null) {
            audioMixer.setMixEnabled(enable);
        }
    }

    protected final void dispatchNv12Frame(byte[] nv12, int w, int h) {
        if (this.outFrameListener != null) {
            outFrameListener.onOutFrameNv12(nv12, w, h);
        }
    }

    /*
     * 设置每一帧画布的回调;
     */

    public void setOnOutFrameListener(OnOutFrameListener l) {
        this.outFrameListener = l;
    }

    /**
     * 设置本画板声音的回调接口;
     */
    public void setOnAudioOutFrameListener(OnAudioOutFrameListener l) {
        synchronized (this) {
            this.audioOutListener = l;
        }
    }

    /**
     * 设置错误监听
     */
    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        this.errorListener = listener;
    }

    protected final void notifyError(int error) {
        if (errorListener != null) {
            errorListener.onLanSongSDKError(error);
        }
    }

    protected final void notifyVideoCompError(int error) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(VideoComp_ERROR);
            msg.arg1 = error;
            this.handler.sendMessage(msg);
        } else {
            LSOLog.w(" event handler is null. send message error.");
        }
    }

    protected final void handleFrame(FrameData framedata) {
        synchronized (recordEnabled) {
            if (recordEnabled.get()) {
                // The encoder keeps the size of the first frame seen after recording is enabled,
                // and recordPath as its directory.
                if (encoder == null) {
                    encoder = new VideoSaveEncoder(framedata.width, framedata.height, recordPath);
                }
                encoder.pushVideo(framedata.data);
            }
        }

        if (handler != null) {
            // Code 806 is handled by OutputEventHandler, which passes the frame to
            // dispatchNv12Frame on the looper thread.
            handler.sendMessage(handler.obtainMessage(806, framedata));
        }
    }

    public void setRecordVideoEnable(boolean enable, String dir) {
        synchronized (recordEnabled) {
            // Switching recording on or off closes any open file first; with enable true a new
            // file is opened under dir on the next frame.
            if (encoder != null) {
                encoder.finish();
                encoder = null;
            }

            recordPath = dir;
            recordEnabled.set(enable);

        }

    }
}
