// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.ActionCallback (not
// served by Maven Central): the result callback of the SDK's asynchronous calls.
package com.intel.webrtc.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(WoogeenException e);
}
