/*
 * Lets the user pick a parking lot from a list sorted by the pinyin of each lot's name and
 * filtered as they type. On start it records the current database number and user id in the stored
 * ShownUsers list, then fetches the lots. Each ParkLot is copied into a SortModel carrying its
 * pinyin and an index letter before sorting. Tapping a lot saves its id as ParkingLotID in the
 * config and opens StartDutyActivity with the id and name. The request's Disposable is kept so
 * that onDestroy can dispose of it.
 */
package com.mitevia.ipms;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitevia.imps.beans.ParkLot;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.net.BaseListResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.imps.pingyin.CharacterParser;
import com.mitevia.imps.pingyin.PinyinComparator;
import com.mitevia.ipms.adapter.SelectParkLotAdapter;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.SelectparklotBinding;
import com.residemenu.main.lib.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.widget.toast.ToastUtils;

public class SelectParkLotActivity extends BaseViewBindingActivity<SelectparklotBinding> {

    private SelectParkLotAdapter adapter;

    private CharacterParser characterParser;

    private PinyinComparator pinyinComparator;

    /**
     * Held from onSubscribe so the lot request can be disposed of when the page is destroyed.
     */
    private Disposable disposable;

    @Override
    public SelectparklotBinding getViewBinding() {
        return SelectparklotBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();
        bindMultiState(binding.recyclerView);
        AppManager.getAppManager().addActivity(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // A failure while reading or saving ShownUsers is only printed, so the lot list still
        // loads.
        try {
            saveShownUsers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initPageView();
        findData();

    }

    /**
     * Adds the current DbNumber and UserID pair to the stored ShownUsers list when no entry has
     * both values, and saves only when something is added. For example, a missing or empty list
     * gets one entry, and a list already holding the same pair is left untouched.
     */
    private void saveShownUsers() {
        List<SortModel> list = CommonHelper.getObject(this, "ShownUsers");
        // Missing values are stored and compared as empty strings.
        String dbNumber = IpmsSpUtils.getInstance().getString("DbNumber", "");
        String userId = IpmsSpUtils.getInstance().getString("UserID", "");

        if (list == null || list.size() <= 0) {
            if (list == null) {
                list = new ArrayList<>();
            }
            SortModel sm = new SortModel();
            sm.setDbNumber(dbNumber);
            sm.setUserId(userId);
            list.add(sm);
            CommonHelper.saveObject(list, this, "ShownUsers");
        } else {
            boolean exist = false;
            for (SortModel entity : list) {
                if (entity.getDbNumber().equals(dbNumber) && entity.getUserId().equals(userId)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                SortModel sm = new SortModel();
                sm.setDbNumber(dbNumber);
                sm.setUserId(userId);
                list.add(sm);
                CommonHelper.saveObject(list, this, "ShownUsers");
            }
        }
    }

    private void findData() {
        ApiManager.getInstance().getApiService().WsParking()
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        Gson gson = new Gson();
                        BaseListResponse<ParkLot> response = gson.fromJson(s, new TypeToken<BaseListResponse<ParkLot>>() {
                        }.getType());
                        // Success passes the lots to updateListView, and a failed response shows
                        // the error page with the server's info; a network error only shows a
                        // toast.
                        if (response.isSuccess()) {
                            List<ParkLot> list = response.getData();
                            updateListView(list);
                        } else {
                            errorPage(response.getInfo());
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

    private void updateListView(List<ParkLot> parkLots) {
        // A null or empty list shows the empty page instead of filling the adapter.
        if(parkLots != null && parkLots.size()>0){
            List<SortModel> list = formatData(parkLots);
            // Sorting runs on the converted SortModel list, after every item has its pinyin and
            // index letter.
            Collections.sort(list, pinyinComparator);
            adapter.setList(list);
        }else {
            emptyPage();
        }
    }

    private void initPageView() {
        binding.includeTitleBar.titlestring.setText("选择停车场");
        adapter = new SelectParkLotAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        setListener();
    }

    private void setListener() {
        binding.includeTitleBar.btBack.setOnClickListener(v -> finish());

        adapter.setOnClickItem(this::clickParkLotItem);

        binding.includeSearch.filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's filter.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void clickParkLotItem(SortModel sortModel) {
        Intent intent = new Intent(this, StartDutyActivity.class);
        String id = sortModel.getID();
        intent.putExtra("ParkingLotID", id);
        LogUtil.d("选择停车场-选中："+id);
        // Besides the intent extra, the chosen id is also saved in the config under ParkingLotID.
        CommonHelper.setConfigSingleStringKey(SelectParkLotActivity.this, "ParkingLotID", id);
        intent.putExtra("ParkLotName", sortModel.getName());
        startActivity(intent);
    }

    /**
     * Sets the pinyin and index letter on SortModel items that already exist and returns them in a
     * new list in the same order. formatData does the same while building the items from ParkLot
     * data.
     */
    private List<SortModel> filledData(List<SortModel> mSortList) {
        List<SortModel> filterDateList = new ArrayList<>();

        for (int i = 0; i < mSortList.size(); i++) {
            SortModel sortModel = mSortList.get(i);
            String pinyin = characterParser.getSelling(sortModel.getName());
            sortModel.setPinyin(pinyin);
            String sortString = "";
            // An empty pinyin leaves sortString empty, which fails the A-Z test below and gives
            // "#".
            if (pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            filterDateList.add(sortModel);
        }
        return filterDateList;
    }

    /**
     * Copies the name, ID and number of each ParkLot into a new SortModel and derives its pinyin
     * and index letter, keeping the input order.
     */
    private List<SortModel> formatData(List<ParkLot> parkLots) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < parkLots.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(parkLots.get(i).getName());
            sortModel.setID(parkLots.get(i).getID());
            sortModel.setNumber(parkLots.get(i).getNumber());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(parkLots.get(i).getName());

            sortModel.setPinyin(pinyin);
            String sortString = "";
            // The index letter is the first pinyin character in upper case.
            if (pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                // Pinyin such as "beimen" gives "B", while pinyin starting with a digit or symbol
                // ends up here as "#".
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }


    /**
     * 根据输入框中的内容为列表进行过滤
     */
    private void filterData(String filterStr) {
        adapter.getFilter().filter(filterStr);
    }

    @Override
    protected boolean addStatusBarHeight() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a reply that arrives after the page is closed from reaching the list.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
