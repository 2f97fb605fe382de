// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.ConnectionStats (not
// served by Maven Central): plain stats record; with no media the lists are empty and rates zero.
package com.intel.webrtc.base;

import java.util.ArrayList;
import java.util.List;

public class ConnectionStats {

    public static class VideoBandwidthStats {
        public int transmitBitrate;
        public int reTransmitBitrate;
    }

    public long timeStamp = System.currentTimeMillis();
    public List<Object> mediaTracksStatsList = new ArrayList<>();
    public VideoBandwidthStats videoBandwidthStats = new VideoBandwidthStats();
}
