package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.databinding.ActivityLoginBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jeez.pms.utils.IpmsSpUtils;
import standin.ParkingServer;

/** J2 behind the licence check: the sign-in goes on from the licence reply. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.licensed(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity typeAndLicence(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The generated view binding is read from the activity's private field by name, so the
        // test types into the same views the activity reads.
        ActivityLoginBinding binding = Backend.field(login, "binding");
        binding.etCompanyNumber.setText("C001");
        binding.etUsername.setText(user);
        binding.etPassword.setText(password);
        // The credentials also go into the activity's username and password fields, so these agree
        // with the edit texts when the licence reply is handed over.
        Backend.setField(login, "username", user);
        Backend.setField(login, "password", password);
        Backend.licenceReply(login, server);
        return login;
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity login = typeAndLicence("zhang", "123");
        // The peek does not consume the recorded intent, so the getNextStartedActivity call below
        // still returns it.
        Backend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", Backend.prefs().getString("UserID", ""));
        assertEquals("张三", Backend.prefs().getString("Name", ""));
        // The sign-in also keeps a collection readable under the CarTypes key, and two entries are
        // expected.
        assertEquals(2, CommonHelper.getObject(login, "CarTypes").size());
        // What the sign-in stores in IPMSSP is what every ApiService call reads through IpmsSpUtils.
        assertEquals("DB1", IpmsSpUtils.getInstance().getString("DbNumber"));
        assertEquals("1", IpmsSpUtils.getInstance().getString("UserID"));
    }

    @Test
    public void wrongPasswordShowsTheServersInfo() throws Exception {
        LoginActivity login = typeAndLicence("zhang", "999");
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the user stays on the sign-in screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
