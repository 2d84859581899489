// Stand-in written for this project: a track's audio for MediaTrackLayer, on android.media.MediaPlayer. It
// seeks only when the wanted place is over 100 ms from where it plays. Reverse play is not rebuilt.
package com.lansosdk.box;

import android.media.MediaPlayer;

public class AudioPlayer {
    private final String path;
    private MediaPlayer player = new MediaPlayer();
    private float volume = 1f;
    private boolean finished;

    public AudioPlayer(String path) {
        this.path = path;
        try {
            player.setDataSource(path);
            player.prepare();
            player.setOnCompletionListener(mp -> finished = true);
        } catch (Exception e) {
            LSOLog.e("audio player error: " + path, e);
            finished = true;
        }
    }

    public String getAudioPath() { return path; }
    public boolean isFinished() { return finished; }
    public float getVolume() { return volume; }

    public void setVolume(float v) {
        volume = v;
        if (player != null) player.setVolume(v, v);
    }

    public void seekTo(long us) {
        if (player != null && !finished && Math.abs(player.getCurrentPosition() - us / 1000) > 100) player.seekTo((int) (us / 1000));
    }

    public void start() { if (player != null && !finished && !player.isPlaying()) player.start(); }
    public void pause() { if (player != null && !finished && player.isPlaying()) player.pause(); }
    public void setReverse(boolean reverse) { }

    public void release() {
        if (player != null) player.release();
        player = null;
    }
}
