/*
 * Turns frames from a FrameDataSource into a GL texture at a requested time. sampleAt reads the
 * frame into a reused byte buffer and uploads it into the same texture id on each call. dispose
 * deletes the texture and closes the source.
 */
package com.lansosdk.box;

import java.nio.ByteBuffer;

public final class FrameSampler
{
    private FrameDataSource source;
    private int textureId = -1;
    private int width;
    private int height;
    private long durationUs;
    private byte[] frameBuffer;

    public FrameSampler(FrameDataSource source)
    {
        this.source = source;
        this.width = source.width;
        this.height = source.height;
        this.durationUs = source.getDurationUs();
        // Four bytes per pixel, so a 640x360 source needs 921600 bytes.
        this.frameBuffer = new byte[source.width * source.height << 2];
    }

    public final int sampleAt(long timeUs)
    {
        if (timeUs > durationUs)
        {
            // Times past the end wrap by whole durations: 7 s in a 3 s source reads 1 s.
            while (timeUs > durationUs)
            {
                timeUs -= durationUs;
            }
        }

        this.source.readFrameAt(timeUs, this.frameBuffer);

        ByteBuffer buffer = ByteBuffer.wrap(this.frameBuffer);

        // Passing the previous id lets the uploader reuse the texture; the first call passes -1.
        this.textureId = ByteBufferUploader.uploadBuffer(buffer, this.width, this.height, this.textureId);

        return this.textureId;
    }

    public final void release()
    {
        this.source.open();
    }

    public final void dispose()
    {
        ByteBufferUploader.deleteTexture(this.textureId);
        this.textureId = -1;
        if (this.source != null)
        {
            this.source.close();
            this.source = null;
        }
    }
}
