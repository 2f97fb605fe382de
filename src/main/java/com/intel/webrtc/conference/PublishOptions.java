package com.intel.webrtc.conference;

import android.util.Log;

import com.intel.webrtc.base.MediaCodec;

/**
 * @class PublishOptions
 * @brief The options for publish.
 */
public class PublishOptions {
    private static final String TAG = "WooGeen-ConferencePublishOptions";
    /**
     * 0 means unset; only values that pass the setter checks replace it.
     */
    private int maxVideoBw = 0;
    private int maxAudioBw = 0;
    private MediaCodec.VideoCodec videoCodec = MediaCodec.VideoCodec.VP8;

    /**
     * Get maximum video bandwidth.
     * @return The maximum video bandwidth.
     */
    public int getMaximumVideoBandwidth() {
        return maxVideoBw;
    }

    /**
     * Set the maximum video bandwidth in kbps. The number must be between 30k and 10M.
     * If this value is not set, system default will be used.
     * @param num Maximum video bandwidth in kbps.
     */
    public void setMaximumVideoBandwidth(int num) {
        // The range is inclusive: 30 and 10000 are accepted, 29 and 10001 are logged and dropped,
        // leaving the old value.
        if(num < 30){
            Log.w(TAG, "Maximum video bandwidth cannot smaller than 30k.");
            return;
        }
        if(num > 10000){
            Log.w(TAG, "Maximum video bandwidth cannot bigger than 10M.");
            return;
        }
        maxVideoBw = num;
    }
    /**
     * Get maximum audio bandwidth.
     * @return The maximum audio bandwidth.
     */
    public int getMaximumAudioBandwidth() {
        return maxAudioBw;
    }

    /**
     * Set the maximum audio bandwidth in kbps. The number must be bigger than 5k and cannot exceed 600k.
     * If this value is not set, system default will be used.
     * @param num Maximum audio bandwidth in kbps.
     */
    public void setMaximumAudioBandwidth(int num) {
        // The lower bound is exclusive: 5 is rejected and 6 accepted, while 600 is still allowed.
        if(num <= 5){
            Log.w(TAG, "Maximum audio bandwidth has to be bigger than 5k.");
            return;
        }
        if(num > 600){
            Log.w(TAG, "Maximum audio bandwidth cannot bigger than 600k.");
            return;
        }
        maxAudioBw = num;
    }

    /**
     * Get video codec.
     * @return The video codec.
     */
    public MediaCodec.VideoCodec getVideoCodec() {
        return videoCodec;
    }

    /**
     * Set Video codec you prefer.If this value is not set, VP8 will be used.
     * @param codec Video codec.
     */
    public void setVideoCodec(MediaCodec.VideoCodec codec) {
        // Null is rejected with a warning, so getVideoCodec never returns null.
        if(codec == null){
            Log.w(TAG, "Cannot set video codec to null.");
            return;
        }
        videoCodec = codec;
    }
}
