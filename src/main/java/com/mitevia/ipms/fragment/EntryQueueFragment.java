/*
 * Shows the vehicles waiting for manual confirmation at entry lanes, keeps them current by polling
 * the server, and sends confirm or cancel decisions for each waiting stack. A one-off query fills
 * the list at setup and on pull-to-refresh. While the fragment is resumed, a three-second interval
 * repeats the query with the stack IDs already held. Every reply goes through updateListView,
 * which merges status changes and new stacks into the shared queue and redraws the adapter,
 * filtered by the selected roadway. Taking a photo pauses polling, and the photo is attached to
 * the row that asked for it.
 */
package com.mitevia.ipms.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.EntryQueueEntity;
import com.mitevia.imps.beans.HandleReleaseData;
import com.mitevia.imps.beans.StackIDData;
import com.mitevia.imps.beans.StackListEntryQueue;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.helper.ToastUtil;
import com.mitevia.imps.json.EntryQueueJsonDeserializer;
import com.mitevia.imps.net.EmptyResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.adapter.EntryQueueAdapter;
import com.mitevia.ipms.base.BaseBindingViewFragment;
import com.mitevia.ipms.databinding.FragmentEntryQueueBinding;
import com.residemenu.main.lib.LogUtil;
import com.residemenu.main.lib.SharedPreferenceUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jeez.pms.utils.ImageUtils;
import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.utils.UIUtils;
import jeez.pms.widget.dialog.BasePopupView;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入口待确认队列
 */
public class EntryQueueFragment extends BaseBindingViewFragment<FragmentEntryQueueBinding> {
    /**
     * Accumulated queue shared by all replies. Stacks are appended from replies and removed once
     * they are processed or after a successful operation, and the adapter is always redrawn from
     * this object.
     */
    private final EntryQueueEntity queue = new EntryQueueEntity();
    /**
     * Forces the next updateListView to redraw even when nothing changed. It is set again after a
     * roadway filter change or when status data finds the queue empty.
     */
    private boolean isFirst = true;
    private EntryQueueAdapter adapter;
    /**
     * Handle of the running polling interval; startPolling disposes any previous one before
     * creating another.
     */
    private Disposable scheduleTaskDisposable;
    /**
     * Stack IDs sent with each query so the server can report their status. They stay null while
     * the queue is empty and are recomputed after every merge.
     */
    private JSONArray curStackIds;
    private static final int POLLING_TIME = 3; //定时器轮询间隔
    /**
     * Adapter row that started the last photo capture; the captured image is placed there.
     */
    private int curPosition;
    private ActivityResultLauncher<Intent> takePhotoLauncher;
    public static final String KEY_TAKE_PHOTO = "KEY_TAKE_PHOTO";
    public static final String KEY_CONFIRM = "KEY_CONFIRM";
    public static final String KEY_CANCEL = "KEY_CANCEL";
    /**
     * Roadway filter passed to the adapter. It is null until filterQueueByRoadwayId is first
     * called.
     */
    private String selectedRoadwayId;

    public static EntryQueueFragment newInstance() {
        return new EntryQueueFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        bindMultiState(binding.includeList.recyclerView);
        binding.includeList.refreshLayout.setOnRefreshListener(refreshLayout -> findData());
        adapter = new EntryQueueAdapter(getContext());
        binding.includeList.recyclerView.setAdapter(adapter);
        binding.includeList.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every button builds a HandleReleaseData from its row, but confirm and cancel read only
        // the stack ID from it.
        adapter.setClickBottomBtnItem((tag, item, position) -> {
            if (TextUtils.equals(KEY_TAKE_PHOTO, tag)) {
                curPosition = position;
                //拍图前停止请求
                stopPolling();
            }
            HandleReleaseData handleReleaseData = new HandleReleaseData();
            handleReleaseData.setCarNumber(item.getCardNumber());
            handleReleaseData.setPosition(position);
            handleReleaseData.setStackId(item.getStackId());
            clickBottomBtn(tag, handleReleaseData);
        });
        // This first query runs before any stack IDs are known, so curStackIds is still null here.
        findData();
        initImageCallback();
    }

