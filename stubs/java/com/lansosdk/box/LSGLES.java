// Stand-in written for this project: the GL calls GlesUtil wraps, on GLES20. Calls whose meaning the slice
// does not show (attachShader with one argument, resetGlState, the three state queries) do nothing or answer 0.
package com.lansosdk.box;

import android.opengl.GLES20;

/**
 * Most wrappers map straight to one GLES20 call; setBlendState also enables GL_BLEND before
 * setting the blend function, and unbindProgram ignores its argument and selects program 0.
 */
public class LSGLES {
    public static void activateShader(int mask) { GLES20.glClear(mask); }
    public static void setViewport(int framebuffer) { GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer); }
    public static void setClearColor(float r, float g, float b, float a) { GLES20.glClearColor(r, g, b, a); }
    public static void bindTexture(int target, int texture) { GLES20.glBindTexture(target, texture); }
    public static void setTexParameterf(int target, int name, float v) { GLES20.glTexParameterf(target, name, v); }
    public static void setTexParameteri(int target, int name, int v) { GLES20.glTexParameteri(target, name, v); }
    public static void setBlendState(int s, int d) { GLES20.glEnable(GLES20.GL_BLEND); GLES20.glBlendFunc(s, d); }
    public static void linkProgram(int program) { GLES20.glLinkProgram(program); }
    public static void validateProgram(int program) { GLES20.glValidateProgram(program); }
    public static int createShader(int type) { return GLES20.glCreateShader(type); }
    public static void deleteShader(int shader) { GLES20.glDeleteShader(shader); }
    public static void deleteProgram(int program) { GLES20.glDeleteProgram(program); }
    public static void bindProgram(int program) { GLES20.glUseProgram(program); }
    public static void unbindProgram(int program) { GLES20.glUseProgram(0); }
    public static void enableCapability(int cap) { GLES20.glEnable(cap); }
    public static void disableCapability(int cap) { GLES20.glDisable(cap); }
    public static void enableVertexAttrib(int location) { GLES20.glEnableVertexAttribArray(location); }
    public static void disableVertexAttrib(int location) { GLES20.glDisableVertexAttribArray(location); }
    public static void attachShader(int program) { }
    public static void resetGlState() { }
    public static int getCurrentState() { return 0; }
    public static int getCurrentBinding() { return 0; }
    public static int getDrawState() { return 0; }
}
