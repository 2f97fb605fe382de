/*
 * Shows the outcome of a payment: it hides the window title, applies the shared system bar setup,
 * then reads the "payresult" and "payresultMsg" string extras from the launching intent and picks
 * the success or failure text and image from them. The back button only finishes the activity.
 */
package com.mitevia.imps.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.R;

/**
 * 缴费结果页
 */
public class PayResultActivity extends Activity {
    private TextView txt_resultMse;
    private ImageView img_result;
    private ImageButton bt_back;
    private TextView tv_title;
    private String TAG = "PayResultActivity";
    /**
     * Starts empty but becomes null when the intent lacks the extra, because getStringExtra
     * returns null for a missing key; the null check below depends on this.
     */
    private String payresult = "";//缴费结果
    private String payresultMsg = "";//缴费结果消息
    private TextView txt_resultMseErro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content has been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.payresult_activity);
        CommonHelper.initSystemBar(this);
        initView();
    }

    private void initView() {
        img_result = this.findViewById(R.id.img_result);
        txt_resultMse = this.findViewById(R.id.txt_resultMse);
        tv_title = this.findViewById(R.id.titlestring);
        tv_title.setText("缴费结果");
        bt_back = this.findViewById(R.id.bt_back);
        bt_back.setBackgroundResource(R.drawable.ic_return_default);
        txt_resultMseErro = this.findViewById(R.id.txt_resultMseErro);
        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PayResultActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            payresult = intent.getStringExtra("payresult");//获取缴费结果
            payresultMsg = intent.getStringExtra("payresultMsg");//获取缴费结果消息
            Log.e(TAG, "=====付款码的地址======" + payresult + "===payresultMsg===" + payresultMsg);
        }

        // A missing or empty result leaves the layout's default text and image untouched. Any
        // other value that lacks the success phrase counts as a failure, and payresultMsg,
        // possibly null, is shown as the detail.
        if (payresult != null && !payresult.equals("")) {
            if (payresult.contains("缴费成功")) {
                txt_resultMse.setText("缴费成功！");
                img_result.setBackgroundResource(R.drawable.ic_paysuccess);
            } else {
                txt_resultMse.setText("缴费失败！");
                img_result.setBackgroundResource(R.drawable.ic_payfail);
                txt_resultMseErro.setText(payresultMsg);
            }
        }
    }
}
