// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.conference.Region (not served
// by Maven Central): one stream's place in a mixed stream's video layout.
package com.intel.webrtc.conference;

public class Region {

    final int id;
    final String streamID;
    final double left;
    final double top;
    final double relativeSize;

    Region(int id, String streamID, double left, double top, double relativeSize) {
        this.id = id;
        this.streamID = streamID;
        this.left = left;
        this.top = top;
        this.relativeSize = relativeSize;
    }
}
