// Stands in for libwebrtc's org.webrtc.DataChannel (not served by Maven Central): only the type names
// the Intel SDK's channel callbacks use.
package org.webrtc;

public class DataChannel {

    /**
     * Empty here; libwebrtc's Buffer carries the data and a binary flag.
     */
    public static class Buffer {
    }
}
