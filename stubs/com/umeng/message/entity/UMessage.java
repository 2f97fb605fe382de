// Stands in for the Umeng push SDK's com.umeng.message.entity.UMessage (com.umeng.umsdk:push on Maven
// Central fails the JVM's bytecode verifier): a push message read from its JSON
// ({"body": {"title", "text", "custom"}, "extra": {...}}).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        // The message fields sit in "body"; a payload without one is read from the top level.
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        // "extra" may be an object or a string holding one.
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson == null && json.has("extra")) {
            extraJson = new JSONObject(json.getString("extra"));
        }
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
