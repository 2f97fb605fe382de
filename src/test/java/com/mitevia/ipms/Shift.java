package com.mitevia.ipms;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Duties, entries and exits of operator 1 on lot 1, sent through the app's own SOAP transport as the
 * duty and gate screens send them, so the record screens have something to list.
 */
final class Shift {

    /** A 1x1 PNG, as the gate screens upload photos (Base64). */
    static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private Shift() {
    }

    static void begin() throws Exception {
        // in() enters by lane 11 and out() leaves by lane 12, the two lanes this duty opens.
        JSONArray lanes = new JSONArray().put(new JSONObject().put("RoadWayID", "11"))
                .put(new JSONObject().put("RoadWayID", "12"));
        Backend.call("WsParkingStartDuty", new JSONObject().put("ParkingLotID", "1").put("Data", lanes));
    }

    static void end() throws Exception {
        Backend.call("WsParkingEndDuty", new JSONObject().put("ParkingLotID", "1"));
    }

    static void in(String plate) throws Exception {
        Backend.call("WsIntoParking", new JSONObject().put("Source", 1).put("ParkingLotID", "1").put("RoadWayID", "11")
                .put("CarNumber", plate).put("CarTypeID", "1").put("Images", new JSONArray().put(PHOTO)));
    }

    static void out(String plate, String paid, String remark) throws Exception {
        // The same paid figure fills the app, due and collected amounts.
        Backend.call("WsOutParking", new JSONObject().put("Source", 1).put("ParkingLotID", "1").put("RoadWayID", "12")
                .put("CarNumber", plate).put("ParkingCards", "").put("AppAmount", paid).put("ShouldAmount", paid)
                .put("Amount", paid).put("Description", remark).put("Images", new JSONArray().put(PHOTO)));
    }

    /** Waits until the screen's pull-to-refresh list is at rest (its spinner closed), as a person would. */
    static void settle(Activity screen) throws InterruptedException {
        SmartRefreshLayout layout = screen.findViewById(R.id.includeList);
        Backend.waitWithClock(() -> layout.getState() == RefreshState.None);
    }

    /** Rows of the screen's list (the adapter's count). */
    static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The row at the position, laid out in a tall list. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. The
        // list is scrolled, then measured and laid out at a fixed 480x4000 so the row is bound.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // This throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
