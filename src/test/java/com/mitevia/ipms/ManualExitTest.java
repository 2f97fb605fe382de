/*
 * Drives the manual-exit page (page 1) of HomeGoThroughActivity against a ParkingServer in which
 * lot 1 has two exit lanes. setUp parks two plated cars and moves the server clock on by 90
 * minutes so that a fee is due, and only then builds the activity; a test can park more cars
 * before it calls OnDuty.manualExit, which waits for the list to reach the given row count.
 * OnDuty.fee taps a row and waits for the detail panel, and each release is confirmed in a dialog
 * and then checked against the server's visits. Other tests check the cash-amount rules, filtering
 * by keyword and by scan, and a fee reply that arrives after the screen is destroyed.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.Zxing.CaptureActivity;
import com.mitevia.ipms.databinding.ItemExitQueueBinding;
import com.mitevia.ipms.fragment.ManualExitFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ParkingServer;

/** J9: manual exit from the go-through tab's second page, on a duty with two exit lanes. */
@RunWith(RobolectricTestRunner.class)
public class ManualExitTest {
    private ParkingServer server;
    private HomeGoThroughActivity goThrough;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Lane 13 is added before OnDuty.start so that the duty includes it; with it there are two
        // exit lanes, so no exit lane is preset and a cash release needs one to be chosen.
        server.addLane("1", "13", "03", "北门出口", "2");
        OnDuty.start(server);
        OnDuty.parked("粤A11111", "");
        OnDuty.parked("粤B22222", "");
        // After 90 minutes the fee due is 10.00, as the tests assert.
        server.advanceMinutes(90);
        // The activity is built after the cars are parked, so its first load of the list already
        // includes them.
        goThrough = Robolectric.buildActivity(HomeGoThroughActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeGoThroughActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String plateAt(ManualExitFragment exit, int position) {
        // In the manual-exit list, the plate or card text appears in the view tvVehicleLane.
        return ((TextView) OnDuty.row(exit.binding.recyclerView, position).findViewById(R.id.tvVehicleLane)).getText().toString();
    }

    @Test
    public void releasesForCashThenFreeAndTheVehiclesLeaveTheList() throws Exception {
        // This card-only car is parked after the clock moved on; it appears at row 0, ahead of the
        // two plated cars.
        OnDuty.parked("", "T0009");
        // Waits for three rows: the two cars from setUp plus this one.
        ManualExitFragment exit = OnDuty.manualExit(goThrough, 3);
        assertEquals("T0009", plateAt(exit, 0));
        ItemExitQueueBinding detail = OnDuty.fee(exit, 1);
        assertEquals("粤A11111", detail.tvItemLicensePlate.getText().toString());
        assertEquals("10.00元", detail.tvNetReceipts.getText().toString());
        detail.llSelectedVehicleLane.performClick();
        // Choosing "北门出口" makes lane 13 the stay's exit lane.
        OnDuty.tapKey("北门出口");
        detail.btnCashRelease.performClick();
        OnDuty.clickInDialog(R.id.tv_confirm);
        OnDuty.waitToast("操作成功");
        // The row is removed only after the server's reply, so the test waits for the count to
        // drop to 2.
        Backend.waitFor(() -> exit.binding.recyclerView.getAdapter().getItemCount() == 2);
        ParkingServer.Visit cash = server.getVisits().get(0);
        assertEquals("13", cash.outLane.id);
        assertEquals(10.0, cash.paid, 0);

        // With 粤A11111 gone, 粤B22222 has moved up to row 1.
        detail = OnDuty.fee(exit, 1);
        assertEquals("粤B22222", detail.tvItemLicensePlate.getText().toString());
        detail.btnFreeRelease.performClick();
        OnDuty.clickInDialog(R.id.tv_confirm);
        OnDuty.waitToast("操作成功");
        Backend.waitFor(() -> exit.binding.recyclerView.getAdapter().getItemCount() == 1);
        ParkingServer.Visit free = server.getVisits().get(1);
        assertEquals(0.0, free.paid, 0);
        // A free release records nothing paid but keeps the 10.00 that was due.
        assertEquals(10.0, free.shouldAmount, 0);
        // The card-only car is still in the list.
        assertEquals("T0009", plateAt(exit, 0));
    }

    @Test
    public void cashNeedsALaneAndNoMoreThanTheDue() throws Exception {
        ManualExitFragment exit = OnDuty.manualExit(goThrough, 2);
        ItemExitQueueBinding detail = OnDuty.fee(exit, 0);
        detail.btnCashRelease.performClick();
        // Without an exit lane the release is refused before any confirm dialog appears.
        OnDuty.waitToast("您未选择出场车道");
        detail.llSelectedVehicleLane.performClick();
        OnDuty.tapKey("东门出口");
        // The first click on ivNetReceipts opens the amount for editing and the second applies it,
        // so the shown amount becomes "12元".
        detail.ivNetReceipts.performClick();
        detail.etNetReceipts.setText("12");
        detail.ivNetReceipts.performClick();
        assertEquals("12元", detail.tvNetReceipts.getText().toString());
        detail.btnCashRelease.performClick();
        OnDuty.clickInDialog(R.id.tv_confirm);
        // 12 is more than the 10.00 due, so the release is refused and the car does not leave, as
        // outTime 0 shows.
        OnDuty.waitToast("录入的金额大于实际要收的金额");
        assertEquals(0, server.getVisits().get(0).outTime);
    }

    @Test
    public void aTypedKeywordOrAScannedCodeNarrowsTheList() throws Exception {
        ManualExitFragment exit = OnDuty.manualExit(goThrough, 2);
        // The lowercase keyword "b2" is enough to narrow the list to 粤B22222.
        exit.binding.includeSearch.filterEdit.setText("b2");
        exit.binding.includeSearch.ivSearchBtn.performClick();
        Backend.waitFor(() -> exit.binding.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("粤B22222", plateAt(exit, 0));

        // With the camera permission granted, the scan button starts CaptureActivity straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        exit.binding.includeSearch.ivScanBtn.performClick();
        Intent scan = shadowOf(goThrough).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The result code is RESULT_CANCELED, but the page still uses the bar_code extra and
        // filters by it.
        shadowOf(goThrough).receiveResult(scan, Activity.RESULT_CANCELED, new Intent().putExtra("bar_code", "A111"));
        Backend.waitFor(() -> exit.binding.recyclerView.getAdapter().getItemCount() == 1 && "粤A11111".equals(plateAt(exit, 0)));
        // The scanned code is also copied into the search box.
        assertEquals("A111", exit.binding.includeSearch.filterEdit.getText().toString());
    }

    @Test
    public void aFeeArrivingAfterTheScreenClosedIsDropped() throws Exception {
        // This test builds its own controller so that it can destroy the screen.
        ActivityController<HomeGoThroughActivity> screen = Robolectric.buildActivity(HomeGoThroughActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeGoThroughActivity.class)).setup();
        ManualExitFragment exit = OnDuty.manualExit(screen.get(), 2);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver to a subscriber go to this list instead of the default
        // handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            synchronized (server) { // the fee request waits at the stand-in until the screen is gone
                OnDuty.row(exit.binding.recyclerView, 0).performClick();
                // The screen is destroyed while the server's monitor is held, so the fee reply can
                // only come back after the screen is gone.
                screen.pause().stop().destroy();
            }
            // The wait lets the released request complete, and idling the main looper runs
            // whatever callbacks its reply posted.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The default handler is restored even if the steps above throw, so later tests are
            // not affected.
            RxJavaPlugins.reset();
        }
        // The late reply must not have produced any error.
        assertEquals(Collections.emptyList(), crashes);
    }
}
