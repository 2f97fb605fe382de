/*
 * Collects a manual vehicle entry and posts it with WsIntoParking: car type, entry roadway, a
 * plate or card number, and pictures. initView and initListener wire up the pickers, the inputs
 * and the picture grid, and onResume fills in defaults. Text listeners keep each plate option's
 * value in its own field, so switching options brings back text typed earlier. On confirm,
 * validate checks the shared fields and submitEntryData reads them, Base64-encodes the pictures
 * and sends the request behind a loading popup; reset clears the form after a success.
 * setRoadwayData lets the host preselect a roadway before or after the view exists.
 */
package com.mitevia.ipms.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.net.EmptyResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.R;
import com.mitevia.ipms.adapter.AddPictureAdapter;
import com.mitevia.ipms.base.BaseBindingViewFragment;
import com.mitevia.ipms.databinding.FragmentManualEntryBinding;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.ImageUtils;
import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.widget.dialog.BasePopupView;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.dialog.OnSelectListener;
import jeez.pms.widget.splitview.SplitInputView;
import jeez.pms.widget.toast.ToastUtils;

import org.json.JSONArray;

public class ManualEntryFragment extends BaseBindingViewFragment<FragmentManualEntryBinding> {

    /**
     * The car type picked last. It is null until setDefaultValue or the picker sets it, and
     * validate refuses to submit while it is null.
     */
    private SortModel carTypeChecked;
    /**
     * Index into the stored CarTypes list, passed to the picker as its preselected row.
     */
    private int carTypeCheckedPos = 0;
    /**
     * The entry roadway to submit. Null means none is chosen, which validate rejects.
     */
    private SortModel roadwayChecked;
    /**
     * Counts entry roadways only, not the full duty list. setEmptyRoadway and reset set it to -1.
     */
    private int roadwayCheckedPos = 0;
    /**
     * Registered once in initPicture and launched from the picture grid's add tile through
     * CommonHelper.showDialog.
     */
    private ActivityResultLauncher<Intent> pictureLauncher;
    private AddPictureAdapter adapter;

    /**
     * Updated from the split input on every change, and submitted when the normal plate option is
     * checked.
     */
    private String normalLicensePlate;

    /**
     * The special and temporary options share one text field, so each keeps its own copy here. The
     * text typed under one option comes back when that option is checked again.
     */
    private String specialLicensePlate;

    private String temporaryCardNumber;

    public static ManualEntryFragment newInstance() {
        return new ManualEntryFragment();
    }

    @Override
    protected FragmentManualEntryBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentManualEntryBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // This check happens before initListener adds the change listener, so it does not call
        // changeInputLicensePlate.
        binding.rgLicensePlateType.check(R.id.rbLicensePlateNormal);
        Bundle bundle = getArguments();
        // Arguments carry a roadway when setRoadwayData ran before the fragment was added. A
        // non-empty ID selects that roadway directly, without a popup.
        if (bundle != null) {
            String roadwayId = bundle.getString("EXTRA_SELECTED_ROADWAY_ID");
            String roadwayName = bundle.getString("EXTRA_SELECTED_ROADWAY_NAME");

            if (!TextUtils.isEmpty(roadwayId)) {
                showSelectRoadwayDialog(roadwayId, roadwayName);
            }

        }

        binding.tvSelectCarTypeLabel.setOnClickListener(v -> showSelectCarTypeDialog());
        binding.tvSelectCarType.setOnClickListener(v -> showSelectCarTypeDialog());
        binding.tvSelectRoadwayLabel.setOnClickListener(v -> showSelectRoadwayDialog(null, null));
        binding.tvSelectRoadway.setOnClickListener(v -> showSelectRoadwayDialog(null, null));
        // The grid shows four pictures per row.
        adapter = new AddPictureAdapter(requireContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        initPicture();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so car types or duty roadways stored while the fragment was in the
        // background get applied.
        setDefaultValue();
    }

