/*
 * Concrete list fragment that inflates BaseListFragmentBinding without attaching it to the
 * container, and leaves page-state handling to the base class.
 */
package com.mitevia.ipms.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mitevia.ipms.databinding.BaseListFragmentBinding;

public class BaseListFragment extends BaseBindingViewFragment<BaseListFragmentBinding> {

    @Override
    protected BaseListFragmentBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return BaseListFragmentBinding.inflate(inflater, container, false);
    }
}
