/*
 * Entry screen with an entry queue tab and a manual entry tab, built by BaseViewPagerActivity from
 * the fragment and title lists. Roadway filtering goes to the queue fragment, and roadway bundles
 * go to the manual fragment. The title shows the stored park lot name, or a default entry label
 * when it is empty.
 */
package com.mitevia.ipms;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mitevia.ipms.base.BaseViewPagerActivity;
import com.mitevia.ipms.fragment.EntryQueueFragment;
import com.mitevia.ipms.fragment.ManualEntryFragment;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;

public class ApproachNewActivity extends BaseViewPagerActivity {
    /**
     * Tab indexes that match the order in which getFragments adds the fragments.
     */
    public static final int APPROACH_TAB_QUEUE = 0;
    public static final int APPROACH_TAB_MANUAL = 1;

    /**
     * These public fields stay null until getFragments runs, and each call replaces them with new
     * instances.
     */
    public EntryQueueFragment entryQueueFragment;
    public ManualEntryFragment manualEntryFragment;

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        entryQueueFragment = EntryQueueFragment.newInstance();
        manualEntryFragment = ManualEntryFragment.newInstance();
        fragmentList.add(entryQueueFragment);
        fragmentList.add(manualEntryFragment);
        return fragmentList;
    }

    @Override
    protected List<String> getTitles() {
        List<String> titleList = new ArrayList<>();
        // Same order as the fragment list: queue first, manual entry second.
        titleList.add("进场队列");
        titleList.add("手动入场");
        return titleList;
    }

    @Override
    protected String getTitleText() {
        String parkLotName = IpmsSpUtils.getInstance().getString("ParkLotName");
        return TextUtils.isEmpty(parkLotName) ? "进场" : parkLotName;
    }

    @Override
    protected void filterQueueByRoadwayId(String roadwayId) {
        entryQueueFragment.filterQueueByRoadwayId(roadwayId);
    }

    public void setManualExtraData(Bundle bundle) {
        manualEntryFragment.setRoadwayData(bundle);
    }
}
