/*
 * A state page with no parameters: each call of onCreateView inflates the loading layout anew and
 * sets its fixed message.
 */
package jeez.pms.view.statepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitevia.ipms.databinding.MultStateLoadingBinding;

/**
 * Spinner with "加载中..." (layout mult_state_loading).
 */
public class LoadingState extends MultiState {

    public static LoadingState newInstance() {
        return new LoadingState();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The root is not attached here; MultiStateContainer.show adds the returned root itself.
        MultStateLoadingBinding binding = MultStateLoadingBinding.inflate(inflater, container, false);
        binding.tvLoadingMsg.setText("加载中...");
        return binding.getRoot();
    }
}
