/*
 * Runs a manual vehicle-exit screen with two views: a searchable list of parked cars and a fee
 * detail panel for one car. The list comes from WsGetParkingCars, sorted by pinyin. Tapping a car
 * queries WsParkingFee, stores the bill in billDetail and switches to the detail view. There the
 * operator picks an exit roadway, can edit the received amount, attach a photo and release the
 * car, by cash or free through WsOutParking or by other keys through the base class.
 * currentParkingCar, billDetail, roadwayChecked and accessory are shared across these steps, and
 * every request joins one CompositeDisposable that onDestroy disposes.
 */
package com.mitevia.ipms.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.Zxing.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.ExitBillingEntity;
import com.mitevia.imps.beans.HandleReleaseData;
import com.mitevia.imps.beans.ParkingCarEntity;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.helper.ToastUtil;
import com.mitevia.imps.net.BaseListResponse;
import com.mitevia.imps.net.EmptyResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.imps.pingyin.CharacterParser;
import com.mitevia.imps.pingyin.PinYinCarNumberComparator;
import com.mitevia.imps.text.PointLengthFilter;
import com.mitevia.ipms.IpmsApplication;
import com.mitevia.ipms.R;
import com.mitevia.ipms.adapter.ManualExitSearchQueueAdapter;
import com.mitevia.ipms.base.BaseExitFragment;
import com.mitevia.ipms.databinding.FragmentManualExitBinding;
import com.mitevia.ipms.interfaces.IActivityPage;
import com.residemenu.main.lib.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jeez.pms.event.PermissionEvent;
import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.utils.ScreenUtils;
import jeez.pms.utils.UIUtils;
import jeez.pms.widget.dialog.BasePopupView;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.dialog.OnSelectListener;
import jeez.pms.widget.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class ManualExitFragment extends BaseExitFragment<FragmentManualExitBinding> {

    /**
     * Action the local receiver listens for; a local broadcast with it clears the search text,
     * returns to the list and reloads it.
     */
    public static final String LOCAL_ACTION_MANUAL_EXIT = "com.mitevia.local.receiver.manual_exit";
    /**
     * Photo shown in the detail panel, set by imgCallback and cleared by resetDetail each time the
     * detail view opens; when present it is sent base64-encoded with a cash or free release.
     */
    private Accessory accessory;
    /**
     * Fee bill of currentParkingCar, replaced by updateFeeView; the receipt toggle and
     * performClickBottomBtn read it, so they must run only after a bill has loaded.
     */
    private ExitBillingEntity billDetail;
    private String parkingLotName;//停车场名称
    private List<SortModel> roadWays;//车道集合
    /**
     * Position in the exit-roadway list, not in the full duty list, used to preselect a row in the
     * roadway picker.
     */
    private int roadwayCheckedPos = 0;//车道选择索引
    /**
     * Chosen exit roadway; validate requires it for payment-code, cash and free actions, its ID
     * goes to the fee query and is parsed as an int for release.
     */
    private SortModel roadwayChecked;
    /**
     * Car whose row was last tapped; its number and parking card key the fee query and the
     * release.
     */
    private ParkingCarEntity currentParkingCar;
    // The list, fee and release requests in flight, disposed with the screen.
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Registered in setListener during initView, which has to happen before performScan can launch
     * it.
     */
    private ActivityResultLauncher<Intent> scanLauncher;
    private ManualExitSearchQueueAdapter adapter;
    /**
     * Registered in initView and unregistered in onDestroy, so it receives broadcasts only while
     * the fragment exists.
     */
    private LocalUpdateFeeReceiver localUpdateFeeReceiver;
    private String roadwayID;
    private String roadwayName;

    /**
     * Handles the local action by resetting the screen to a fresh, unfiltered list.
     */
    private class LocalUpdateFeeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the text first makes getParkingCars send an empty keyword, so the whole
            // list is reloaded rather than the last search.
            binding.includeSearch.filterEdit.setText("");
            changeView(true);
            getParkingCars();
        }
    }

    /**
     * Sets up the list, selects a roadway passed in the arguments, registers the local receiver,
     * attaches listeners and starts the first fetch. The adapter is created before setListener
     * because setListener attaches the row click handler to it.
     */
    @Override
    protected void initView() {
        super.initView();
        bindMultiState(binding.recyclerView);
        adapter = new ManualExitSearchQueueAdapter(new ArrayList<>());
        binding.includeSearch.filterEdit.setHint("请输入车牌号/临时卡号");

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        // Arguments hold a roadway when setRoadwayData ran before the fragment was added.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String selectedId = arguments.getString("EXTRA_SELECTED_ROADWAY_ID");
            String selectedName = arguments.getString("EXTRA_SELECTED_ROADWAY_NAME");
            if (!TextUtils.isEmpty(selectedId)) {
                // A non-empty ID selects that roadway directly; showSelectRoadwayDialog opens the
                // picker only for an empty ID.
                showSelectRoadwayDialog(selectedId, selectedName);
            }
        }
        binding.includeDetail.llSelectedVehicleLane.setVisibility(View.VISIBLE);

        localUpdateFeeReceiver = new LocalUpdateFeeReceiver();
        IntentFilter filter = new IntentFilter(LOCAL_ACTION_MANUAL_EXIT);
        // 将广播注册给上下文
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(localUpdateFeeReceiver, filter);
        setListener();
        // Puts the list into its loading state before the first request, which later switches it
        // to success or error.
        loadingPage();
        getParkingCars();
        // Runs after the arguments are read, so when exactly one exit roadway exists, that one is
        // selected regardless of the arguments.
        setDefaultValue();
    }

    /**
     * Counts exit roadways among the duty roadways and remembers the last one seen. With duty
     * roadways [entry A, exit B] the count is 1 and B is selected; with two exits nothing is
     * selected and the operator must choose.
     */
    private void setDefaultValue() {
        List<SortModel> dutyRoadways = CommonHelper.getLocalDutyRoadways();
        if (dutyRoadways == null) return;
        int exitRoadwayCount = 0;
        SortModel checked = null;
        for (SortModel roadway : dutyRoadways) {
            if (roadway.isExitRoadway()) {
                exitRoadwayCount += 1;
                checked = roadway;
            }
        }
        if (exitRoadwayCount == 1) {//如果出场车道只有一个，就默认选中
            showSelectRoadwayDialog(checked.getID(), checked.getName());
        }
    }

    /**
     * Keeps the photo for the next release and shows it, preferring the remote URL and falling
     * back to the local URI; position is not used.
     */
    @Override
    protected void imgCallback(Accessory accessory, int position) {

        if (accessory != null) {
            this.accessory = accessory;
            if (accessory.getFileUrl() != null) {
                Glide.with(requireContext()).load(accessory.getFileUrl()).into(binding.includeDetail.ivCarImg);
            } else {
                Glide.with(requireContext()).load(accessory.getFileUri()).into(binding.includeDetail.ivCarImg);
            }
        }
    }

    private void setListener() {
        // Pull-to-refresh reruns the query with the current search text.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> getParkingCars());
        // The detail view only appears if the fee request answers with status "0"; otherwise the
        // list stays and the error text is shown.
        adapter.setOnClickItem(position -> {
            currentParkingCar = adapter.getItemByPosition(position);
            clearEditFocus();
            getDetailData();
        });

        binding.includeSearch.ivScanBtn.setOnClickListener(v -> performScan());

        binding.includeSearch.filterEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action starts a search; other actions keep their default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });
        binding.includeSearch.ivSearchBtn.setOnClickListener(v -> performSearch());
        // Passing a null ID makes showSelectRoadwayDialog open the picker instead of selecting
        // directly.
        binding.includeDetail.llSelectedVehicleLane.setOnClickListener(v -> showSelectRoadwayDialog(null, null));

        // The tag records the toggle's mode: "edit" means the amount is shown as text, "apply"
        // means it is being typed.
        binding.includeDetail.ivNetReceipts.setTag("edit");
        binding.includeDetail.ivNetReceipts.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Entering edit mode preloads the stored input amount, puts the cursor at its end,
            // opens the keyboard and flips the tag to "apply".
            if ("edit".equals(binding.includeDetail.ivNetReceipts.getTag().toString())) {
                binding.includeDetail.tvNetReceipts.setVisibility(View.GONE);
                binding.includeDetail.etNetReceipts.setText(billDetail.getInputAmount());
                binding.includeDetail.etNetReceipts.setVisibility(View.VISIBLE);
                binding.includeDetail.etNetReceipts.requestFocus();
                binding.includeDetail.etNetReceipts.setSelection(binding.includeDetail.etNetReceipts.getText().length());
                binding.includeDetail.ivNetReceipts.setImageResource(R.drawable.icon_gou);
                binding.includeDetail.ivNetReceipts.setTag("apply");
                imm.showSoftInput(binding.includeDetail.etNetReceipts, 0);
                binding.includeDetail.etNetReceipts.setFilters(new InputFilter[]{new PointLengthFilter(2)});
                // The keyboard's next action clicks the toggle again, which is now tagged "apply",
                // so it commits the typed amount.
                binding.includeDetail.etNetReceipts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            binding.includeDetail.ivNetReceipts.performClick();
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                // Applying restores the text view and the "edit" tag, then normalises and stores
                // the typed amount.
                binding.includeDetail.tvNetReceipts.setVisibility(View.VISIBLE);
                binding.includeDetail.etNetReceipts.setVisibility(View.GONE);
                binding.includeDetail.etNetReceipts.clearFocus();
                binding.includeDetail.ivNetReceipts.setImageResource(R.drawable.icon_edit);
                binding.includeDetail.ivNetReceipts.setTag("edit");
                String inputAmount = binding.includeDetail.etNetReceipts.getText().toString();
                // An empty field becomes "0" and a trailing dot gets "00", e.g. "12." becomes
                // "12.00"; other values are kept as typed.
                if (TextUtils.isEmpty(inputAmount)) {
                    inputAmount = "0";
                } else if (inputAmount.endsWith(".")) {
                    inputAmount = inputAmount + "00";
                }
                binding.includeDetail.tvNetReceipts.setText(getString(R.string.unit_yuan, inputAmount));
                // This stored amount is what every release except the collection-code one sends as
                // the input fee.
                billDetail.setInputAmount(inputAmount);
                imm.hideSoftInputFromWindow(binding.includeDetail.etNetReceipts.getWindowToken(), 0);
            }
        });
        binding.includeDetail.ivParkHistory.setVisibility(View.GONE);
        // Every bottom button goes through performClickBottomBtn with a key that selects the
        // action.
        binding.includeDetail.tvCollectionCode.setOnClickListener(v -> performClickBottomBtn("KEY_COLLECTION_CODE"));
        binding.includeDetail.tvScanPaymentCode.setOnClickListener(v -> performClickBottomBtn("KEY_SCAN_PAYMENT_CODE"));
        binding.includeDetail.btnCashRelease.setOnClickListener(v -> performClickBottomBtn("KEY_CASH_RELEASE"));
        binding.includeDetail.btnFreeRelease.setOnClickListener(v -> performClickBottomBtn("KEY_FREE_RELEASE"));
        binding.includeDetail.btnCancel.setOnClickListener(v -> performClickBottomBtn("KEY_CANCEL"));
        binding.includeDetail.ivCarImg.setOnClickListener(v -> takePhoto());
        // The scanner returns its code in the "bar_code" extra; a non-empty code becomes the
        // search text and the list is fetched again, while a cancelled scan with no data does
        // nothing.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Intent data = result.getData();
                    if (data != null) {
                        String scanResult = data.getStringExtra("bar_code");
                        if (!TextUtils.isEmpty(scanResult)) {
                            binding.includeSearch.filterEdit.setText(scanResult);
                            getParkingCars();
                        }
                    }
                }
        );
    }


    /**
     * Drops focus from the search box and hides the keyboard, so the detail panel opens without
     * the keyboard covering it.
     */
    private void clearEditFocus() {
        binding.includeSearch.filterEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.includeSearch.filterEdit.getWindowToken(), 0);// 隐藏软键盘
    }

    /**
     * Only the roadway choice can make this fail; the amounts are not used to decide the result.
     */
    private boolean validate() {
        if (roadwayChecked == null) {
            ToastUtils.showRoundRectToast("您未选择出场车道");
            return false;
        }

        Double.valueOf(billDetail.getShouldAmount()).equals(Double.valueOf(billDetail.getInputAmount()));
        return true;
    }

    /**
     * Takes the same path as the bottom buttons; the key falls through to the base class's
     * clickBottomBtn.
     */
    public void takePhoto() {
        performClickBottomBtn("KEY_TAKE_PHOTO");
    }

    /**
     * Every key, including cancel and photo, first copies the remark into billDetail and reads
     * currentParkingCar, so a bill must have loaded. Only payment-code, cash and free actions are
     * validated. The collection-code action sends the bill's current amount as the input fee,
     * while the rest send the edited input amount.
     */
    private void performClickBottomBtn(String key) {

        billDetail.setRemark(binding.includeDetail.etRemark.getText().toString());
        if ((TextUtils.equals(key, "KEY_SCAN_PAYMENT_CODE") || TextUtils.equals(key, "KEY_CASH_RELEASE") || TextUtils.equals(key, "KEY_FREE_RELEASE"))
                && !validate()) {
            return;
        }
        HandleReleaseData handleReleaseData = new HandleReleaseData();
        handleReleaseData.setCarNumber(currentParkingCar.getCarNumber());
        handleReleaseData.setRecordId(billDetail.getCarRecordID());
        handleReleaseData.setShouldFee(billDetail.getShouldAmount());
        if (TextUtils.equals(key, "KEY_COLLECTION_CODE")) {
            handleReleaseData.setInputFee(billDetail.getCurAmount());
        } else {
            handleReleaseData.setInputFee(billDetail.getInputAmount());
        }
        handleReleaseData.setPayUrl(billDetail.getPayURL());
        if (roadwayChecked != null) {
            // The roadway ID must be a numeric string, since Integer.parseInt throws otherwise;
            // with no roadway the field keeps its default.
            handleReleaseData.setRoadwayId(Integer.parseInt(roadwayChecked.getID()));
        }
        handleReleaseData.setParkingCard(currentParkingCar.getParkingCards());
        handleReleaseData.setRemark(binding.includeDetail.etRemark.getText().toString());
        // Cash release asks for confirmation, then allows an input fee up to the fee due: with 10
        // due, entering 8 releases with 8 as both amounts, while entering 12 shows a toast and
        // sends nothing.
        if (TextUtils.equals(key, "KEY_CASH_RELEASE")) {
            new JPopup.Builder(requireContext())
                    .asConfirm(handleReleaseData.getActNumber(), "确认已收现金并放行吗？", () -> {
                        if (Double.parseDouble(handleReleaseData.getInputFee()) <= Double.parseDouble(handleReleaseData.getShouldFee())) {
                            doCashOrFreeRelease(handleReleaseData, handleReleaseData.getInputFee(), handleReleaseData.getInputFee());
                        } else {
                            ToastUtil.toastLong(requireContext(), "录入的金额大于实际要收的金额");
                        }
                    }, () -> {
                    }).show();
        } else if (TextUtils.equals(key, "KEY_FREE_RELEASE")) {
            // Free release sends an empty collected amount but still reports the entered input
            // fee.
            new JPopup.Builder(requireContext())
                    .asConfirm(handleReleaseData.getActNumber(), "确认对该车免费放行吗？", () -> {
                        doCashOrFreeRelease(handleReleaseData, "", handleReleaseData.getInputFee());

                    }, () -> {
                    }).show();
        } else if (TextUtils.equals(key, "KEY_CANCEL")) {
            // Cancel only returns to the list and sends no request.
            changeView(true);
        } else {
            // The remaining keys (collection code, scan payment code, take photo) are handled by
            // the base class with the prepared release data.
            clickBottomBtn(key, handleReleaseData);
        }
    }

    /**
     * After the base class handles the return from a later page, the bill is fetched again, and
     * updateFeeView redraws it and resets the entered amount.
     */
    @Override
    protected void lastPageBack() {
        super.lastPageBack();
        getDetailData();
    }

    /**
     * Sends the release request with the lot ID from preferences and at most one base64 photo. On
     * success it clears the search, reloads the list and returns to it; a failed response shows
     * its info text and an error shows the exception message.
     */
    private void doCashOrFreeRelease(HandleReleaseData handleReleaseData, String appAmount, String inputAmount) {
        String lotId = IpmsSpUtils.getInstance().getString("ParkingLotID");
        JSONArray pics = new JSONArray();
        if (accessory != null) {
            String base64 = CommonHelper.getBase64(requireContext(), accessory.getFileUri(), accessory.getFileUrl());
            pics.put(base64);
        }
        showLoading();
        // The roadway ID is turned back into a string here; this path is reached only after
        // validate, so a roadway is set.
        ApiManager.getInstance().getApiService().WsOutParking(lotId, String.valueOf(handleReleaseData.getRoadwayId()),
                        handleReleaseData.getParkingCard(), handleReleaseData.getCarNumber(), appAmount, pics,
                        handleReleaseData.getRemark(), handleReleaseData.getShouldFee(), inputAmount)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(String data) {
                        dismissLoading();
                        EmptyResponse emptyResponse = new Gson().fromJson(data, EmptyResponse.class);
                        if (emptyResponse.isSuccess()) {
                            ToastUtils.showRoundRectToast("操作成功");
                            binding.includeSearch.filterEdit.setText("");
                            getParkingCars();
                            changeView(true);
                        } else {
                            ToastUtils.showRoundRectToast(emptyResponse.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtils.showRoundRectToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * With camera permission the scanner starts at once; otherwise a PermissionEvent carrying the
     * same launch as a callback is posted, leaving the permission request to whichever subscriber
     * handles that event.
     */
    public void performScan() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(requireContext(), CaptureActivity.class);
            scanLauncher.launch(intent);
        } else {
            EventBus.getDefault().post(new PermissionEvent(1, () -> {
                Intent intent = new Intent(requireContext(), CaptureActivity.class);
                scanLauncher.launch(intent);
            }));
        }
    }

    /**
     * Returns to the list before querying, so results are visible even if a detail panel was open.
     */
    private void performSearch() {
        changeView(true);
        getParkingCars();
    }

    /**
     * Queries the cars for the typed keyword; an empty box sends an empty keyword. On success the
     * list is updated, otherwise the error page is shown, and the refresh spinner is stopped in
     * both paths.
     */
    private void getParkingCars() {
        String keyword = "";
        if (binding.includeSearch.filterEdit.getText() != null) {
            keyword = binding.includeSearch.filterEdit.getText().toString();
        }

        String lotId = CommonHelper.getConfigSingleStringKey(IpmsApplication.getContext(), "ParkingLotID");
        // A copy that stays unchanged, so the anonymous observer can pass the same keyword to the
        // adapter.
        String finalKeyword = keyword;
        ApiManager.getInstance().getApiService().WsGetParkingCars(lotId, keyword).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(String data) {
                BaseListResponse<ParkingCarEntity> baseListResponse = new Gson()
                        .fromJson(data, new TypeToken<BaseListResponse<ParkingCarEntity>>() {
                        }.getType());
                if (baseListResponse.isSuccess()) {
                    updateListView(baseListResponse.getData(), finalKeyword);
                } else {
                    errorPage(baseListResponse.getInfo());
                }
                UIUtils.finishRefreshLayout(binding.refreshLayout);
                LogUtil.d("手动出场-列表数据", baseListResponse.toString());
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("手动出场-错误", e.getMessage());
                errorPage();
                UIUtils.finishRefreshLayout(binding.refreshLayout);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Adds a pinyin key to each car, from its number or, when it has none, its parking card, then
     * sorts by that key before handing the list and keyword to the adapter. A car with neither
     * keeps whatever pinyin it already had.
     */
    private void updateListView(List<ParkingCarEntity> data, String keyword) {
        LogUtil.d("手动出场-1start" + keyword, data.toString());
        CharacterParser characterParser = CharacterParser.getInstance();
        for (ParkingCarEntity car : data) {//获取数据后转拼音



            if (!TextUtils.isEmpty(car.getCarNumber())) {
                String pinyin = characterParser.getSelling(car.getCarNumber());
                car.setPinyin(pinyin);
            } else if (!TextUtils.isEmpty(car.getParkingCards())) {
                String pinyin = characterParser.getSelling(car.getParkingCards());
                car.setPinyin(pinyin);
            }
        }
        Collections.sort(data, new PinYinCarNumberComparator());
        adapter.setList(data, keyword);
        successPage();
    }

    /**
     * Replaces the bill and resets the input amount to the amount due, so an edit made for an
     * earlier car or an earlier fetch is dropped. The plate falls back to the parking card when
     * the car number is empty, and both payment-code buttons are enabled only when the bill allows
     * scan-URL payment.
     */
    private void updateFeeView(ExitBillingEntity data) {
        billDetail = data;
        billDetail.setInputAmount(billDetail.getShouldAmount());
        if (!TextUtils.isEmpty(currentParkingCar.getCarNumber()))
            binding.includeDetail.tvItemLicensePlate.setText(currentParkingCar.getCarNumber());
        else
            binding.includeDetail.tvItemLicensePlate.setText(currentParkingCar.getParkingCards());
        binding.includeDetail.tvItemCardType.setText(data.getCardCategory());
        binding.includeDetail.tvItemVehicleType.setText(getString(R.string.label_vehicle_type, data.getCarType()));
        binding.includeDetail.tvItemParkingDuration.setText(getString(R.string.label_parking_duration, data.getStopMinsDesc()));
        binding.includeDetail.tvItemAdmissionTime.setText(getString(R.string.label_admission_time, data.getSwipeTime()));
        binding.includeDetail.tvNetReceipts.setText(getString(R.string.unit_yuan, data.getCurAmount()));
        binding.includeDetail.etNetReceipts.setText(getString(R.string.unit_yuan, data.getCurAmount()));
        binding.includeDetail.tvParkingRate.setText(getString(R.string.unit_yuan, data.getAmount()));
        binding.includeDetail.tvCollectionCode.setEnabled(data.isAllowScanURLPay());
        binding.includeDetail.tvScanPaymentCode.setEnabled(data.isAllowScanURLPay());
        // Switching to the detail view also clears the photo and remark through resetDetail.
        changeView(false);
    }

    @Override
    protected FragmentManualExitBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentManualExitBinding.inflate(inflater, container, false);
    }

    public static ManualExitFragment newInstance() {
        return new ManualExitFragment();
    }


    /**
     * Tells the host activity that back handling applies when the list is hidden, i.e. while the
     * detail panel is shown.
     */
    public void checkPage() {
        if (isAdded() && requireActivity() instanceof IActivityPage) {
            ((IActivityPage) requireActivity()).setBack(binding.refreshLayout.getVisibility() != View.VISIBLE);
        }
    }

    /**
     * Shows either the list or the detail panel and tells the host activity, when it implements
     * IActivityPage, whether back handling applies. The detail branch also hides the title and top
     * line, sets the photo margins to 16dp top and 18dp left, and clears the previous photo and
     * remark.
     */
    public void changeView(boolean isList) {
        IActivityPage iActivityPage = null;
        if (requireActivity() instanceof IActivityPage) {
            iActivityPage = (IActivityPage) requireActivity();
        }

        if (isList) {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.flDetail.setVisibility(View.GONE);

            if (iActivityPage != null) {
                iActivityPage.setBack(false);
            }
        } else {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.flDetail.setVisibility(View.VISIBLE);
            binding.includeDetail.tvItemTitle.setVisibility(View.GONE);
            binding.includeDetail.vLineTop.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.includeDetail.ivCarImg.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dp2px(16);
            layoutParams.leftMargin = ScreenUtils.dp2px(18);
            binding.includeDetail.ivCarImg.setLayoutParams(layoutParams);
            resetDetail();

            if (iActivityPage != null) {
                iActivityPage.setBack(true);
            }
        }

    }

    /**
     * Forgets the previous photo and remark and shows the placeholder image.
     */
    private void resetDetail() {
        accessory = null;
        binding.includeDetail.etRemark.setText("");
        if (accessory == null)
            binding.includeDetail.ivCarImg.setImageResource(R.mipmap.manual_capture);
    }

    /**
     * Collects the exit roadways from the duty roadways, in order, along with their names. An
     * empty ID opens a bottom-list picker preselecting the last chosen position; any other ID
     * returns to the list and selects the match, or position 0, without a dialog. With no
     * duty-roadway data a toast is shown instead.
     */
    private void showSelectRoadwayDialog(String id, String name) {
        List<String> roadwayNames = new ArrayList<>();
        int checkedRoadwayPos = 0;
        int index = 0;
        List<SortModel> dutyRoadways = CommonHelper.getLocalDutyRoadways();
        List<SortModel> exitRoadways = new ArrayList<>();
        if (dutyRoadways != null) {
            for (int i = 0; i < dutyRoadways.size(); i++) {
                if (dutyRoadways.get(i).isExitRoadway()) {
                    exitRoadways.add(dutyRoadways.get(i));
                    roadwayNames.add(dutyRoadways.get(i).getName());
                    if (TextUtils.equals(dutyRoadways.get(i).getID(), id)) {
                        // index counts only exit roadways, so the position matches exitRoadways and
                        // the dialog list, not the full roadway list; an ID with no match falls
                        // back to position 0.
                        checkedRoadwayPos = index;
                    }
                    index += 1;
                }
            }
            if (TextUtils.isEmpty(id)) {
                new JPopup.Builder(requireContext())
                        .asBottomList("出场车道选择", roadwayNames, null,
                                roadwayCheckedPos, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        roadwayCheckedPos = position;
                                        roadwayChecked = exitRoadways.get(position);
                                        binding.includeDetail.tvRoadway.setText(text);
                                    }
                                }
                        ).show();
            } else {
                // An externally supplied roadway also brings the screen back to the list.
                changeView(true);
                roadwayCheckedPos = checkedRoadwayPos;
                // This throws when no exit roadways exist, because exitRoadways is then empty.
                roadwayChecked = exitRoadways.get(checkedRoadwayPos);
                // The label shows the name passed in, not the selected roadway's own name.
                binding.includeDetail.tvRoadway.setText(name);
            }
        } else {
            ToastUtils.showRoundRectToast("没有车道数据");
        }
    }


    /**
     * Fetches the bill for currentParkingCar, sending a null roadway ID when none is chosen.
     * Status "0" leads to updateFeeView; any other status shows the info text. An error only
     * closes the loading popup.
     */
    private void getDetailData() {
        BasePopupView loading = new JPopup.Builder(requireContext()).asLoading().show();
        String lotId = IpmsSpUtils.getInstance().getString("ParkingLotID");
        String roadId = roadwayChecked == null ? null : roadwayChecked.getID();
        ApiManager.getInstance().getApiService().WsParkingFee(lotId, currentParkingCar.getCarNumber(), currentParkingCar.getParkingCards(),
                roadId).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(String data) {
                loading.dismiss();
                ExitBillingEntity exitBillingEntity = new Gson().fromJson(data, ExitBillingEntity.class);
                if ("0".equals(exitBillingEntity.getStatus())) updateFeeView(exitBillingEntity);
                else ToastUtils.showRoundRectToast(exitBillingEntity.getInfo());
                LogUtil.d("手动出场-缴费情况", exitBillingEntity.toString());
            }

            @Override
            public void onError(Throwable e) {
                loading.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getRoadWays() {
        roadWays = CommonHelper.getLocalDutyRoadways();
        parkingLotName = IpmsSpUtils.getInstance().getString("ParkLotName");
    }

    /**
     * Applies the roadway at once when the fragment is added; otherwise stores the bundle as
     * arguments, which initView reads later.
     */
    public void setRoadwayData(Bundle data) {
        if (isAdded()) {
            String selectedRoadwayId = data.getString("EXTRA_SELECTED_ROADWAY_ID");
            String selectedRoadwayName = data.getString("EXTRA_SELECTED_ROADWAY_NAME");
            showSelectRoadwayDialog(selectedRoadwayId, selectedRoadwayName);
        } else {
            setArguments(data);
        }
    }


    /**
     * Disposing stops pending list, fee and release callbacks from running after the fragment is
     * destroyed, and the receiver registered in initView is removed before the base class
     * finishes.
     */
    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // 移除监听
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(localUpdateFeeReceiver);
        super.onDestroy();
    }
}
