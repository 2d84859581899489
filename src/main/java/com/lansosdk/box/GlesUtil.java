package com.lansosdk.box;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;

/**
 * OpenGL 相关操作方法.
 */
public final class GlesUtil extends GLES20 {
	
	/**
	 * 生成一个GL_TEXTURE_EXTERNAL_OES类型的纹理
	 * @return 纹理句柄
	 */
	public static int createTexture2D() {
		// Every call in this class acts on the GL context current on the calling thread.
		int[] texture = new int[1];
		GLES20.glGenTextures(1, texture, 0);		
		
		// The texture is left bound to the external target on return. External OES textures accept
		// only clamp-to-edge wrapping.
		LSGLES.bindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
		LSGLES.setTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		LSGLES.setTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		LSGLES.setTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		LSGLES.setTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		
		return texture[0];
	}
	/**
	 * 获取属性对应句柄。
	 * @param program shader文件的program
	 * @param name 属性的名字
	 * @return 对应属性的句柄
	 */
	public static int getAttribLocation(int program,String name){
		// Returns -1 when the name is not an active attribute of the linked program.
		return GLES20.glGetAttribLocation(program, name);
	}
	
	/**
	 * @param location uniform的位置信息
	 * @param value  要设置的值
	 */
	public static void setUniform1f(int location, float value) {
	    // Uniform setters act on the program currently in use. A location of -1 is ignored by GL.
	    GLES20.glUniform1f(location, value);
	}
	/**
	 * @param location uniform的位置信息
	 * @param value  要设置的值
	 */
	public static void setUniform1i(int location, int value) {
	    GLES20.glUniform1i(location, value);
	}
	/**
	 * @param location uniform的位置信息
	 */
	public static void setUniform2f(int location, float x,float y) {
	    GLES20.glUniform2f(location, x,y);
	}
	/**
	 * @param location uniform的位置信息
	 * @param value 值的数组
	 */
	public static void setUniform2fv(int location, float[] value) {
	    // A count of 1 reads from index 0, so value needs at least 2 floats here, 4 for
	    // setUniform4fv, 16 for the 4x4 matrix and 9 for the 3x3 one.
	    GLES20.glUniform2fv(location, 1, value, 0);
	}
	/**
	 * @param location uniform的位置信息
	 * @param value 值的数组
	 */
	public static void setUniform4fv(int location, float[] value) {
	    GLES20.glUniform4fv(location, 1, value, 0);
	}

	/**
	 * @param location uniform的位置信息
	 * @param value 值的数组
	 */
	public static void setUniformMatrix4fv(int location, float[] value){
		GLES20.glUniformMatrix4fv(location, 1, false, value,0);
	}
	/**
	 * @param location uniform的位置信息
	 * @param value 值的数组
	 */
	public static void setUniformMatrix3fv(int location, float[] value) {
		// OpenGL ES 2.0 accepts only false for transpose, so matrices must already be
		// column-major.
		GLES20.glUniformMatrix3fv(location, 1, false, value,0); //"flip" 必须是false
	}

	/**
	 * @param target 目标纹理
	 */
	public static void setTexParameteri(int target, int pname, int param) {
	    LSGLES.setTexParameteri(target, pname, param);
	}
	/**
	 * @param target 目标纹理
	 */
	public static void setTexParameterf(int target, int pname, float param) {
	    LSGLES.setTexParameterf(target, pname, param);
	}
	/**
	 * @param target  目标纹理
	 * @param texture 纹理句柄
	 */
	public static void bindTexture(int target, int texture) {
	   LSGLES.bindTexture(target, texture);
	}
	
	/**
	 * @param sfactor 原因子 {@link #GL_SRC_ALPHA}
	 * @param dfactor 目标因子{@link #GL_ONE_MINUS_SRC_ALPHA}
	 */
	public static void setBlendState(int sfactor,int dfactor) {
	   LSGLES.setBlendState(sfactor, dfactor);
	}
	
	/**
	 * @param program program
	 */
	public static void linkProgram(int program) {
		 LSGLES.linkProgram(program);
	}

	/**
	 * @param program program
	 */
	 public static void validateProgram(int program) {
		 LSGLES.validateProgram(program);
	}
	
	/**
	 * @param type type
	 * @return shader句柄
	 */
	 public static int createShader(int type) {
	        return LSGLES.createShader(type);
	    }

	  /**
	  * @param count 要分配的个数
	  * @param textures 返回的纹理句柄
	  * @param offset 偏移量
	  */
   public static void genTextures(int count, int[] textures, int offset) {
        GLES20.glGenTextures(count, textures, offset);
   }
   /**
	  * @param textures 要删除的纹理句柄
	  */
	public static void deleteTextures(int count, int[] textures) {
        // Deletes the first count entries of textures, starting at index 0.
        GLES20.glDeleteTextures(count, textures, 0);
	}

