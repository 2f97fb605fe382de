/*
 * Lists vehicle in and out records in a paged, searchable list and opens the entry or exit detail
 * page for a tapped record. A DutyRecord passed under EXTRA_KEY_RECORD supplies the duty id that
 * scopes the query, and the search box text is sent as the keyword, either typed or filled in from
 * a barcode scan. Refreshes call findData with an empty time flag, while load-more passes the time
 * of the last shown record. The scan button goes through
 * RecordDetailsActivityPermissionsDispatcher, which checks the camera permission before toScanPage
 * launches the scanner.
 */
package com.mitevia.ipms;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.Zxing.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitevia.imps.beans.DutyRecord;
import com.mitevia.imps.beans.RecordDetail;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.net.BaseListResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.adapter.RecordDetailsAdapter;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.RecorddetailsBinding;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.widget.toast.ToastUtils;

public class RecordDetailsActivity extends BaseViewBindingActivity<RecorddetailsBinding> {

    /**
     * Intent key for the serialized DutyRecord; without it the query is sent with a null duty id.
     */
    public static final String EXTRA_KEY_RECORD = "EXTRA_KEY_RECORD";

    private RecordDetailsAdapter adapter;
    private DutyRecord releaseRecord;
    /**
     * Launcher for the scanner page; it is registered in initPageView and must exist before
     * toScanPage runs.
     */
    private ActivityResultLauncher<Intent> scanLauncher;

    @Override
    public RecorddetailsBinding getViewBinding() {
        return RecorddetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        if(intent != null){
            releaseRecord = (DutyRecord) intent.getSerializableExtra(EXTRA_KEY_RECORD);
        }
        initPageView();
    }

    private void initPageView(){
        binding.includeTitleBar.titlestring.setText("放行记录");
        binding.includeSearch.filterEdit.setHint("输入车牌号/临时卡号");
        binding.includeList.refreshLayout.autoRefresh();
        adapter = new RecordDetailsAdapter(this);
        binding.includeList.recyclerView.setAdapter(adapter);
        binding.includeList.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A scan result is written into the search box and a first-page query follows, so the
        // scanned code becomes the keyword. A cancelled scan returns no data and changes nothing.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if(data != null){
                String resultStr = data.getStringExtra(SelfInfo.BAR_CODE);
                binding.includeSearch.filterEdit.setText(resultStr);
                findData("");
            }
        });
        setListener();
    }

    private void setListener(){
        // The camera permission is checked first: the scanner opens at once if it is held,
        // otherwise only after the user grants it.
        binding.includeSearch.ivScanBtn.setOnClickListener(v -> RecordDetailsActivityPermissionsDispatcher.toScanPageWithPermissionCheck(this));

        binding.includeList.refreshLayout.setOnRefreshListener(refreshLayout -> findData(""));

        // Load-more pages by time: the time of the last record in the adapter becomes the flag for
        // the next request, and an empty list falls back to a first-page request with an empty
        // flag.
        binding.includeList.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            List<RecordDetail> existList = adapter.getList();
            if(existList != null && existList.size()>0){
                findData(adapter.getList().get(adapter.getList().size()-1).getTime());
            }else {
                findData("");
            }
        });

        binding.includeTitleBar.btBack.setOnClickListener(v -> finish());

        // Both the keyboard search action and the search button start a refresh rather than
        // calling findData directly, so the header shows and the reply replaces the list.
        binding.includeSearch.filterEdit.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                binding.includeList.refreshLayout.autoRefresh();
                return true;
            }
            return false;
        });

        binding.includeSearch.ivSearchBtn.setOnClickListener(v -> binding.includeList.refreshLayout.autoRefresh());

        adapter.setOnItemClick(item -> {
            Intent intent;
            // A record whose result is "进场" opens the entry detail page; every other result opens
            // the exit detail page, both given the record's RecordId.
            if(item.getResult().equals("进场")) {
                intent = new Intent(RecordDetailsActivity.this, CarInDetailActivity.class);
            }else {
                intent = new Intent(RecordDetailsActivity.this, CarOutDetailActivity.class);
            }
            intent.putExtra("RecordId", item.getRecordId());
            startActivity(intent);
        });

    }

    /**
     * Called by the permission dispatcher once the camera permission is held.
     */
    public void toScanPage(){
        Intent intent = new Intent(this, CaptureActivity.class);
        scanLauncher.launch(intent);
    }

    private void findData(String timeFlag) {
        String parkingDutyId = null;
        String keyword = null;
        if (releaseRecord != null) {
            parkingDutyId = releaseRecord.getParkingDutyID();
        }
        // The keyword is the current search text, possibly empty; parkingDutyId stays null when no
        // DutyRecord was passed.
        if (binding.includeSearch.filterEdit.getText() != null) {
            keyword = binding.includeSearch.filterEdit.getText().toString();
        }

        ApiManager.getInstance().getApiService().WsParkingInOutRecords(parkingDutyId, timeFlag, keyword)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Gson gson = new Gson();
                        BaseListResponse<RecordDetail> response = gson.fromJson(s, new TypeToken<BaseListResponse<RecordDetail>>() {
                        }.getType());
                        if (response.isSuccess()) {
                            List<RecordDetail> list = response.getData();
                            // While a load-more is running, the new page is added after the
                            // records already in the adapter; otherwise the reply replaces the
                            // list.
                            if (binding.includeList.refreshLayout.isLoading()) {
                                List<RecordDetail> existList = adapter.getList();
                                if(existList == null){
                                    existList = new ArrayList<>();
                                }
                                existList.addAll(list);
                                adapter.setList(existList);
                                binding.includeList.refreshLayout.finishLoadMore();
                            } else {
                                adapter.setList(list);
                                binding.includeList.refreshLayout.finishRefresh();
                            }
                        } else {
                            // On a failed response the server's info is shown and whichever
                            // indicator is open is closed.
                            ToastUtils.showRoundRectToast(response.getInfo());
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the dispatcher, which opens the scanner only for its own
        // request code and only when the permission was granted.
        RecordDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected boolean addStatusBarHeight() {
        return false;
    }
}
