// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.conference.User (not served by
// Maven Central): a conference participant read from the server's user record.
package com.intel.webrtc.conference;

import com.intel.webrtc.base.WoogeenException;

import org.json.JSONObject;

public class User {

    private final String id;

    User(JSONObject userInfo) throws WoogeenException {
        id = userInfo.optString("id", null);
        if (id == null) {
            throw new WoogeenException("Invalid user info: no id.");
        }
    }

    public String getId() {
        return id;
    }
}
