/*
 * Shows the entrance-lane and exit-lane fragments as two pages in the base pager activity. The
 * roadway selector is hidden on every page. The title is the stored ParkLotName, or "车道" when it
 * is empty. The public KEY_ constants name gate action buttons, but nothing in this class reads
 * them.
 */
package com.mitevia.ipms;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mitevia.ipms.base.BaseViewPagerActivity;
import com.mitevia.ipms.fragment.EntranceLaneFragment;
import com.mitevia.ipms.fragment.ExitLaneFragment;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;

public class LaneActivity extends BaseViewPagerActivity {

    /**
     * 道闸自定义操作按钮
     */
    // 闭闸
    public static final String KEY_CLOSE_THE_GATE = "KEY_CLOSE_THE_GATE";
    // 开闸
    public static final String KEY_OPENING_THE_GATE = "KEY_OPENING_THE_GATE";
    // 确认
    public static final String KEY_CONFIRM = "KEY_CONFIRM";

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(EntranceLaneFragment.newInstance());
        list.add(ExitLaneFragment.newInstance());
        return list;
    }

    @Override
    protected List<String> getTitles() {
        List<String> mTitles = new ArrayList<>();
        mTitles.add("入口车道");
        mTitles.add("出口车道");
        return mTitles;
    }

    @Override
    protected boolean isHideSelectRoadway(int pageIndex) {
        // Returns true for every page index, so neither lane page shows the roadway selector.
        return true;
    }

    @Override
    protected String getTitleText() {
        //获取车场名称
        String title = IpmsSpUtils.getInstance().getString("ParkLotName");
        // Unlike the queue and go-through pages, the fallback title does not depend on the current
        // page.
        if (TextUtils.isEmpty(title)) {
            title = "车道";
        }
        return title;
    }
}
