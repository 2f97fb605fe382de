/*
 * Shows a first-run guide in a full-screen ViewPager: three guide images followed by one plain
 * light-yellow page. IsGuide is set true as soon as the screen opens. The guide leads to
 * LoginActivity in two ways: tapping the last image page, or scrolling onto the trailing blank
 * page. Both set FirstLogin true before starting login and finishing.
 */
package com.mitevia.ipms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.mitevia.imps.adapters.GuidViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第一次登陆引导页
 */

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * There are three image pages, so views holds four pages: indices 0 to 2 are images and index
     * 3 is the filler.
     */
    private static final int[] images_guide = {
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3};

    private ViewPager vp;
    private GuidViewPagerAdapter mGuidViewPagerAdapter;
    private List<View> views;
    private Map<Integer, View> viewMap = new HashMap<>();
    public static SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_guide);
        sp = this.getSharedPreferences("IPMSSP", Activity.MODE_PRIVATE);
        // commit() writes IsGuide synchronously, before the pages are built.
        sp.edit().putBoolean("IsGuide", true).commit();
        this.initView();
    }


    private void initView() {

        views = new ArrayList<View>();
        // The loop runs to length + 1 to add the filler page. With three images, i runs from 0 to
        // 3, and i == 3 takes the yellow-background branch.
        for (int i = 0; i < images_guide.length + 1; i++) {

            ImageView iv = new ImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            if (i < images_guide.length) {
                iv.setBackgroundResource(images_guide[i]);
                views.add(iv);
            } else {
                iv.setBackgroundColor(getResources().getColor(R.color.light_yellow));
                views.add(iv);
            }
        }
        vp = findViewById(R.id.vp);
        mGuidViewPagerAdapter = new GuidViewPagerAdapter(views, this);
        vp.setAdapter(mGuidViewPagerAdapter);
        vp.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // position is the page at the left edge of the visible area, so it reaches 3 only once the
        // filler page itself is in place. Swiping from page 2 toward 3 still reports 2 until the
        // swipe settles.
        if (position == views.size() - 1) {

            GuideActivity.this.getSharedPreferences("IPMSSP", MODE_PRIVATE).edit().putBoolean("FirstLogin", true).commit();
            Intent i = new Intent(GuideActivity.this, LoginActivity.class);
            GuideActivity.this.startActivity(i);
            finish();
        }

    }

    @Override
    public void onPageSelected(int position) {

        // views.size() - 2 is index 2, the last image. The tap-to-continue listener is attached
        // only when that page is selected.
        if (position == views.size() - 2) {
            views.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    GuideActivity.this.getSharedPreferences("IPMSSP", MODE_PRIVATE).edit().putBoolean("FirstLogin", true).commit();
                    Intent i = new Intent(GuideActivity.this, LoginActivity.class);
                    GuideActivity.this.startActivity(i);
                    finish();
                }
            });
        }
    }

}
