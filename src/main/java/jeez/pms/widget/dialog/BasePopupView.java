package jeez.pms.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A popup built by JPopup.Builder: a plain Dialog showing the given view, centred or along the
 * bottom edge.
 */
public class BasePopupView {
    final Dialog dialog;

    BasePopupView(Context context, View contentView, boolean bottom) {
        dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, or the Dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        if (bottom) {
            // Gravity and layout are set after setContentView, so a bottom popup spans the full
            // width and is only as tall as its content.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public BasePopupView show() {
        // Guarded so that repeated calls do not show the dialog again. It returns this so a call
        // can be chained after an as* builder method.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        // Only a showing dialog is dismissed, so a late call (e.g. after a reply) is harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
