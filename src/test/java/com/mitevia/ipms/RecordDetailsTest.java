package com.mitevia.ipms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.Zxing.CaptureActivity;
import com.google.gson.Gson;
import com.mitevia.imps.beans.DutyRecord;
import com.mitevia.imps.beans.RecordDetail;
import com.mitevia.ipms.adapter.RecordDetailsAdapter;
import com.mitevia.ipms.databinding.RecorddetailsBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ParkingServer;

/** J15: a duty's entries and exits, the keyword, and the entry and exit details. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailsTest {
    /**
     * Created in each setUp and stopped in tearDown; the last test also stops it early so requests
     * fail.
     */
    private ParkingServer server;

    /** One duty: five cars in and out, 粤B54321 in, then 粤A12345 in and out (13 records). */
    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signedIn(server);
        // Begins the duty on lot 1 with lanes 11 and 12, the entry and exit lanes that Shift.in
        // and Shift.out use.
        Shift.begin();
        // Five cars in and out with nothing paid and no remark give ten records, 粤A10001 to
        // 粤A10005, the oldest in the list.
        for (int i = 1; i <= 5; i++) {
            Shift.in("粤A1000" + i);
            Shift.out("粤A1000" + i, "0.00", "");
        }
        // Left parked, so this plate has an entry record and no exit.
        Shift.in("粤B54321");
        Shift.in("粤A12345");
        // The newest record: an exit with 10.00 paid and a remark, found at row 0 by the first
        // test.
        Shift.out("粤A12345", "10.00", "月卡到期");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The records screen as a duty row opens it: the row's DutyRecord as parsed from the duty list. */
    private RecordDetailsActivity openDuty() throws Exception {
        // The Date is sent empty; the first duty returned is the one begun in setUp, the only duty
        // there is.
        JSONObject duty = Backend.call("WsParkingDutyRecords", new JSONObject().put("Date", ""))
                .getJSONArray("Data").getJSONObject(0);
        // Gson builds the DutyRecord from the same JSON the duty list returns, so the screen gets
        // what a tapped duty row would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailsActivity.class)
                .putExtra(RecordDetailsActivity.EXTRA_KEY_RECORD, new Gson().fromJson(duty.toString(), DutyRecord.class));
        RecordDetailsActivity records = Robolectric.buildActivity(RecordDetailsActivity.class, intent).setup().get();
        // The first page holds 10 of the 13 records; the other three come only with load-more.
        Backend.waitWithClock(() -> Shift.rows(records) == 10);
        // Waits for the refresh layout to return to rest so later steps start from an idle list.
        Shift.settle(records);
        return records;
    }

    /** Taps the row and opens the detail screen that it starts. */
    private static <T extends Activity> T openRow(RecordDetailsActivity records, int position, Class<T> detail) {
        // Shift.row lays the list out first, so a holder exists at that position to be clicked.
        Shift.row(records.findViewById(R.id.recyclerView), position).performClick();
        // Robolectric only records the started intent, so the detail activity is built by hand
        // from it.
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(detail.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(detail, next).setup().get();
    }

    /** The thumbnail shows the saved first image; a tap opens it in an image viewer. */
    private static void assertPhoto(Activity detail) throws Exception {
        ImageView thumbnail = detail.findViewById(R.id.itemimg);
        assertNotNull(thumbnail.getDrawable());
        thumbnail.performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The file behind the viewer's URI must hold exactly the decoded Base64 bytes that Shift
        // uploaded.
        assertArrayEquals(Base64.decode(Shift.PHOTO, Base64.DEFAULT),
                Files.readAllBytes(new File(viewer.getData().getPath()).toPath()));
    }

    @Test
    public void listsTheDutysEntriesAndExitsAndOpensAnExit() throws Exception {
        RecordDetailsActivity records = openDuty();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        View exit = Shift.row(list, 0);
        // Newest first: row 0 is the 粤A12345 exit, row 1 its entry, row 2 the 粤B54321 entry.
        assertEquals("粤A12345", Shift.text(exit, R.id.tvLicensePlateNumber));
        assertEquals("车辆出场", Shift.text(exit, R.id.tvStatus));
        assertEquals("出场时间", Shift.text(exit, R.id.tvTimeLabel));
        // A paid 10.00 shows as ¥10.0, and for this exit the receivable and explanation blocks are
        // hidden.
        assertEquals("¥10.0", Shift.text(exit, R.id.tvPaidInAmount));
        assertEquals(View.GONE, exit.findViewById(R.id.flAmountReceivable).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.flExplain).getVisibility());
        assertEquals("车辆进场", Shift.text(Shift.row(list, 2), R.id.tvStatus));
        ((SmartRefreshLayout) records.findViewById(R.id.includeList)).autoLoadMore();
        // Load-more appends the last three records, so the oldest, 粤A10001's entry, lands at row
        // 12.
        Backend.waitWithClock(() -> Shift.rows(records) == 13);
        assertEquals("粤A10001", Shift.text(Shift.row(list, 12), R.id.tvLicensePlateNumber));

        CarOutDetailActivity detail = openRow(records, 0, CarOutDetailActivity.class);
        // Detail fields fill in asynchronously, so a non-empty car name marks the load as done.
        Backend.waitWithClock(() -> !Shift.text(detail, R.id.tv_carname).isEmpty());
        assertEquals("粤A12345(小型车)", Shift.text(detail, R.id.tv_carname));
        assertEquals("一号停车场", Shift.text(detail, R.id.tv_parklot));
        // Lane 12, the lane Shift.out uses, is shown by its name.
        assertEquals("东门出口", Shift.text(detail, R.id.tv_vechical));
        assertEquals("10元", Shift.text(detail, R.id.tv_fee));
        assertEquals("月卡到期", Shift.text(detail, R.id.tv_remark));
        assertPhoto(detail);
    }

    @Test
    public void typedKeywordOrScannedCodeNarrowsTheList() throws Exception {
        RecordDetailsActivity records = openDuty();
        RecorddetailsBinding binding = Backend.field(records, "binding");
        // The keyword B54 followed by a tap on search narrows the list to 粤B54321's single entry.
        binding.includeSearch.filterEdit.setText("B54");
        binding.includeSearch.ivSearchBtn.performClick();
        Backend.waitWithClock(() -> Shift.rows(records) == 1);

        // The camera permission is granted first, so that the scan tap leads straight to starting
        // the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        binding.includeSearch.ivScanBtn.performClick();
        Intent scan = shadowOf(records).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned code comes back under bar_code and becomes the keyword; A12345 matches
        // 粤A12345's entry and exit, two rows.
        shadowOf(records).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("bar_code", "A12345"));
        Backend.waitWithClock(() -> Shift.rows(records) == 2);
        assertEquals("A12345", binding.includeSearch.filterEdit.getText().toString());
    }

    @Test
    public void anEntryRowOpensTheEntryDetail() throws Exception {
        RecordDetailsActivity records = openDuty();
        String time = Shift.text(Shift.row(records.findViewById(R.id.recyclerView), 2), R.id.tvTime);
        // Row 2 is an entry, so the entry detail opens, and its time must match the time shown in
        // that row.
        CarInDetailActivity detail = openRow(records, 2, CarInDetailActivity.class);
        Backend.waitWithClock(() -> !Shift.text(detail, R.id.tv_carname).isEmpty());
        assertEquals("粤B54321(小型车)", Shift.text(detail, R.id.tv_carname));
        // Lane 11, the lane Shift.in uses, is shown by its name.
        assertEquals("东门入口", Shift.text(detail, R.id.tv_vechical));
        assertEquals(time, Shift.text(detail, R.id.tv_time));
        assertPhoto(detail);
    }

    @Test
    public void aRecordTheServerLacksShowsItsInfo() throws Exception {
        // No record has id 999, so the not-found toast appears and the car name stays empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOutDetailActivity.class).putExtra("RecordId", 999);
        CarOutDetailActivity detail = Robolectric.buildActivity(CarOutDetailActivity.class, intent).setup().get();
        Backend.waitWithClock(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Shift.text(detail, R.id.tv_carname));
    }

    @Test
    public void anAppendedPageIsReportedWhereItLands() throws Exception {
        RecordDetailsActivity records = openDuty();
        RecordDetailsAdapter shown = (RecordDetailsAdapter) ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter();
        // subList is a view of the adapter's own list; copying it stops addList from appending
        // into the list it is reading.
        List<RecordDetail> page = new ArrayList<>(shown.getList().subList(0, 3));
        // notices records each change notification as a string such as +start,count.
        List<String> onShown = Backend.notices(shown);
        shown.addList(page);
        RecordDetailsAdapter fresh = new RecordDetailsAdapter(records);
        List<String> onFresh = Backend.notices(fresh);
        fresh.addList(page);
        // Three rows appended after the ten shown are reported as inserted at 10; on an empty
        // adapter the same page is reported at 0.
        assertEquals(Arrays.asList("+10,3"), onShown);
        assertEquals(Arrays.asList("+0,3"), onFresh);
    }

    @Test
    public void withTheServerGoneTheListAndTheDetailsStopLoading() throws Exception {
        RecordDetailsActivity records = openDuty();
        // With no server, a refresh must end in a toast and the layout must still come back to
        // rest.
        server.stop();
        ShadowToast.reset();
        ((SmartRefreshLayout) records.findViewById(R.id.includeList)).autoRefresh();
        Backend.waitWithClock(() -> Backend.toast() != null);
        Shift.settle(records);
        for (Class<? extends Activity> detail : Arrays.asList(CarInDetailActivity.class, CarOutDetailActivity.class)) {
            ShadowToast.reset();
            // Record 1 is requested from each detail screen in turn, and each must show the
            // network toast.
            Robolectric.buildActivity(detail, new Intent(RuntimeEnvironment.getApplication(), detail).putExtra("RecordId", 1)).setup();
            Backend.waitWithClock(() -> "网络不给力，请稍后再试！".equals(Backend.toast()));
        }
    }
}
