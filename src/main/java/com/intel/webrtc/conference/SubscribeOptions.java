/*
 * Holds a caller's choices for subscribing to a remote stream: audio and video default to on, the
 * codec defaults to VP8, and the resolution stays 0 by 0 until setResolution is called. Each
 * setter stores its value as given, except setVideoCodec, which ignores null.
 */
package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.MediaCodec;

public class SubscribeOptions {

	private static final String TAG = "WooGeen-SubscribeOptions";
	private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
	private boolean hasAudio = true;
	private boolean hasVideo = true;
	private int resolutionHeight = 0;
	private int resolutionWidth = 0;

	public void setResolution(int width, int height) {
		this.resolutionWidth = width;
		this.resolutionHeight = height;
	}

	public int getResolutionHeight() {
		return resolutionHeight;
	}

	public int getResolutionWidth() {
		return resolutionWidth;
	}

	public MediaCodec.VideoCodec getVideoCodec() {
		return videoCodec;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	public boolean hasVideo() {
		return hasVideo;
	}

	/**
	 * A null codec is refused with a warning and the previous codec is kept, so getVideoCodec
	 * never returns null.
	 */
	public void setVideoCodec(MediaCodec.VideoCodec videoCodec) {
		if (videoCodec == null) {
			Log.w(TAG, "Cannot set video codec to null.");
			return;
		}
		this.videoCodec = videoCodec;
	}

	public void setHasAudio(boolean enabled) {
		this.hasAudio = enabled;
	}

	public void setHasVideo(boolean enabled) {
		this.hasVideo = enabled;
	}

}
