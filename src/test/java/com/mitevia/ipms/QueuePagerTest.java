/*
 * Checks ApproachNewActivity and AppearanceActivity, two BaseViewPagerActivity screens whose page
 * 0 is a queue list loaded from the ParkingServer and whose page 1 is the manual page reached by
 * the rbManual button. setUp puts the operator on duty; each test stores its controller so that
 * tearDown can pause and destroy the screen before the server stops. firstRowButton waits until
 * the queue page shows exactly one laid-out row, and manualPage switches the pager and returns the
 * fragment shown there. The last test checks that a malformed head image does not reach RxJava's
 * error handler.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.base.BaseViewPagerActivity;
import com.mitevia.ipms.databinding.BaseViewPagerBinding;
import com.mitevia.ipms.fragment.ManualEntryFragment;
import com.mitevia.ipms.fragment.ManualExitFragment;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ParkingServer;

/**
 * The queue + manual pagers that are not tabs of the home: ApproachNewActivity (entry queue, manual
 * entry) and AppearanceActivity (exit queue, manual exit).
 */
@RunWith(RobolectricTestRunner.class)
public class QueuePagerTest {
    private ParkingServer server;
    /**
     * Set by each test that builds a screen; tearDown skips it when it is null.
     */
    private ActivityController<? extends BaseViewPagerActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        OnDuty.start(server);
    }

    @After
    public void tearDown() {
        // pausing stops the queue's polling
        if (controller != null) {
            // Stop and destroy also run before server.stop, so the screen is gone before the
            // server shuts down.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The first row's button, once the queue page shows one row. */
    private View firstRowButton(BaseViewPagerActivity a, int id) throws Exception {
        // The queue page is fragment 0 of the pager.
        RecyclerView list = a.getAdapterFragments().get(0).requireView().findViewById(R.id.recyclerView);
        // The adapter count can reach 1 before row 0 is laid out, so the test waits for both.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static Fragment manualPage(BaseViewPagerActivity a) throws Exception {
        // The pager's binding is read from a private field through Backend.field.
        BaseViewPagerBinding binding = Backend.field(a, "binding");
        binding.rbManual.performClick();
        // The click must have moved the pager to page 1 before that page's fragment is returned.
        assertEquals(1, binding.vpContainer.getCurrentItem());
        return a.getAdapterFragments().get(1);
    }

    @Test
    public void approachNewConfirmsAQueuedCarInAndHasTheManualEntryPage() throws Exception {
        // A car waiting at entry lane 11 appears as the single queued row.
        server.arriveAtGate("11", "粤C11111", "", "临时车", "1");
        ActivityController<ApproachNewActivity> c = Robolectric.buildActivity(ApproachNewActivity.class).setup();
        controller = c;
        ApproachNewActivity a = c.get();
        firstRowButton(a, R.id.btnConfirm).performClick();
        // The visit shows up only after the confirm reaches the server.
        Backend.waitFor(() -> !server.getVisits().isEmpty());
        assertEquals("粤C11111", server.getVisits().get(0).plate);
        assertEquals("11", server.getVisits().get(0).inLane.id);
        assertEquals(ManualEntryFragment.class, manualPage(a).getClass());
    }

    @Test
    public void appearanceReleasesAQueuedCarForCashAndHasTheManualExitPage() throws Exception {
        // 粤B12345 enters at lane 11 through the app's own web-service call, so a stay exists
        // before the car reaches the exit.
        WebServiceUtil.CallWebService(RuntimeEnvironment.getApplication(), "WsIntoParking", CommonHelper.jzencode(
                "{\"DBNum\":\"DB1\",\"UserID\":\"1\",\"ParkingLotID\":\"1\",\"RoadWayID\":\"11\",\"CarNumber\":\"粤B12345\",\"CarTypeID\":\"1\"}"));
        // 90 minutes on the clock makes the fee 10.0, the amount checked as paid below.
        server.advanceMinutes(90);
        // The car then waits at exit lane 12, which is the exit lane recorded for the stay.
        server.arriveAtGate("12", "粤B12345", "", "", "");
        ActivityController<AppearanceActivity> c = Robolectric.buildActivity(AppearanceActivity.class).setup();
        controller = c;
        AppearanceActivity a = c.get();
        firstRowButton(a, R.id.btnCashRelease).performClick();
        // The cash-release button shows a confirm dialog, and the release is sent only from its
        // tv_confirm.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        // A non-zero outTime means the car has left.
        Backend.waitFor(() -> server.getVisits().get(0).outTime != 0);
        assertEquals(10.0, server.getVisits().get(0).paid, 0.001);
        assertEquals("12", server.getVisits().get(0).outLane.id);
        assertEquals(ManualExitFragment.class, manualPage(a).getClass());
    }

    @Test
    public void aMalformedAvatarKeepsThePagerRunning() throws Exception {
        // The server offers a head image whose value is malformed, together with an update time.
        server.setHeadImage("1", "AAAAA", "2024-05-01 08:00:00", "1");
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // where an uncaught error would end the app
        controller = Robolectric.buildActivity(ApproachNewActivity.class).setup();
        // The app stores the update time only once the avatar sync has run, so this wait covers
        // the failed decode.
        Backend.waitFor(() -> "2024-05-01 08:00:00".equals(Backend.prefs().getString("UpdateTime", "")));
        // The handler is reset before the assert, so a failure here does not leave it in place.
        RxJavaPlugins.reset();
        assertEquals(0, crashes.size());
    }
}
