// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.Stream (not served by
// Maven Central): a stream's id, its audio/video flags and its observers; no media.
package com.intel.webrtc.base;

import java.util.ArrayList;
import java.util.List;

public class Stream {

    public interface StreamObserver {
    }

    protected List<StreamObserver> observers = new ArrayList<>();
    private final String id;
    private final boolean video;
    private final boolean audio;

    protected Stream(String id, boolean video, boolean audio) {
        this.id = id;
        this.video = video;
        this.audio = audio;
    }

    public String getId() {
        return id;
    }

    public boolean hasVideo() {
        return video;
    }

    public boolean hasAudio() {
        return audio;
    }
}
