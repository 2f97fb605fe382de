package com.mitevia.ipms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ProgressBar;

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
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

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
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    @Test
    public void newerBuildIsOfferedDownloadedInChunksAndInstalled() throws Exception {
        byte[] apk = new byte[1200000];
        new Random(7).nextBytes(apk);
        server.setUpgrade("20201", apk);
        MainActivity main = startAndOffer();
        AlertDialog offer = updateDialog();
        assertEquals("发现新版本，是否立即升级？", shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitWithClock(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        Dialog progress = ShadowDialog.getLatestDialog();
        ProgressBar bar = progress.findViewById(R.id.soft_progressBar);
        assertEquals(2, bar.getMax());
        assertEquals(2, bar.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void nextTimeDismissesAndNoUpdateShowsNothing() throws Exception {
        server.setUpgrade("20201", new byte[10]);
        MainActivity main = startAndOffer();
        AlertDialog offer = updateDialog();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.waitWithClock(() -> true);
        assertFalse(offer.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // No newer build: the answer reaches the handler (which dismisses loadingBar) and no dialog shows.
        server.setUpgrade("20200", new byte[10]);
        ShadowDialog.reset();
        AtomicBoolean answered = new AtomicBoolean();
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class);
        Backend.setField(again.get(), "loadingBar", new ProgressDialog(RuntimeEnvironment.getApplication()) {
            @Override
            public void dismiss() {
                answered.set(true);
            }
        });
        again.setup();
        Backend.waitWithClock(answered::get);
        assertNull(updateDialog());
    }
}
