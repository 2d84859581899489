/*
 * Static helpers that pass a float matrix at offset 0 to LayerShader routines; of all of them,
 * only scaleXY serialises its call on a shared static lock.
 */
package com.lansosdk.box;

public final class MatrixUtils {

	private final static Object lock=new Object();

	public static void setIdentity(float[] matrix) {
		LayerShader.mtx10(matrix, 0);
	}
	
    public static void translate2D(float[] matrix, float x, float y){
    	LayerShader.mtx11(matrix, 0, x, y, 0f);
    }
    public static void multiplyMatrices(float[] result,float[] mat1,float[] mat2){
    	LayerShader.mtx23(result, 0, mat1, 0, mat2, 0);
    }

	public static void scaleXY(float[] matrix, float scaleX,float scaleY) {
		
		synchronized (lock) {
			LayerShader.mtx12(matrix, 0, scaleX, 0f, 0f, scaleY);
		}
	}

	public static void offsetMatrix(float[] matrix, float dx, float dy) {
		
		LayerShader.mtx13(matrix, 0, dx, dy, 1f);
		
	}

	
}
