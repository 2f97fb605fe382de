/*
 * A state page for MultiStateContainer that inflates the empty layout and fills its message from
 * the tip kept at construction.
 */
package jeez.pms.view.statepage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitevia.ipms.databinding.MultStateEmptyBinding;

/**
 * No-data page (layout mult_state_empty) with the given tip, or "暂无数据" when none is given.
 */
public class EmptyState extends MultiState {
    private final String tips;

    /**
     * The constructor is private, so instances come from newInstance.
     */
    private EmptyState(String tips) {
        this.tips = tips;
    }

    public static EmptyState newInstance(String tips) {
        return new EmptyState(tips);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        MultStateEmptyBinding binding = MultStateEmptyBinding.inflate(inflater, container, false);
        // TextUtils.isEmpty treats null and "" alike; a tip made only of spaces is still shown as
        // given.
        binding.tvEmptyMsg.setText(TextUtils.isEmpty(tips) ? "暂无数据" : tips);
        return binding.getRoot();
    }
}
