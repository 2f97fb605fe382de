/*
 * Shows a web page whose address arrives in the launching intent under KEY_URL, using a
 * view-binding layout with both base-class status bar options turned on.
 */
package com.mitevia.ipms.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.ActivityWebBinding;

public class WebActivity extends BaseViewBindingActivity<ActivityWebBinding> {

    public static final String KEY_URL = "URL";
    private String url;

    @Override
    public ActivityWebBinding getViewBinding() {
        return ActivityWebBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initView() {
        super.initView();
        initData();

    }

    /**
     * Called from initView after the base setup; a null or empty URL shows a toast and loads
     * nothing.
     */
    private void initData() {
        url = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "请设置网址", Toast.LENGTH_LONG).show();
        } else {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    protected boolean isUseImmersionBar() {
        return true;
    }

    @Override
    protected boolean addStatusBarHeight() {
        return true;
    }
}