    /**
     * Defaults the car type to the first stored entry only when the label is still empty, so a
     * choice the user made survives a resume.
     */
    private void setDefaultValue() {
        List<SortModel> sortModelList = CommonHelper.getObject(requireContext(), "CarTypes");
        if (sortModelList != null && sortModelList.size() > 0) {
            if (TextUtils.isEmpty(binding.tvSelectCarType.getText())) {
                carTypeCheckedPos = 0;
                carTypeChecked = sortModelList.get(0);
                binding.tvSelectCarType.setText(carTypeChecked.getName());
            }

        }

        // When exactly one entry roadway is on duty it is picked without asking; with zero or
        // several a roadway already chosen is kept, and otherwise the selection is cleared.
        List<SortModel> roadwayList = CommonHelper.getLocalDutyRoadways();
        if (roadwayList != null) {
            int entryRoadwayCount = 0;
            SortModel sortModel = null;
            for (SortModel roadway : roadwayList) {
                if (roadway.isEntryRoadway()) {
                    entryRoadwayCount++;
                    sortModel = roadway;
                }
            }
            if (entryRoadwayCount == 1) {
                showSelectRoadwayDialog(sortModel.getID(), sortModel.getName());
            }else if (roadwayChecked == null) {
                setEmptyRoadway();
            }
        }
    }


