package jeez.pms.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.mitevia.ipms.IpmsApplication;
import com.mitevia.ipms.databinding.ViewToastCustomBinding;

/**
 * Toasts with the app's own look (layout view_toast_custom).
 */
public class ToastUtils {

    /**
     * Shows the message in a rounded card in the middle of the screen. Call on the main thread.
     */
    public static void showRoundRectToast(CharSequence msg) {
        // The application context lets this run without an activity.
        Context context = IpmsApplication.getContext();
        ViewToastCustomBinding binding = ViewToastCustomBinding.inflate(LayoutInflater.from(context));
        binding.toastTextView.setText(msg);
        // Dark translucent rounded card behind the white text.
        binding.getRoot().setCardBackgroundColor(0xCC333333);
        // 8 dp converted to pixels. At density 3.0 that is 24 px.
        binding.getRoot().setRadius(8 * context.getResources().getDisplayMetrics().density);
        Toast toast = new Toast(context);
        // A custom view is used, so the text is set on toastTextView rather than through
        // Toast.setText.
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centred with no offset, in place of the platform's default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
