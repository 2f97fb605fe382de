/*
 * Shows a paged list of duty records with pull-to-refresh and load-more. A refresh calls
 * WsParkingDutyRecords with "" and replaces the list. Load-more passes the StartTime of the last
 * loaded record as a cursor and appends the result. onNext picks replace or append from whether
 * the refresh layout is refreshing or loading. The title bar shows the avatar, which opens
 * MainActivity's drawer, when BizUtils.isDuty() is true, and a back button otherwise. The avatar
 * is fetched with the stored UpdateTime and cached back into preferences.
 */
package com.mitevia.ipms;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitevia.imps.beans.AvatarEntity;
import com.mitevia.imps.beans.DutyRecord;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.net.BaseListResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.adapter.DutyRecordAdapter;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.MainthreeBinding;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import jeez.pms.utils.BizUtils;
import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.widget.toast.ToastUtils;

public class DutyRecordActivity extends BaseViewBindingActivity<MainthreeBinding> {

    /**
     * True until the first onResume: the first load comes from autoRefresh() in initView, later
     * resumes (back to the tab) reload through the refresh layout.
     */
    private boolean isFirstRefresh = true;

    /**
     * Set in initView and read again in getHead's callback to redraw the avatar after a new image
     * is saved.
     */
    public static ImageView iv_head;

    private DutyRecordAdapter adapter;

    @Override
    public MainthreeBinding getViewBinding() {
        return MainthreeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();
        binding.includeTitleBar.titlestring.setText("值班记录");
        // 设置头像
        iv_head = binding.includeTitleBar.ivHead;
        // 只在值班情况下才显示头像，否则显示返回按钮
        if (BizUtils.isDuty()) {
            binding.includeTitleBar.ivHead.setVisibility(View.VISIBLE);
            binding.includeTitleBar.btBack.setVisibility(View.GONE);
        } else {
            binding.includeTitleBar.ivHead.setVisibility(View.GONE);
            binding.includeTitleBar.btBack.setVisibility(View.VISIBLE);
        }

        binding.includeList.refreshLayout.setOnRefreshListener(refreshLayout -> {
            findData("");
        });
        binding.includeList.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The last record's StartTime is the cursor. For example, if three records are loaded,
            // the third one's StartTime is sent. With an empty list, load-more sends "" just like
            // a refresh.
            List<DutyRecord> list = adapter.getList();
            if (list != null && list.size() > 0) {
                findData(list.get(list.size() - 1).getStartTime());
            } else {
                findData("");
            }
        });
        adapter = new DutyRecordAdapter(this);
        binding.includeList.recyclerView.setAdapter(adapter);
        binding.includeList.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        try {
            // The cached avatar is drawn at size 45 right away, before getHead's network call may
            // replace it. A failure here is only logged.
            CommonHelper.setcurrenthead(binding.includeTitleBar.ivHead, IpmsSpUtils.getInstance().getSp(), 45);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This triggers the refresh listener, so the first findData("") call happens here and not
        // in onResume.
        binding.includeList.refreshLayout.autoRefresh();

        getHead();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first onResume after initView nothing happens, because autoRefresh already ran.
        // Each later resume reloads the list.
        if (!isFirstRefresh) {
            binding.includeList.refreshLayout.autoRefresh();
        }
        isFirstRefresh = false;
    }

    private void findData(String lastDate) {
        ApiManager.getInstance().getApiService().WsParkingDutyRecords(lastDate).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Type type = new TypeToken<BaseListResponse<DutyRecord>>() {
                }.getType();
                BaseListResponse<DutyRecord> baseListResponse = new Gson().fromJson(s, type);
                // If the layout is neither refreshing nor loading when data arrives, the
                // successful data is not applied.
                if (baseListResponse.isSuccess()) {
                    if (binding.includeList.refreshLayout.isRefreshing()) {
                        adapter.setList(baseListResponse.getData());
                        binding.includeList.refreshLayout.finishRefresh();
                    } else if (binding.includeList.refreshLayout.isLoading()) {
                        // Appends the new page to the adapter's current list and sets it back. For
                        // example, 10 rows plus a page of 10 gives 20 rows.
                        List<DutyRecord> list = adapter.getList();
                        list.addAll(baseListResponse.getData());
                        adapter.setList(list);
                        binding.includeList.refreshLayout.finishLoadMore();
                    }
                } else {
                    // On a service failure or a network error, the Info or error text is shown and
                    // whichever header or footer is open is closed, so the spinner stops.
                    ToastUtils.showRoundRectToast(baseListResponse.getInfo());
                    binding.includeList.refreshLayout.closeHeaderOrFooter();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showRoundRectToast(e.getMessage());
                binding.includeList.refreshLayout.closeHeaderOrFooter();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取头像
     */
    private void getHead() {

        // Sends the last stored UpdateTime, or "" if none. The response's UpdateTime, SexID and
        // head image are then saved back to IpmsSpUtils.
        String updateTime = IpmsSpUtils.getInstance().getString("UpdateTime", "");

        ApiManager.getInstance().getApiService().WsGetUserHead(updateTime).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                AvatarEntity avatarEntity = new Gson().fromJson(s, AvatarEntity.class);
                IpmsSpUtils.getInstance().saveString("UpdateTime", avatarEntity.getUpdateTime());
                IpmsSpUtils.getInstance().saveString("SexID", avatarEntity.getSexId());

                try {
                    CommonHelper.savecurrenthead(avatarEntity.getHeadImage(), IpmsSpUtils.getInstance().getSp());
                    // The avatar is redrawn from preferences through the static iv_head after the
                    // new image has been saved.
                    CommonHelper.setcurrenthead(iv_head, IpmsSpUtils.getInstance().getSp(), 45);
                } catch (Exception e) {
                    // As in initView(), a failure is only logged and the shown avatar stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showRoundRectToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setListener() {
        binding.includeTitleBar.ivHead.setOnClickListener(v -> {
            // The drawer belongs to MainActivity's static field, so the tap does nothing when that
            // field is null.
            if (MainActivity.mDragLayout != null) {
                MainActivity.mDragLayout.open();
            }
        });
        binding.includeTitleBar.btBack.setOnClickListener(v -> finish());
    }
}
