package com.intel.webrtc.conference;

import com.intel.webrtc.base.MediaCodec;

/**
 * The options for external output.
 * Stream id and resolution can be configurable.
 */
public class ExternalOutputOptions {
    private static final String TAG = "WooGeen-ExternalOutputOptions";

    /**
     * A null stream id means none has been set; the setter stores whatever it is given, null
     * included.
     */
    private String streamId = null;
    /**
     * Both dimensions stay 0 until setResolution is called, and no range is checked here.
     */
    private int resolutionHeight = 0;
    private int resolutionWidth = 0;
    private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;
    private MediaCodec.AudioCodec audioCodec = MediaCodec.AudioCodec.PCMU;

    /**
     * A null codec is ignored, so the VP8 default stays.
     */
    private void setVideoCodec(MediaCodec.VideoCodec codec) {
        if (codec != null)
            this.videoCodec = codec;
    }
    private MediaCodec.VideoCodec getVideoCodec() {
        return this.videoCodec;
    }
    /**
     * A null codec is ignored, so the PCMU default stays.
     */
    private void setAudioCodec(MediaCodec.AudioCodec codec) {
        if (codec != null)
            this.audioCodec = codec;
    }
    private MediaCodec.AudioCodec getAudioCodec() {
        return this.audioCodec;
    }

    /**
     * Set the mixed stream id for the external output.
     * @param sid the stream id of the mixed stream output.
     */
    public void setStreamId(String sid) {
        streamId = sid;
    }

    /**
     * Get the stream id.
     * @return the stream id set by the user.
     */
    public String getStreamId() {
        return streamId;
    }

    /**
     * Set the resolution of the external output.
     * @param width the expected mixed stream is width
     * @param height the expected mixed stream is height
     * Note: The width and height must be supported by the MCU resolution configuration.
     */
    public void setResolution(int width, int height) {
        // The arguments come in width, height order but are stored in the opposite order, so
        // callers must not swap them.
        resolutionHeight = height;
        resolutionWidth = width;
    }

    /**
     * Get the resolution of the external output.
     * @return resolution height
     * @return resolution width
     */
    public int getResolutionHeight() {
        return resolutionHeight;
    }
    public int getResolutionWidth() {
        return resolutionWidth;
    }
}
