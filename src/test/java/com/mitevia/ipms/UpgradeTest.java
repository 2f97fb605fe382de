package com.mitevia.ipms;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.mitevia.imps.helper.SoftwareUpgradeUtility;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ParkingServer;

/** J19: MainActivity asks for an update on start and downloads it in chunks. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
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

    /** MainActivity started until the update dialog shows. */
    private static MainActivity startAndOffer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitWithClock(() -> updateDialog() != null);
        return main;
    }

    private static AlertDialog updateDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog counts; a progress dialog or a dismissed dialog gives null,
        // which keeps waitWithClock polling.
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    @Test
    public void newerBuildIsOfferedDownloadedInChunksAndInstalled() throws Exception {
        // The progress bar is expected to reach a max of 2, so this size must need exactly two
        // chunks and test joining them.
        byte[] apk = new byte[1200000];
        // A fixed seed makes the APK bytes the same on every run.
        new Random(7).nextBytes(apk);
        // The third test shows that "20200" brings no offer, while "20201" here does.
        server.setUpgrade("20201", apk);
        MainActivity main = startAndOffer();
        AlertDialog offer = updateDialog();
        assertEquals("发现新版本，是否立即升级？", shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitWithClock(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path comes from the install intent's data URI, and a byte-for-byte match proves the
        // chunks were written in order with nothing lost or doubled.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        Dialog progress = ShadowDialog.getLatestDialog();
        ProgressBar bar = progress.findViewById(R.id.soft_progressBar);
        assertEquals(2, bar.getMax());
        assertEquals(2, bar.getProgress());
        // Once the file is complete, the progress dialog is no longer showing.
        assertFalse(progress.isShowing());
    }

    @Test
    public void unreadableReplyOrUnwritableFileEndsTheDownload() throws Exception {
        server.setUpgrade("20201", new byte[10]);
        MainActivity main = startAndOffer();
        AtomicInteger asked = new AtomicInteger();
        String[] reply = new String[1];
        // Port 0 lets the system pick a free port on loopback.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler counts every request and answers 200 with whatever body reply[0] holds at
        // that moment, and the one-element array lets the loop change it.
        http.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] body = reply[0].getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        try {
            // The Url preference holds host and port only, here the port the local server was
            // given.
            Backend.prefs().edit().putString("Url", "127.0.0.1:" + http.getAddress().getPort()).commit();
            // A reply that is no SOAP, then a chunk that is no upgrade: each is asked for once.
            for (String body : new String[]{"<html>", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<R><DownloadSoftUpgradeAndroidResult>busy</DownloadSoftUpgradeAndroidResult></R></soap:Body></soap:Envelope>"}) {
                reply[0] = body;
                // The counter restarts for each bad body, so the check below counts the requests
                // caused by that body alone.
                asked.set(0);
                new SoftwareUpgradeUtility(main, "", main).update(() -> { });
                Backend.waitWithClock(() -> asked.get() > 0);
                // The pause after the first request leaves time for any repeat request to arrive,
                // so the count of exactly one rules out retries.
                Thread.sleep(300);
                Backend.waitWithClock(() -> true);
                assertEquals(1, asked.get());
            }
        } finally {
            // The local server is stopped even if an assertion fails.
            http.stop(0);
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        // The download file cannot be made, as a folder holds its name: nothing is fetched.
        Backend.signedIn(server);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/IPMS.apk");
        apk.delete();
        // Creating IPMS.apk/x as folders leaves a folder named IPMS.apk, so the download file
        // cannot be created there.
        new File(apk, "x").mkdirs();
        // run() is called on the test thread, so its result is known when it returns.
        new SoftwareUpgradeUtility(main, "", main).run();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void nextTimeDismissesAndNoUpdateShowsNothing() throws Exception {
        server.setUpgrade("20201", new byte[10]);
        MainActivity main = startAndOffer();
        AlertDialog offer = updateDialog();
        // The negative button is the "next time" choice.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.waitWithClock(() -> true);
        assertFalse(offer.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // No newer build: the answer reaches the handler (which dismisses loadingBar) and no dialog shows.
        server.setUpgrade("20200", new byte[10]);
        // The reset hides the first activity's dialogs from updateDialog, so a null result below
        // refers to the new activity only.
        ShadowDialog.reset();
        AtomicBoolean answered = new AtomicBoolean();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class);
        // The field is replaced between build and setup, so it is in place before onCreate. Its
        // dismiss only records the call, which marks the moment the answer reached the handler.
        Backend.setField(again.get(), "loadingBar", new ProgressDialog(RuntimeEnvironment.getApplication()) {
            @Override
            public void dismiss() {
                answered.set(true);
            }
        });
        again.setup();
        Backend.waitWithClock(answered::get);
        // After the answer arrived, no AlertDialog is showing.
        assertNull(updateDialog());
    }
}
