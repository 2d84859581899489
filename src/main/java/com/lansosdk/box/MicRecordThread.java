/*
 * Captures 44100 Hz mono 16-bit microphone audio on its own thread and writes it to the recorder's
 * output file as stereo. run creates the AudioRecord, waits for it to initialize, opens the file
 * at savePath, then reads blocks while the recorder's running flag is set. Clearing that flag ends
 * the loop, after which the AudioRecord is stopped and released and the file closed. Each read
 * also updates readCount and lastReadTimeNs on the recorder.
 */
package com.lansosdk.box;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

final class MicRecordThread extends Thread {
    private LSOAudioRecorder recorder;

    MicRecordThread(LSOAudioRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        // Urgent audio priority, so the reads keep pace with capture.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Minimum buffer size for this format, passed through alignBufferSize; it sizes both the
        // AudioRecord and the read buffer.
        int bufferSize = LSOUtils.alignBufferSize(AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        this.recorder.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Polls every 10 ms, for up to 1 s or until interrupted, while the state is
        // STATE_UNINITIALIZED. A microphone that is still not ready (no permission, busy) ends
        // the thread without recording.
        int waits = 0;
        while (this.recorder.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED && waits++ < 100) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        if (this.recorder.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            LSOLog.e("MicRecorder: the microphone could not be initialized.");
            this.recorder.audioRecord.release();
            this.recorder.audioRecord = null;
            // running is cleared and the file closed so the recorder sees the stop even though the
            // read loop never ran.
            this.recorder.running.set(false);
            LSOAudioRecorder.closeOutputFile(this.recorder);
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
        this.recorder.audioRecord.startRecording();
        LSOAudioRecorder.openOutputFile(this.recorder, new File(this.recorder.savePath));
        while (this.recorder.running.get()) {
            ((Buffer) byteBuffer).position(0).limit(0);
            // Reads at most 2048 bytes into the backing array; a negative result is an error code
            // and, like a result of bufferSize or more, is logged and dropped.
            int read = this.recorder.audioRecord.read(byteBuffer.array(), 0, 2048);
            this.recorder.readCount += 1;
            this.recorder.lastReadTimeNs = System.nanoTime();
            if (read < 0 || read >= bufferSize) {
                LSOLog.e("MicRecorder read data result lenth error :length is:" + read);
            } else {
                ((Buffer) byteBuffer).limit(read);
                // Mono to stereo doubles the size: 2048 bytes read become 4096 written.
                byte[] acBuffer = new byte[(read << 1)];
                LSOAudioRecorder.monoToStereo(acBuffer, byteBuffer.array(), read);
                LSOAudioRecorder.writeOutput(this.recorder, acBuffer);
            }
        }
        if (!(this.recorder.audioRecord == null)) {
            try {
                this.recorder.audioRecord.stop();
                this.recorder.audioRecord.release();
                this.recorder.audioRecord = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LSOAudioRecorder.closeOutputFile(this.recorder);
    }
}
