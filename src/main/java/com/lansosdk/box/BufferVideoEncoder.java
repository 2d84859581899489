/*
 * Encodes raw YUV byte frames with an H.264 MediaCodec and writes the result into an MP4 through a
 * MediaMuxer. configure2 picks an encoder, and start creates the muxer and starts the codec.
 * queueInputFrame feeds frames and then a null end marker, drainOutput moves one output event per
 * call into the muxer, and stop releases both. The muxer starts only inside drainOutput, once the
 * codec reports its output format, so drainOutput and stop share muxerStarted and trackIndex.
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
 * 调用 configure2, 配置输出视频编码参数及对应的MP4路径 
 * 调用 start(),启动编码
 * 然后调用 queueInputFrame, 传输 byte[]类型的Yuv数据
 * 调用 drainOutput,将编码后的h264数据写入mp4 
 * 调用 stop(),关闭编码
 * 
 * @hide
 *
 */
public final class BufferVideoEncoder {
	/**
	 * Timeout in microseconds for both dequeueInputBuffer and dequeueOutputBuffer; 10000 is 10 ms.
	 */
	private final int timeoutUs = 10000;
	private MediaCodec codec;
	private int trackIndex = -1;

	private String mimeType = "video/avc";
	private boolean configured = false;
	private boolean started = false;
	private boolean muxerStarted = false;

	private String outputPath = null;
	private MediaMuxer muxer = null;
	/**
	 * Set once the null end marker is queued; later queueInputFrame calls return false without
	 * touching the codec.
	 */
	private boolean inputEos = false;

	private long bytesWritten = 0;

	/**
	 * 生成yuv编码器
	 */
	public BufferVideoEncoder() {
	}

	/**
	 * Returns the first color format in the codec's list that belongs to the five YUV420 layouts
	 * below, or 0 when none does. For example, a list that starts with an unrecognised value and
	 * then has SemiPlanar yields SemiPlanar.
	 */
	private static int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
		MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
		boolean result = false;
		int colorFormat = 0;

		for (int i = 0; i < capabilities.colorFormats.length; i++) {
			colorFormat = capabilities.colorFormats[i];
			switch (colorFormat) {
			// these are the formats we know how to handle for
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
				result = true;
				break;
			default:
				break;
			}

			if (result)
				break;
		}
		return result ? colorFormat : 0;
	}

	/**
	 * 开始编码
	 * @return false when it is not configured or the muxer or codec did not start.
	 */
	public boolean start() {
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
			// started becomes true only after codec.start() returns, so stop() never calls
			// codec.stop() on a codec that did not start.
			muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			codec.start();
			started = true;
		} catch (Exception e) {
			LSOLog.e("error while starting yuvEncoder", e);
		}
		return started;
	}


	/**
	 * 配置输出参数 分辨率,码率,及输出路径
	 */
	public boolean configure2(int width, int height, int bitrate, String output) {
		// Configure video output
		if (width % 16 != 0 || height % 16 != 0)
			LSOLog.w(" width or height not multiple of 16");
		this.outputPath = output;

		MediaCodecInfo videoCodecInfo = null;

		int numCodecs = MediaCodecList.getCodecCount();
		// Stops at the first encoder whose supported types match video/avc, ignoring case.
		for (int i = 0; i < numCodecs && videoCodecInfo == null; i++) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			if (!info.isEncoder()) {
				continue;
			}
			boolean isRecognizedMime = false;
			String[] supportedTypes = info.getSupportedTypes();
			for (String supportedType : supportedTypes) {
				if (supportedType.equalsIgnoreCase(this.mimeType)) {
					isRecognizedMime = true;
				}
			}
			if (!isRecognizedMime) {
				continue;
			}

			videoCodecInfo = info;
		}

		if (videoCodecInfo == null) {
			LSOLog.e("Unable to find an appropriate codec for " + this.mimeType);
			return false;
		}

		int colorFormat = selectColorFormat(videoCodecInfo, this.mimeType);

		MediaFormat format = MediaFormat.createVideoFormat(this.mimeType, width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
		// Frame rate is fixed at 25, and a key frame is requested every second.
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

		try {
			codec = MediaCodec.createByCodecName(videoCodecInfo.getName());
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			// configured stays false if creating or configuring the codec throws IOException, so
			// start() then refuses to run.
			configured = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return configured;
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
		// If no input buffer frees up within the timeout, the frame is not queued and false is
		// returned; the caller must send it again.
		int index = codec.dequeueInputBuffer(timeoutUs);
		if (index >= 0) {
			queued = true;
			if (buf == null) {
				// This zero-length buffer flagged END_OF_STREAM is what later makes drainOutput
				// return -2.
				this.codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				inputEos = true;
			} else {
				ByteBuffer inputBuffer = inputBuffers[index];
				if (inputBuffer.capacity() < buf.length) {
					LSOLog.e("inputbuf的大小 有问题");
				}
				inputBuffer.clear();
				inputBuffer.put(buf);
				this.codec.queueInputBuffer(index, 0, buf.length, ptsUs, 0);
			}
		}
		return queued;
	}

	/**
	 * 停止编码, 释放 Codec和 Muxer资源
	 */
	public void stop() {
		if (codec != null) {
			// codec.stop() is called only on a codec that start() got running.
			if (started) {
				codec.stop();
			}
			codec.release();
			codec = null;
		}
		if (muxer != null) {
			try {
				// The muxer is stopped only if drainOutput started it on the format change, since
				// stopping an unstarted MediaMuxer throws.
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
	 * 写入数据的方法.
	 * @return 写入帧的时间戳, 没有数据时返回-1, 结束时返回-2
	 */
	@SuppressWarnings("deprecation")
	public long drainOutput() {
		// Handles at most one output event per call. It returns -1 when nothing was written (empty
		// poll, buffer-set change, format change or codec config data), -2 at end of stream, and
		// otherwise the written sample's presentation time in microseconds.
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
				// The track can only be added from the format the codec reports here, so the muxer
				// starts on this event and not in start().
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
				// Codec config data is dropped because the muxer already received it through the
				// format passed to addTrack.
				codec.releaseOutputBuffer(index, false);
				return -1;
			} else {
				if (info.size != 0) {
					// adjust the ByteBuffer values to match BufferInfo
					if (outputBuffer != null && muxer != null) {
						outputBuffer.position(info.offset);
						outputBuffer.limit(info.offset + info.size);
						// bytesWritten counts only payload handed to the muxer; empty buffers and
						// config data are not counted.
						bytesWritten += info.size;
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

	/**
	 * 返回已写入muxer的字节数.
	 */
	public long getBytesWritten() {
		return bytesWritten;
	}
}
