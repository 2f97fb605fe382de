/*
 * Checks HomeQueueActivity's two pages, the entry confirmation queue (page 0) and the exit charge
 * queue (page 1), plus ParkHistoryActivity. setUp adds a second entry lane (13) and then puts the
 * operator on duty. waitingAtExit parks a car through lane 11, moves the server clock on and
 * queues the car at exit lane 12. openQueue builds the tab and records its controller in opened,
 * and showing waits until the rows that are laid out carry exactly the given plates. Each test
 * acts through row buttons, confirm dialogs and toasts, and then checks the ParkingServer's
 * visits. Most waits use Backend.waitWithClock because the queue pages poll.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.Zxing.CaptureActivity;
import com.mitevia.imps.activity.ShowQrActivity;
import com.mitevia.imps.beans.HandleReleaseData;
import com.mitevia.imps.beans.ParkHistoryItemEntity;
import com.mitevia.ipms.adapter.ParkHistoryAdapter;
import com.mitevia.ipms.fragment.ExitQueueFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ParkingServer;

/** J10, J11, J13: the queue tab's confirmation and charge pages, and a vehicle's parking history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for every queue row to be laid out
public class QueueTest {
    private ParkingServer server;
    /**
     * Each controller built by a test, so tearDown can destroy all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Signed in and on duty at lot 1 with its three lanes (OnDuty). */
    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        server.addLane("1", "13", "03", "西门入口", "1");
        OnDuty.start(server);
    }

    @After
    public void tearDown() {
        // Every opened screen is destroyed before the server stops.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        server.stop();
    }

    /** A vehicle that came in through lane 11 the given minutes ago and now waits at exit lane 12. */
    private void waitingAtExit(String plate, int minutes) throws Exception {
        Backend.call("WsIntoParking", new JSONObject().put("ParkingLotID", "1").put("RoadWayID", "11").put("CarNumber", plate).put("CarTypeID", "1"));
        // The server clock moves on by the given minutes, so the fee grows; after 90 minutes the
        // tests expect 10.00.
        server.advanceMinutes(minutes);
        // Lane 12 is the exit lane, and its name is checked as "东门出口".
        server.arriveAtGate("12", plate, "", "", "");
    }

    /** The queue tab as MainActivity's TabHost opens it, on the given page (0 confirm, 1 charge). */
    private HomeQueueActivity openQueue(int page) throws Exception {
        // The Intent is built the same way MainActivity's TabHost builds it.
        ActivityController<HomeQueueActivity> c = Robolectric.buildActivity(HomeQueueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeQueueActivity.class)).setup();
        opened.add(c);
        HomeQueueActivity home = c.get();
        // rbManual switches the tab to its charge page.
        if (page == 1) home.findViewById(R.id.rbManual).performClick();
        // The wait ends once the fragment manager holds more fragments than the page index, so
        // that page's fragment exists.
        Backend.waitWithClock(() -> home.getSupportFragmentManager().getFragments().size() > page);
        return home;
    }

    /** The plates of the rows laid out at the adapter's positions (null while one is not laid out). */
    private static List<String> plates(RecyclerView rv) {
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // A row that is not laid out adds null, so showing keeps waiting until every row has a
            // view.
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
            plates.add(row == null ? null : ((TextView) row.itemView.findViewById(R.id.tvItemLicensePlate)).getText().toString());
        }
        return plates;
    }

    /** Waits until the page shows exactly these plates, in order. */
    private static RecyclerView showing(View page, String... plates) throws InterruptedException {
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // With no plates given, this waits until the list is empty.
        Backend.waitWithClock(() -> plates(rv).equals(Arrays.asList(plates)));
        return rv;
    }

    private static void click(RecyclerView rv, int row, int id) {
        // The row must already be laid out, as showing ensures; otherwise
        // findViewHolderForAdapterPosition returns null.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    /** Taps 确定 on the confirm popup and checks its question. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's question is checked before confirming, which ties the popup to the button
        // that opened it.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    private static void toastIs(String text) throws InterruptedException {
        // The last toast is not cleared here, so a test that expects the same text twice calls
        // ShadowToast.reset between the two.
        Backend.waitWithClock(() -> text.equals(Backend.toast()));
    }

    /** The plate's latest stay. */
    private ParkingServer.Visit visit(String plate) {
        ParkingServer.Visit last = null;
        for (ParkingServer.Visit v : server.getVisits()) {
            // Later visits overwrite earlier ones, so the newest stay for the plate wins; the
            // method returns null when the plate has no stay.
            if (v.plate.equals(plate)) last = v;
        }
        return last;
    }

    // ---- J10 entry confirmation queue ----

    @Test
    public void confirmLetsTheCarInAndCancelDropsIt() throws Exception {
        // One car waits at lane 11 and one at lane 13, so both entry lanes appear in the queue.
        server.arriveAtGate("11", "粤A11111", "", "临时车", "1");
        server.arriveAtGate("13", "粤A22222", "", "月租车", "2");
        HomeQueueActivity home = openQueue(0);
        View page = home.entryQueueFragment.getView();
        RecyclerView rv = showing(page, "粤A11111", "粤A22222");
        click(rv, 0, R.id.btnConfirm);
        toastIs("操作成功!");
        showing(page, "粤A22222");
        // Confirming lets the car in through the lane it waited at, lane 11.
        assertEquals("东门入口", visit("粤A11111").inLane.name);
        // The toast is cleared so that the second "操作成功!" is a new one.
        ShadowToast.reset();
        click(rv, 0, R.id.btnCancel);
        toastIs("操作成功!");
        showing(page);
        // Cancelling drops the car from the queue without creating a stay.
        assertNull(visit("粤A22222"));
        Backend.waitWithClock(() -> page.findViewById(R.id.tv_empty_msg) != null); // drawn after the next poll
        assertEquals("车道暂无车辆...", ((TextView) page.findViewById(R.id.tv_empty_msg)).getText().toString());
    }

    @Test
    public void pollingShowsNewArrivalsAndDropsProcessedCars() throws Exception {
        // arriveAtGate returns the queue's stack id, which WsConfirmOperate uses to handle the car
        // outside the app.
        int first = server.arriveAtGate("11", "粤A11111", "", "临时车", "1");
        server.arriveAtGate("13", "粤A22222", "", "临时车", "1");
        HomeQueueActivity home = openQueue(0);
        View page = home.entryQueueFragment.getView();
        showing(page, "粤A11111", "粤A22222");
        Backend.call("WsConfirmOperate", new JSONObject().put("StackID", first).put("optType", 0));
        // The list shrinks on the next poll even though nothing new arrived.
        showing(page, "粤A22222"); // let in elsewhere, with no new arrival
        server.arriveAtGate("13", "粤A33333", "", "临时车", "1");
        // A new arrival is added after the row that is already shown.
        showing(page, "粤A22222", "粤A33333");
    }

    @Test
    public void confirmRemovesItsOwnRowAfterAPollMovedIt() throws Exception {
        int first = server.arriveAtGate("11", "粤A11111", "", "临时车", "1");
        server.arriveAtGate("13", "粤A22222", "", "临时车", "1");
        server.arriveAtGate("13", "粤A33333", "", "临时车", "1");
        View page = openQueue(0).entryQueueFragment.getView();
        RecyclerView rv = showing(page, "粤A11111", "粤A22222", "粤A33333");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (main.isIdle()) Thread.sleep(20);
        // Running that reply now leaves about 3 s before the next poll.
        main.idle(); // a poll's reply: the next poll is 3 s away
        // The first car is handled on the server while the screen still shows all three rows.
        Backend.call("WsConfirmOperate", new JSONObject().put("StackID", first).put("optType", 0));
        while (main.isIdle()) Thread.sleep(20); // the reply of the poll that drops 粤A11111 is waiting
        // Row 1 is 粤A22222 in the shown list; the queued poll reply will move it to row 0 before
        // the confirm's reply arrives.
        click(rv, 1, R.id.btnConfirm);
        toastIs("操作成功!");
        // The confirm must remove 粤A22222 itself and not the row at its old position, which would
        // leave 粤A22222 and drop 粤A33333.
        assertEquals(Arrays.asList("粤A33333"), plates(rv)); // before a later poll could mend the list
    }

    @Test
    public void confirmRefusedOnAFreshListShowsTheInfo() throws Exception {
        int stack = server.arriveAtGate("11", "粤A11111", "", "临时车", "1");
        HomeQueueActivity home = openQueue(0);
        RecyclerView rv = showing(home.entryQueueFragment.getView(), "粤A11111");
        // With optType 1 the car is handled on the server before the click, so the confirm is
        // refused and no stay is created.
        Backend.call("WsConfirmOperate", new JSONObject().put("StackID", stack).put("optType", 1));
        click(rv, 0, R.id.btnConfirm);
        toastIs("该车辆已处理");
        assertNull(visit("粤A11111"));
    }

    @Test
    public void laneFilterNarrowsThePage() throws Exception {
        server.arriveAtGate("11", "粤A11111", "", "临时车", "1");
        server.arriveAtGate("13", "粤A22222", "", "临时车", "1");
        HomeQueueActivity home = openQueue(0);
        View page = home.entryQueueFragment.getView();
        showing(page, "粤A11111", "粤A22222");
        // Position 3 is the fourth entry after "全部", which the label check shows is lane 13
        // "西门入口".
        pickLane(home, 3);
        // Only the car at lane 13 is left on the page.
        showing(page, "粤A22222");
        assertEquals("西门入口", ((TextView) home.findViewById(R.id.tvSelectRoadway)).getText().toString());
        // Position 0 brings all lanes back.
        pickLane(home, 0);
        showing(page, "粤A11111", "粤A22222");
        assertEquals("全部车道", ((TextView) home.findViewById(R.id.tvSelectRoadway)).getText().toString());
    }

    /** "车道选择": 0 全部, then the duty lanes in their stored order. */
    private static void pickLane(HomeQueueActivity home, int position) throws InterruptedException {
        home.findViewById(R.id.flAllVehicleLane).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The dialog's list is filled in asynchronously, so the test waits for the row before
        // clicking it.
        Backend.waitWithClock(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // ---- J11 exit charge queue ----

    private View chargePage(HomeQueueActivity home) throws Exception {
        // The charge page's fragment is a private field, read through Backend.field.
        ExitQueueFragment f = Backend.field(home, "exitQueueFragment");
        // Its view exists only once the charge page has been created.
        Backend.waitWithClock(() -> f.getView() != null);
        return f.getView();
    }

    @Test
    public void cashReleaseTakesTheFeeAndLetsTheCarOut() throws Exception {
        waitingAtExit("粤B12345", 90);
        View page = chargePage(openQueue(1));
        RecyclerView rv = showing(page, "粤B12345");
        TextView due = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNetReceipts);
        // 90 minutes gives a fee of 10.00.
        assertTrue(due.getText().toString().contains("10.00"));
        click(rv, 0, R.id.btnCashRelease);
        // Cash release asks for confirmation first.
        confirm("确认已收现金并放行吗？");
        toastIs("操作成功");
        showing(page);
        ParkingServer.Visit v = visit("粤B12345");
        assertNotEquals(0, v.outTime);
        assertEquals(10.0, v.paid, 0);
        // The stay leaves through lane 12, where the car waited.
        assertEquals("东门出口", v.outLane.name);
    }

    @Test
    public void cashAboveTheFeeIsRefused() throws Exception {
        waitingAtExit("粤B12345", 90);
        View page = chargePage(openQueue(1));
        RecyclerView rv = showing(page, "粤B12345");
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The first click opens the amount for editing and the second applies 20, which is above
        // the 10.00 due.
        row.findViewById(R.id.ivNetReceipts).performClick();
        ((TextView) row.findViewById(R.id.etNetReceipts)).setText("20");
        row.findViewById(R.id.ivNetReceipts).performClick();
        click(rv, 0, R.id.btnCashRelease);
        confirm("确认已收现金并放行吗？");
        toastIs("录入的金额大于实际要收的金额");
        // A refused cash release keeps the row and the car stays in the lot.
        showing(page, "粤B12345");
        assertEquals(0, visit("粤B12345").outTime);
    }

    @Test
    public void freeLetsTheCarOutAndCancelKeepsItIn() throws Exception {
        waitingAtExit("粤B11111", 90);
        waitingAtExit("粤B22222", 90);
        View page = chargePage(openQueue(1));
        RecyclerView rv = showing(page, "粤B11111", "粤B22222");
        // The first car is released free of charge, and then the second one is cancelled.
        click(rv, 0, R.id.btnFreeRelease);
        confirm("确认对该车免费放行吗？");
        toastIs("操作成功");
        showing(page, "粤B22222");
        assertNotEquals(0, visit("粤B11111").outTime);
        // A free release records nothing paid.
        assertEquals(0, visit("粤B11111").paid, 0);
        ShadowToast.reset();
        // Cleared so that the second "操作成功" is a new toast.
        click(rv, 0, R.id.btnCancel);
        confirm("确认对该车取消收费弹框吗？");
        toastIs("操作成功");
        showing(page);
        // Cancelling the charge takes the car off the queue but does not let it out.
        assertEquals(0, visit("粤B22222").outTime);
    }

    @Test
    public void paymentRefusedOnAFreshListShowsTheInfoAndKeepsTheRow() throws Exception {
        waitingAtExit("粤B12345", 90);
        View page = chargePage(openQueue(1));
        RecyclerView rv = showing(page, "粤B12345");
        // The stay is paid on the server by record id before the click, so the free release is
        // refused.
        Backend.call("WsPayBillOperate", new JSONObject().put("RecordID", visit("粤B12345").id).put("optType", 0));
        click(rv, 0, R.id.btnFreeRelease);
        confirm("确认对该车免费放行吗？");
        toastIs("该车辆已处理");
        // The refused row stays in the list.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowShowsItsOwnVehiclesRemark() throws Exception {
        waitingAtExit("粤B11111", 90);
        waitingAtExit("粤B22222", 90);
        RecyclerView rv = showing(chargePage(openQueue(1)), "粤B11111", "粤B22222");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A separate holder is created and bound first to row 0 and then to row 1, as RecyclerView
        // does when it reuses a row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(row, 0);
        TextView remark = row.itemView.findViewById(R.id.etRemark);
        // Text typed into row 0's remark must not stay on the holder once it shows row 1.
        remark.setText("月卡过期");
        adapter.bindViewHolder(row, 1);
        assertEquals("", remark.getText().toString());
    }

    @Test
    public void aCarPaidElsewhereLeavesTheQueue() throws Exception {
        waitingAtExit("粤B11111", 90);
        waitingAtExit("粤B22222", 90);
        View page = chargePage(openQueue(1));
        showing(page, "粤B11111", "粤B22222");
        // After the stay is paid on the server, the next poll drops its row.
        Backend.call("WsPayBillOperate", new JSONObject().put("RecordID", visit("粤B11111").id).put("optType", 0));
        showing(page, "粤B22222");
    }

    @Test
    public void collectionCodeAndScanOpenThePaymentScreen() throws Exception {
        waitingAtExit("粤B12345", 90);
        // The record id is read before the second car parks, while 粤B12345's stay is the latest
        // one.
        int record = visit("粤B12345").id;
        // After only 10 minutes, this second car has no collection code.
        waitingAtExit("粤B00000", 10);
        HomeQueueActivity home = openQueue(1);
        RecyclerView rv = showing(chargePage(home), "粤B12345", "粤B00000");
        click(rv, 0, R.id.tvCollectionCode);
        Intent qr = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowQrActivity.class.getName(), qr.getComponent().getClassName());
        // The pay URL is built from the server's port and the stay's record id.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/pay/" + record, qr.getStringExtra("PayURL"));
        assertEquals("10.00", qr.getStringExtra("PayAmount"));
        click(rv, 1, R.id.tvCollectionCode);
        // The second row shows a toast instead of opening the QR screen.
        toastIs("没有收款码");
        click(rv, 0, R.id.tvScanPaymentCode);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned code comes back as bar_code, and the payment screen receives it together
        // with the stay's record id.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("bar_code", "134567890121"));
        Intent pay = shadowOf(home).getNextStartedActivity();
        HandleReleaseData data = pay.getParcelableExtra("ScanPay");
        assertEquals("134567890121", data.getPayAuthCode());
        assertEquals(record, data.getRecordId());
    }

    // ---- J13 parking history ----

    /** A finger scrolls the list to its end and pulls it up past it. */
    private static void pullUp(SmartRefreshLayout list, RecyclerView rv) throws InterruptedException {
        // The list is scrolled to its last row, and the wait ends once it cannot scroll down any
        // further.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Backend.waitWithClock(() -> !rv.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart drag the finger 40 px up each, 400 px in all, past the end of the
        // list.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    public void historyIconShowsTheCarsStaysAndLoadsOlderOnes() throws Exception {
        // Eleven finished stays of 60 minutes each, every one charged 5 and left through lane 12.
        for (int i = 0; i < 11; i++) {
            waitingAtExit("粤C12345", 60);
            Backend.call("WsOutParking", new JSONObject().put("ParkingLotID", "1").put("RoadWayID", "12")
                    .put("CarNumber", "粤C12345").put("AppAmount", "5").put("ShouldAmount", "5"));
        }
        // A twelfth stay stays open, so the history has 12 stays in all.
        waitingAtExit("粤C12345", 5);
        HomeQueueActivity home = openQueue(1);
        RecyclerView queue = showing(chargePage(home), "粤C12345");
        click(queue, 0, R.id.ivParkHistory);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The history icon opens ParkHistoryActivity for the car's plate.
        assertEquals("粤C12345", next.getStringExtra(ParkHistoryActivity.EXTRA_CAR_ID));
        ActivityController<ParkHistoryActivity> c = Robolectric.buildActivity(ParkHistoryActivity.class, next).setup();
        opened.add(c);
        RecyclerView rv = c.get().findViewById(R.id.recyclerView);
        SmartRefreshLayout list = c.get().findViewById(R.id.includeList);
        // The first page holds 10 stays, and the wait also requires the refresh layout to be idle
        // before pulling.
        Backend.waitWithClock(() -> rv.getAdapter().getItemCount() == 10 && list.getState() == RefreshState.None);
        // Notices are collected only from here, so they cover just the load that the pull starts.
        List<String> notices = Backend.notices(rv.getAdapter());
        pullUp(list, rv);
        // Pulling loads the remaining 2 older stays.
        Backend.waitWithClock(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("+10,2"), notices);
        List<ParkHistoryItemEntity> stays = ((ParkHistoryAdapter) rv.getAdapter()).getList();
        // Row 0 is the open stay, with an empty out time and the id of the car's current stay.
        assertEquals("", stays.get(0).getOutTime());
        assertEquals(visit("粤C12345").id, stays.get(0).getRecordId());
        // Row 11 is one of the finished stays, charged "5.00".
        assertEquals("5.00", stays.get(11).getFee());
        // Row 10's in time compares greater than row 11's, so the loaded stays continue in the
        // same order.
        assertTrue(stays.get(10).getInTime().compareTo(stays.get(11).getInTime()) > 0);
        rv.scrollToPosition(11); // the older rows are drawn
        Backend.waitWithClock(() -> rv.findViewHolderForAdapterPosition(11) != null);
        TextView in = rv.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tvEntryTime);
        // The drawn row shows the same in time as the stay in the adapter's list.
        assertEquals(stays.get(11).getInTime(), in.getText().toString());
    }

    @Test
    public void historyWithTheServerGoneStopsItsSpinner() throws Exception {
        // The server is stopped before the screen opens, so the history request fails.
        server.stop();
        ActivityController<ParkHistoryActivity> c = Robolectric.buildActivity(ParkHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParkHistoryActivity.class)
                        .putExtra(ParkHistoryActivity.EXTRA_CAR_ID, "粤C12345")).setup();
        opened.add(c);
        // The failure shows a toast; the test then hands the screen to Shift.settle.
        Backend.waitWithClock(() -> Backend.toast() != null);
        Shift.settle(c.get());
    }
}
