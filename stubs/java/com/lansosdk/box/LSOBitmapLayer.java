// Stand-in written for this project: a bitmap layer of a channel render. Its texture is made once; layer drawing is not rebuilt.
package com.lansosdk.box;

public class LSOBitmapLayer extends LSOFakeLayer {
    private final BitmapSource source;
    private int textureId = -1;

    public LSOBitmapLayer(BitmapSource source) {
        super(3);
        this.source = source;
        setAssetInfo(null, source.bitmap.getWidth(), source.bitmap.getHeight(), Long.MAX_VALUE);
    }

    @Override
    protected void applyTransform() {
        textureId = ByteBufferUploader.uploadBitmap(source.bitmap, textureId, false);
        setTransformId(textureId);
        super.applyTransform();
    }

    @Override
    protected void release2() {
        super.release2();
        ByteBufferUploader.deleteTexture(textureId);
        textureId = -1;
        if (source.recycle) source.bitmap.recycle();
    }
}