	 /**
		 * 更新GL_TEXTURE_2D纹理的RGBA数据
		 * @param format 像素数据类型
		 * @param pixels 数组
	 */
	public static void texSubImage2D( int width,int height,int format, Buffer pixels) {
       // Updates level 0 of the currently bound GL_TEXTURE_2D from (0, 0). The data is always read
       // as RGBA, and format goes in as the pixel type. With GL_UNSIGNED_BYTE, a 720x1280 update
       // needs 3,686,400 bytes.
       GLES20.glTexSubImage2D(
                   GLES20.GL_TEXTURE_2D, 0,
                   0, 0, width, height, GLES20.GL_RGBA,  format, pixels);
	}

	 /**
		 * @param internalformat RBGB AlPHA
		 * @param width 像素
		 * @param height 像素
		 * @param format RBGB AlPHA
		 * @param type 像素类型
		 * @param pixels 数组
	 */
	 public static void texImage2D(int internalformat, int width, int height, int format, int type, Buffer pixels) {
        // Uses level 0 and border 0, which OpenGL ES requires. A null pixels allocates storage
        // without uploading data.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,internalformat,width,height,0,format,type,pixels);
	 }


	 /**
	  * 分配一个renderbuffer
	  * @param buffers 返回的renderbuffer句柄
	  */
    public static void genRenderbuffers(int[] buffers) {
        // Generates exactly one handle into buffers[0].
        GLES20.glGenRenderbuffers(1, buffers, 0);
    }
    /**
	  * 分配一个framebuffer
	  * @param buffers 返回的framebuffer句柄
	  * @param offset 偏移量
	  */
    public static void genFramebuffers(int[] buffers,int offset) {
        GLES20.glGenFramebuffers(1, buffers, offset);
    }

    public static void renderbufferStorage(int width,int height){
     	 // Gives the currently bound renderbuffer 16-bit depth storage, about 1,843,200 bytes at
     	 // 720x1280.
     	 GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16,width,height);
    }
    
    public static void setClearColor(float r,float g,float b, float a){
    	LSGLES.setClearColor(r,g,b,a);
    }
   
    /**
     * 获取 program的连接状态。
     * @param program  glProgram句柄
     * @param params 返回状态
     */
    public static void getProgramLinkStatus(int program, int[] params){
      // params[0] receives GL_TRUE after a successful link and GL_FALSE otherwise.
      GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, params, 0);
    }
    /**
     * 获取shader的编译状态
     * @param shader glShader句柄
     * @param params 返回状态
     */
    public static void getShaderCompileStatus(int  shader,int[] params){ 
         // params[0] receives GL_TRUE when the shader compiled and GL_FALSE otherwise.
         GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, params, 0);   
    }

    /**
     * 返回Render是什么
     */
    public static String getRendererString() {
        return GLES20.glGetString(GLES20.GL_RENDERER);
    }
 
    public static void activateShader(int program){
    	 LSGLES.activateShader(program);
     
    }
    /**
     * @param  program  glProgram句柄
     */
    public static void attachShader(int program){
    	LSGLES.attachShader(program); 
    }
    /**
     * 删除shader
     * @param shader glShader句柄
     */    
    public static void deleteShader(int   shader){
    	LSGLES.deleteShader(shader);
    }
    
    /**
     * 删除program
     * @param program glProgram句柄
     */     
    public static void deleteProgram(int   program){
    	LSGLES.deleteProgram(program);
    }
    /**
     * 获取shader的编译信息
     * @param shader glShader句柄
     */      
    public static String getShaderInfoLog(int   shader){
    	return GLES20.glGetShaderInfoLog(shader);
    }

    public static void resetGlState(){
    	LSGLES.resetGlState();
    }
    
    public static int getCurrentState(){
    	return LSGLES.getCurrentState();
    }
    public static int getCurrentBinding(){
    	return LSGLES.getCurrentBinding();
    }
    public static int getDrawState(){
    	return LSGLES.getDrawState();
    }
    public static void setViewport(int framebuffer){
    	LSGLES.setViewport(framebuffer);
    }
    public static void enableCapability(int capability){
    	LSGLES.enableCapability(capability);
    }
    public static void disableCapability(int capability){
    	LSGLES.disableCapability(capability);
    }	
	
	public static void unbindProgram(int program) {
		LSGLES.unbindProgram(program);
	}
	public static void bindProgram(int program) {
		LSGLES.bindProgram(program);
	}
	public static void enableVertexAttrib(int location) {
		LSGLES.enableVertexAttrib(location);
	}
	public static void disableVertexAttrib(int location) {
		LSGLES.disableVertexAttrib(location);
	}

}
