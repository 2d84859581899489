/*
 * Frame-available listener for the camera SurfaceTexture that does nothing; preview frames reach
 * CameraInstance through onPreviewFrame.
 */
package com.lansosdk.box;

import android.graphics.SurfaceTexture;

final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener{

	private CameraInstance  instance=null;
	FrameAvailableListener(CameraInstance inst) {
		super();
		this.instance=inst;
	}

	@Override
	public final  void  onFrameAvailable(SurfaceTexture surfaceTexture){
	}
	
}
