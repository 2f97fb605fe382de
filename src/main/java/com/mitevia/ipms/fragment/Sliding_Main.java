/*
 * Hosts a sliding-pane screen: a content fragment and a SlidingMenuFragment are added to the two
 * panes, and a slide listener animates both as the pane moves. While sliding, the content gets
 * equal top and bottom margins that grow with the offset, and the menu grows from 0.8 to full size
 * while fading in. Opening the menu hides the three tab fragments' static iv_head views, and
 * closing it shows them again.
 */
package com.mitevia.ipms.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.R;

public class  Sliding_Main extends Activity {

    private DisplayMetrics displayMetrics = new DisplayMetrics();

    private SlidingPaneLayout slidingPaneLayout;
    private SlidingMenuFragment menuFragment;
    private SlidingContentFragment contentFragment;

    private int maxMargin = 0;// 主体需要挤压变小的最大留白

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Log.d("mybug", "Sliding_Main");

        CommonHelper.initSystemBar(this);

        // Screen metrics are read once here; all the slide math below uses heightPixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setContentView(R.layout.slidingpane_background);

        slidingPaneLayout = findViewById(R.id.slidingpanellayout);
        menuFragment = new SlidingMenuFragment(this);
        contentFragment = new SlidingContentFragment(this);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.slidingpane_content, contentFragment);
        transaction.add(R.id.slidingpane_menu, menuFragment);
        // The slide listener uses menuFragment.getCurrentView(), which stays null until that
        // fragment's onCreateView has run.
        transaction.commit();

        // Example: a 1920-pixel-high screen gives a maxMargin of 192.
        maxMargin = displayMetrics.heightPixels / 10;
        slidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {// 0<=slideOffset<=1 偏移量百分比
                // 主体挤压
                int visualMargin = (int) (maxMargin * slideOffset);
                // With maxMargin 192 and an offset of 0.5, each margin is 96 pixels, and at offset
                // 0 both margins are 0.
                FrameLayout.LayoutParams params = contentFragment.getCurrentViewParams();
                params.setMargins(0, visualMargin, 0, visualMargin);
                contentFragment.setCurrentViewParams(params);

                // 菜单内容缩放
                float scaleRatio = 1 - (maxMargin * (1 - slideOffset) * 2 / displayMetrics.heightPixels) * 1.0f;
                // The scale is computed in float math. With a height of 1920 and maxMargin 192, an
                // offset of 0 gives 0.8, 0.5 gives 0.9 and 1 gives 1.0.
                menuFragment.getCurrentView().setScaleX(scaleRatio);
                menuFragment.getCurrentView().setScaleY(scaleRatio);
                // The pivot sits at the left edge and the vertical middle, so the menu shrinks
                // toward its left side.
                menuFragment.getCurrentView().setPivotX(0);
                menuFragment.getCurrentView().setPivotY(displayMetrics.heightPixels / 2);
                // Alpha equals the offset, so the menu is invisible when the pane is closed and
                // opaque when it is open.
                menuFragment.getCurrentView().setAlpha(slideOffset);

            }

            @Override
            public void onPanelOpened(View panel) {// 菜单
                // Each tab's iv_head is static and may be null, so each one is checked before use.
                if (TabFragment_1.iv_head != null) {
                    TabFragment_1.iv_head.setVisibility(View.GONE);
                }
                if (TabFragment_2.iv_head != null) {
                    TabFragment_2.iv_head.setVisibility(View.GONE);
                }
                if (TabFragment_3.iv_head != null) {
                    TabFragment_3.iv_head.setVisibility(View.GONE);
                }


            }

            @Override
            public void onPanelClosed(View panel) {// 主体
                if (TabFragment_1.iv_head != null) {
                    TabFragment_1.iv_head.setVisibility(View.VISIBLE);
                }
                if (TabFragment_2.iv_head != null) {
                    TabFragment_2.iv_head.setVisibility(View.VISIBLE);
                }
                if (TabFragment_3.iv_head != null) {
                    TabFragment_3.iv_head.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Returns the pane found in onCreate, which is null before then.
     */
    public SlidingPaneLayout getSlidingPaneLayout() {
        return slidingPaneLayout;
    }
}
