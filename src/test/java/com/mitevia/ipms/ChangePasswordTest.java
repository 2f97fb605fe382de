/*
 * Drives the change-password screen through Robolectric against a local ParkingServer that setUp
 * starts and signs in for each test and tearDown stops. The save helper fills the three password
 * boxes and presses save. Each test then checks the toast, the password the server holds for user
 * "1", and which activity is started next. The first test follows the whole path: the main
 * screen's drawer item, the save, and a fresh sign-in with the new password. The other tests cover
 * the local input checks, a refusal from the server and a server that has gone away.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitevia.ipms.databinding.ActivityLoginBinding;
import com.mitevia.ipms.databinding.QqredideActivityMainBinding;

import jeez.pms.view.TextBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ParkingServer;

/** J16: the drawer's change-password screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * Each test gets a fresh server, and the assertions treat "123" as user "1"'s starting
     * password.
     */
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

    /** The screen as the drawer item starts it. */
    private static ChangePasswordActivity open() {
        // The intent carries no extras, as from the drawer; setup() runs create, start and resume
        // so the views are ready for clicks.
        return Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)).setup().get();
    }

    /**
     * The fields are TextBox wrappers, so the text goes into their inner EditText; the click comes
     * last so the handler reads all three values.
     */
    private static void save(ChangePasswordActivity screen, String old, String first, String again) {
        ((TextBox) screen.findViewById(R.id.et_old_password)).getEditText().setText(old);
        ((TextBox) screen.findViewById(R.id.et_new_password)).getEditText().setText(first);
        ((TextBox) screen.findViewById(R.id.et_ok_password)).getEditText().setText(again);
        // Without this click nothing is sent; every test's outcome starts from this handler.
        screen.findViewById(R.id.btn_password_Save).performClick();
    }

    @Test
    public void drawerItemChangesThePasswordAndSignInTakesTheNewOne() throws Exception {
        // Main stays alive while the change screen runs so the test can check that a successful
        // save finishes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // binding is a private field, so Backend.field reads it by reflection.
        QqredideActivityMainBinding binding = Backend.field(main, "binding");
        binding.includeSetting.tvChangePassword.performClick();
        // The click only records the intent; the test builds the next activity from it itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();

        save(screen, "123", "456", "456");
        // The save goes to the server and back before the screen starts its next activity, so the
        // test waits for that start rather than checking at once.
        Backend.waitWithClock(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server now holds "456", which also shows the old password "123" was accepted.
        assertEquals("456", server.getPassword("1"));
        assertTrue(main.isFinishing());
        // IsAuto is read with default true, so false means the save explicitly wrote it off.
        assertFalse(Backend.prefs().getBoolean("IsAuto", true));
        Intent relogin = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The login is started as a re-login, flagged by the IsRelogin extra.
        assertTrue(relogin.getBooleanExtra("IsRelogin", false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        ActivityLoginBinding form = Backend.field(login, "binding");
        // Both the visible box and the private username and password fields are set, so the
        // sign-in sees "456" whichever source it reads.
        form.etPassword.setText("456");
        Backend.setField(login, "username", "zhang");
        Backend.setField(login, "password", "456");
        // Backend.licenceReply carries the login on with this server; a started MainActivity marks
        // a successful sign-in with the new password.
        Backend.licenceReply(login, server);
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPasswordMustBeGivenTwiceAlike() {
        ChangePasswordActivity screen = open();
        // The same screen is saved three times, each refused by a different check in turn: empty
        // new password, empty confirmation, then "456" against "654".
        save(screen, "123", "", "");
        // The toast is read straight after the click with no wait, so this refusal happens before
        // any server call.
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        save(screen, "123", "456", "");
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        save(screen, "123", "456", "654");
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        // After all three refusals the server still holds "123".
        assertEquals("123", server.getPassword("1"));
    }

    @Test
    public void wrongOldPasswordShowsTheServersInfo() throws Exception {
        ChangePasswordActivity screen = open();
        // A wrong old password "999" reaches the server, whose refusal Info is expected as the
        // toast; the password stays "123" and no screen is started.
        save(screen, "999", "456", "456");
        Backend.waitWithClock(() -> "旧密码错误".equals(Backend.toast()));
        assertEquals("123", server.getPassword("1"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withTheServerGoneTheFailureIsShownAndTheSpinnerHidden() throws Exception {
        ChangePasswordActivity screen = open();
        // Stopping the server before the click makes the request fail; after the failure toast,
        // loadingBar must no longer be showing.
        server.stop();
        save(screen, "123", "456", "456");
        Backend.waitWithClock(() -> "网络不给力，请稍后再试！".equals(Backend.toast()));
        assertFalse(screen.loadingBar.isShowing());
    }
}
