package com.mitevia.ipms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The pager adapter of BaseViewPagerActivity: HomeFragmentStateAdapter under the name its caller uses.
 */
public class BaseFragmentStateAdapter extends HomeFragmentStateAdapter {

    /**
     * Adds nothing: the fragments and paging behaviour are those of HomeFragmentStateAdapter.
     */
    public BaseFragmentStateAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity, fragments);
    }
}
