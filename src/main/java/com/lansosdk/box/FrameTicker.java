package com.lansosdk.box;

import java.util.TimerTask;

/** 用于定时指定触发事件  */
final class FrameTicker extends TimerTask {

	private VideoRecorder recorder;
	FrameTicker(VideoRecorder recorder)
	{
		this.recorder=recorder;
	}
	/**
	 * The action to be performed by this timer task.
	 */
	@Override
	public final void run() {
		// Only raises the flag; startRecording on the drawing thread consumes it.
		recorder.frameReady.set(true);
	}
}
