/*
 * Builds a two-tab pager screen on top of the binding base: a title bar with an avatar, an
 * optional end-duty button, a lane filter, and a ViewPager2 whose pages come from the subclass.
 * initView fills in the title and draws the cached avatar, then requests a fresh one. It also
 * installs the fragment adapter and labels the two radio buttons before wiring the listeners. The
 * radio group and the pager are kept in step in both directions, and each page change updates the
 * lane filter's visibility, records the index and calls changePage. Lane choice and end-of-duty
 * confirmation use JPopup dialogs: choosing a lane calls filterQueueByRoadwayId, and confirming
 * end of duty sends a local broadcast.
 */
package com.mitevia.ipms.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.mitevia.imps.beans.AvatarEntity;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.helper.ToastUtil;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.MainActivity;
import com.mitevia.ipms.R;
import com.mitevia.ipms.adapter.BaseFragmentStateAdapter;
import com.mitevia.ipms.databinding.BaseViewPagerBinding;
import com.residemenu.main.lib.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.dialog.OnSelectListener;
import jeez.pms.widget.toast.ToastUtils;

public abstract class BaseViewPagerActivity extends BaseViewBindingActivity<BaseViewPagerBinding> {

    private BaseFragmentStateAdapter adapter;

    /**
     * Index in the lane list that was chosen last, where 0 means all lanes; it is passed into the
     * next list so the list opens at that choice.
     */
    private int selectedPos = 0;
    /**
     * Static, so it holds the head view of whichever instance ran initView last; the avatar
     * request result draws into whatever view it points to at that moment.
     */
    public static ImageView iv_head;
    /**
     * Updated only in onPageSelected and read through getCurrPageIndex.
     */
    private int viewPageIndex;

