/*
 * Holds one image and its timestamp, either as a Bitmap whose size is read from it or as a file
 * path with caller-given size.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

final class ImageSource {
	
	public String path=null;
	public Bitmap bitmap=null;
	public long timestamp;
	public int width;
	public int height;
	
	public ImageSource(Bitmap bmp,long time ) {
		timestamp=time;
		bitmap=bmp;
		width=bmp.getWidth();
		height=bmp.getHeight();
	}
	
	public ImageSource(String filePath,long time,int w,int h) {
		timestamp=time;
		path=filePath;
		width= w;
		height=h;
	}
	
}
