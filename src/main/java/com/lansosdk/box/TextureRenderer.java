/*
 * Draws an input texture through a color filter and a position/rotation transform into its own
 * fixed-size framebuffer, then returns that framebuffer's texture. The setters change the filter
 * or transform for later draws. The dirty flag lets callers skip redrawing and reuse the last
 * result.
 */
package com.lansosdk.box;

import android.opengl.Matrix;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 将输入纹理经过调色和变换后, 绘制到帧缓冲中
 *
 */
public final class TextureRenderer {
	private float[] mvpMatrix = new float[16];

	private TransformDrawer transformDrawer = null;

	private int width, height;

	private ColorFilter colorFilter=null;
	
	// 转变后的输出.
	private FrameBuffer3 frameBuffer = null;

	private AtomicBoolean dirty;
	
	/**
	 * 生成纹理调色器
	 * @param width 转变后的宽度
	 * @param height 转变后的高度
	 */
	public TextureRenderer(int width, int height) {
		dirty=new AtomicBoolean(true);
		this.width=width;
		this.height=height;
		
		// Maps pixel coordinates 0..width and 0..height to clip space, so the positions and sizes
		// below are given in output pixels.
		Matrix.orthoM(mvpMatrix, 0, 0f, width, 0f, height, -1, 1); // 类似:正交投影.
		
		transformDrawer=new TransformDrawer();
		colorFilter=new ColorFilter();
		colorFilter.init();
		
		// Centering at half the size with the full size makes the input cover the whole output by
		// default; for 640x480 the center is 320,240.
		transformDrawer.setPosition(width/2.0f, height/2.0f);
		transformDrawer.setSize(width, height);
	
		frameBuffer = new FrameBuffer3(width,height,(byte)0);
		transformDrawer.init();
	}
	
	public int getWidth(){
		return this.width;
	}
	public int getHeight(){
		return this.height;
	}


	/**
	 *  返回调色后的纹理
	 */
	protected int drawTexture(int texture) {
		frameBuffer.bind();

		// When dirty is false nothing is drawn, and the returned texture still holds the last
		// drawn frame.
		if(dirty.get()){
			transformDrawer.draw(colorFilter,mvpMatrix,texture);  //调色器
		}
		GlesUtil.setViewport(0);

		return frameBuffer.getTexture();
	}

	
	/**
	 * 设置色彩效果
	 */
	public void setColorAdjust(float level){
		if(colorFilter!=null){
			colorFilter.setRed(level);
			colorFilter.setGreen(level);
			colorFilter.setBlue(level);
			colorFilter.setAlpha(level);
		}
	}
	/**
	 * 设置转变后的偏移
	 */
	public void setOffset(float x,float y){
		transformDrawer.setPosition(x, y);
	}
	/**
	 * 设置输入纹理的旋转.
	 * @param rotate 角度,0.0. ~ 360
	 */
	public void setRotation(float rotate) {
		while(rotate>=360){
			rotate-=360;
		}
		while(rotate<0){
			rotate+=360;
		}
		// A tiny negative angle plus 360 can round to exactly 360 in float, and this maps it back
		// to 0. For example, -90 gives 270 and 725 gives 5.
		if(rotate==360)
			rotate=0;
		transformDrawer.setRotation(rotate);
	}
	public void setDirty(boolean flag){
		dirty.set(flag);
	}

	public void release(){
		if (frameBuffer != null) {
			frameBuffer.release();
			frameBuffer = null;
		}
		if (colorFilter!= null) {
			colorFilter.release();
			colorFilter = null;
		}
		if (transformDrawer != null) {
			transformDrawer.release();
			transformDrawer = null;
		}
	}

}
