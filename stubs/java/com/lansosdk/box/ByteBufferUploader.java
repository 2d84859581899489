// Stand-in written for this project: uploads frames into textures. Layer drawing is not rebuilt; a texture id
// is made when asked for (id -1) and handed back otherwise.
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class ByteBufferUploader {
    /** The quad's texture coordinates. */
    public static float[] texCoords = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public static int upload(ByteBuffer rgba, int width, int height, int textureId) {
        if (textureId != -1) return textureId;
        int[] t = new int[1];
        GLES20.glGenTextures(1, t, 0);
        return t[0];
    }

    public static int uploadBuffer(ByteBuffer rgba, int width, int height, int textureId) { return upload(rgba, width, height, textureId); }
    public static int uploadTexture(ByteBuffer rgba, int width, int height, int textureId) { return upload(rgba, width, height, textureId); }

    public static int uploadBitmap(Bitmap bitmap, int textureId, boolean recycle) {
        int id = upload(null, bitmap.getWidth(), bitmap.getHeight(), textureId);
        if (recycle) bitmap.recycle();
        return id;
    }

    public static void deleteTexture(int textureId) {
        if (textureId != -1) GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
