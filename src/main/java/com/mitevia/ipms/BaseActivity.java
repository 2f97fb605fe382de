/*
 * Base Activity with a reusable loading dialog and a toast helper. loading creates one
 * ProgressDialog on first use and reuses it after that; each call dims and fades its window, shows
 * it, swaps in a custom layout and sets the given message or a default one. hideLoadingBar
 * dismisses the dialog but keeps it for reuse. loading and alert do nothing once the activity is
 * finishing.
 */
package com.mitevia.ipms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class BaseActivity extends Activity {
    //加载进度条
    public ProgressDialog loadingBar = null;

    /**
     * 显示加载对话框
     *
     * @param msg 要显示的信息
     */
    public void loading(Context context, String... msg) {
        if (isFinishing()) {
            return;
        }
        // The context from the first call is kept; later calls with another context still reuse
        // this dialog.
        if (loadingBar == null) {
            loadingBar = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        loadingBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
        loadingBar.setCanceledOnTouchOutside(false);
        Window window = loadingBar.getWindow();

        // 获取Window的LayoutParams
        WindowManager.LayoutParams lp = window.getAttributes();
// 一个浮点型值来设置模糊背景(背景会变暗.典型值为 0.0 到 1.0)
        lp.dimAmount = 0.8f;
// 窗口的透明度
        lp.alpha = 0.8f;

// 设置Attributes
        window.setAttributes(lp);


        loadingBar.show();

        // The layout is set after show, and dialog_title is then looked up inside this layout.
        loadingBar.setContentView(R.layout.dialog_content);
        TextView textView=loadingBar.findViewById(R.id.dialog_title);
        // Only the first message is used, and any extra arguments are ignored.
        if (msg.length > 0) {
            textView.setText(msg[0]);
        } else {
            textView.setText("正在加载数据...");
        }
    }


    //隐藏加载进度条
    public void hideLoadingBar() {
        // Does nothing if loading was never called.
        if (loadingBar != null) {
            loadingBar.dismiss();
        }
    }

    /**
     * 在当前界面提示信息
     *
     * @param msg      提示信息
     * @param duration Toast.LENGTH_SHORT,Toast.LENGTH_LONG
     */
    public void alert(String msg, int duration) {
        if (isFinishing()) {
            return;
        }
        // duration is passed through unchecked to Toast.makeText.
        Toast.makeText(getApplicationContext(), msg, duration).show();
    }
}
