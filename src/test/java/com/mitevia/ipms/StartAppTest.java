/*
 * Launches SplashActivity under Robolectric and walks the first-start privacy consent. openLink
 * finds the clickable span on one phrase of the consent text, clicks it and checks that a
 * WebActivity was started, then returns that intent so the caller can check its URL extra. The
 * first test checks the dialog text and both links, then agrees. Agreeing must store
 * checkAgreement and lead to LoginActivity, and a second launch in the same test must reuse that
 * stored flag and show no dialog. The second test takes the exit button and expects the activity
 * to finish with nothing started.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mitevia.ipms.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command (launches the launcher activity and prints where the app goes), and J1. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    /**
     * These are the URL extras the two consent links must hand to WebActivity.
     */
    static final String USER_AGREEMENT = "http://m.vendor.example/privacy/parking_user_agreement.htm";
    static final String PRIVACY_POLICY = "http://m.vendor.example/privacy/parking_privacy_policy.htm";

    /** Taps the link on the phrase in the text view and returns the WebActivity intent it starts (J3). */
    static Intent openLink(Activity from, TextView view, int phrase) {
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence of the phrase is used, and the range start..start+1 selects
        // the spans covering its first character.
        int start = text.toString().indexOf(from.getString(phrase));
        ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
        // Exactly one span must cover the phrase, so the two links cannot overlap.
        assertEquals(1, spans.length);
        // The span is clicked directly with the text view as its widget rather than through a
        // touch event.
        spans[0].onClick(view);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return web;
    }

    @Test
    public void launcherShowsPrivacyConsentThenSignIn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs anything the splash posted to the main looper before the latest dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView tips = consent.findViewById(R.id.tv_privacy_tips);
        // The visible text must equal the plain string resource, so the spans add links without
        // changing characters.
        assertEquals(splash.get().getString(R.string.privacy_tips), tips.getText().toString());
        System.out.println("SplashActivity shows the privacy consent dialog");
        assertEquals(USER_AGREEMENT, openLink(splash.get(), tips, R.string.privacy_tips_key1).getStringExtra("URL"));
        assertEquals(PRIVACY_POLICY, openLink(splash.get(), tips, R.string.privacy_tips_key2).getStringExtra("URL"));

        consent.findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default is false, so this passes only if consent was actually stored as true.
        assertTrue(Backend.prefs().getBoolean("checkAgreement", false));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("agree -> " + next.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The intent is used to build and set up LoginActivity, which checks that the screen it
        // leads to can start.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        System.out.println("LoginActivity is shown");

        // The next start asks no more and goes straight on to the sign-in screen.
        int shown = ShadowDialog.getShownDialogs().size();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesTheAppWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        // With a default of true, this passes only if checkAgreement was written as false, so
        // leaving it unset would fail the test.
        assertFalse(Backend.prefs().getBoolean("checkAgreement", true));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
