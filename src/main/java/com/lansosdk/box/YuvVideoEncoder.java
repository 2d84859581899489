/*
 * Encodes raw YUV byte frames, preferably semi-planar, with the first H.264 encoder on the device
 * and muxes the output into an MP4. configure3 builds the codec with the color format chosen by
 * selectYuvColorFormat, and a shared LayerShader flag may replace its bitrate. startEncoder or
 * startMuxer then creates the muxer and starts the codec. queueInputFrame feeds frames and a null
 * end marker, and drainOutput or drainAllOutput move encoded samples into the muxer, which starts
 * inside drainOutput when the codec reports its format.
 */
package com.lansosdk.box;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 将内部的缓冲数据做为输入源数据,进行编码的类. 调用步骤如下: 
 * 调用 configure3, 配置输出视频编码参数及对应的MP4路径 
 * 调用 startEncoder() 或 startMuxer(),启动编码
 * 然后调用 queueInputFrame, 传输 byte[]类型的Yuv数据
 * 调用 drainOutput,将编码后的h264数据写入mp4 
 * 调用 release(),关闭编码
 * 
 * @hide
 *
 */
public final class YuvVideoEncoder {
	private final int timeoutUs = 10000;
	private MediaCodec codec;
	private int trackIndex = -1;

	private String mimeType = "video/avc";
	private boolean configured = false;
	private boolean started = false;
	private boolean muxerStarted = false;

	private String outputPath = null;
	private MediaMuxer muxer = null;
	private boolean inputEos = false;

	/**
	 * 生成yuv编码器
	 */
	public YuvVideoEncoder() {
	}

	/**
	 * Prefers YUV420SemiPlanar over YUV420Planar whatever their order in the codec's list,
	 * scanning once for each. A result of 0 means neither is offered, which makes configure3
	 * throw.
	 */
	private static int selectYuvColorFormat(MediaCodecInfo codecInfo, String mimeType) {
		MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);

