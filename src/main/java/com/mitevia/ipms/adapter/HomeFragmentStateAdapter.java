/*
 * Feeds a ViewPager2 with a list of fragment instances that the caller supplies, one page per list
 * element in list order.
 */
package com.mitevia.ipms.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class HomeFragmentStateAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public HomeFragmentStateAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }


    public List<Fragment> getFragments() {
        return fragments;
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already in the list rather than creating a new one; a null list
        // gives zero pages.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
