// Stand-in written for this project: makes the external (OES) textures a SurfaceTexture draws into.
package com.lansosdk.box;

public class GLTextureUtils {
    public static int createTexture() { return GlesUtil.createTexture2D(); }
    public static int createOesTexture() { return GlesUtil.createTexture2D(); }
}
