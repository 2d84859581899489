/*
 * Encodes PCM audio through a BoxEncoder into a file path taken from FileCache. The encoder is set
 * up in the constructor with 2, 44100 and 128000, and it stays usable until release() drops it.
 */
package com.lansosdk.box;

/**
 * 音频编码器
 *
 */
public final class AudioEncoder extends LSOObject{

    private BoxEncoder encoder = null;
    private String outputPath;


    public AudioEncoder() {
        encoder = new BoxEncoder();
        outputPath = FileCache.createAudioPath();
        encoder.init(outputPath, 2,	44100, 128000);
    }
    /**
     * 返回音频文件的输出路径
     */
    public final String getOutputPath() {
        return this.outputPath;
    }

    /**
     * 写入音频帧(PCM)
     * @param ptsUs 单位是微秒.
     * @return 如果编码器启用,就返回true
     */
    public final boolean writeAudioFrame(byte[] buf, long ptsUs){
        if(this.encoder!=null) {
            // Timestamps arrive in microseconds and are passed on divided by 1000, so 40000
            // becomes 40.
            this.encoder.encode(buf, ptsUs/1000);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public final void release(){
        if(encoder!=null){
            encoder.release();
            encoder=null;
        };
    }

}
