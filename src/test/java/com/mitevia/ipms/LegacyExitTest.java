/*
 * Checks ReleaseActivity, the older exit screen, against the ParkingServer. Before each test,
 * setUp sends a WsIntoParking entry for 粤B12345 on lane 11 and advances the server clock by 90
 * minutes, so the screen has a car and a fee to show. release() opens the screen with the "name"
 * extra and waits for its loading to end or for the screen to close. Scan-pay tests return a code
 * as the scanner would and follow the screen to PayResultActivity.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.Zxing.CaptureActivity;
import com.mitevia.imps.activity.PayResultActivity;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ParkingServer;

/**
 * The older exit screen, ReleaseActivity, as AppearanceActivity starts it with the scanned plate
 * ("name"): fee (WsParkingFee), cash release (WsOutParking), scan-pay (WsSubmitWftScanPay,
 * WsQueryWftScanPay) and its result screen PayResultActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyExitTest {
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        OnDuty.start(server);
        // The entry is sent directly through WebServiceUtil as jzencode'd JSON rather than through
        // an entry screen.
        WebServiceUtil.CallWebService(RuntimeEnvironment.getApplication(), "WsIntoParking", CommonHelper.jzencode(
                "{\"DBNum\":\"DB1\",\"UserID\":\"1\",\"ParkingLotID\":\"1\",\"RoadWayID\":\"11\",\"CarNumber\":\"粤B12345\",\"CarTypeID\":\"1\"}"));
        // The 90 minutes parked are what the server prices at the 10 shown in the first test.
        server.advanceMinutes(90);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ReleaseActivity release(String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class).putExtra("name", name);
        ReleaseActivity a = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        // The wait also ends when the screen finishes, since an unknown car closes it.
        Backend.waitFor(() -> !a.loadingBar.isShowing() || a.isFinishing());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cashReleaseLetsTheCarOut() throws Exception {
        ReleaseActivity a = release("粤B12345");
        assertEquals("停车费: 10元", text(a, R.id.tv_parkfee));
        assertEquals("粤B12345(小型车)", text(a, R.id.tv_carnumber));
        a.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(a::isFinishing);
        assertEquals("成功放行", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ParkingServer.Visit v = server.getVisits().get(0);
        assertNotEquals(0, v.outTime);
        assertEquals("12", v.outLane.id);
        assertEquals(10.0, v.paid, 0.001);
    }

    @Test
    public void aCardOnlyCarIsFoundAndLetOutByItsCard() throws Exception {
        // A card-only entry has no plate, so this visit becomes index 1 and is looked up by its
        // card.
        Backend.call("WsIntoParking", new JSONObject().put("ParkingLotID", "1").put("RoadWayID", "11")
                .put("ParkingCards", "K3003").put("CarTypeID", "1"));
        ReleaseActivity a = release("K3003");
        assertEquals("停车费: 0元", text(a, R.id.tv_parkfee));
        a.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(a::isFinishing);
        assertNotEquals(0, server.getVisits().get(1).outTime);
    }

    @Test
    public void parkingHistoryOpensForThePlateOfTheGivenModel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class)
                .putExtra("sortmodel", new SortModel("1", "粤B12345", "", "0"));
        ReleaseActivity a = Robolectric.buildActivity(ReleaseActivity.class, intent).setup().get();
        Backend.waitFor(() -> !a.loadingBar.isShowing());
        a.findViewById(R.id.tv_edit).performClick();
        assertEquals("粤B12345", shadowOf(a).getNextStartedActivity().getStringExtra(ParkHistoryActivity.EXTRA_CAR_ID));
    }

    @Test
    public void unknownCarShowsTheServersInfoAndCloses() throws Exception {
        ReleaseActivity a = release("粤Z00000");
        assertEquals("未找到在场车辆", ShadowToast.getTextOfLatestToast());
        assertEquals(true, a.isFinishing());
    }

    /** Scans the payer's code into the screen, as the scanner returns it (result 0, extra bar_code). */
    private Intent scanPay(ReleaseActivity a, String code) throws Exception {
        // Camera permission is granted first, so the scan button goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.btn_ScanQr).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_CANCELED, new Intent().putExtra("bar_code", code));
        // Submitting and querying the payment runs in the background; the result screen's intent
        // appears only when that finishes.
        Backend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void pendingScanPayIsQueriedUntilPaidAndTheResultShown() throws Exception {
        ReleaseActivity a = release("粤B12345");
        Intent result = scanPay(a, "134500000002");
        ParkingServer.Payment p = server.getPayments().get(0);
        // After querying, the payment reaches status 1 for the full fee, and the car is marked
        // out.
        assertEquals(1, p.payStatus);
        assertEquals(10.0, p.amount, 0.001);
        assertNotEquals(0, server.getVisits().get(0).outTime);
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("缴费成功！", text(shown, R.id.txt_resultMse));
    }

    @Test
    public void failedScanPayShowsTheFailure() throws Exception {
        ReleaseActivity a = release("粤B12345");
        Intent result = scanPay(a, "134500000003");
        // Status 3 leaves the car inside, with no out time.
        assertEquals(3, server.getPayments().get(0).payStatus);
        assertEquals(0, server.getVisits().get(0).outTime);
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("缴费失败！", text(shown, R.id.txt_resultMse));
    }

    @Test
    public void aLoneDecimalPointOrAnEmptyFeeCountsAsNothing() throws Exception {
        ReleaseActivity a = release("粤B12345");
        ((EditText) a.findViewById(R.id.etYouHuiQuan)).setText(".");
        assertEquals("10.00", text(a, R.id.tvCashAmount));
        ((EditText) a.findViewById(R.id.et_fee)).setText("");
        a.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(a::isFinishing);
        assertEquals(0.0, server.getVisits().get(0).paid, 0.001);
        assertNotEquals(0, server.getVisits().get(0).outTime);
    }

    @Test
    public void withTheServerGoneTheFeeLanesOrReleaseCloseTheScreenWithTheFailure() throws Exception {
        // Two screens are loaded while the server is up; after it stops, the release, the refresh
        // and a new screen each close with the failure toast.
        ReleaseActivity fee = release("粤B12345");
        ReleaseActivity submit = release("粤B12345");
        server.stop();
        submit.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(submit::isFinishing);
        assertEquals("网络不给力，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getVisits().get(0).outTime);
        // Clearing toasts ensures the next assertion sees only the toast from the step that
        // follows.
        ShadowToast.reset();
        fee.findViewById(R.id.btn_Refresh).performClick();
        Backend.waitFor(fee::isFinishing);
        assertEquals("网络不给力，请稍后再试！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertEquals(true, release("粤B12345").isFinishing());
        assertEquals("网络不给力，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }
}