    private void initImageCallback() {
        // Turns the returned intent, plus the capture URI and large-image path held on
        // CommonHelper, into an Accessory. A null result leaves the row unchanged. Polling,
        // stopped before the capture, starts again through onResume when the fragment comes back.
        takePhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Accessory accessory = ImageUtils.imagePath2Accessory(requireActivity(), result.getData(), CommonHelper.lastUri, CommonHelper.theLarge);
            if (accessory != null) {
                adapter.setImageByPos(accessory, curPosition);
            }
        });
    }

    private void findData() {
        // The reply is a JSON string parsed with a custom deserializer. Success and error both end
        // the refresh animation.
        ApiManager.getInstance().getApiService().WsQueryConfirmData(curStackIds).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(EntryQueueEntity.class, new EntryQueueJsonDeserializer())
                        .create();

                EntryQueueEntity r = gson.fromJson(s, EntryQueueEntity.class);
                updateListView(r);
                UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
            }

            @Override
            public void onError(Throwable e) {
                UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
                // Query errors here show a long toast, while polling errors are only logged.
                ToastUtil.toastLong(requireContext(), e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the query every three seconds, starting three seconds after the call. Database number,
     * user ID and device ID are read once per start, so a change to them takes effect at the next
     * onResume. Replies go through the same parsing and updateListView as findData.
     */
    private void startPolling() {
        if (scheduleTaskDisposable != null && !scheduleTaskDisposable.isDisposed()) {
            scheduleTaskDisposable.dispose();
        }
        String dbNum = IpmsSpUtils.getInstance().getString("DbNumber", "");
        String userId = IpmsSpUtils.getInstance().getString("UserID", "");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DBNum", dbNum);
            jsonObject.put("UserID", userId);
            jsonObject.put("DeviceId", SharedPreferenceUtils.getInstance().getDeviceId());

            scheduleTaskDisposable = Observable.interval(POLLING_TIME, TimeUnit.SECONDS)
                    .doOnNext(aLong -> {
                        // The shared request object is updated on each tick so every request
                        // carries the latest curStackIds. Putting null removes the key in
                        // org.json.
                        jsonObject.put("StackIDData", curStackIds);
                        ApiManager.getInstance().getApiService().WsQueryConfirmDataWithScheduleTask(jsonObject).subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(String s) {
                                Gson gson = new GsonBuilder()
                                        .registerTypeAdapter(EntryQueueEntity.class, new EntryQueueJsonDeserializer())
                                        .create();
                                EntryQueueEntity r = gson.fromJson(s, EntryQueueEntity.class);
                                updateListView(r);
                                UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("网络请求报错", e.getMessage());
                                UIUtils.finishRefreshLayout(binding.includeList.refreshLayout);
                            }

                            @Override
                            public void onComplete() {
                                LogUtil.d("网络请求完成");
                            }
                        });
                    })
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                        }
                    });
        }catch (JSONException e) {
            // A JSONException while building the request is rethrown unchecked, so the failure
            // surfaces in onResume instead of polling silently never starting.
            throw new RuntimeException(e);

        }
    }

    /**
     * Collects the stack ID of each queued stack in queue order. It returns null rather than an
     * empty array when the queue is empty, so polls then omit the StackIDData key.
     */
    private JSONArray getCurrStackIDs() {
        if (queue.getStackListEntryQueueList() == null || queue.getStackListEntryQueueList().size() <= 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        List<StackListEntryQueue> list = queue.getStackListEntryQueueList();
        for (StackListEntryQueue stackListEntryQueue : list) {
            jsonArray.put(stackListEntryQueue.getStackId());
        }
        return jsonArray;
    }

    private void stopPolling() {
        // Disposing ends the interval only. A request already sent still delivers its reply to
        // updateListView.
        if (scheduleTaskDisposable != null) {
            scheduleTaskDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only between onResume and onPause.
        startPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPolling();
    }

    /**
     * 更新列表结果
     *
     * @param data 查询结果
     */
    final void updateListView(EntryQueueEntity data) {
        // 处理StackIDData状态
        boolean postFlag = false;
        // StackIDData maps stack ID to status. Each queued stack found in it is removed if
        // processed, or otherwise takes the reported status; stacks not in the map keep their
        // status. Example: queue [5, 7] with map {5: processed, 7: waiting} removes 5, updates 7,
        // and curStackIds becomes [7].
        if (data.getStackIDData().size() > 0) {
            queue.setStackIDData(data.getStackIDData());
            // Status data arriving for an empty queue resets the IDs and forces the next redraw.
            if (queue.getStackListEntryQueueList() == null || queue.getStackListEntryQueueList().size() == 0) {
                curStackIds = null;
                isFirst = true;
            }
            Iterator<StackListEntryQueue> iterator = queue.getStackListEntryQueueList().iterator();
            while (iterator.hasNext()) {
                StackListEntryQueue item = iterator.next();
                StackIDData stackIDData = queue.getStackIDData().get(item.getStackId());
                if (stackIDData != null) {
                    if (stackIDData.isProcessed()) {  //已处理
                        iterator.remove();
                        postFlag = true;
                    } else {
                        item.setStatus(stackIDData.getStatus());
                    }
                }
                // A stack that reports processed itself also flags a redraw, even though it stays
                // in the queue.
                if (item.isProcessed()) {
                    postFlag = true;
                }
            }
            // Dropped stacks leave the ID list, so later polls no longer ask about them.
            curStackIds = getCurrStackIDs();
        }
        // 新增stackList
        if (data.getStackListEntryQueueList().size() > 0) {
            // New stacks are appended after the existing ones, and adding any always forces a
            // redraw.
            queue.getStackListEntryQueueList().addAll(data.getStackListEntryQueueList());
            curStackIds = getCurrStackIDs();
            postFlag = true;
        }
        // The adapter filters the queue by selectedRoadwayId, so the empty page reflects the
        // filtered rows rather than the whole queue.
        if (postFlag || isFirst) {
            adapter.updateData(queue, selectedRoadwayId);
            if(adapter.getList() == null || adapter.getList().size() == 0) {
                emptyPage("车道暂无车辆...");
            }else{
                successPage(); //展示成功视图
            }

            // After one redraw, later polls that change nothing leave the view as it is.
            isFirst = false;
        }
    }

    private void clickBottomBtn(String tag, HandleReleaseData handleReleaseData) {
        // Cancel sends operation type 1 and confirm sends type 0 for the row's stack. Photo opens
        // the camera through the launcher registered in initView. Any other tag does nothing.
        switch (tag) {
            case KEY_CANCEL:
                confirmOpening(handleReleaseData.getStackId(), 1);
                break;
            case KEY_CONFIRM:
                confirmOpening(handleReleaseData.getStackId(), 0);
                break;
            case KEY_TAKE_PHOTO:
                CommonHelper.takePhoto(requireContext(), takePhotoLauncher);
                break;
        }
    }

    private void confirmOpening(int id, int type) {
        // The loading popup stays up until a reply or an error arrives.
        BasePopupView loading = new JPopup.Builder(requireContext())
                .asLoading()
                .show();
        ApiManager.getInstance().getApiService().WsConfirmOperate(id, type)
                .subscribe(new Observer<String>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        loading.dismiss();
                        // The reply is parsed as EmptyResponse, and its success flag decides
                        // whether the stack leaves the list.
                        EmptyResponse response = new Gson().fromJson(s, EmptyResponse.class);
                        if (response.isSuccess()) {
                            ToastUtils.showRoundRectToast("操作成功!");
                            removeItemFromQueue(id);
                        }else{
                            // Even when the call fails, the row is removed if the last poll marked
                            // this stack as processed (a stack no poll has reported yet stays).
                            if(queue.getStackIDData().get(id) != null && queue.getStackIDData().get(id).isProcessed()) {
                                removeItemFromQueue(id);
                            }
                            ToastUtils.showRoundRectToast(response.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The row is found by stack ID in the filtered adapter list at reply time, since polls may
     * have moved it since the tap. The same stack is then removed from the full queue by stack ID,
     * because the two lists' indices can differ.
     */
    private void removeItemFromQueue(int stackId) {
        int pos = -1;
        // If the stack ID occurs more than once, the last match wins. With no match, pos stays -1
        // and nothing is removed.
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (adapter.getList().get(i).getStackId() == stackId) pos = i;
        }
        if (!(pos < 0 || pos >= adapter.getList().size())) {
            LogUtil.d("删除下标", pos + "");
            StackListEntryQueue stackListEntryQueue = adapter.removeByPos(pos);
            // Only the first queue entry with that stack ID is deleted.
            for (int i = 0; i < queue.getStackListEntryQueueList().size(); i++) {
                StackListEntryQueue item = queue.getStackListEntryQueueList().get(i);
                LogUtil.d("删除下标-状态id", item.getStackId() + "-" + stackListEntryQueue.getStackId());

                if (item.getStackId() == stackListEntryQueue.getStackId()) {
                    queue.getStackListEntryQueueList().remove(i);
                    break;
                }
            }
        }
    }

    @Override
    protected FragmentEntryQueueBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates with the fragment's own inflater and no container, unlike the lane fragments,
        // which pass the container with attach set to false.
        return FragmentEntryQueueBinding.inflate(getLayoutInflater());
    }


    public void filterQueueByRoadwayId(String roadwayId) {
        // Choosing the roadway already selected does nothing.
        if(TextUtils.equals(roadwayId, selectedRoadwayId)) {
            return;
        }
        selectedRoadwayId = roadwayId;
        // The list is redrawn at once, and isFirst makes the next reply redraw as well. The empty
        // or success page is switched only in updateListView.
        adapter.updateData(queue, roadwayId);
        isFirst = true;
    }
}
