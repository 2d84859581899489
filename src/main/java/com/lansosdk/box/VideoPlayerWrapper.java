package com.lansosdk.box;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoPlayerWrapper extends LSOObject implements SurfaceTexture.OnFrameAvailableListener {
	private VideoSource source;

	private AtomicBoolean frameAvailable = new AtomicBoolean(false);//

	MediaPlayerCore mediaPlayer;
	private boolean playbackStarted = false;
	private long lastFrameTime = 0L;
	private AtomicBoolean prepared = new AtomicBoolean(false);

	private SurfaceTexture surfaceTexture;

	private AudioMusicPlayer audioPlayer;
	//
	private float volume = 0f;
	private final Object lock = new Object();
	
	private String audioPath;//声音文件路径
	
	public VideoPlayerWrapper(Context context, VideoSource spec) {
		mediaPlayer = new MediaPlayerCore(context);
		source = spec;
		try {
			mediaPlayer.setDataSource(source.filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(source.hasAudio()){
			
			AudioPathResolver resolver=new AudioPathResolver();
			//对于非44100的视频, 需要转换 ;
			if(source.aSampleRate!=44100){
				audioPath=resolver.resampleAudio(source.filePath);
				if(audioPath!=null){
					audioPlayer = new AudioMusicPlayer(audioPath,spec.getAudioDurationUs());
				}
			}else{
				audioPath=resolver.executeGetAudioTrack(source.filePath); //得到原始音频.
				if(audioPath!=null){
					audioPlayer = new AudioMusicPlayer(audioPath);
				}
			}	
		}else{
			audioPath=null;
		}
	}
	
	protected void startPlayback() {
		synchronized (lock) {
			// prepared acts as a started flag here. Start runs once, until onFrameAvailable clears
			// the flag again. With an audio player the media player stays muted, and the audio
			// starts here from its beginning, with the video.
			if (!prepared.get() && mediaPlayer != null) {
				if (audioPlayer == null) {
					mediaPlayer.setVolume(volume, volume);
				} else {
					audioPlayer.resetReadPosition();
					audioPlayer.startPlayback();
				}
				mediaPlayer.start();
				prepared.set(true);
				playbackStarted = true;
			}
		}
	}

	/**
	 * 设置音量.
	 */
	public void setVolume(float vol) {
		// The volume reaches the audio player immediately. Without an audio player it reaches the
		// media player only at startPlayback.
		volume = vol;
		if (audioPlayer != null) {
			audioPlayer.setVolume(vol);
		}
	}

	protected void createSurfaceTexture(int textureId) {
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(this);
		mediaPlayer.setSurface(new Surface(surfaceTexture));

		prepared.set(false);
		// The media player stays muted. Audible sound comes only from audioPlayer.
		mediaPlayer.setVolume(0f, 0f); //设置为静音.
		mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
		mediaPlayer.prepareAsync();
	}

	/**
	 * 播放音频结束的监听.
	 */
	public void setAudioEffect(AudioCompletionListener listener){
		if(audioPlayer!=null){
			audioPlayer.setListener(listener);
		}
	}
	
	/**
	 * 获取到Video层的最新一帧纹理.
	 * @param transformMatrix 纹理的变换矩阵.
	 */
	protected void updateFrame(float[] transformMatrix) {
        // Does nothing before createSurfaceTexture.
        if(surfaceTexture!=null){
        	 surfaceTexture.updateTexImage(); // 取最新一帧到纹理上.
     		 surfaceTexture.getTransformMatrix(transformMatrix);
        }
	}
	
	/**
	 * 当视频有新一帧的回调函数.
	 */
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		frameAvailable.set(true);

		synchronized (lock) {
			if (mediaPlayer != null) {
				
				long pos = mediaPlayer.getCurrentPosition();

				// A position of 0 after startPlayback is treated as a loop restart. Audio is rewound
				// and replayed so it stays aligned with the looping video.
				if(pos==0&&audioPlayer!=null&&playbackStarted){ //需要重新播放.
					audioPlayer.setVolume(volume);
					audioPlayer.resetReadPosition();
					audioPlayer.startPlayback();
				}
				
				lastFrameTime = pos;
				
				// The prepared listener starts the player by itself. Frames that arrive before
				// startPlayback pause it again, so the video does not run ahead.
				if (!playbackStarted) {
					mediaPlayer.pause();
					prepared.set(false);
				}
			}
		}
	}

	/**
	 * 释放.
	 */
	@Override
	public void release() {
		// Under the lock, so a running onFrameAvailable never sees a released player.
		synchronized (lock) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (audioPlayer != null) {
				audioPlayer.release();
				audioPlayer = null;
			}
		}
		
		// The extracted or resampled audio file is deleted together with the player.
		FileUtil.deleteFile(audioPath);
	}
}
