package jeez.pms.view.statepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitevia.ipms.databinding.MultStateErrorBinding;

/**
 * Error page (layout mult_state_error) with the given message, or "加载失败" when none is given.
 */
public class ErrorState extends MultiState {
    private final String errorMsg;

    private ErrorState(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public static ErrorState newInstance(String errorMsg) {
        return new ErrorState(errorMsg);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Not attached here; MultiStateContainer.show adds the view itself.
        MultStateErrorBinding binding = MultStateErrorBinding.inflate(inflater, container, false);
        // Null and "" fall back to the default text; any other string is shown as it is.
        binding.tvErrorMsg.setText(TextUtils.isEmpty(errorMsg) ? "加载失败" : errorMsg);
        // No caller offers a retry action, so the retry link is not shown.
        binding.tvRetry.setVisibility(View.GONE);
        return binding.getRoot();
    }
}
