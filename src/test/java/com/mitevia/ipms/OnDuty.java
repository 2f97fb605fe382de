package com.mitevia.ipms;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.databinding.ItemExitQueueBinding;
import com.mitevia.ipms.fragment.ManualExitFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.ParkingServer;

/**
 * Issue 6's setup: Backend's signed-in operator on duty at lot 1 with all its lanes, stored as the
 * sign-in (CarTypes), StartDutyActivity (the duty at the server, the lot) and MainActivity (the
 * duty's lanes) leave it; vehicles in the lot; and small helpers that read and tap the screens.
 */
final class OnDuty {

    private OnDuty() {
    }

    /** On duty at lot 1 with all its lanes (Backend's two and any the test added). */
    static void start(ParkingServer server) throws Exception {
        // Every call below needs the signed-in operator.
        Backend.signedIn(server);
        Application app = RuntimeEnvironment.getApplication();
        // Ids "1" and "2" are what the tests expect for 小型车 and 大型车.
        CommonHelper.saveObject(Arrays.asList(new SortModel("1", "小型车", "", ""), new SortModel("2", "大型车", "", "")),
                app, "CarTypes");
        // Lanes are read from the server, so only those added before this call are part of the
        // duty.
        JSONArray lanes = new JSONArray(Backend.call("WsRoadWay", new JSONObject().put("ParkingLotID", "1")).getString("RoadWays"));
        JSONArray chosen = new JSONArray();
        // Every lane of lot 1 joins the duty.
        for (int i = 0; i < lanes.length(); i++) chosen.put(new JSONObject().put("RoadWayID", lanes.getJSONObject(i).getString("ID")));
        Backend.call("WsParkingStartDuty", new JSONObject().put("ParkingLotID", "1").put("DeviceType", "3").put("DeviceId", "T1")
                .put("Data", chosen));
        // The lot as the app reads it from prefs and from the stored duty status.
        Backend.prefs().edit().putString("ParkingLotID", "1").putString("ParkLotName", "一号停车场").commit();
        CommonHelper.saveDutyStatus(app, "1", "一号停车场");
        List<SortModel> ways = new ArrayList<>();
        for (int i = 0; i < lanes.length(); i++) {
            JSONObject l = lanes.getJSONObject(i);
            ways.add(new SortModel(l.getString("ID"), l.getString("Name"), l.getString("Number"), l.getString("Type")));
        }
        // Every lane, entry or exit, goes under this key, in the server's order.
        CommonHelper.saveObject(ways, app, "CarNumberRoadWaysIn");
    }

    /** A vehicle in the lot, entered at lane 11 through the stand-in's WsIntoParking. */
    static void parked(String plate, String card) throws Exception {
        // Plate or card may be empty; every such vehicle is of type "1".
        Backend.call("WsIntoParking", new JSONObject().put("ParkingLotID", "1").put("RoadWayID", "11").put("CarNumber", plate)
                .put("ParkingCards", card).put("CarTypeID", "1"));
    }

    /** The go-through tab, as the app starts it, turned to its manual-exit page with the list loaded. */
    static ManualExitFragment manualExit(HomeGoThroughActivity goThrough, int cars) throws Exception {
        // Page 1 of the go-through tab is manual exit.
        goThrough.setCurrentItem(1);
        ManualExitFragment exit = (ManualExitFragment) goThrough.getAdapterFragments().get(1);
        // cars is the full count the list must reach, not a minimum.
        Backend.waitFor(() -> exit.isResumed() && exit.binding.recyclerView.getAdapter().getItemCount() == cars);
        return exit;
    }

    /** Taps row `position` of the manual-exit list and waits for the vehicle's fee. */
    static ItemExitQueueBinding fee(ManualExitFragment exit, int position) throws Exception {
        row(exit.binding.recyclerView, position).performClick();
        Backend.waitFor(() -> exit.binding.flDetail.getVisibility() == View.VISIBLE);
        return exit.binding.includeDetail;
    }

    /** Waits for a toast with this text. */
    static void waitToast(String text) throws InterruptedException {
        Backend.waitFor(() -> text.equals(Backend.toast()));
        // Cleared so the next waitToast cannot match this same toast.
        ShadowToast.reset();
    }

    /** The latest dialog's view with this id, clicked. */
    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** Taps the key (or row) with this label on the dialog shown last. */
    static void tapKey(String label) {
        View v = key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View key(View v, String label) {
        // Depth-first; the first view with exactly this text wins.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        // A RecyclerView has no children until laid out.
        if (v instanceof RecyclerView) layOut(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = key(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Row `position` of a list, laid out. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        // Null for a position that does not fit in the 1080x1920 layout, which then throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Robolectric's TabHost starts no tab activity: this hands MainActivity's LocalActivityManager
     * the tab activity that the test built, as TabHost's own start leaves it.
     */
    static void asTab(MainActivity main, String tag, Activity tab) throws Exception {
        // A hidden framework class, reached by reflection; its record ties the tag to the
        // activity.
        Constructor<?> record = Class.forName("android.app.LocalActivityManager$LocalActivityRecord")
                .getDeclaredConstructor(String.class, Intent.class);
        record.setAccessible(true);
        Object r = record.newInstance(tag, tab.getIntent());
        Backend.setField(r, "activity", tab);
        Map<String, Object> activities = Backend.field(main.getLocalActivityManager(), "mActivities");
        // Keyed by tag, as TabHost would register it.
        activities.put(tag, r);
    }
}
