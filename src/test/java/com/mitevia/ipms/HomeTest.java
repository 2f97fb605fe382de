/*
 * Tests MainActivity's home screen against a signed-in ParkingServer: which tab opens off duty and
 * on duty, the operator shown in the drawer, signing out, and the avatar fetched from the server.
 * home builds MainActivity into main and returns its binding. tearDown destroys that activity
 * before stopping the server and clearing the broadcast singleton through DutyTest. Tabs are
 * checked by their tags.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.databinding.ActivityLoginBinding;
import com.mitevia.ipms.databinding.QqredideActivityMainBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ParkingServer;

/**
 * J4 home, J17 sign out, J18 avatar. MainActivity's tabs are checked by tag: Robolectric's
 * ShadowTabHost does not start the embedded tab activities (see DutyTest).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Base64 image text the server returns as the operator's head image; the stored copy must
     * equal it exactly.
     */
    private static final String HEAD = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGMwaDgARAwQCgAmDgXBriEUMQAAAABJRU5ErkJggg==";
    private ParkingServer server;
    /**
     * Every test calls home, which sets this before tearDown uses it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        DutyTest.freshBroadcasts();
        server = Backend.start();
        Backend.signedIn(server);
    }

    @After
    public void tearDown() throws Exception {
        // Destroyed before the singleton is cleared, so its receivers are unregistered first.
        main.pause().stop().destroy();
        server.stop();
        DutyTest.freshBroadcasts();
    }

    private QqredideActivityMainBinding home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return Backend.field(main.get(), "binding");
    }

    @Test
    public void offDutyOpensStartDutyAndRefusesDutyTabs() throws Exception {
        QqredideActivityMainBinding home = home();
        // With no duty status saved, the start-duty tab opens and the bottom nav is hidden.
        assertEquals(MainActivity.TAB_START_DUTY, main.get().getTabHost().getCurrentTabTag());
        assertEquals(View.GONE, home.llMainBottomNav.getVisibility());
        // Each of the three duty tabs shows the same off-duty dialog and leaves the start-duty tab
        // current; the dialog is dismissed before the next click.
        for (View tab : new View[]{home.includeBottomMenu.rbRoadway, home.includeBottomMenu.rbGoThrough,
                home.includeBottomMenu.rbQueue}) {
            tab.performClick();
            TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
            assertEquals("您还未开始值班，请先开始值班", tip.getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
            assertEquals(MainActivity.TAB_START_DUTY, main.get().getTabHost().getCurrentTabTag());
        }
        // The duty-record tab opens even with no duty.
        home.includeBottomMenu.rbDutyRecord.performClick();
        assertEquals(MainActivity.TAB_ReleaseRecord, main.get().getTabHost().getCurrentTabTag());
    }

    @Test
    public void onDutyOpensTheLastTabWithTheOperatorInTheDrawer() throws Exception {
        // A saved duty status on lot 1 plus Num 2 make MainActivity open on the queue tab with the
        // bottom nav shown.
        CommonHelper.saveDutyStatus(RuntimeEnvironment.getApplication(), "1", "一号停车场");
        Backend.prefs().edit().putInt("Num", 2).commit();
        QqredideActivityMainBinding home = home();
        assertEquals(MainActivity.TAB_Queue, main.get().getTabHost().getCurrentTabTag());
        assertEquals(View.VISIBLE, home.llMainBottomNav.getVisibility());
        assertEquals("张三", home.includeSetting.tvName.getText().toString());
        assertEquals("收费部", home.includeSetting.tvDept.getText().toString());
    }

    @Test
    public void signOutOpensSignInWithTheStoredAccount() throws Exception {
        QqredideActivityMainBinding home = home();
        // Sign-out asks first; confirming starts LoginActivity and stores IsAuto as false, which
        // the default of true would otherwise hide.
        home.includeSetting.tvLogout.performClick();
        DutyTest.confirmPopup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Backend.prefs().getBoolean("IsAuto", true));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ActivityLoginBinding form = Backend.field(login, "binding");
        // The login form comes back filled with the stored company number, username and password.
        assertEquals("C001", form.etCompanyNumber.getText().toString());
        assertEquals("zhang", form.etUsername.getText().toString());
        assertEquals("123", form.etPassword.getText().toString());
    }

    @Test
    public void headImageIsStoredAndShown() throws Exception {
        // Gives user "1" the head image with an update time.
        server.setHeadImage("1", HEAD, "2024-05-01 08:00:00", "1");
        home();
        // UpdateTime taking the server's value shows the fetch finished; the stored HeadImage is
        // then the same text.
        Backend.waitFor(() -> "2024-05-01 08:00:00".equals(Backend.prefs().getString("UpdateTime", "")));
        assertEquals(HEAD, Backend.prefs().getString("HeadImage", ""));
        ImageView head = main.get().findViewById(R.id.ivAvatar);
        assertTrue(head.getDrawable() instanceof BitmapDrawable);
        // The shown bitmap is 80 dp wide in pixels: 80 at density 1.0, 160 at 2.0.
        int px = (int) (80 * main.get().getResources().getDisplayMetrics().density);
        assertEquals(px, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anOperatorWithoutAHeadImageSeesNone() throws Exception {
        // A stored image and time while the server has none for this operator; after the fetch the
        // stored image is cleared and the avatar has no drawable.
        Backend.prefs().edit().putString("HeadImage", HEAD).putString("UpdateTime", "2024-05-01 08:00:00").commit();
        home();
        Backend.waitFor(() -> Backend.prefs().getString("HeadImage", "").isEmpty());
        assertNull(((ImageView) main.get().findViewById(R.id.ivAvatar)).getDrawable());
    }
}
