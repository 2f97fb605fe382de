/*
 * Exit screen with two tabs, an exit queue and manual exit, built by BaseViewPagerActivity from
 * getFragments, getTitles and getTitleText. The fragment fields are set only in getFragments.
 * filterQueueByRoadwayId, setManualExtraData, changePage and the back button all use those fields,
 * so they depend on getFragments having run. The title is the stored park lot name, or a default
 * exit label. A result with request code 1001 and RESULT_CANCELED that carries a barcode is
 * forwarded to ReleaseActivity.
 */
package com.mitevia.ipms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.ipms.base.BaseViewPagerActivity;
import com.mitevia.ipms.fragment.ExitQueueFragment;
import com.mitevia.ipms.fragment.ManualExitFragment;
import com.mitevia.ipms.interfaces.IActivityPage;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;

public class AppearanceActivity extends BaseViewPagerActivity implements IActivityPage {

    private ExitQueueFragment exitQueueFragment;
    private ManualExitFragment manualExitFragment;

    /**
     * Request code that onActivityResult matches for scan results.
     */
    private static final int REQUEST_CODE_SCAN = 1001;

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        exitQueueFragment = ExitQueueFragment.newInstance();
        manualExitFragment = ManualExitFragment.newInstance();
        fragmentList.add(exitQueueFragment);
        fragmentList.add(manualExitFragment);
        return fragmentList;
    }

    @Override
    protected List<String> getTitles() {
        List<String> titleList = new ArrayList<>();
        // Titles follow the order of getFragments: index 0 is the queue, index 1 is manual exit.
        titleList.add("出场队列");
        titleList.add("手动出场");
        return titleList;
    }

    @Override
    protected String getTitleText() {
        // A missing or empty stored name gives the default title.
        String parkLotName = IpmsSpUtils.getInstance().getString("ParkLotName");
        return TextUtils.isEmpty(parkLotName) ? "出场" : parkLotName;
    }

    @Override
    public void initView() {
        super.initView();
        // super.initView must run first so that binding is ready. This listener replaces any
        // listener already on the back button and asks the manual exit fragment to change its
        // view.
        binding.includeTitleBar.btBack.setOnClickListener(v -> manualExitFragment.changeView(true));
    }

    @Override
    protected void filterQueueByRoadwayId(String roadwayId) {
        exitQueueFragment.filterQueueByRoadwayId(roadwayId);
    }

    public void setManualExtraData(Bundle bundle) {
        manualExitFragment.setRoadwayData(bundle);
    }

    /**
     * Called with the selected tab index. Index 0 resets the title bar through setBack, index 1
     * lets the fragment recheck its page, and any other index does nothing.
     */
    @Override
    protected void changePage(int index) {
        if (index == 0) {
            //出场队列
            setBack(false);
        } else if (index == 1) {
            //手动出场
            manualExitFragment.checkPage();
        }
    }

    @Override
    public void setBack(boolean isBack) {
        // Routes the IActivityPage callback to the base class's showAvatarOrBack.
        showAvatarOrBack(isBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED is handled for this code; a RESULT_OK result with code 1001 is
        // ignored here.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_CANCELED){
            if (data!=null) {
                Bundle bundle = data.getExtras();
                //将扫描到的内容交给放行页面
                if (bundle != null) {
                    // If the key is absent, getString returns null and null is sent as the name
                    // extra.
                    String barCode = bundle.getString(SelfInfo.BAR_CODE);
                    Intent intent = new Intent(this, ReleaseActivity.class);
                    intent.putExtra("name", barCode);
                    // Request code 1 is not matched in this method, so ReleaseActivity results are
                    // left to the superclass.
                    startActivityForResult(intent, 1);
                }
            }
        }
    }
}
