/*
 * Frame-available listener for an LSOSurfaceLayer's SurfaceTexture; it holds the layer but does
 * nothing per frame.
 */
package com.lansosdk.box;

import android.graphics.SurfaceTexture;

final class SurfaceLayerFrameListener implements SurfaceTexture.OnFrameAvailableListener{
	private LSOSurfaceLayer layer;

	SurfaceLayerFrameListener(LSOSurfaceLayer layer){
		this.layer = layer;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture texture) {
	}
}
