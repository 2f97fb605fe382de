/*
 * Runs the older entry screens, ApproachActivity and SpecialCardActivity, against the
 * ParkingServer and checks the visits it records. Both screens load lanes when they start, so each
 * test waits for loadingBar to hide before typing. The tests cover a plate entry, a scanned card,
 * a refused half-typed plate, a plate converted to capitals, and the failure toast after the
 * server stops. A final test checks how the photo grid opens and long-presses its cells.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.google.Zxing.CaptureActivity;
import com.mitevia.imps.beans.Accessory;

import jeez.pms.view.PolyAccessoriesView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ParkingServer;

/** The older entry screens: WsIntoParking from ApproachActivity and from SpecialCardActivity. */
@RunWith(RobolectricTestRunner.class)
public class LegacyEntryTest {
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        OnDuty.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets text directly on a field, bypassing the on-screen keyboards.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private ApproachActivity approach() throws Exception {
        ApproachActivity a = Robolectric.buildActivity(ApproachActivity.class).setup().get();
        // the duty's one entry lane is chosen by itself once the lanes are loaded
        Backend.waitFor(() -> !a.loadingBar.isShowing());
        return a;
    }

    @Test
    public void approachEntersThePlateAtTheDutysEntryLane() throws Exception {
        ApproachActivity a = approach();
        type(a, R.id.edittext1, "粤");
        type(a, R.id.edittext2, "B");
        // edittext3 is never filled, yet the plate still comes out as the seven characters typed.
        type(a, R.id.edittext4, "1");
        type(a, R.id.edittext5, "2");
        type(a, R.id.edittext6, "3");
        type(a, R.id.edittext7, "4");
        type(a, R.id.edittext8, "5");
        a.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        ParkingServer.Visit v = server.getVisits().get(0);
        assertEquals("粤B12345", v.plate);
        assertEquals("11", v.inLane.id);
        // No car type was chosen, so "1" is what the screen sends by default.
        assertEquals("1", v.carTypeId);
        // After a successful submit the plate fields are cleared, checked here on the second box.
        assertEquals("", ((EditText) a.findViewById(R.id.edittext2)).getText().toString());
    }

    @Test
    public void approachEntersAScannedTemporaryCard() throws Exception {
        ApproachActivity a = approach();
        RadioGroup group = a.findViewById(R.id.radioGroup);
        // Choosing the second option makes the submit send the scanned card with an empty plate.
        group.check(group.getChildAt(1).getId());
        a.findViewById(R.id.ib_scantemcard).performClick();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // the scanner hands its code back as RESULT_CANCELED with extra bar_code
        shadowOf(a).receiveResult(scan, Activity.RESULT_CANCELED, new Intent().putExtra("bar_code", "T0009"));
        a.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(() -> !server.getVisits().isEmpty());
        assertEquals("T0009", server.getVisits().get(0).card);
        assertEquals("", server.getVisits().get(0).plate);
    }

    @Test
    public void approachRefusesAnUnfinishedPlate() throws Exception {
        ApproachActivity a = approach();
        type(a, R.id.edittext1, "粤");
        a.findViewById(R.id.btn_submit).performClick();
        // The refusal toast is shown at once, and nothing reaches the server.
        assertEquals("请先录入车牌号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getVisits().isEmpty());
    }

    @Test
    public void specialCardEntersThePlateInCapitals() throws Exception {
        SpecialCardActivity a = Robolectric.buildActivity(SpecialCardActivity.class).setup().get();
        Backend.waitFor(() -> !a.loadingBar.isShowing());
        // Typed in lower case; the recorded plate is upper case.
        type(a, R.id.et_specailcard, "wj12345");
        a.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ParkingServer.Visit v = server.getVisits().get(0);
        assertEquals("WJ12345", v.plate);
        assertEquals("11", v.inLane.id);
    }

    @Test
    public void withTheServerGoneEachLoadAndSubmitEndsInTheFailureToast() throws Exception {
        ApproachActivity a = approach();
        SpecialCardActivity s = Robolectric.buildActivity(SpecialCardActivity.class).setup().get();
        Backend.waitFor(() -> !s.loadingBar.isShowing());
        // Both screens finished loading while the server was up, so only the later calls meet the
        // stopped server.
        server.stop();
        RadioGroup group = a.findViewById(R.id.radioGroup);
        // Card mode is selected with no card scanned, and the submit still ends in the network
        // failure toast.
        group.check(group.getChildAt(1).getId());
        a.findViewById(R.id.btn_submit).performClick();
        OnDuty.waitToast("网络不给力，请稍后再试！");
        // The loading bar must be hidden again after the failure, not left spinning.
        assertFalse(a.loadingBar.isShowing());
        type(s, R.id.et_specailcard, "WJ12345");
        s.findViewById(R.id.btn_submit).performClick();
        OnDuty.waitToast("网络不给力，请稍后再试！");
        assertFalse(s.loadingBar.isShowing());
        // A freshly opened ApproachActivity fails its lane load and shows the same toast.
        approach();
        OnDuty.waitToast("网络不给力，请稍后再试！");
        SpecialCardActivity again = Robolectric.buildActivity(SpecialCardActivity.class).setup().get();
        Backend.waitFor(() -> !again.loadingBar.isShowing());
        assertEquals("网络不给力，请稍后再试！", Backend.toast());
    }

    @Test
    public void approachPhotosOpenByTypeAndOnlyPhotosOfferDeletion() throws Exception {
        ApproachActivity a = approach();
        PolyAccessoriesView photos = a.findViewById(R.id.polyaccessories);
        GridView grid = (GridView) photos.getChildAt(0);
        photos.bind(null);
        // Even with no photos bound, the grid keeps one cell.
        assertEquals(1, grid.getAdapter().getCount());
        Accessory photo = new Accessory();
        // The dotted directory name checks that the MIME type comes from the file's own extension,
        // giving "image/png".
        photo.setFileUrl("/sdcard/DCIM/a.b/c.png");
        List<Accessory> list = new ArrayList<>();
        list.add(photo);
        photos.bind(list);
        View cell = grid.getAdapter().getView(0, null, grid);
        View image = cell.findViewById(R.id.itemimg);
        image.performClick();
        assertEquals("image/png", shadowOf(a).getNextStartedActivity().getType());
        // the long press is taken, so no click opens the photo as well
        assertTrue(image.performLongClick());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Rebinding the same view as position 1, a cell that is not a photo, removes the
        // long-press handling, so no new dialog appears.
        grid.getAdapter().getView(1, cell, grid);
        assertFalse(image.performLongClick());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
