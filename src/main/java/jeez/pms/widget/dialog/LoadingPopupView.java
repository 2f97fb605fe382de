package jeez.pms.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * The centred loading popup; a touch outside it does not close it.
 */
public class LoadingPopupView extends BasePopupView {

    LoadingPopupView(Context context, View contentView) {
        super(context, contentView, false);
        // The back key can still cancel the popup. Only touches outside are blocked.
        dialog.setCanceledOnTouchOutside(false);
    }
}
