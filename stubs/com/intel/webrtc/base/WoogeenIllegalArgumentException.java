// Stands in for the Intel CS for WebRTC Android SDK's
// com.intel.webrtc.base.WoogeenIllegalArgumentException (not served by Maven Central): thrown for an
// invalid argument such as a null ICE server list.
package com.intel.webrtc.base;

public class WoogeenIllegalArgumentException extends WoogeenException {

    public WoogeenIllegalArgumentException(String message) {
        super(message);
    }
}
