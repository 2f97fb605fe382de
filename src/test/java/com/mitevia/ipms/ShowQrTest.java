/*
 * Robolectric tests of the QR collection and scan-payment screen, reached the way an operator
 * reaches it: from the fee of a manual exit. setUp swaps RxJava's computation scheduler for a
 * TestScheduler, parks a car for 90 minutes on the server and opens the fee detail of the first
 * queued exit. tearDown stops the server and resets the RxJava hooks. scanPay taps the scan button
 * and feeds back a payer code to get the intent that opens ShowQrActivity. tick moves the test
 * clock, which drives the screen's countdown and payment polling. The server's visits and payments
 * show what the screen sent.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mitevia.imps.activity.ShowQrActivity;
import com.mitevia.imps.beans.HandleReleaseData;
import com.mitevia.ipms.databinding.ItemExitQueueBinding;
import com.mitevia.ipms.databinding.ShowqrActivityBinding;
import com.mitevia.ipms.fragment.ManualExitFragment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.ParkingServer;

/** J12: the collection QR and the scan payment, started from a manual-exit fee (J9). */
@RunWith(RobolectricTestRunner.class)
public class ShowQrTest {
    private ParkingServer server;
    private HomeGoThroughActivity goThrough;
    private ManualExitFragment exit;
    private ItemExitQueueBinding detail;
    /** The clock of the screen's countdown and payment polling. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        // Set before any screen is built, so the timers the screens create run on this test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        server = Backend.start();
        OnDuty.start(server);
        OnDuty.parked("粤A11111", "");
        // Ninety minutes parked leaves a fee to collect; the tests expect it to be ¥10.00.
        server.advanceMinutes(90);
        goThrough = Robolectric.buildActivity(HomeGoThroughActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeGoThroughActivity.class)).setup().get();
        exit = OnDuty.manualExit(goThrough, 1);
        // The fee detail of row 0 holds the collection-code and scan-payment buttons.
        detail = OnDuty.fee(exit, 0);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the scheduler handler so later tests get RxJava's own schedulers again.
        RxJavaPlugins.reset();
    }

    private static ShowqrActivityBinding screen(ShowQrActivity qr) throws Exception {
        return Backend.field(qr, "binding");
    }

    /** The payer's code scanned for the fee shown: the intent that opens the payment screen. */
    private Intent scanPay(String authCode) {
        assertTrue(detail.tvScanPaymentCode.isEnabled());
        detail.tvScanPaymentCode.performClick();
        Intent scan = shadowOf(goThrough).getNextStartedActivityForResult().intent;
        // The result code is RESULT_CANCELED, yet the bar_code extra is set; the next started
        // activity is taken as the payment screen.
        shadowOf(goThrough).receiveResult(scan, Activity.RESULT_CANCELED, new Intent().putExtra("bar_code", authCode));
        return shadowOf(goThrough).getNextStartedActivity();
    }

    /** Moves the clock on a worker thread, as the computation scheduler's ticks come. */
    private void tick(int seconds) throws Exception {
        // advanceTimeBy runs due actions on the calling thread, so running it on a worker mimics
        // real computation ticks; get() waits until the run ends.
        CompletableFuture.runAsync(() -> clock.advanceTimeBy(seconds, TimeUnit.SECONDS)).get();
        Backend.waitFor(() -> true);
    }

