/*
 * Shows a privacy-consent dialog until the user agrees, keeping the choice in the "checkAgreement"
 * preference. checkPrivacy returns at once when the flag is true. Otherwise it shows the dialog
 * and styles two key phrases in the tips text as blue 18dp links. Each link opens WebActivity on
 * the user agreement or privacy policy page. The button choice is saved and then reported to an
 * optional listener. Exit saves false, so the dialog appears again on the next call.
 */
package jeez.pms.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mitevia.ipms.R;
import com.mitevia.ipms.activity.WebActivity;

import jeez.pms.widget.dialog.PrivacyDialog;

public class PrivacyUtils {

    /**
     * 检查隐私声明
     *
     * @param activity 当前activity
     */
    public static void checkPrivacy(Activity activity,OnPrivacyDialogListener listener) {
        IpmsSpUtils spUtils = IpmsSpUtils.getInstance();
        if (spUtils.getBoolean("checkAgreement",false))
            return;
        final PrivacyDialog mPrivacyDialog = new PrivacyDialog(activity);
        TextView content = mPrivacyDialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = mPrivacyDialog.findViewById(R.id.btn_exit);
        TextView btnEnter = mPrivacyDialog.findViewById(R.id.btn_enter);
        mPrivacyDialog.show();
        final String privacyContent = activity.getResources().getString(R.string.privacy_tips);
        final String privacyTips1 = activity.getResources().getString(R.string.privacy_tips_key1);
        final String privacyTips2 = activity.getResources().getString(R.string.privacy_tips_key2);
        // indexOf returns -1 when a key phrase is missing from the tips string, and setSpan then
        // throws on the negative start. All three strings must therefore stay consistent in every
        // translation.
        int index1 = privacyContent.indexOf(privacyTips1);
        int index2 = privacyContent.indexOf(privacyTips2);
        SpannableString spannableString = new SpannableString(privacyContent);
        // With EXCLUSIVE_INCLUSIVE, text inserted right after a phrase would take on the span; the
        // string is never edited here.
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorBlue)), index1, index1 + privacyTips1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorBlue)), index2, index2 + privacyTips2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag means 18 is measured in dip, not raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index1, index1 + privacyTips1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index2, index2 + privacyTips2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // updateDrawState is overridden only to remove the underline; the color comes from the
        // ForegroundColorSpan set above.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                toUserAgreementWeb(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index1, index1 + privacyTips1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                toPrivacyWeb(activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + privacyTips2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight color means tapping a link leaves no colored box behind.
        content.setHighlightColor(0);
        // Without LinkMovementMethod, taps would never reach the ClickableSpan onClick methods.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableString);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params =  mPrivacyDialog.getWindow().getAttributes();
        params.width = (int)(display.getWidth() * 0.8);  //设置dialog的宽度为当前手机屏幕宽度的80%
        mPrivacyDialog.getWindow().setAttributes(params);
        btnExit.setOnClickListener(v -> {
            mPrivacyDialog.dismiss();
            // Saving false keeps the dialog returning on later calls; whether the app closes is
            // left to the listener.
            spUtils.saveBoolean("checkAgreement",false);
            if (listener != null){
                listener.onExitApp();
            }
        });
        btnEnter.setOnClickListener(v -> {
            mPrivacyDialog.dismiss();
            // Once this is true, later calls to checkPrivacy return before building any dialog.
            spUtils.saveBoolean("checkAgreement",true);
            if (listener != null){
                listener.onAgree();
            }
        });
    }

    /**
     * Each callback runs after the dialog has been dismissed and the flag saved.
     */
    public interface OnPrivacyDialogListener{
        void onExitApp();
        void onAgree();
    }

    /**
     * 跳转用户协议网页
     * @param activity activity
     */
    private static void toUserAgreementWeb(Activity activity){
        // Opens WebActivity with the user agreement page URL passed under WebActivity.KEY_URL.
        Intent privacyIntent = new Intent(activity, WebActivity.class);
        privacyIntent.putExtra(WebActivity.KEY_URL,"http://m.vendor.example/privacy/parking_user_agreement.htm");
        activity.startActivity(privacyIntent);
    }

    /**
     * 跳转隐私协议网页
     * @param activity activity
     */
    private static void toPrivacyWeb(Activity activity){
        // Same as toUserAgreementWeb, but it passes the privacy policy page URL.
        Intent privacyIntent = new Intent(activity, WebActivity.class);
        privacyIntent.putExtra(WebActivity.KEY_URL,"http://m.vendor.example/privacy/parking_privacy_policy.htm");
        activity.startActivity(privacyIntent);
    }
}
