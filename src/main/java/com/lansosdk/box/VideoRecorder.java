/*
 * Records GL drawing into a video file, with optional microphone audio. startRecording creates the
 * encoder, its input surface, the mic recorder and a Timer on first use; the timer's FrameTicker
 * sets frameReady every frameIntervalMs. On each call it makes the encoder surface current and
 * clears it only when a tick is pending, and returns whether the caller should draw. drawFrame
 * then finishes the draw, drains the encoder and submits the frame with a time relative to the
 * first frame. stopRecording cancels the timer, stops the mic, releases encoder and surface, and
 * returns the file path.
 */
package com.lansosdk.box;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 本类将当前的视频绘制内容编码到一个对应的视频文件.
 * 
 */
final class VideoRecorder
{


	private int width,height;

	private VideoEncoder encoder=null;
	private EncoderSurface encoderSurface=null;

	private String outputPath=null; // 视频录制后保存的路径

	private MicRecorder micRecorder=null;
	private boolean muted=false;

	private boolean recording=false;
	
	private long startTime=-1;
	private long lastTime=-1;

	private Timer frameTimer=null;
	private long  frameIntervalMs;
	AtomicBoolean frameReady=new AtomicBoolean(false);
	
	/**
	 *   @param width    填充数据的宽度
	 * @param height       填充数据的高度
	 * @param muted        是否静音, 如果 false 会采集麦克风声音进去
	 */

	public VideoRecorder(int width, int height, boolean muted){

		this.width=width;
		this.height=height;
		this.muted=muted;
		// 1000/25 = 40 ms between ticks.
		this.frameIntervalMs=1000/25;   //默认情况下是25FPS的录制帧率.
	}




	
	
	public final  long  drawFrame()
	{
		if(recording==false||encoderSurface==null)
		{
			return -1;
		}
		long   videoPtsUs=EncoderUtil.currentTimeMillis()*1000;
		if(startTime==-1)
			startTime=videoPtsUs;
		
		LayerShader.finishDraw();
		encoder.drainEncoder();
		frameReady.set(false);  //然后复位.等待下次的绘制命令.
		
		// Timestamps must strictly increase. The first frame gives 0 > -1 and passes; an equal or
		// earlier time stops recording and returns -1.
		if(videoPtsUs-startTime>lastTime)
		{
			// Presentation time is in nanoseconds, so 40000 µs becomes 40000000.
			encoderSurface.setPresentationTime((videoPtsUs-startTime)*1000);
			lastTime=videoPtsUs-startTime;  
			encoderSurface.swapBuffers();
			return lastTime;
		}
		else
		{
			recording=false;
			return  -1;
		}
			
	}
	
	

	/****************** 以下是录制的画面和声音到文件的相关API  **************************/
	public final boolean  startRecording(RenderContext renderer)
	{
		if( encoder==null)
		{
			if(encoder==null)
			{
				try {
						
						startTime=-1;
						lastTime=-1;
						outputPath=FileUtil.createVideoPath();// 记录录制后的视频输出路径
						int videoBitRate=EncoderUtil.getSuggestBitRate(width*height, 0);
						encoder=new VideoEncoder();
				    	encoder.prepare(width, height,  videoBitRate,  30,  outputPath);
						encoderSurface=new EncoderSurface(renderer,encoder.getInputSurface());   
						// Mic capture is set up only when the surface reports audio; when muted,
						// the mic still runs but at volume 0.
						if(encoderSurface.hasAudio())
						{
							micRecorder=new MicRecorder();
							encoder.beginAudioSetup();
							micRecorder.setEncoder(encoder);
							micRecorder.setVolume(muted?0.0f:1.0f);
							micRecorder.start();
			     			encoder.endAudioSetup();
						}
						
						frameTimer=new Timer();
						// Set first, so the first call can start drawing without waiting for a
						// tick.
						frameReady.set(true);   //启动时先置位, 使首次绘制即可开始录制.
						frameTimer.schedule(new FrameTicker(this), 0, this.frameIntervalMs);
						
				} catch (Exception e) {
					LSOLog.e("camera setup recorder error.", e);
					// On failure whatever was created is released and nulled, so the next call
					// retries the whole setup.
					if( encoder!=null)
					{
						try {
							encoder.release();
						} catch (Exception e1) {
							e1.printStackTrace();
							encoder=null;
						}
						encoder=null;
					}

					if( encoderSurface!=null)
					{
						encoderSurface.release();
						encoderSurface=null;
					}
				}
			}
		}
		// Returns false while no tick is pending, so the caller skips drawing this round.
		if(frameReady.get()&&encoder!=null&&encoderSurface!=null)
		{
			encoderSurface.makeCurrent();
			GLViewport.set(width, height);
			LayerShader.clear(0f, 0f, 0f, 0f,1);   
			recording=true;
			
			frameReady.set(false);
			return true;
		}else{
			if(frameReady.get())
			LSOLog.e(" camera record error.  draw before error.");
			return false;
		}

	}
	/**
	 * 获取最后的时间,
	 * @return
	 */
	public final long  getLastTime()
	{
		return lastTime;
	}


	public final String stopRecording()
	{
		if( frameTimer!=null)
		{
			// The timer is stopped first so no more ticks arrive. The mic is stopped before the
			// encoder is drained and released.
			frameTimer.cancel();
			frameTimer=null;
		}

		if( micRecorder!=null)
		{
			micRecorder.stop();
			micRecorder.release();
			micRecorder=null;
		}
		if(encoder!=null)
		{
			encoder.drainEncoder();
			try {
				encoder.release();
			} catch (Exception e) {
				e.printStackTrace();
				encoder=null;
			}
			encoder=null;
		}

		if( encoderSurface!=null)
		{
			encoderSurface.release();
			encoderSurface=null;
		}
	
		return outputPath;
	}
}
