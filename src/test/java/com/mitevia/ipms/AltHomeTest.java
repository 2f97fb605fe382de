/*
 * Robolectric tests of the other home screens: the bottom-navigation shell, the guide pager and
 * the sliding-menu shell. Before each test a server is started with Backend's small site and
 * handed to OnDuty.start, and it is stopped afterwards. The tests drive views by clicks or by
 * setting pages directly, then read the activities the screen started from the Robolectric shadow.
 * getNextStartedActivity removes the oldest queued start, so each assertion checks the start made
 * by the click just before it.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitevia.ipms.fragment.FirstFragment;
import com.mitevia.ipms.fragment.ManualEntryFragment;
import com.mitevia.ipms.fragment.ManualExitFragment;
import com.mitevia.ipms.fragment.Sliding_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.ParkingServer;

/** The other shells: MainNewActivity, GuideActivity and Sliding_Main with its menu. */
@RunWith(RobolectricTestRunner.class)
public class AltHomeTest {
    /**
     * A fresh server per test, created in setUp and stopped in tearDown.
     */
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        // Backend.start builds one operator, two lots, two lanes and two car types, then starts
        // the server.
        server = Backend.start();
        // Called after the server is up, since it takes the server.
        OnDuty.start(server);
    }

    @After
    public void tearDown() {
        // Stopping here keeps one test's server state from reaching the next.
        server.stop();
    }

    private static Class<?> select(MainNewActivity a, int item) {
        ((BottomNavigationView) a.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
        // Idling the main looper lets any pending fragment transaction run before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = a.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // Returns only the class, so a missing fragment fails here with a NullPointerException
        // rather than a wrong match.
        return page.getClass();
    }

    @Test
    public void mainNewSwitchesPagesWithItsFourItems() {
        MainNewActivity a = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // setup() runs create, start and resume, and the first page is shown before any item is
        // chosen.
        assertEquals(ManualEntryFragment.class, a.getSupportFragmentManager().findFragmentById(R.id.flContainer).getClass());
        // Go-through and duty record both give ManualExitFragment, and roadway brings back
        // ManualEntryFragment. Each selection is checked as a change from the page left by the
        // previous one.
        assertEquals(ManualExitFragment.class, select(a, R.id.menuGoThrough));
        assertEquals(FirstFragment.class, select(a, R.id.menuQueue));
        assertEquals(ManualExitFragment.class, select(a, R.id.menuDutyRecord));
        assertEquals(ManualEntryFragment.class, select(a, R.id.menuRoadway));
    }

    @Test
    public void guideTapOnTheLastImageOpensSignIn() throws Exception {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager vp = a.findViewById(R.id.vp);
        // IsGuide is expected to be stored by the end of setup().
        assertEquals(4, vp.getAdapter().getCount());
        assertTrue(Backend.prefs().getBoolean("IsGuide", false));
        // False moves to the page without animation, so no frames need to run.
        vp.setCurrentItem(2, false);
        // The private list of page views is read by reflection. Index 2 is the page the test
        // treats as the last image.
        List<View> views = Backend.field(a, "views");
        views.get(2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The tap has to store FirstLogin, start LoginActivity and finish the guide.
        assertTrue(Backend.prefs().getBoolean("FirstLogin", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void guideSwipePastTheImagesOpensSignIn() {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(3, false);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void slidingMainSqueezesTheContentAsItsMenuOpensAndTheMenuOpensItsScreens() throws Exception {
        Sliding_Main a = Robolectric.buildActivity(Sliding_Main.class).setup().get();
        SlidingPaneLayout pane = a.getSlidingPaneLayout();
        // openPane starts a slide animation. The loop below calls computeScroll up to 100 times,
        // 20 ms apart, about 2 s at most, and stops as soon as the pane reports open. If the pane
        // never opens, the margin checks below fail.
        pane.openPane();
        // the frames of the slide animation
        for (int i = 0; i < 100 && !pane.isOpen(); i++) {
            SystemClock.sleep(20);
            pane.computeScroll();
        }
        View content = ((FrameLayout) a.findViewById(R.id.slidingpane_content)).getChildAt(0);
        // One tenth of the screen height, e.g. 1920 px gives 192 px, expected as both the top and
        // the bottom margin of the content.
        int margin = a.getResources().getDisplayMetrics().heightPixels / 10;
        assertEquals(margin, ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);
        assertEquals(margin, ((FrameLayout.LayoutParams) content.getLayoutParams()).bottomMargin);
        View menu = a.findViewById(R.id.silidingMenuId);
        // Fully open, the menu must be opaque and at full scale.
        assertEquals(1f, menu.getAlpha(), 0.001f);
        assertEquals(1f, menu.getScaleX(), 0.001f);

        a.findViewById(R.id.tvChangePassword).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_selectparklot).performClick();
        assertEquals(SelectParkLotActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tvLogout).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must equal NEW_TASK and CLEAR_TASK exactly, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags()); // nothing signed-in left behind
        a.findViewById(R.id.tv_exit).performClick();
        // The exit item shows a dialog, and its confirm button must close it.
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_confirm).performClick();
        assertFalse(exit.isShowing());
    }

    @Test
    public void slidingMainComesBackAfterARotationWithAWorkingMenu() {
        // recreate() destroys the activity and rebuilds it as a configuration change would.
        Sliding_Main a = Robolectric.buildActivity(Sliding_Main.class).setup().recreate().get();
        ViewGroup menus = a.findViewById(R.id.slidingpane_menu);
        // Every child of the menu pane is checked, so each menu view present after recreation has
        // to open ChangePasswordActivity. A child without tvChangePassword fails with a
        // NullPointerException.
        for (int i = 0; i < menus.getChildCount(); i++) {
            menus.getChildAt(i).findViewById(R.id.tvChangePassword).performClick();
            assertEquals(ChangePasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