    @Test
    public void collectionCodeShowsTheQrOfPayUrlAndTheAmount() throws Exception {
        detail.tvCollectionCode.performClick();
        // The collection button starts ShowQrActivity for a result; its intent is used to build
        // the screen directly.
        Intent intent = shadowOf(goThrough).getNextStartedActivityForResult().intent;
        ShowQrActivity qr = Robolectric.buildActivity(ShowQrActivity.class, intent).setup().get();
        ShowqrActivityBinding b = screen(qr);
        assertEquals(View.VISIBLE, b.includeShowQrCode.getRoot().getVisibility());
        assertEquals("¥10.00", b.includeShowQrCode.tvShouldPay.getText().toString());
        // The bitmap's pixels go through ZXing's luminance source and binarizer so the reader can
        // decode the QR that was drawn.
        Bitmap bitmap = ((BitmapDrawable) b.includeShowQrCode.imgUrl.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The payload is the server's pay URL for the first visit, and it equals the PayURL extra.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/pay/" + server.getVisits().get(0).id, text);
        assertEquals(text, intent.getStringExtra("PayURL"));
    }

    @Test
    public void paidCodeShowsSuccessAndTheCountdownStopsWithTheScreen() throws Exception {
        ActivityController<ShowQrActivity> controller = Robolectric.buildActivity(ShowQrActivity.class, scanPay("1300001")).setup();
        ShowqrActivityBinding b = screen(controller.get());
        Backend.waitFor(() -> b.includeShowQrSuccess.getRoot().getVisibility() == View.VISIBLE);
        // The server has taken the whole 10.00 fee for the visit.
        assertEquals(10.0, server.getVisits().get(0).paid, 0);
        // Once paid, the exit leaves the manual-exit queue.
        Backend.waitFor(() -> exit.binding.recyclerView.getAdapter().getItemCount() == 0);
        List<Boolean> onMainThread = new ArrayList<>();
        // Records, for each text change of the back button, whether it ran on the main looper.
        b.includeShowQrSuccess.btnBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Two seconds bring two countdown updates and the label reaches 3; both updates must land
        // on the main thread, although the clock ran on a worker.
        tick(2);
        assertEquals("返回(3)", b.includeShowQrSuccess.btnBack.getText().toString());
        assertEquals(Arrays.asList(true, true), onMainThread);
        b.includeShowQrSuccess.btnImmediatelyBack.performClick();
        // After an immediate back tap and destruction, three more seconds must leave the label
        // unchanged.
        controller.pause().stop().destroy();
        tick(3);
        assertEquals("返回(3)", b.includeShowQrSuccess.btnBack.getText().toString());
    }

    @Test
    public void pendingPaymentIsPolledUntilPaidThenTheScreenCloses() throws Exception {
        // Code 1300002 stays pending, so the wait panel shows and the visit has no exit time yet.
        ShowQrActivity qr = Robolectric.buildActivity(ShowQrActivity.class, scanPay("1300002")).setup().get();
        Backend.waitFor(() -> server.getPayments().size() == 1);
        ShowqrActivityBinding b = screen(qr);
        assertEquals(View.VISIBLE, b.includeShowQrWait.getRoot().getVisibility());
        assertEquals(0, server.getVisits().get(0).outTime);
        // Each check moves the clock one second, so polling continues until the payment shows as
        // paid.
        Backend.waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return b.includeShowQrSuccess.getRoot().getVisibility() == View.VISIBLE;
        });
        // Five seconds after success, the screen finishes itself.
        tick(5);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void failedPaymentsShowTheirTexts() throws Exception {
        Intent intent = scanPay("1300003");
        // Codes 1300003 to 1300007 each meet a different failure, and each failure's text must
        // appear on the wait panel.
        String[] texts = {"扣款失败，系统自动红冲", "扣款成功，出场业务异常", "扣款成功，生成收款单失败", "未找到在场车辆", "网络错误"};
        for (int i = 0; i < texts.length; i++) {
            HandleReleaseData pay = intent.getParcelableExtra("ScanPay");
            pay.setPayAuthCode("130000" + (3 + i));
            if (i == 4) {
                // The last pass points the saved Url at port 1 on localhost, so the request cannot
                // connect.
                Backend.prefs().edit().putString("Url", "127.0.0.1:1").commit(); // the server is out of reach
            }
            ShowqrActivityBinding b = screen(Robolectric.buildActivity(ShowQrActivity.class, intent).setup().get());
            String text = texts[i];
            Backend.waitFor(() -> text.equals(b.includeShowQrWait.tvShowText.getText().toString()));
        }
    }
}
