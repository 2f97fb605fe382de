/*
 * Stores a mixed stream's current video layout and the resolutions it supports, and tells layout
 * observers about changes. Package-private methods fill both lists: regions come from a JSON array
 * that replaces the previous layout, and resolutions accumulate one entry at a time. The public
 * getters return these live lists.
 */
package com.intel.webrtc.conference;

import com.intel.webrtc.base.RemoteStream;
import com.intel.webrtc.base.Stream;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteMixedStream extends RemoteStream {
    private static String TAG = "Woogeen-RemoteMixedStream";
    public static interface RemoteMixedStreamObserver extends Stream.StreamObserver {

        /**
         * The event that mixed stream's video layout has changed.
         */
        void onVideoLayoutChanged();
    };

    /**
     * Stays null until the first layout arrives; after that the same list object is cleared and
     * refilled, so a held reference sees later layouts.
     */
    private List<Region> currentRegions = null;
    private List<Hashtable<String, Integer>> supportedResolutions = new ArrayList<>();

    public RemoteMixedStream(String id, boolean video, boolean audio) {
        super(id, video, audio);
    }

    /**
     * The new regions are parsed before observers are told, so a getCurrentRegions call inside the
     * callback sees the new layout.
     */
    void onVideoLayoutChanged(String regionsJson) {
        setCurrentRegions(regionsJson);
        // Observers that do not implement RemoteMixedStreamObserver are skipped.
        for (Stream.StreamObserver observer : observers) {
            if (observer instanceof RemoteMixedStreamObserver){
                ((RemoteMixedStreamObserver) observer).onVideoLayoutChanged();
            }
        }
    }

    /**
     * Takes height before width; duplicates are not filtered out.
     */
    void addSupportedResolution(int height, int width){
        Hashtable<String, Integer> newResolution = new Hashtable<>();
        newResolution.put("height", height);
        newResolution.put("width", width);
        supportedResolutions.add(newResolution);
    }

    /**
     * Return the resolutions are supported by the mixed stream packager.
     * @return List of supported resolutions
     */
    public List<Hashtable<String, Integer>> getSupportedResolutions() {
        // Returns the stored list itself, so changes made by a caller alter this stream's state.
        return supportedResolutions;
    }

    public List<Region> getCurrentRegions() {
        return currentRegions;
    }

    void setCurrentRegions(String msg){
        try {
            // Parsing happens before the clear, so text that is not a JSON array leaves the
            // previous regions intact.
            JSONArray regions = new JSONArray(msg);
            if (null != currentRegions){
                currentRegions.clear();
            }else{
                currentRegions = new ArrayList<>();
            }

            // If an element lacks a field, the exception ends the loop and the regions added so
            // far remain.
            for(int i = 0; i < regions.length(); i ++){
                currentRegions.add(new Region(
                        ((JSONObject) regions.get(i)).getInt("id"),
                        ((JSONObject) regions.get(i)).getString("streamID"),
                        ((JSONObject) regions.get(i)).getDouble("left"),
                        ((JSONObject) regions.get(i)).getDouble("top"),
                        ((JSONObject) regions.get(i)).getDouble("relativeSize")
                ));
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and onVideoLayoutChanged still notifies observers.
            e.printStackTrace();
        }
    }
};
