/*
 * Exercises the records tab against a ParkingServer, with duties first created through the Shift
 * helpers. The tab loads ten duties per page, newest first. The tests check the fields a row
 * shows, an older page fetched by pull-up, a reload on resume and on pull-down, and the details
 * screen a row opens. Shift.settle is called after each load and before the next refresh gesture.
 * Two checks cover rows: a head image that is not a valid picture must raise no uncaught RxJava
 * error, and ReleaseRecordAdapter must not leave an earlier record's text in a reused row view.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.adapters.ReleaseRecordAdapter;
import com.mitevia.imps.beans.DutyRecord;
import com.mitevia.ipms.adapter.DutyRecordAdapter;
import com.mitevia.ipms.databinding.MainthreeBinding;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ParkingServer;

/** J14: the records tab lists the operator's duties and opens one. */
@RunWith(RobolectricTestRunner.class)
public class DutyRecordTest {
    /**
     * Started and signed in fresh by setUp, stopped by tearDown.
     */
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signedIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The records tab as MainActivity adds it (no extras). */
    private ActivityController<DutyRecordActivity> openTab() {
        // setup() takes the tab through create, start and resume, which starts its first load; the
        // controller is returned so a test can pause and resume the same activity.
        return Robolectric.buildActivity(DutyRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DutyRecordActivity.class)).setup();
    }

    @Test
    public void listsDutiesNewestFirstLoadsOlderOnPullUpAndOpensOne() throws Exception {
        // Ten ended duties plus one open duty make eleven, one more than a page of ten, so the
        // pull-up has exactly one older row to fetch.
        for (int i = 0; i < 10; i++) {
            Shift.begin();
            Shift.end();
        }
        Shift.begin();
        // One car in and one out, paying 5.00, on the open duty give the 1-car counts and the
        // ¥5.00 amount asserted on row 0.
        Shift.in("粤A12345");
        Shift.out("粤A12345", "5.00", "");
        DutyRecordActivity records = openTab().get();
        MainthreeBinding binding = Backend.field(records, "binding");
        // The first load stops at ten rows although eleven duties exist.
        Backend.waitWithClock(() -> Shift.rows(records) == 10);

        RecyclerView list = binding.includeList.recyclerView;
        // Row 0 is the open duty, the newest: it shows the unfinished marker in record_red and its
        // two lanes one per line.
        View open = Shift.row(list, 0);
        assertEquals("停车场：一号停车场", Shift.text(open, R.id.tvTitle));
        assertEquals("(未结束)", Shift.text(open, R.id.tvDutyEndTime));
        assertEquals(ContextCompat.getColor(records, R.color.record_red),
                ((TextView) open.findViewById(R.id.tvDutyEndTime)).getCurrentTextColor());
        assertEquals("东门入口\n东门出口", Shift.text(open, R.id.tvMonitoringLanes));
        assertEquals("1辆", Shift.text(open, R.id.tvEntryVehicles));
        assertEquals("1辆", Shift.text(open, R.id.tvExitVehicles));
        assertEquals("¥5.00", Shift.text(open, R.id.tvPaidInAmount));
        // Row 1 is an ended duty, so it shows an end time instead of the marker.
        assertNotEquals("(未结束)", Shift.text(Shift.row(list, 1), R.id.tvDutyEndTime));

        // The first load must come to rest before the pull-up is triggered.
        Shift.settle(records);
        binding.includeList.refreshLayout.autoLoadMore();
        Backend.waitWithClock(() -> Shift.rows(records) == 11);
        // Position 10 holds the server's first duty (index 0), so the older page continues the
        // newest-first order.
        DutyRecord oldest = ((DutyRecordAdapter) list.getAdapter()).getList().get(10);
        assertEquals(String.valueOf(server.getDuties().get(0).id), oldest.getParkingDutyID());
        assertEquals(oldest.getStartTime(), Shift.text(Shift.row(list, 10), R.id.tvDutyStartTime));

        // Row 0's click passes its DutyRecord as a Serializable extra, which matches the server's
        // newest duty at index 10.
        Shift.row(list, 0).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordDetailsActivity.class.getName(), next.getComponent().getClassName());
        DutyRecord chosen = (DutyRecord) next.getSerializableExtra(RecordDetailsActivity.EXTRA_KEY_RECORD);
        assertEquals(String.valueOf(server.getDuties().get(10).id), chosen.getParkingDutyID());
    }

    @Test
    public void returningToTheTabShowsDutiesStartedMeanwhile() throws Exception {
        Shift.begin();
        Shift.end();
        ActivityController<DutyRecordActivity> tab = openTab();
        Backend.waitWithClock(() -> Shift.rows(tab.get()) == 1);
        Shift.settle(tab.get()); // the first load's spinner has closed before the person leaves
        // The same activity is paused and resumed, not recreated, so reaching 2 rows proves a
        // reload on resume picks up the duty begun in between.
        tab.pause();
        Shift.begin();
        tab.resume();
        Backend.waitWithClock(() -> Shift.rows(tab.get()) == 2);
    }

    @Test
    public void aPullDownAfterAnOlderPageRedrawsTheShorterList() throws Exception {
        // Eleven ended duties give 10 rows on the first page, 11 after the pull-up and 10 again
        // after the pull-down.
        for (int i = 0; i < 11; i++) {
            Shift.begin();
            Shift.end();
        }
        DutyRecordActivity records = openTab().get();
        MainthreeBinding binding = Backend.field(records, "binding");
        Backend.waitWithClock(() -> Shift.rows(records) == 10);
        Shift.settle(records);
        // Backend.notices records the adapter's change notices from here; after the pull-up and
        // the pull-down it is expected to hold "all" twice.
        List<String> notices = Backend.notices(binding.includeList.recyclerView.getAdapter());
        binding.includeList.refreshLayout.autoLoadMore();
        Backend.waitWithClock(() -> Shift.rows(records) == 11);
        Shift.settle(records);
        binding.includeList.refreshLayout.autoRefresh();
        Backend.waitWithClock(() -> Shift.rows(records) == 10);
        assertEquals(Arrays.asList("all", "all"), notices);
    }

    @Test
    public void aBadAvatarOrAFailedRefreshLeavesTheListAtRest() throws Exception {
        // The head image "AAAAA" is not a usable picture; the tab's avatar step must cope with it.
        server.setHeadImage("1", "AAAAA", "2024-05-01 08:00:00", "1");
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // where an uncaught error would end the app
        DutyRecordActivity records = openTab().get();
        // UpdateTime taking the server's value shows the avatar step has run.
        Backend.waitWithClock(() -> "2024-05-01 08:00:00".equals(Backend.prefs().getString("UpdateTime", "")));
        // The handler is reset before the assert, so a failure does not leave it installed for
        // later tests.
        RxJavaPlugins.reset();
        assertEquals(0, crashes.size());
        Shift.settle(records);
        // With the server stopped the pull-down fails; clearing toasts first makes the wait end on
        // this failure's toast, and settle checks the list then comes to rest.
        server.stop();
        ShadowToast.reset();
        ((MainthreeBinding) Backend.field(records, "binding")).includeList.refreshLayout.autoRefresh();
        Backend.waitWithClock(() -> Backend.toast() != null);
        Shift.settle(records);
    }

    @Test
    public void aReusedReleaseRecordRowShowsNothingOfTheEarlierRecord() {
        // ended has an end time, an entrance and a fee; open has only a fee, so its row must show
        // the unfinished marker and an empty entrance, not ended's text.
        DutyRecord ended = new DutyRecord();
        ended.setEndTime("2024-05-01 18:00");
        ended.setEntranceName("东门入口");
        ended.setFee("5");
        DutyRecord open = new DutyRecord();
        open.setFee("0");
        ReleaseRecordAdapter adapter = new ReleaseRecordAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(ended, open));
        View row = adapter.getView(0, null, null);
        assertEquals("东门入口", Shift.text(row, R.id.tv_entrance));
        // Passing row as convertView makes the adapter rebind that same view for position 1.
        adapter.getView(1, row, null);
        assertEquals("(未结束)", Shift.text(row, R.id.tv_time));
        assertEquals("", Shift.text(row, R.id.tv_entrance));
    }
}
