// Stand-in written for this project: a video player into a Surface, on android.media.MediaPlayer.
package com.lansosdk.box;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.lansosdk.videoplayer.OnLSOPlayerPreparedListener;
import com.lansosdk.videoplayer.VideoPlayer;

import java.io.IOException;

public class MediaPlayerCore extends VideoPlayer {
    private final MediaPlayer player = new MediaPlayer();

    public MediaPlayerCore(Context context) { }

    public void setDataSource(String path) throws IOException { player.setDataSource(path); }
    public void setSurface(Surface surface) { player.setSurface(surface); }

    public void setOnPreparedListener(final OnLSOPlayerPreparedListener l) {
        player.setOnPreparedListener(mp -> l.onPrepared(MediaPlayerCore.this));
    }

    public void prepareAsync() { player.prepareAsync(); }
    public void start() { player.start(); }
    public void pause() { player.pause(); }
    public void stop() { player.stop(); }
    public void release() { player.release(); }
    public void setVolume(float left, float right) { player.setVolume(left, right); }
    public void setLooping(boolean looping) { player.setLooping(looping); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
}
