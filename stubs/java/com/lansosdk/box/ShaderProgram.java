// Stand-in written for this project: the shader program for 2D textures. Not rebuilt.
package com.lansosdk.box;

public class ShaderProgram {
    public void setSize(int width, int height) { }
}
