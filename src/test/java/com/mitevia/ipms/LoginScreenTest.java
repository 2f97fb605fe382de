/*
 * Checks LoginActivity and SplashActivity with the "checkAgreement" preference set to true before
 * the activity is built. The binding is read through Backend.field, and signIn clicks the button
 * and asserts the toast shown at once. The tests cover the order of input checks, a complete
 * sign-in that ends in the network failure message, the splash auto sign-in path, the agreement
 * links opening WebActivity, and back closing every registered activity.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.mitevia.imps.helper.AppManager;
import com.mitevia.ipms.activity.WebActivity;
import com.mitevia.ipms.databinding.ActivityLoginBinding;
import com.mitevia.ipms.databinding.ActivityWebBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2 up to the licence check (the vendor's service cannot be reached here), J3 and J21 on the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Toast expected when a complete sign-in cannot reach the licence service.
     */
    private static final String NO_NETWORK = "网络异常，请检查网络后尝试再次登录";
    private LoginActivity login;
    private ActivityLoginBinding binding;

    @Before
    public void setUp() throws Exception {
        Backend.prefs().edit().putBoolean("checkAgreement", true).commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        binding = Backend.field(login, "binding");
    }

    private void signIn(String expectedToast) {
        // Checks are synchronous, so the toast can be read straight after the click.
        binding.btnLogin.performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputIsCheckedBeforeTheLicenceLookup() {
        // The agreement is checked first, then the company code, then the user name; the password
        // check is never reached here.
        signIn("请阅读相关协议和政策");
        binding.cbAgreement.setChecked(true);
        signIn("请先录入公司代码");
        binding.etCompanyNumber.setText("C001");
        signIn("请先录入用户名");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void goodInputEndsAtTheUnreachableLicenceService() throws Exception {
        binding.cbAgreement.setChecked(true);
        binding.etCompanyNumber.setText("C001");
        binding.etUsername.setText("zhang");
        binding.etPassword.setText("123");
        binding.btnLogin.performClick();
        // The failure arrives asynchronously; afterwards "DbNumber" is still empty, so no sign-in
        // data was stored.
        Backend.waitFor(() -> NO_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", Backend.prefs().getString("DbNumber", ""));
    }

    @Test
    public void splashAutoSignInReturnsToSignInWithTheSameMessage() throws Exception {
        // With "IsAuto" and stored credentials, the splash tries the sign-in itself and then
        // returns to LoginActivity.
        Backend.prefs().edit().putBoolean("IsAuto", true).putString("CompanyNumber", "C001")
                .putString("UserName", "zhang").putString("Password", "123").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        assertEquals(StartAppTest.USER_AGREEMENT,
                StartAppTest.openLink(login, binding.tvAgreement, R.string.user_service).getStringExtra("URL"));
        Intent privacy = StartAppTest.openLink(login, binding.tvAgreement, R.string.privacy_policy);
        assertEquals(StartAppTest.PRIVACY_POLICY, privacy.getStringExtra("URL"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        ActivityWebBinding web = Backend.field(page, "binding");
        assertEquals(StartAppTest.PRIVACY_POLICY, shadowOf(web.webView).getLastLoadedUrl());

        // An empty "URL" extra makes WebActivity show a toast instead of loading a page.
        Robolectric.buildActivity(WebActivity.class, new Intent(login, WebActivity.class).putExtra("URL", "")).setup();
        assertEquals("请设置网址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAllActivities() {
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        // Back on the sign-in screen finishes every activity AppManager holds, including this
        // earlier one.
        AppManager.getAppManager().addActivity(earlier);
        // dispatchKeyEvent returns true because the back key is consumed.
        assertTrue(login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(login.isFinishing());
        assertTrue(earlier.isFinishing());
    }
}
