// Stands in for libwebrtc's org.webrtc.MediaStream (not served by Maven Central): no media here, so
// the track lists stay empty.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    /**
     * Always empty and untyped here; libwebrtc fills these with AudioTrack and VideoTrack objects.
     */
    public final List<Object> audioTracks = new ArrayList<>();
    public final List<Object> videoTracks = new ArrayList<>();
}
