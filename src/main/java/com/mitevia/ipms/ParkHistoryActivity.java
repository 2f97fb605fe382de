/*
 * Shows one car's parking history in a pull-to-refresh list that pages by record id. The car
 * number comes from the EXTRA_CAR_ID extra and the parking lot id from stored preferences. Both
 * are sent with maxID to WsGetParkingHistory on each refresh or load-more. A refresh resets maxID
 * to 0 and replaces the adapter contents, while a load-more sends the last seen record id and
 * appends the reply. The refresh layout's loading state is how findData tells which of the two it
 * is answering.
 */
package com.mitevia.ipms;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.mitevia.imps.beans.ParkHistoryItemEntity;
import com.mitevia.imps.beans.ParkHistoryListEntity;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.ToastUtil;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.adapter.ParkHistoryAdapter;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.ParkhistoryBinding;
import com.residemenu.main.lib.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jeez.pms.utils.IpmsSpUtils;

public class ParkHistoryActivity extends BaseViewBindingActivity<ParkhistoryBinding> {

    /**
     * Intent key under which callers pass the car number, which is both shown in tvCarNumber and
     * sent as the car id.
     */
    public static final String EXTRA_CAR_ID = "EXTRA_CAR_ID";

    private String carId;
    private String parkingLotId;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the record id of the last item
     * received, so each load-more continues after it.
     */
    private int maxID = 0;

    private ParkHistoryAdapter adapter;

    @Override
    public ParkhistoryBinding getViewBinding() {
        return ParkhistoryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();
        AppManager.getAppManager().addActivity(this);
        // Falls back to "0" when no parking lot id has been stored.
        parkingLotId = IpmsSpUtils.getInstance().getString("ParkingLotID", "0");
        initPageView();
        setListener();
    }

    private void initPageView(){
        binding.includeTitleBar.titlestring.setText("停车历史");
        Intent intent = getIntent();
        if (intent != null) {
            carId = intent.getStringExtra(EXTRA_CAR_ID);
            binding.tvCarNumber.setText(carId);
        }

        binding.includeList.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting the cursor first makes a pull-to-refresh start again from the first page
            // instead of continuing after the last loaded record.
            maxID = 0;
            findData();
        });
        // Load-more leaves maxID as the last reply set it, so the request asks for the records
        // after the last one shown.
        binding.includeList.refreshLayout.setOnLoadMoreListener(refreshLayout -> findData());
        binding.includeList.refreshLayout.autoRefresh();
        adapter = new ParkHistoryAdapter();
        binding.includeList.recyclerView.setAdapter(adapter);
        binding.includeList.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListener(){
        binding.includeTitleBar.btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findData() {
        ApiManager.getInstance().getApiService().WsGetParkingHistory(parkingLotId, carId, maxID)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Gson gson = new Gson();
                        ParkHistoryListEntity parkHistoryEntity = gson.fromJson(s, ParkHistoryListEntity.class);
                        // Status "0" is the success case; any other status shows the server's info
                        // text and closes the header or footer so the indicator stops.
                        if ("0".equals(parkHistoryEntity.getStatus())) {
                            List<ParkHistoryItemEntity> list = parkHistoryEntity.getParkHistoryItemEntityList();
                            boolean isFresh = true;
                            if (list != null && !list.isEmpty()) {
                                // Moves the cursor to the last record of this page; for example, a
                                // page ending with record id 57 makes the next load-more send 57.
                                // A null or empty page leaves the cursor unchanged.
                                maxID = list.get(list.size() - 1).getRecordId();
                            }
                            // isLoading is true while a load-more is running, so the reply is
                            // appended; otherwise it answers a refresh and replaces the list.
                            if (binding.includeList.refreshLayout.isLoading()) {
                                isFresh = false;
                                binding.includeList.refreshLayout.finishLoadMore();
                            } else {
                                binding.includeList.refreshLayout.finishRefresh();
                            }
                            updateListView(parkHistoryEntity.getParkHistoryItemEntityList(), isFresh);
                        } else {
                            ToastUtil.toastLong(ParkHistoryActivity.this, parkHistoryEntity.getInfo());
                            binding.includeList.refreshLayout.closeHeaderOrFooter();
                        }
                        LogUtil.d("手动出场-列表数据", parkHistoryEntity.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastLong(ParkHistoryActivity.this, e.getMessage());
                        // Closing whichever indicator is open lets the user pull again after a
                        // failed request.
                        binding.includeList.refreshLayout.closeHeaderOrFooter();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * isFresh true replaces the adapter's list, false adds the page after the items already shown.
     */
    private void updateListView(List<ParkHistoryItemEntity> parkHistoryItemEntityList, boolean isFresh) {
        if(isFresh){
            adapter.setList(parkHistoryItemEntityList);
        }else {
            adapter.addList(parkHistoryItemEntityList);
        }
    }
}
