/*
 * Tests starting a duty from the start-duty tab and ending it from the lanes tab, against a
 * ParkingServer that setUp starts and signs in. Starting a duty runs through three screens: the
 * tab button opens the lot list, a lot opens the lane picker, and confirming returns to
 * MainActivity on the lanes tab with the chosen lanes cached. Other tests cover a confirm with no
 * lane, a reused lane tile, the lot filter's background step, and the lot list's empty and error
 * pages. The LocalBroadcastManager singleton is cleared before and after each test, and any
 * MainActivity built is destroyed in tearDown. HomeTest reuses freshBroadcasts and confirmPopup.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.databinding.BaseViewPagerBinding;
import com.mitevia.ipms.databinding.QqredideActivityMainBinding;
import com.mitevia.ipms.databinding.SelectparklotBinding;
import com.mitevia.ipms.databinding.StartdutyBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import standin.ParkingServer;

/**
 * J5 start a duty, J6 end it. Robolectric's ShadowTabHost only records MainActivity's tabs (tag and
 * intent) and never starts the embedded tab activities, so each tab's screen (StartDutyBtnActivity,
 * LaneActivity) is started on its own here, with the intent MainActivity gives its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DutyTest {
    private ParkingServer server;
    /**
     * Set only by tests that build MainActivity; tearDown skips it when null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Cleared before the server starts, so no receiver left by an earlier test's activities
        // hears this test's broadcasts.
        freshBroadcasts();
        server = Backend.start();
        Backend.signedIn(server);
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) {
            // Pausing, stopping and destroying lets MainActivity unregister its receivers before
            // the singleton is dropped.
            main.pause().stop().destroy();
        }
        server.stop();
        freshBroadcasts();
    }

    /** LocalBroadcastManager is a process-wide singleton: drop receivers of earlier tests' activities. */
    static void freshBroadcasts() throws Exception {
        // mInstance is the private static field holding the singleton; once it is null, the next
        // getInstance builds a fresh manager with no receivers.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest recorded start. The class is asserted before
        // building, so a wrong screen fails here rather than as a cast error.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind its visible rows;
        // findViewHolderForAdapterPosition gives null for a position with no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void confirmPopup() {
        // Clicks tv_confirm in the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void startDutyFromTheTabPicksLotAndLanes() throws Exception {
        // The tab screen is built alone because MainActivity's tab host does not start it.
        StartDutyBtnActivity tab = Robolectric.buildActivity(StartDutyBtnActivity.class).setup().get();
        tab.findViewById(R.id.cvStartDuty).performClick();
        SelectParkLotActivity select = next(tab, SelectParkLotActivity.class);
        SelectparklotBinding lots = Backend.field(select, "binding");
        RecyclerView lotList = lots.recyclerView;
        // The server offers two lots. The filter text "一号" leaves one, and clicking that row opens
        // the lane picker for it.
        Backend.waitFor(() -> lotList.getAdapter().getItemCount() == 2);
        assertEquals("北区停车场", ((TextView) row(lotList, 0).findViewById(R.id.tvItem)).getText().toString());
        lots.includeSearch.filterEdit.setText("一号");
        Backend.waitFor(() -> lotList.getAdapter().getItemCount() == 1);
        row(lotList, 0).findViewById(R.id.tvItem).performClick();

        StartDutyActivity start = next(select, StartDutyActivity.class);
        StartdutyBinding lanes = Backend.field(start, "binding");
        // The chosen lot has two lanes; both rows are clicked to select them before confirming.
        Backend.waitFor(() -> lanes.recyclerView.getAdapter().getItemCount() == 2);
        row(lanes.recyclerView, 0).performClick();
        row(lanes.recyclerView, 1).performClick();
        lanes.btnConfirm.performClick();
        Backend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class, home).setup();
        // After the start, MainActivity opens on the lanes tab.
        assertEquals(MainActivity.TAB_Applane, main.get().getTabHost().getCurrentTabTag());
        // The chosen lanes are cached under CarNumberRoadWaysIn; ids "11" and "12" come back in
        // row order, and ParkingLotID "1" is stored.
        Backend.waitFor(() -> CommonHelper.getObject(main.get(), "CarNumberRoadWaysIn") != null);
        List<SortModel> duty = CommonHelper.getObject(main.get(), "CarNumberRoadWaysIn");
        assertEquals("11", duty.get(0).getID());
        assertEquals("12", duty.get(1).getID());
        assertEquals("1", Backend.prefs().getString("ParkingLotID", ""));
    }

    /** StartDutyActivity on lot 1 as the lot list opens it, with its two lanes shown. */
    private static StartdutyBinding laneScreen() throws Exception {
        // The extras are the ones the lot list passes, so lot 1's lane picker opens without the
        // earlier screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartDutyActivity.class)
                .putExtra("ParkingLotID", "1").putExtra("ParkLotName", "一号停车场");
        StartDutyActivity start = Robolectric.buildActivity(StartDutyActivity.class, intent).setup().get();
        StartdutyBinding lanes = Backend.field(start, "binding");
        Backend.waitFor(() -> lanes.recyclerView.getAdapter().getItemCount() == 2);
        return lanes;
    }

    @Test
    public void confirmWithNoLaneIsRefused() throws Exception {
        StartdutyBinding lanes = laneScreen();
        // A confirm with nothing selected is refused at once by a toast, and the server records no
        // duty.
        lanes.btnConfirm.performClick();
        assertEquals("请先选择车道", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getDuties().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledLaneTileShowsItsOwnLanesSelection() throws Exception {
        StartdutyBinding lanes = laneScreen();
        // The raw cast lets the test create and bind holders itself, as the list does when it
        // reuses a tile.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) lanes.recyclerView.getAdapter();
        // One holder is bound to lane 0 and clicked to select it, then rebound to lane 1. The
        // rebound tile must show lane 1 as unselected rather than keep lane 0's state.
        RecyclerView.ViewHolder tile = adapter.createViewHolder(lanes.recyclerView, 0);
        adapter.bindViewHolder(tile, 0);
        tile.itemView.performClick();
        adapter.bindViewHolder(tile, 1);
        assertFalse(tile.itemView.isSelected());
        // This click selects lane 1 on the rebound tile; with lane 0 still selected, the duty
        // starts with two lanes.
        tile.itemView.performClick();
        lanes.btnConfirm.performClick();
        Backend.waitFor(() -> server.getDuties().size() == 1);
        assertEquals(2, server.getDuties().get(0).lanes.size());
    }

    @Test
    public void theLotFilterLeavesTheShownListToTheMainThread() throws Exception {
        SelectParkLotActivity select = Robolectric.buildActivity(SelectParkLotActivity.class).setup().get();
        RecyclerView lotList = ((SelectparklotBinding) Backend.field(select, "binding")).recyclerView;
        Backend.waitFor(() -> lotList.getAdapter().getItemCount() == 2);
        // performFiltering is protected, so it is called by reflection; this runs only the
        // filter's background half, on the test thread, with no publish step.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) lotList.getAdapter()).getFilter(), "一号"); // the step that runs on the filter's thread
        // The shown count stays 2 because performFiltering alone must not change the list the
        // adapter shows.
        assertEquals(2, lotList.getAdapter().getItemCount());
    }

    @Test
    public void lotListEmptyOrRefusedShowsAStatePage() throws Exception {
        // A separate server with user "1" added and no lots.
        ParkingServer empty = new ParkingServer(0);
        empty.addUser("1", "zhang", "123", "张三", "收费部");
        empty.start();
        try {
            Backend.signedIn(empty);
            SelectParkLotActivity select = Robolectric.buildActivity(SelectParkLotActivity.class).setup().get();
            // The wait lasts until tv_empty_msg exists, which marks the empty page.
            Backend.waitFor(() -> select.findViewById(R.id.tv_empty_msg) != null);
            // UserID "9" is not a user on this server, so the next lot list gets a refusal, and
            // its Info is shown on the error page.
            Backend.prefs().edit().putString("UserID", "9").commit();
            SelectParkLotActivity refused = Robolectric.buildActivity(SelectParkLotActivity.class).setup().get();
            Backend.waitFor(() -> refused.findViewById(R.id.tv_error_msg) != null);
            assertEquals("用户不存在，请重新登录",
                    ((TextView) refused.findViewById(R.id.tv_error_msg)).getText().toString());
        } finally {
            // Stopped in finally even when an assert fails; the setUp server is still stopped by
            // tearDown.
            empty.stop();
        }
    }

    @Test
    public void endDutyFromTheLaneTitleBar() throws Exception {
        // Starts a duty on lot 1 with lane 11 straight through the API, then saves the duty status
        // locally, so MainActivity opens on the lanes tab as after a real start.
        JSONArray chosen = new JSONArray().put(new JSONObject().put("RoadWayID", "11"));
        String[] reply = new String[1];
        // subscribe stores the reply, and the wait ends once it has arrived.
        ApiManager.getInstance().getApiService().WsParkingStartDuty("1", "3", "", chosen).subscribe(s -> reply[0] = s);
        Backend.waitFor(() -> reply[0] != null);
        CommonHelper.saveDutyStatus(RuntimeEnvironment.getApplication(), "1", "一号停车场");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MainActivity.TAB_Applane, main.get().getTabHost().getCurrentTabTag());

        LaneActivity lanes = Robolectric.buildActivity(LaneActivity.class).setup().get();
        BaseViewPagerBinding bar = Backend.field(lanes, "binding");
        // The title bar's right text asks to end the duty, and the popup's confirm sends it.
        bar.includeTitleBar.tvRight.performClick();
        confirmPopup();
        // main is still alive here, so ending the duty can switch it back to the start-duty tab
        // and hide its bottom nav.
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("结束值班成功", Backend.toast());
        assertEquals(MainActivity.TAB_START_DUTY, main.get().getTabHost().getCurrentTabTag());
        QqredideActivityMainBinding home = Backend.field(main.get(), "binding");
        assertEquals(View.GONE, home.llMainBottomNav.getVisibility());
        // A nonzero endTime on the server's only duty shows the end was recorded.
        assertNotEquals(0, server.getDuties().get(0).endTime);
    }
}
