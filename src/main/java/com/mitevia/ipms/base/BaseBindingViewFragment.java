/*
 * Base fragment that inflates its layout through a ViewBinding supplied by the subclass, and
 * offers a shared loading popup and a multi-state page (loading, success, empty, error).
 * onCreateView stores the binding before onViewCreated calls initView, so subclasses can use
 * binding there. bindMultiState must run before any page-state method, because those methods use
 * multiStateContainer without a null check.
 */
package com.mitevia.ipms.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import jeez.pms.view.statepage.EmptyState;
import jeez.pms.view.statepage.ErrorState;
import jeez.pms.view.statepage.LoadingState;
import jeez.pms.view.statepage.MultiStateContainer;
import jeez.pms.view.statepage.MultiStatePage;
import jeez.pms.view.statepage.SuccessState;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.dialog.LoadingPopupView;

public abstract class BaseBindingViewFragment<T extends ViewBinding> extends Fragment {
    /**
     * Null until onCreateView runs; it is public, so code outside the fragment can reach the
     * views.
     */
    public T binding;
    private LoadingPopupView loadingPopupView;
    private MultiStateContainer multiStateContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getViewBinding must return non-null, since getRoot is called on the result straight
        // away.
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {}

    @NonNull
    protected abstract T getViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 显示加载框
     */
    protected void showLoading() {
        // Built on the first call and reused afterwards, so repeated calls show the same popup
        // again.
        if (loadingPopupView == null) {
            loadingPopupView = new JPopup.Builder(getContext())
                    .asLoading("加载中...");
        }
        loadingPopupView.show();
    }

    /**
     * 关闭加载框
     */
    protected void dismissLoading() {
        // Does nothing if the popup was never created or is already hidden.
        if (this.loadingPopupView != null && this.loadingPopupView.isShow()) {
            this.loadingPopupView.dismiss();
        }
    }

    protected void bindMultiState(View contentView) {
        multiStateContainer = MultiStatePage.bindMultiState(contentView);
    }

    /**
     * The given views are hidden before the loading state shows; pass none to change only the
     * state.
     */
    protected void loadingPage(View... hideView) {
        for (View view : hideView) {
            view.setVisibility(View.GONE);
        }
        multiStateContainer.show(LoadingState.newInstance());
    }

    /**
     * The counterpart of loadingPage: the given views become visible again as the content state
     * shows.
     */
    protected void successPage(View... showView) {
        for (View view : showView) {
            view.setVisibility(View.VISIBLE);
        }
        multiStateContainer.show(SuccessState.newInstance());
    }

    protected void emptyPage() {
        emptyPage(null);
    }

    protected void emptyPage(String tips) {
        multiStateContainer.show(EmptyState.newInstance(tips));
    }

    protected void errorPage(String errorMsg) {
        multiStateContainer.show(ErrorState.newInstance(errorMsg));
    }

    protected void errorPage() {
        multiStateContainer.show(ErrorState.newInstance(null));
    }
}