    @Override
    public BaseViewPagerBinding getViewBinding() {
        return BaseViewPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();
        binding.includeTitleBar.titlestring.setText(getTitleText());
        iv_head = binding.includeTitleBar.ivHead;
        //设置个人头像
        try {
            // The cached avatar is drawn first at size 45; any failure is only printed, so setup
            // continues.
            CommonHelper.setcurrenthead(iv_head, IpmsSpUtils.getInstance().getSp(), 45);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取头像
        getHead();

        // By default the end-duty text is shown; subclasses return true from hideEndShift to keep
        // it hidden.
        if (!hideEndShift()) {
            binding.includeTitleBar.tvRight.setVisibility(View.VISIBLE);
            binding.includeTitleBar.tvRight.setText("结束值班");
        }

        adapter = new BaseFragmentStateAdapter(this, getFragments());
        binding.vpContainer.setAdapter(adapter);
        // getTitles must return at least two entries; these two labels match pager positions 0 and
        // 1.
        binding.rbQueue.setText(getTitles().get(0));
        binding.rbManual.setText(getTitles().get(1));
        setListener();
    }

    private void selectRoadway() {
        List<SortModel> roadways = CommonHelper.getLocalDutyRoadways();
        // A null list shows a toast instead of the popup; an empty list still opens the popup with
        // only the all-lanes entry.
        if (roadways != null) {
            // Entry 0 is the all-lanes option, so list index j maps to roadway j-1. With three
            // lanes the array has four entries, and picking position 2 filters by the ID of the
            // second lane.
            String[] arr = new String[roadways.size() + 1];
            arr[0] = "全部";
            for (int i = 0, j = 1; i < roadways.size(); i++, j++) {
                arr[j] = roadways.get(i).getName();
            }
            new JPopup.Builder(this).asBottomList("车道选择", arr, null, selectedPos, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    selectedPos = position;
                    // Position 0 clears the filter by passing a null ID.
                    if (position == 0) {
                        filterQueueByRoadwayId(null);
                        binding.tvSelectRoadway.setText("全部车道");
                    } else {
                        binding.tvSelectRoadway.setText(text);
                        filterQueueByRoadwayId(roadways.get(position - 1).getID());
                    }
                }
            }).show();
        } else {
            ToastUtils.showRoundRectToast("没有车道数据");
        }


    }

    /**
     * The returned fragments feed the adapter; only pager positions 0 and 1 are mapped to tabs.
     */
    protected abstract List<Fragment> getFragments();

    protected abstract List<String> getTitles();

    protected abstract String getTitleText();

    protected boolean hideEndShift() {
        return false;
    }

    /**
     * The default of true hides the lane selector on every page.
     */
    protected boolean isHideSelectRoadway(int position) {
        return true;
    }

    /**
     * Hook that receives null for no lane filter, or otherwise the chosen lane's ID.
     */
    protected void filterQueueByRoadwayId(String id) {

    }

    protected void changePage(int position) {

    }

    public List<Fragment> getAdapterFragments() {
        // initView must have run first, because the adapter is created there; with no items a new
        // empty list is returned.
        if (adapter.getItemCount() > 0)
            return adapter.getFragments();
        else
            return new ArrayList<>();
    }

    private void getHead() {
        // The stored update time is sent with the request, or an empty string if none is stored;
        // the time in the response replaces it.
        String currtime = IpmsSpUtils.getInstance().getString("UpdateTime", "");
        ApiManager.getInstance().getApiService().WsGetUserHead(currtime).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The response string is parsed as JSON into AvatarEntity; UpdateTime and SexID
                // are stored before the image is saved and redrawn.
                AvatarEntity ae = new Gson().fromJson(s, AvatarEntity.class);
                IpmsSpUtils.getInstance().saveString("UpdateTime", ae.getUpdateTime());
                IpmsSpUtils.getInstance().saveString("SexID", ae.getSexId());
                //保存并设置个人头像
                try {
                    CommonHelper.savecurrenthead(ae.getHeadImage(), IpmsSpUtils.getInstance().getSp());
                    CommonHelper.setcurrenthead(iv_head, IpmsSpUtils.getInstance().getSp(), 45);
                } catch (Exception e) {
                    // As in the startup load, a failure is only logged and the shown avatar stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only shows as a long toast with the throwable's message.
                ToastUtil.toastLong(BaseViewPagerActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void setListener() {
        // Ending duty needs confirmation; the cancel action does nothing.
        binding.includeTitleBar.tvRight.setOnClickListener(v -> {
            new JPopup.Builder(this)
                    .asConfirm("确认结束值班？", "结束本次值班后生成一次值班记录。", () -> stopDuty(), () -> {
                    }).show();

        });

        binding.includeTitleBar.ivHead.setOnClickListener(v -> {
            // Tapping the avatar opens MainActivity's drawer only when that static layout exists.
            if (MainActivity.mDragLayout != null) {
                MainActivity.mDragLayout.open();
            }
        });

        binding.flAllVehicleLane.setOnClickListener(v -> {
            selectRoadway();
        });

        binding.vpContainer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtil.d("ViewPager-onPageSelected", position + "");
                // Only positions 0 and 1 have a matching radio button; any other position leaves
                // the check unchanged.
                if (position == 0) {
                    binding.rgTop.check(R.id.rbQueue);
                } else if (position == 1) {
                    binding.rgTop.check(R.id.rbManual);
                }
                if (isHideSelectRoadway(position))
                    binding.flAllVehicleLane.setVisibility(View.GONE);
                else
                    binding.flAllVehicleLane.setVisibility(View.VISIBLE);
                viewPageIndex = position;

                changePage(position);
            }
        });

        binding.rgTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a button moves the pager, which runs onPageSelected and keeps the two
                // in step.
                if (checkedId == R.id.rbQueue) {
                    binding.vpContainer.setCurrentItem(0);
                } else if (checkedId == R.id.rbManual) {
                    binding.vpContainer.setCurrentItem(1);
                }
            }
        });
    }

    public void setCurrentItem(int pos) {
        // Posted to the pager's message queue, so the page switch runs later on the UI thread
        // rather than during the call.
        binding.vpContainer.post(() -> {
            binding.vpContainer.setCurrentItem(pos);
        });
    }

    /**
     * 获取当前ViewPager的Index页
     **/
    protected int getCurrPageIndex() {
        return viewPageIndex;
    }

    private void stopDuty() {
        // Ending duty is only announced here: receivers registered for LOCAL_ACTION get DUTY_END
        // set to true.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(MainActivity.LOCAL_ACTION);
        intent.putExtra(MainActivity.DUTY_END, true);
        localBroadcastManager.sendBroadcast(intent);
    }

    protected void showAvatarOrBack(boolean isBackShow) {
        // In both branches exactly one of the avatar and the back button is visible.
        if (isBackShow) {
            binding.includeTitleBar.ivHead.setVisibility(View.GONE);
            binding.includeTitleBar.btBack.setVisibility(View.VISIBLE);
        } else {
            binding.includeTitleBar.ivHead.setVisibility(View.VISIBLE);
            binding.includeTitleBar.btBack.setVisibility(View.GONE);
        }
    }
}
