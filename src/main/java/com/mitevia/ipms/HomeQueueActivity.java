/*
 * Shows the confirm queue and the charge queue as two pages in the base pager activity. The
 * roadway selector stays visible on both pages. A chosen roadway id is forwarded only to the
 * fragment on the current page. The title is the stored ParkLotName, with a page-based label when
 * it is empty.
 */
package com.mitevia.ipms;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mitevia.ipms.base.BaseViewPagerActivity;
import com.mitevia.ipms.fragment.EntryQueueFragment;
import com.mitevia.ipms.fragment.ExitQueueFragment;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;

public class HomeQueueActivity extends BaseViewPagerActivity {

    public EntryQueueFragment entryQueueFragment;
    private ExitQueueFragment exitQueueFragment;

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        entryQueueFragment = EntryQueueFragment.newInstance();
        exitQueueFragment = ExitQueueFragment.newInstance();
        list.add(entryQueueFragment);
        list.add(exitQueueFragment);
        return list;
    }

    @Override
    protected List<String> getTitles() {
        List<String> mTitles = new ArrayList<>();
        mTitles.add("确认队列");
        mTitles.add("收费队列");
        return mTitles;
    }

    @Override
    protected boolean isHideSelectRoadway(int pageIndex) {
        // Returning false for every page index keeps the roadway selector shown on both queue
        // pages.
        return false;
    }

    @Override
    protected void filterQueueByRoadwayId(String roadwayId) {
        // Index 0 filters the entry queue and index 1 the exit queue; any other index is ignored.
        if (getCurrPageIndex() == 0) {
            entryQueueFragment.filterQueueByRoadwayId(roadwayId);
        } else if (getCurrPageIndex() == 1) {
            exitQueueFragment.filterQueueByRoadwayId(roadwayId);
        }
    }

    @Override
    protected String getTitleText() {
        //获取车场名称
        String title = IpmsSpUtils.getInstance().getString("ParkLotName");
        // The fallback uses the same labels as HomeGoThroughActivity: "入场" for 0, "出场" for 1, "队列"
        // otherwise.
        if (TextUtils.isEmpty(title)) {
            int pageIndex = getCurrPageIndex();
            if (pageIndex == 0) {
                title = "入场";
            } else if (pageIndex == 1) {
                title = "出场";
            } else {
                title = "队列";
            }
        }
        return title;
    }
}
