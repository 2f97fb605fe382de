/*
 * Provides a generic base activity that inflates a subclass's ViewBinding, sets it as the content
 * view, styles the status bar with ImmersionBar, and then calls initView as the subclass hook.
 * Subclasses steer this setup by overriding addStatusBarHeight, isUseImmersionBar and
 * useStatePage. After setup, a subclass can bind a multi-state container to one view and switch it
 * between loading, success, empty and error states. It can also show one reusable spinner dialog,
 * and show toasts only while the activity is not finishing.
 */
package com.mitevia.ipms.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.mitevia.ipms.R;

import jeez.pms.utils.ScreenUtils;
import jeez.pms.view.statepage.EmptyState;
import jeez.pms.view.statepage.ErrorState;
import jeez.pms.view.statepage.LoadingState;
import jeez.pms.view.statepage.MultiStateContainer;
import jeez.pms.view.statepage.MultiStatePage;
import jeez.pms.view.statepage.SuccessState;

/**
 * 父类抽象(封装常用方法，规范/简化子类格式)
 */
public abstract class BaseViewBindingActivity<T extends ViewBinding>  extends AppCompatActivity {

    /**
     * Created on the first loading call and reused after that; hideLoadingBar dismisses it but
     * keeps the instance.
     */
    public ProgressDialog loadingBar = null;
    /**
     * Set at the start of onCreate, so subclasses can read it from initView onward.
     */
    protected T binding;
    /**
     * 多状态布局
     */
    protected MultiStateContainer multiStateContainer;
    /**
     * activity的根布局
     */
    private MultiStateContainer multiStateActivityRoot;

    /**
     * Called once from onCreate; the root of the returned binding becomes the content view.
     */
    public abstract T getViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before initView, which reads it.
        binding = getViewBinding();
        // By default this is true: the root gets a top margin equal to the status bar height, so
        // content starts below the bar.
        if (addStatusBarHeight()) {
            //添加状态栏高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.getStatusBarHeight(this);
            setContentView(binding.getRoot(), params);
        } else {
            setContentView(binding.getRoot());
        }
        /**
         * 此页是否使用透明状态栏
         */
        if (isUseImmersionBar())
            ImmersionBar.with(this).init();
        else
            ImmersionBar.with(this).statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init();

        // Defaults to false; a subclass that returns true gets the whole activity bound as a
        // multi-state page.
        if (useStatePage()) {
            //绑定多状态布局
            multiStateActivityRoot = MultiStatePage.bindMultiState(BaseViewBindingActivity.this);
        }
        //初始化视图
        initView();
    }

    /**
     * 绑定多状态布局
     * （若不需要全部设置为多状态布局，可重写该方法，设置绑定）
     *
     * @param view view
     */
    protected void bindMultiState(View view) {
        // Must run before loadingPage, successPage, emptyPage or errorPage, because those call
        // show on this field and it is assigned only here.
        multiStateContainer = MultiStatePage.bindMultiState(view);
    }

    /**
     * 显示加载布局
     *
     * @param hideView 需要隐藏的视图
     */
    protected void loadingPage(View... hideView) {
        // The passed views are hidden before the loading state shows; with no arguments the method
        // only switches the state.
        for (View view : hideView) {
            view.setVisibility(View.GONE);
        }
        multiStateContainer.show(LoadingState.newInstance());
    }

    /**
     * 显示成功布局
     *
     * @param showView 需要显示的视图
     */
    protected void successPage(View... showView) {
        for (View view : showView) {
            view.setVisibility(View.VISIBLE);
        }
        multiStateContainer.show(SuccessState.newInstance());
    }

    /**
     * 显示空数据布局
     */
    protected void emptyPage() {
        // Passes null tips, so the empty text is left to EmptyState.
        emptyPage(null);
    }

    /**
     * 显示空数据布局
     *
     * @param tips 显示内容
     */
    protected void emptyPage(String tips) {
        multiStateContainer.show(EmptyState.newInstance(tips));
    }

    /**
     * 显示错误布局
     *
     * @param error 错误提示文字
     */
    protected void errorPage(String error) {
        multiStateContainer.show(ErrorState.newInstance(error));
    }

    /**
     * 初始化数据，加载数据
     */
    public void initView() {

    }

    protected boolean addStatusBarHeight() {
        return true;
    }

    /**
     * Defaults to false, which gives a white status bar with dark icons; returning true keeps
     * ImmersionBar's default setup.
     */
    protected boolean isUseImmersionBar() {
        return false;
    }

    protected boolean useStatePage() {
        return false;
    }

    public void loading(String... s) {
        if (!isFinishing()) {
            // Only one dialog is kept per activity.
            if (loadingBar == null) {
                loadingBar = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            }
            loadingBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingBar.setCanceledOnTouchOutside(false);
            Window window = loadingBar.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Setting both values to 0.8 darkens the screen behind the dialog and makes the dialog
            // partly see-through.
            layoutParams.dimAmount = 0.8f;
            layoutParams.alpha = 0.8f;
            window.setAttributes(layoutParams);
            loadingBar.show();
            // The custom layout is set after show(), and the title is looked up inside it, so
            // dialog_content must contain dialog_title.
            loadingBar.setContentView(R.layout.dialog_content);
            TextView dialog_title = loadingBar.findViewById(R.id.dialog_title);
            // Only the first argument is used as the title; with no arguments a default loading
            // text appears.
            if (s.length > 0) {
                dialog_title.setText(s[0]);
            } else {
                dialog_title.setText("正在加载数据...");
            }
        }
    }

    /**
     * 取消加载框
     */
    public void hideLoadingBar() {
        if (loadingBar != null)
            loadingBar.dismiss();
    }

    public void alertShort(String msg) {
        alert(msg, Toast.LENGTH_SHORT);
    }

    public void alertLong(String msg) {
        alert(msg, Toast.LENGTH_LONG);
    }

    public void alert(String msg, int num) {
        // Skipped while the activity is finishing, so a closing activity raises no toast.
        if (!isFinishing()) {
            Toast.makeText(this, msg, num).show();
        }
    }
}
