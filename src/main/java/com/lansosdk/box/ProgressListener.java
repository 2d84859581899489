/*
 * Callback receiving a total time and the current time.
 */
package com.lansosdk.box;

public interface ProgressListener {
	
	public void onProgress(long totalTime,  long curTime);
}
