/*
 * Builds an agreement line in a TextView: optional base text, then two tappable segments joined by
 * a fixed connector, with each tap sent to the matching listener callback. The spans read the
 * listener field at tap time, so setListener works before or after useAgreement.
 */
package jeez.pms.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mitevia.ipms.R;

/**
 * 接入《用户协议》、《隐私政策》
 */
public class LoginAgreementView {

    private final Activity activity;
    private final TextView tvAgreement;
    /**
     * Null until setListener is called; taps on either segment are ignored while it is null.
     */
    private OnClickProtocolOrPrivacyListener listener;

    public LoginAgreementView(Activity activity, TextView tvAgreement) {
        this.activity = activity;
        this.tvAgreement = tvAgreement;
        // A highlight colour of 0 is transparent, so a tapped segment gets no highlight
        // background.
        tvAgreement.setHighlightColor(0);
    }

    public void setListener(OnClickProtocolOrPrivacyListener listener) {
        this.listener = listener;
    }

    public void useAgreement() {
        // Uses the login_consent string as the base text.
        useAgreement(R.string.login_consent);
    }

    /**
     * A nonzero resId replaces the text first. With 0 the current text is kept, so repeated calls
     * with 0 append the segments again.
     */
    public void useAgreement(int resId) {
        if (resId != 0) {
            tvAgreement.setText(activity.getString(resId));
        }
        SpannableString userService = new SpannableString(activity.getString(R.string.user_service));
        // Colours the whole first segment white, including its last character, which the clickable
        // span does not cover.
        userService.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, userService.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan userServiceClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onclickProtocol();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the clickable range in colorBlue with no underline.
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.colorBlue));//设置文字颜色
                ds.setUnderlineText(false);      //设置无下划线
            }
        };

        // The clickable range stops one character short of the end; for a 6-character string it
        // covers indexes 0 to 4, so the last character is not tappable.
        userService.setSpan(userServiceClick, 0, userService.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(userService);
        tvAgreement.append(new SpannableString("和"));
        SpannableString privacyPolicy = new SpannableString(activity.getString(R.string.privacy_policy));

        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onclickPrivacy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.colorBlue));//设置文字颜色
                ds.setUnderlineText(false);      //设置无下划线
            }
        };
        // As above, the last character is excluded; this segment has no foreground span, so that
        // character keeps the TextView's own colour.
        privacyPolicy.setSpan(privacyPolicyClick, 0, privacyPolicy.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(privacyPolicy);
        // Without LinkMovementMethod, taps are never delivered to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//添加事件
    }

    /**
     * onclickProtocol is fired by the first segment and onclickPrivacy by the second.
     */
    public interface OnClickProtocolOrPrivacyListener {

        void onclickProtocol();

        void onclickPrivacy();
    }
}
