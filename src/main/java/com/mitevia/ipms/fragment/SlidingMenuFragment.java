/*
 * Side menu panel for Sliding_Main, built on the platform Fragment class. onCreateView inflates
 * the menu and gives each entry its click action: change password, pick a parking lot, log out, a
 * confirm-exit dialog, and an update entry. Each action uses context, which the constructor and
 * onCreate both set to the hosting activity. The inflated root is kept so Sliding_Main can scale
 * and fade it while the pane slides.
 */
package com.mitevia.ipms.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitevia.ipms.ChangePasswordActivity;
import com.mitevia.ipms.LoginActivity;
import com.mitevia.ipms.R;
import com.mitevia.ipms.SelectParkLotActivity;
import com.residemenu.main.lib.LogUtil;

public class SlidingMenuFragment extends Fragment {
    /**
     * Root of the inflated menu. It stays null until onCreateView runs, and Sliding_Main reads it
     * on every slide.
     */
    private View currentView;
    /**
     * The host activity, used to start screens and to build the exit dialog.
     */
    private Context context;

    public View getCurrentView() {
        return currentView;
    }

    public ListView listview;

    /**
     * The no-arg constructor lets the system recreate this fragment from saved state; onCreate
     * then takes the host as the context.
     */
    public SlidingMenuFragment() {
    }

    /**
     * Stores the host as context right away; onCreate then sets it again from getActivity().
     */
    public SlidingMenuFragment(Sliding_Main sliding_Main) {
        this.context = sliding_Main;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.sliding_menu_fragment, container, false);
        TextView tvChangePassword = currentView.findViewById(R.id.tvChangePassword);
        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu entry starts its screen through context rather than the fragment
                // itself.
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                context.startActivity(intent);
            }
        });

        TextView tv_selectparklot =  currentView.findViewById(R.id.tv_selectparklot);
        tv_selectparklot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectParkLotActivity.class);
                context.startActivity(intent);
            }
        });

        TextView tvLogout = currentView.findViewById(R.id.tvLogout);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen opens in a new task that replaces the signed-in screens.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        TextView tv_exit =  currentView.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog();
            }
        });


        TextView tv_update = currentView.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry only writes a log line.
                LogUtil.e("=====点击了检查更新的按钮=====");
            }
        });


        return currentView;
    }

    // 弹出对话框
    private void dialog() {
        // Builds the dialog from backdialog at 300 by 125 dp. applyDimension turns these into
        // pixels, for example 600 by 250 at a density of 2.0.
        final Dialog dialog = new Dialog(context,
                R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.backdialog, null);
        final TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        final TextView tv_cancel = view.findViewById(R.id.tv_cancle);
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 125, context.getResources()
                        .getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources()
                        .getDisplayMetrics());
        dialog.show();
        // The view is added after show(), using the computed pixel size.
        dialog.addContentView(view, new FrameLayout.LayoutParams(width, height));
        dialog.getWindow().setGravity(Gravity.CENTER);//与主窗口居中对齐
        // A tap outside the dialog also closes it, the same as either button.
        dialog.setCanceledOnTouchOutside(true);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons gray their own background and then dismiss the dialog.
                tv_confirm.setBackgroundColor(context.getResources().getColor(R.color.gray2));
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cancel.setBackgroundColor(context.getResources().getColor(R.color.gray2));
                dialog.dismiss();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() replaces the context, so a fragment rebuilt through the no-arg constructor
        // still has its host.
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
