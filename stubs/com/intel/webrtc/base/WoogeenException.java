// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.WoogeenException (not
// served by Maven Central): the SDK's checked exception.
package com.intel.webrtc.base;

public class WoogeenException extends Exception {

    public WoogeenException(String message) {
        super(message);
    }
}