		for (int i = 0; i < capabilities.colorFormats.length; i++) {
			int colorFormat = capabilities.colorFormats[i];

			if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == colorFormat) {
				LSOLog.d("select NV21 for yuvEncoder");
				return colorFormat;
			}
		}
		for (int i = 0; i < capabilities.colorFormats.length; i++) {
			int colorFormat = capabilities.colorFormats[i];

			if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == colorFormat) {
				LSOLog.d("select YUV420P for yuvEncoder");
				return colorFormat;
			}
		}
		return 0;
	}

	/**
	 * 找到AVC编码器,如果它支持YUV420SemiPlanar颜色格式,就可以支持编码NV21数据.
	 */
	public static boolean isNv21Supported(){
		// Checks only the first AVC encoder that findEncoder returns, which is the same one
		// configure3 would use.
		MediaCodecInfo codecInfo=findEncoder(MediaFormat.MIMETYPE_VIDEO_AVC);
		if(codecInfo==null){
			return false;
		}
		MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
		for (int i = 0; i < capabilities.colorFormats.length; i++) {
			int colorFormat = capabilities.colorFormats[i];
			if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == colorFormat) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 开始编码, 并设置输出视频的旋转角度
	 * @return false when it is not configured or the muxer or codec did not start.
	 */
	public boolean startMuxer(int rotation) {
		if (started) {
			LSOLog.w("video yuvEncoder has started, invailable call!");
			return true;
		}
		if (!configured) {
			LSOLog.w("video yuvEncoder not configure. please configure video yuvEncoder.!");
			return false;
		}
		try {
			muxerStarted = false;
			MediaMuxer _muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			// Other angles leave the orientation hint unset instead of failing; for example, 45 is
			// ignored.
			if (rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270) {
				_muxer.setOrientationHint(rotation);
			}
			// started is set only once codec.start() returns, so any exception in this block
			// leaves started false and the call returns false.
			muxer =_muxer;
			codec.start();
			started = true;
		} catch (Exception e) {
			LSOLog.e("error while starting yuvEncoder", e);
		}
		return started;
	}

	/**
	 * Returns the first encoder, in MediaCodecList order, that lists mimeType ignoring case, or
	 * null.
	 */
	private static MediaCodecInfo findEncoder(String mimeType) {
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs; i++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

			if (!info.isEncoder()) {
				continue;
			}

			String[] types = info.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				if (types[j].equalsIgnoreCase(mimeType)) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * 配置输出参数 分辨率,码率,帧率,及输出路径
	 */
	public boolean configure3(int width, int height, int bitrate, int frameRate, String output) throws Exception {
		// Configure video output
		if (width % 16 != 0 || height % 16 != 0)
			LSOLog.w("WARNING: width or height not multiple of 16");
		this.outputPath = output;

		boolean success = false;

		MediaCodecInfo yuvCodecInfo = findEncoder(this.mimeType);
		if (yuvCodecInfo == null) {
			LSOLog.e("Unable to find an appropriate codec for " + this.mimeType);
			return false;
		}

		int colorFormat = selectYuvColorFormat(yuvCodecInfo, this.mimeType);
		if (colorFormat == 0) {
			throw new IOException(" Data Encoder not support this  color format.");
		}
		
		MediaFormat format = MediaFormat.createVideoFormat(this.mimeType, width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
		
		// LayerShader.autoBitrate is shared static state. When it is set, the passed bitrate is
		// replaced by one computed from size and frame rate and the flag is cleared, so only the
		// next configure3 on any instance is affected.
		if(LayerShader.autoBitrate) {
			bitrate=LSOUtils.calcBitrate(width, height, frameRate);
			LayerShader.autoBitrate=false;  //只调用一次.
		}
		
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
		
		// The key frame interval also comes from LayerShader, not from a parameter.
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,LayerShader.getIFrameInterval());
		
		LSOLog.d("yuv encoder configure param is :"+width+"x"+height+" fps:"+ frameRate+ " br: "+bitrate);
		
		// Errors from codec creation or configure propagate to the caller; configured is set only
		// after both succeed.
		this.codec = MediaCodec.createByCodecName(yuvCodecInfo.getName());
		this.codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

		configured = true;
		success = true;

		return success;
	}

	/**
	 * 输入视频数据帧, buf为null时作为结束标志
	 */
	public boolean queueInputFrame(byte[] buf, long ptsUs) {
		if (inputEos) {
			return false;
		}
		
		boolean queued = false;
		ByteBuffer[] inputBuffers = codec.getInputBuffers();
		// Returns false without queuing when no input buffer frees up within the 10 ms timeout, so
		// the caller must send that frame again.
		int index = this.codec.dequeueInputBuffer(timeoutUs);
		if (index >= 0) {
			queued = true;
			if (buf == null) {
				this.codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				inputEos = true;
			} else {
				ByteBuffer inputBuffer = inputBuffers[index];
				if (inputBuffer.capacity() < buf.length) {
					LSOLog.e("inputbuf length is error");
				}
				inputBuffer.clear();
				inputBuffer.put(buf);
				this.codec.queueInputBuffer(index, 0, buf.length, ptsUs, 0);
			}
		}
		return queued;
	}

	/**
	 * 开始编码
	 * @return false when it is not configured or the muxer or codec did not start.
	 */
	public boolean startEncoder() {
		if (started) {
			LSOLog.w("video yuvEncoder has started, invailable call!");
			return true;
		}
		if (!configured) {
			LSOLog.w("video yuvEncoder not configure. please configure video yuvEncoder.!");
			return false;
		}
		try {
			muxerStarted = false;
			this.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			this.codec.start();
			started = true;
		} catch (Exception e) {
			LSOLog.e("error while starting yuvEncoder", e);
		}
		return started;
	}


	/**
	 * 释放Codec和Muxer资源
	 */
	public void release() {
		if (codec != null) {
			// codec.stop() runs only for a started codec, and muxer.stop() only after drainOutput
			// started the muxer on the format change, since stopping an unstarted MediaMuxer
			// throws.
			if (started) {
				codec.stop();
			}
			codec.release();
			codec = null;
		}
		if (muxer != null) {
			try {
				if (muxerStarted) {
					muxer.stop();
					muxerStarted = false;
				}
				muxer.release();
				muxer = null;
			} catch (Exception e) {
				LSOLog.e("error while releasing muxer", e);
			}
		}
		started = false;
		configured = false;
	}
	/**
	 * 循环取出编码输出, 返回最后写入的时间戳.
	 * @hide
	 */
	protected long drainAllOutput() {
		// Until startEncoder or startMuxer succeeds, this returns -1 without touching the codec.
		if(!started){
			return -1;
		}
		long result=-1;
		long lastPts=-1;
		try {
			int timeout=0;
			// Loops until end of stream (-2) or ten polls without a sample. The empty-poll count
			// never resets, so there are at most ten empty polls in total, each waiting up to 10
			// ms in dequeue plus a 1 ms sleep. Format changes and config data also return -1 and
			// count toward the ten.
			while ((timeout < 10) && (result!=-2)) {
				result=drainOutput();  
				if(result==-1){  //wait a moment 
					timeout=timeout+1;
					LSOUtils.sleepMs(1);
				}else if(result>0){
					lastPts=result;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during draining discards the last timestamp and yields -1.
			lastPts=-1;
		}
		return lastPts;
	}
	/**
	 * 返回写入的时间戳.
	 * @return 时间戳, 没有数据时返回-1, 结束时返回-2
	 */
	@SuppressWarnings("deprecation")
	public long drainOutput() {
		// Handles one output event per call. It returns -1 when no sample is written (empty poll,
		// buffer-set or format change, config data), -2 at end of stream, and otherwise the
		// written sample's timestamp in microseconds.
		ByteBuffer[] buffers = codec.getOutputBuffers();
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int index = codec.dequeueOutputBuffer(info, timeoutUs);
		if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
			return -1;
		} else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			buffers = codec.getOutputBuffers();
		} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			MediaFormat newFormat = codec.getOutputFormat();
			if (muxer != null) {
				trackIndex = muxer.addTrack(newFormat);
				muxer.start();
				muxerStarted = true;
			}
		} else if (index < 0) {
			LSOLog.e("unexpected result from yuvEncoder.dequeueOutputBuffer: " + index);
			return -1;
		} else {
			ByteBuffer outputBuffer = buffers[index];
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
				codec.releaseOutputBuffer(index, false);
				return -1;
			} else {
				// Samples with no bytes or a negative timestamp are skipped, but their buffers are
				// still released below.
				if (info.size != 0 && info.presentationTimeUs >= 0) {
					// adjust the ByteBuffer values to match BufferInfo
					if (outputBuffer != null && muxer != null) {
						outputBuffer.position(info.offset);
						outputBuffer.limit(info.offset + info.size);
						muxer.writeSampleData(trackIndex, outputBuffer, info);
					}
				}
				codec.releaseOutputBuffer(index, false);
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					return -2;
				} else {
					return info.presentationTimeUs;
				}
			}
		}
		return -1;
	}


}
