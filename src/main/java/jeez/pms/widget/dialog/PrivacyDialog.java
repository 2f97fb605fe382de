package jeez.pms.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.mitevia.ipms.R;

/**
 * The privacy-agreement dialog. The content view is set here, so tv_privacy_tips, btn_exit and
 * btn_enter can be looked up before show().
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Activity activity) {
        super(activity);
        // Must come before setContentView. Requesting the feature afterwards makes the Dialog
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // The user has to answer with one of the two buttons.
        setCancelable(false);
    }
}
