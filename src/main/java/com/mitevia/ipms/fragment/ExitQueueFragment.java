/*
 * Shows a live list of vehicles waiting to exit, loaded from a server and kept current by polling.
 * initView builds the list and does one fetch through findData; onResume starts a query every few
 * seconds that sends the current stack IDs, and onPause stops it. Each response body is parsed
 * with a custom Gson deserializer and merged by updateListView into the single queue field: it
 * drops processed stacks, updates statuses, appends new entries and recomputes curStackIds for the
 * next poll. A photo button stops polling until imgCallback restarts it, and processSuccess
 * removes a handled row from both the adapter and the queue.
 */
package com.mitevia.ipms.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.GsonBuilder;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.ExitQueueEntity;
import com.mitevia.imps.beans.HandleReleaseData;
import com.mitevia.imps.beans.StackIDData;
import com.mitevia.imps.beans.StackListExitQueue;
import com.mitevia.imps.json.ExitQueueJsonDeserializer;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.adapter.ExitQueueAdapter;
import com.mitevia.ipms.base.BaseExitFragment;
import com.mitevia.ipms.databinding.FragmentExitQueueBinding;
import com.residemenu.main.lib.LogUtil;
import com.residemenu.main.lib.SharedPreferenceUtils;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.utils.UIUtils;
import jeez.pms.widget.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitQueueFragment extends BaseExitFragment<FragmentExitQueueBinding> {
    /**
     * Seconds between polling ticks, and also the delay before the first tick.
     */
    private static final int POLLING_TIME = 3;
    private ExitQueueAdapter adapter;

    /**
     * Stack IDs of the entries now held in queue, sent with every query; null while the queue is
     * empty.
     */
    private JSONArray curStackIds;
    private Disposable scheduleTaskDisposable;
    /**
     * Merged local state that every redraw is built from; responses are folded into it rather than
     * replacing it.
     */
    private final ExitQueueEntity queue = new ExitQueueEntity();

    /**
     * Forces the next update to redraw and choose the empty or list page even when nothing
     * changed; set again when the queue empties or the roadway filter changes.
     */
    private boolean isFirst = true;
    private StackListExitQueue curData;
    private int curPosition;
    /**
     * Roadway filter passed to the adapter on every redraw; null until filterQueueByRoadwayId sets
     * it.
     */
    private String selectedRoadwayId;

    @Override
    protected void initView() {
        super.initView();
        bindMultiState(binding.includeList.recyclerView);

        // Pull-to-refresh runs a one-off query that is separate from the polling interval.
        binding.includeList.refreshLayout.setOnRefreshListener(refreshLayout -> {
            findData();
        });

        adapter = new ExitQueueAdapter(getContext());
        binding.includeList.recyclerView.setAdapter(adapter);
        binding.includeList.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the photo key does extra work here: it records the row and stops polling until
        // imgCallback starts it again. The cash and free release branches add nothing, so every
        // key then gets the same HandleReleaseData.
        adapter.setClickBottomBtnItem((key, data, pos) -> {
            if (TextUtils.equals(key, "KEY_TAKE_PHOTO")) {
                curData = data;
                curPosition = pos;
                stopPolling();
            } else if (TextUtils.equals(key, "KEY_CASH_RELEASE")) {
            } else if (TextUtils.equals(key, "KEY_FREE_RELEASE")) {
            }
            HandleReleaseData handleReleaseData = new HandleReleaseData();
            handleReleaseData.setCarNumber(data.getPlateNo());
            handleReleaseData.setRecordId(data.getRecordId());
            handleReleaseData.setShouldFee(data.getShouldAmount());
            // With no entered amount the due amount is used, so a row due 10 with no input is sent
            // with an input fee of 10.
            handleReleaseData.setInputFee(data.getInputAmount() == null ? data.getShouldAmount() : data.getInputAmount());
            handleReleaseData.setPayUrl(data.getPayURL());
            handleReleaseData.setPosition(pos);
            handleReleaseData.setRoadwayId(data.getRoadwayId());
            handleReleaseData.setParkingCard(data.getCardNumber());
            handleReleaseData.setRemark(data.getRemark());
            clickBottomBtn(key, handleReleaseData);
        });
        // The first load runs at once; polling begins only in onResume.
        findData();
    }

    @Override
    protected void imgCallback(Accessory accessory, int position) {
        adapter.setImageByPos(accessory, position);
        //拍照完成后继续轮询
        startPolling();
    }

    @Override
    protected FragmentExitQueueBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentExitQueueBinding.inflate(inflater, container, false);
    }

    public static ExitQueueFragment newInstance() {
        return new ExitQueueFragment();
    }

    private void findData() {
        // On the first call curStackIds is still null, so the query carries no IDs.
        ApiManager.getInstance().getApiService().WsQueryPayListData(curStackIds)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtil.d("出场队列", "onSubscribe");
                    }

                    @Override
                    public void onNext(@NonNull String body) {
                        LogUtil.d("出场队列-结果", "onNext");
                        ExitQueueEntity exitQueueEntity = new GsonBuilder()
                                .registerTypeAdapter(ExitQueueEntity.class, new ExitQueueJsonDeserializer())
                                .create().fromJson(body, ExitQueueEntity.class);
                        updateListView(exitQueueEntity);
                        UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure only shows a toast and ends the refresh animation; the queue
                        // is left as it was.
                        ToastUtils.showRoundRectToast(e.getMessage());
                        UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("RxJava-出场队列", "onComplete");
                    }
                });
    }

    private void startPolling() {
        /*取消定时任务*/
        if (scheduleTaskDisposable != null && !scheduleTaskDisposable.isDisposed()) {
            scheduleTaskDisposable.dispose();
        }

        // Both values come from preferences and fall back to an empty string.
        String dbNum = IpmsSpUtils.getInstance().getString("DbNumber", "");
        String userID = IpmsSpUtils.getInstance().getString("UserID", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DBNum", dbNum);
            jsonObject.put("UserID", userID);
            jsonObject.put("DeviceId", SharedPreferenceUtils.getInstance().getDeviceId());
            scheduleTaskDisposable = Observable.interval(POLLING_TIME, TimeUnit.SECONDS)
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Re-put on every tick so the request carries the latest curStackIds;
                            // org.json drops the key when the value is null.
                            jsonObject.put("StackIDData", curStackIds);
                            ApiManager.getInstance().getApiService().WsQueryPayListDataWithScheduleTask(jsonObject)
                                    .subscribe(new Observer<String>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            LogUtil.d("出场队列", "onSubscribe");
                                        }

                                        @Override
                                        public void onNext(@NonNull String body) {
                                            ExitQueueEntity exitQueueEntity = new GsonBuilder()
                                                    .registerTypeAdapter(ExitQueueEntity.class, new ExitQueueJsonDeserializer())
                                                    .create().fromJson(body, ExitQueueEntity.class);
                                            updateListView(exitQueueEntity);
                                            UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            ToastUtils.showRoundRectToast(e.getMessage());
                                            UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
                                        }

                                        @Override
                                        public void onComplete() {
                                            LogUtil.d("RxJava-出场队列", "onComplete");
                                        }
                                    });
                        }
                    }).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {

                        }
                    });
        } catch (JSONException e) {
            // A JSON build failure is rethrown unchecked, so polling is never started.
            throw new RuntimeException(e);
        }

    }

    private void updateListView(ExitQueueEntity exitQueueEntity) {
        boolean refresh = false;
        //得到现有变化值
        if (exitQueueEntity.getStackIDData().size() > 0) {
            queue.setStackIDData(exitQueueEntity.getStackIDData());
            //全部处理完
            if (queue.getStackListExitQueues() == null || queue.getStackListExitQueues().size() == 0) {
                curStackIds = null;
                isFirst = true;
            }
            Iterator<StackListExitQueue> iterator = queue.getStackListExitQueues().iterator();
            while (iterator.hasNext()) {
                StackListExitQueue stackListExitQueue = iterator.next();
                //每个stackID里面的状态会改变,如果processed就全部删除,如果不是就判断StackStatusList更新状态
                StackIDData stackIDData = queue.getStackIDData().get(stackListExitQueue.getStackId());
                if (stackIDData != null) {
                    // A processed stack is dropped from the local queue, and the shorter list is
                    // redrawn.
                    if (stackIDData.isProcessed()) {
                        iterator.remove();
                        refresh = true;
                    } else {
                        stackListExitQueue.setStatus(stackIDData.getStatus());
                    }
                }
                // A locally processed entry still forces a redraw even when the response had no
                // status for it.
                if (stackListExitQueue.isProcessed()) {
                    refresh = true;
                }
            }
            // Dropped stacks leave the ID list, so later polls no longer ask about them.
            curStackIds = getCurrStackIDs();
        }
        //增加新数据
        if (exitQueueEntity.getStackListExitQueues().size() > 0) {
            queue.getStackListExitQueues().addAll(exitQueueEntity.getStackListExitQueues());
            curStackIds = getCurrStackIDs();
            refresh = true;
        }
        // The adapter is redrawn only after a change or while isFirst is set.
        if (refresh || isFirst) {
            adapter.updateData(queue, selectedRoadwayId);
            // The adapter's list is checked after the roadway filter, so a filter that matches no
            // rows shows the empty page.
            if (adapter.getList() == null || adapter.getList().size() == 0) {
                emptyPage("车道暂无车辆...");
            } else {
                successPage();
            }
            isFirst = false;
        }
    }

    @Override
    protected void processSuccess(String key, int pos) {
        super.processSuccess(key, pos);
        LogUtil.d("删除下标", key + "--" + pos);
        // Positions outside the adapter's list are ignored.
        if (pos < 0 || pos >= adapter.getList().size()) {
            return;
        }
        //点击处理失败时,仅在已标记为处理完成时才从队列中移除
        if (TextUtils.equals(key, "KEY_HANDLE_ERROR")) {
            StackIDData stackIDData = queue.getStackIDData().get(adapter.getList().get(pos).getStackId());
            if (stackIDData == null || !stackIDData.isProcessed()) {
                return;
            }
        }
        // The row is removed from the adapter by position, then from queue by matching stack ID,
        // because pos indexes the adapter's list and not queue. Only the first match is removed.
        StackListExitQueue deleteStackListExitQueue = adapter.removeByPos(pos);
        for (int i = 0; i < queue.getStackListExitQueues().size(); i++) {
            StackListExitQueue stackListExitQueue = queue.getStackListExitQueues().get(i);
            LogUtil.d("删除下标-状态id", stackListExitQueue.getStackId() + "-" + deleteStackListExitQueue.getStackId());
            if (stackListExitQueue.getStackId() == deleteStackListExitQueue.getStackId()) {
                queue.getStackListExitQueues().remove(i);
                return;
            }
        }

    }


    /**
     * 获取当前全部stackId
     */
    private JSONArray getCurrStackIDs() {
        // Returns null, not an empty array, when the queue is empty, so queries carry no IDs.
        JSONArray jsonArray = null;
        if (queue.getStackListExitQueues() != null && queue.getStackListExitQueues().size() > 0) {
            jsonArray = new JSONArray();
            for (StackListExitQueue stackListExitQueue : queue.getStackListExitQueues()) {
                jsonArray.put(stackListExitQueue.getStackId());
            }
        }
        return jsonArray;
    }

    private void stopPolling() {
        // Only disposes; the field is kept, so startPolling's isDisposed check sees it as
        // finished.
        if (scheduleTaskDisposable != null) {
            scheduleTaskDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while the fragment is resumed.
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    public void filterQueueByRoadwayId(String roadwayId) {
        // A repeated roadway ID does nothing; a new one redraws at once from queue and sets
        // isFirst so the next update redraws as well.
        if (!TextUtils.equals(roadwayId, selectedRoadwayId)) {
            selectedRoadwayId = roadwayId;
            adapter.updateData(queue, roadwayId);
            isFirst=true;
        }
    }
}
