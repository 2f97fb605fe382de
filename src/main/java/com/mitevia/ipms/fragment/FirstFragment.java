/*
 * Fragment whose view comes from the fragment_first layout through its generated view binding,
 * which getViewBinding returns to the base class.
 */
package com.mitevia.ipms.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitevia.ipms.base.BaseBindingViewFragment;
import com.mitevia.ipms.databinding.FragmentFirstBinding;

/**
 * The queue tab of MainNewActivity, showing the fragment_first layout.
 */
public class FirstFragment extends BaseBindingViewFragment<FragmentFirstBinding> {

    public static FirstFragment newInstance() {
        return new FirstFragment();
    }

    @Override
    protected FragmentFirstBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // False keeps the inflated root out of the container; the container only supplies layout
        // params.
        return FragmentFirstBinding.inflate(inflater, container, false);
    }
}
