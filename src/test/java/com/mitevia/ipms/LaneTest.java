/*
 * Drives LaneActivity against the ParkingServer from Backend.start(), with one extra lane added
 * before OnDuty.start so it exists when the duty begins. The first test opens and closes a barrier
 * from the entrance list and reads the gate operations the server records. It then presses the
 * exit list's shortcut and checks that the main screen switches to the go-through tab and its
 * manual-exit page, showing the lane's name. The second test checks the lane name in a
 * LaneInAdapter row. tearDown stops the server after each test.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.adapter.LaneInAdapter;
import com.mitevia.ipms.databinding.BaseViewPagerBinding;
import com.mitevia.ipms.fragment.EntranceLaneFragment;
import com.mitevia.ipms.fragment.ExitLaneFragment;
import com.mitevia.ipms.fragment.ManualExitFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.ParkingServer;

/** J7: the duty's lanes, opening and closing a barrier, and the "vehicle in/out" shortcut. */
@RunWith(RobolectricTestRunner.class)
public class LaneTest {
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // This lane, named 北门出口, appears later as the second exit row and as the roadway on the
        // manual-exit page.
        server.addLane("1", "13", "03", "北门出口", "2");
        OnDuty.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensAndClosesBarriersAndSendsAVehicleToTheGoThroughTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeGoThroughActivity goThrough = Robolectric.buildActivity(HomeGoThroughActivity.class,
                new Intent(main, HomeGoThroughActivity.class)).setup().get();
        // goThrough is registered as main's go-through tab, so the exit shortcut has a tab to
        // switch to and fragments to read.
        OnDuty.asTab(main, MainActivity.TAB_GoThrough, goThrough);
        LaneActivity lanes = Robolectric.buildActivity(LaneActivity.class, new Intent(main, LaneActivity.class)).setup().get();

        EntranceLaneFragment entrance = (EntranceLaneFragment) lanes.getAdapterFragments().get(0);
        // Lanes load asynchronously; the row is only taken once the entrance list holds its single
        // lane.
        Backend.waitFor(() -> entrance.binding.recyclerView.getAdapter().getItemCount() == 1);
        View row = OnDuty.row(entrance.binding.recyclerView, 0);
        row.findViewById(R.id.tv_on).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("救护车");
        OnDuty.clickInDialog(R.id.tv_confirm);
        OnDuty.waitToast("开闸成功");
        row.findViewById(R.id.tv_off).performClick();
        OnDuty.clickInDialog(R.id.tv_confirm);
        OnDuty.waitToast("关闸成功");
        // The server keeps the operations in order: optType 0 for the opening on lane "11", then 1
        // for the closing.
        assertEquals(2, server.getGateOperations().size());
        assertEquals("11", server.getGateOperations().get(0).lane.id);
        assertEquals(0, server.getGateOperations().get(0).optType);
        assertEquals("救护车", server.getGateOperations().get(0).reason);
        assertEquals(1, server.getGateOperations().get(1).optType);

        // Switching to page 1 resumes the exit fragment; its binding is only read after it is
        // resumed.
        lanes.setCurrentItem(1);
        Backend.waitFor(() -> lanes.getAdapterFragments().get(1).isResumed());
        ExitLaneFragment exit = (ExitLaneFragment) lanes.getAdapterFragments().get(1);
        Backend.waitFor(() -> exit.binding.recyclerView.getAdapter().getItemCount() == 2);
        // Row 1 is the lane added in setUp, whose name is checked on the manual-exit page below.
        OnDuty.row(exit.binding.recyclerView, 1).findViewById(R.id.btnIndicatingVehicles).performClick();
        ManualExitFragment manualExit = (ManualExitFragment) goThrough.getAdapterFragments().get(1);
        Backend.waitFor(() -> manualExit.isResumed());
        assertEquals(MainActivity.TAB_GoThrough, main.getTabHost().getCurrentTabTag());
        // The activity's binding is read through Backend.field; page 1 of its pager is the
        // manual-exit page.
        assertEquals(1, ((BaseViewPagerBinding) Backend.field(goThrough, "binding")).vpContainer.getCurrentItem());
        assertEquals("北门出口", manualExit.binding.includeDetail.tvRoadway.getText().toString());
    }

    @Test
    public void theListViewLaneRowShowsTheLaneName() {
        LaneInAdapter adapter = new LaneInAdapter(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()),
                Collections.singletonList(new SortModel("12", "东门出口", "02", "2")), false);
        // With no view to reuse and no parent, getView inflates a new row for the one SortModel.
        View row = adapter.getView(0, null, null);
        assertEquals("东门出口", ((TextView) row.findViewById(R.id.tvLaneName)).getText().toString());
    }
}
