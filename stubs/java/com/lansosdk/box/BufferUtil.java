// Stand-in written for this project: a bitmap as a texture (see ByteBufferUploader).
package com.lansosdk.box;

import android.graphics.Bitmap;

public class BufferUtil {
    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        return ByteBufferUploader.uploadBitmap(bitmap, textureId, recycle);
    }
}
