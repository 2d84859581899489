// Stand-in written for this project: the shader program for external (OES) textures. Not rebuilt.
package com.lansosdk.box;

public class OesTextureProgram {
    public void release() { }
}
