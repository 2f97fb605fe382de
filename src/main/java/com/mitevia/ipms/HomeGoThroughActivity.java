/*
 * Hosts the manual entry and manual exit fragments in the base pager activity. The title is the
 * stored ParkLotName, or a label for the current page when that is empty. Switching to the entry
 * page calls setBack(false), and switching to the exit page asks the exit fragment to checkPage().
 * The title bar's back button and setManualExtraData both forward to the fragments created in
 * getFragments().
 */
package com.mitevia.ipms;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mitevia.ipms.base.BaseViewPagerActivity;
import com.mitevia.ipms.fragment.ManualEntryFragment;
import com.mitevia.ipms.fragment.ManualExitFragment;
import com.mitevia.ipms.interfaces.IActivityPage;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;

/**
 * Two pages: 0 manual entry, 1 manual exit, matching GO_THROUGH_ENTRY and GO_THROUGH_EXIT.
 */
public class HomeGoThroughActivity extends BaseViewPagerActivity implements IActivityPage {

    // 入口
    public static final int GO_THROUGH_ENTRY = 0;
    // 出口
    public static final int GO_THROUGH_EXIT = 1;

    public ManualEntryFragment manualEntryFragment;
    private ManualExitFragment manualExitFragment;

    @Override
    public void initView() {
        super.initView();
        // The back button does not finish the activity; it calls changeView(true) on the exit
        // fragment. This relies on getFragments() having already assigned manualExitFragment.
        binding.includeTitleBar.btBack.setOnClickListener(v -> {
            manualExitFragment.changeView(true);
        });
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        manualEntryFragment = ManualEntryFragment.newInstance();
        manualExitFragment = ManualExitFragment.newInstance();
        list.add(manualEntryFragment);
        list.add(manualExitFragment);
        return list;
    }

    @Override
    protected List<String> getTitles() {
        List<String> mTitles = new ArrayList<>();
        mTitles.add("手动入场");
        mTitles.add("手动出场");
        return mTitles;
    }

    @Override
    protected String getTitleText() {
        //获取车场名称
        String title = IpmsSpUtils.getInstance().getString("ParkLotName");
        if (TextUtils.isEmpty(title)) {
            // The fallback label only applies when ParkLotName is empty. Index 0 gives "入场", index
            // 1 gives "出场", and any other index gives "队列".
            int pageIndex = getCurrPageIndex();
            if (pageIndex == GO_THROUGH_ENTRY) {
                title = "入场";
            } else if (pageIndex == GO_THROUGH_EXIT) {
                title = "出场";
            } else {
                title = "队列";
            }
        }
        return title;
    }

    @Override
    protected void changePage(int pageIndex) {
        if (pageIndex == GO_THROUGH_ENTRY) {
            setBack(false);
        } else if (pageIndex == GO_THROUGH_EXIT) {
            manualExitFragment.checkPage();
        }
    }

    @Override
    public void setBack(boolean bBack) {
        // Passes the flag straight to the base class's showAvatarOrBack, so changePage(0) always
        // calls it with false.
        showAvatarOrBack(bBack);
    }

    /**
     * 设置扩展数据
     *
     * @param parkRoadWay 道闸
     */
    public void setManualExtraData(Bundle parkRoadWay, boolean withplate) {
        // withplate true sends the roadway Bundle to the entry fragment; false sends it to the
        // exit fragment.
        if (withplate)
            manualEntryFragment.setRoadwayData(parkRoadWay);
        else
            manualExitFragment.setRoadwayData(parkRoadWay);
    }

}