    /**
     * Names are listed in stored order, so the picked row index maps straight back into data. If
     * no list is stored, only a toast is shown.
     */
    private void showSelectCarTypeDialog() {
        List<SortModel> data = CommonHelper.getObject(requireContext(), "CarTypes");
        if (data != null) {
            String[] carTypes = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                carTypes[i] = data.get(i).getName();
            }

            new JPopup.Builder(requireContext())
                    .asBottomList("车型选择", carTypes, null, carTypeCheckedPos, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            carTypeCheckedPos = position;
                            carTypeChecked = data.get(position);
                            binding.tvSelectCarType.setText(text);
                        }
                    })
                    .show();
        } else {
            ToastUtils.showRoundRectToast("没有车型数据");
        }

    }

    /**
     * With a null or empty roadwayId, opens a picker over the entry roadways; otherwise it selects
     * the matching roadway at once and shows roadwayName. Example: the duty list [A exit, B entry,
     * C entry] with C's ID gives checkedPosition 1, so entryRoadways.get(1) is C. An ID that
     * matches no entry roadway keeps checkedPosition at 0.
     */
    private void showSelectRoadwayDialog(String roadwayId, String roadwayName) {
        List<SortModel> data = CommonHelper.getLocalDutyRoadways();

        if (data != null) {
            int checkedPosition = 0;
            List<String> roadways = new ArrayList<>();
            // positions below count only entry roadways
            List<SortModel> entryRoadways = new ArrayList<>();
            int count = 0;

            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isEntryRoadway()) {
                    roadways.add(data.get(i).getName());
                    entryRoadways.add(data.get(i));
                    if (TextUtils.equals(data.get(i).getID(), roadwayId)) {
                        checkedPosition = count;
                    }
                    count++;
                }
            }

            if (TextUtils.isEmpty(roadwayId)) {
                new JPopup.Builder(requireContext())
                        .asBottomList("入场车道选择", roadways, null, roadwayCheckedPos, (position, text) -> {
                            roadwayCheckedPos = position;
                            roadwayChecked = entryRoadways.get(position);
                            binding.tvSelectRoadway.setText(text);
                        })
                        .show();
            } else {
                roadwayCheckedPos = checkedPosition;
                roadwayChecked = checkedPosition < entryRoadways.size()
                        ? entryRoadways.get(checkedPosition) : data.get(checkedPosition);
                binding.tvSelectRoadway.setText(roadwayName);
            }
        } else {
            ToastUtils.showRoundRectToast("没有值班车道");
        }
    }

    /**
     * Clears both the selection and its label, so validate will ask for a roadway.
     */
    private void setEmptyRoadway() {
        roadwayCheckedPos = -1;
        roadwayChecked = null;
        binding.tvSelectRoadway.setText("");
    }

    private void initPicture() {
        //获取拍摄或者相册的图片
        pictureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick or capture adds no picture; a capture returns no data intent.
                    if (result.getResultCode() != Activity.RESULT_OK) return;

                    // Passes both the returned intent and CommonHelper's lastUri and theLarge, so
                    // ImageUtils gets whichever source applies. A null accessory adds nothing to
                    // the grid.
                    Accessory accessory = ImageUtils.imagePath2Accessory(requireActivity(), result.getData(), CommonHelper.lastUri, CommonHelper.theLarge);
                    if (accessory != null) {
                        adapter.addItem(accessory);
                    }
                }
        );
    }

    private void initListener() {
        binding.rgLicensePlateType.setOnCheckedChangeListener((group, checkedId) -> {
            // The normal option uses the split input. Special and temporary share the text field,
            // each with its own hint and its own saved text.
            if (checkedId == R.id.rbLicensePlateNormal) {
                changeInputLicensePlate(false);
            } else {
                changeInputLicensePlate(true);
                if (checkedId == R.id.rbLicensePlateSpecial) {
                    // setText fires the text watcher below. Because this radio is already checked,
                    // the watcher writes the same text back into this field, and a null field
                    // comes back as an empty string.
                    binding.etInputLicensePlate.setText(specialLicensePlate);
                    binding.etInputLicensePlate.setHint(R.string.license_plate_special_hint);
                }else {
                    binding.etInputLicensePlate.setText(temporaryCardNumber);
                    binding.etInputLicensePlate.setHint(R.string.license_plate_temporary_hint);
                }
            }
        });

        binding.sivInputLicensePlate.setOnItemTextListener(new SplitInputView.OnItemTextListener() {
            @Override
            public void onTextChange(String result) {
                // Called on each edit, so this field always holds the split input's latest full
                // text.
                normalLicensePlate = result;
            }

            @Override
            public void onClickItem(TextView text) {

            }
        });

        binding.etInputLicensePlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Routes the shared field's text by the checked radio. While the normal option is
                // checked the field is hidden, and changes to it are not stored.
                if(binding.rbLicensePlateSpecial.isChecked()){
                    specialLicensePlate = s.toString();
                }else if(binding.rbLicensePlateTemporary.isChecked()){
                    temporaryCardNumber = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setOnClickItemListener((isAddBtn, item, imageView)->{
            if (isAddBtn) {
                // The add tile opens the chooser, whose result comes back through pictureLauncher.
                CommonHelper.showDialog(requireContext(), pictureLauncher);
            }else {
                String fileUrl = item.getFileUrl();
                // A picture with a remote URL is downloaded and opened. A local one is handed to
                // any app that handles ACTION_VIEW for images.
                if (fileUrl != null) {
                    // The suffix starts at the last dot, so a dotted host or folder name is not
                    // taken into it.
                    String suffix = fileUrl.contains(".") ? fileUrl.substring(fileUrl.lastIndexOf(".")) : ".jpg";
                    // Example: a URL ending in pic.png gives the suffix .png, and a URL with no
                    // dot falls back to .jpg.
                    CommonHelper.openDownload(fileUrl, requireContext(), suffix);
                }else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(item.getFileUri(), "image/*");

                    // resolveActivity returns null when no app can show the image; starting the
                    // intent anyway would throw ActivityNotFoundException, so a toast is shown
                    // instead.
                    if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(requireContext(), "没有可用的图片查看器", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        binding.btnConfirm.setOnClickListener(v->{
            submitEntryData();
        });
    }

    private void submitEntryData() {
        if(validate()){
            // The parking lot ID comes from stored preferences and defaults to "0" when absent.
            String parkingLotId = IpmsSpUtils.getInstance().getString("ParkingLotID", "0");
            // validate has already made sure that roadwayChecked and carTypeChecked are non-null.
            String roadwayId = roadwayChecked.getID();
            // The checked option decides which of plateNumber and temporaryNumber is filled; the
            // other is sent as null.
            String plateNumber = null;
            String temporaryNumber = null;
            if(binding.rbLicensePlateNormal.isChecked()){
                plateNumber = normalLicensePlate;
            }else if(binding.rbLicensePlateSpecial.isChecked()){
                plateNumber = specialLicensePlate;
            }else if (binding.rbLicensePlateTemporary.isChecked()){
                temporaryNumber = temporaryCardNumber;
            }

            String carType = carTypeChecked.getID();
            List<Accessory> imageList = adapter.getImageList();

            // Each picture becomes one Base64 string, in the adapter's order. With no pictures an
            // empty array is sent.
            JSONArray array = new JSONArray();
            if(imageList != null && imageList.size() > 0){
                for (int i = 0; i< imageList.size(); i++){
                    String base64 = CommonHelper.getBase64(requireContext(), imageList.get(i).getFileUri(), imageList.get(i).getFileUrl());
                    array.put(base64);
                }
            }
            // The loading popup is dismissed in both onNext and onError, so it closes on a reply
            // and on a failure alike.
            BasePopupView basePopupView = new JPopup.Builder(requireContext())
                    .asLoading("提交中...")
                    .show();
            ApiManager.getInstance().getApiService()
                    .WsIntoParking(parkingLotId, roadwayId, temporaryNumber, plateNumber, carType, array)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            basePopupView.dismiss();
                            // The reply is parsed as an EmptyResponse. On success the form is
                            // reset; otherwise the server's info text is shown.
                            EmptyResponse emptyResponse = new Gson().fromJson(s, EmptyResponse.class);
                            if(emptyResponse.isSuccess()){
                            ToastUtils.showRoundRectToast("提交成功");
                                reset();
                            }else {
                                ToastUtils.showRoundRectToast(emptyResponse.getInfo());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            basePopupView.dismiss();
                            // Only the error message is shown. The form keeps its input, so the
                            // same entry can be sent again.
                            ToastUtils.showRoundRectToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

    }

    /**
     * Checks, in this order, the number for the checked option, the car type and the roadway. The
     * first one missing is shown in a toast and blocks the submit.
     */
    private boolean validate(){
        String carId = null;
        if(binding.rbLicensePlateNormal.isChecked()){
            carId = normalLicensePlate;
        }else if(binding.rbLicensePlateSpecial.isChecked()){
            carId = specialLicensePlate;
        }else if (binding.rbLicensePlateTemporary.isChecked()){
            carId = temporaryCardNumber;
        }

        if(TextUtils.isEmpty(carId)){
            ToastUtils.showRoundRectToast("请填写车牌号或停车卡号");
            return false;
        }
        if(carTypeChecked == null){
            ToastUtils.showRoundRectToast("请选择车型");
            return false;
        }
        if(roadwayChecked == null){
            ToastUtils.showRoundRectToast("请选择入口车道");
            return false;
        }
        return true;
    }

    /**
     * Clears the input of the normal or special option, then runs setDefaultValue, then clears the
     * roadway regardless. The roadway label ends blank even if setDefaultValue picked a single
     * duty roadway, while the car type stays because its label is not empty.
     */
    private void reset(){
        if(binding.rbLicensePlateNormal.isChecked()){
            binding.sivInputLicensePlate.reset();
        }else if(binding.rbLicensePlateSpecial.isChecked()){
            binding.etInputLicensePlate.setText("");
        }
        setDefaultValue();
        roadwayChecked = null;
        roadwayCheckedPos = -1;
        binding.tvSelectRoadway.setText("");
        adapter.reset();
    }

    /**
     * Exactly one of the two inputs is visible at a time.
     */
    private void changeInputLicensePlate(boolean showTextInput) {
        if (showTextInput) {
            binding.etInputLicensePlate.setVisibility(View.VISIBLE);
            binding.sivInputLicensePlate.setVisibility(View.GONE);
        } else {
            binding.etInputLicensePlate.setVisibility(View.GONE);
            binding.sivInputLicensePlate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the fragment is added, applies the roadway at once; otherwise it stores the bundle as
     * arguments for initView to read. Either way the bundle must carry EXTRA_SELECTED_ROADWAY_ID
     * and EXTRA_SELECTED_ROADWAY_NAME.
     */
    public void setRoadwayData(Bundle data) {
        if(isAdded()){
            String roadwayId = data.getString("EXTRA_SELECTED_ROADWAY_ID");
            String roadwayName = data.getString("EXTRA_SELECTED_ROADWAY_NAME");
            showSelectRoadwayDialog(roadwayId, roadwayName);
        }else {
            setArguments(data);
        }
    }
}
