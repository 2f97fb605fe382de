/*
 * Shows only the entry lanes from the roadway list that the base lane fragment supplies. Each lane
 * card's button tag is routed to the base class's gate-open, gate-close or vehicle-entry action.
 * Setup ends by requesting duty status, which is what feeds roadways into updateList.
 */
package com.mitevia.ipms.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitevia.imps.beans.RoadwayEntity;
import com.mitevia.ipms.adapter.LaneListAdapter;
import com.mitevia.ipms.base.BaseLaneFragment;
import com.mitevia.ipms.databinding.FragmentEntranceLaneBinding;
import com.residemenu.main.lib.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口车道
 */
public class EntranceLaneFragment extends BaseLaneFragment<FragmentEntranceLaneBinding> {

    @Override
    protected FragmentEntranceLaneBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentEntranceLaneBinding.inflate(inflater, container, false);
    }

    public static EntranceLaneFragment newInstance() {
        return new EntranceLaneFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new LaneListAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only these three tags do anything. Matching uses TextUtils.equals, so a null or unknown
        // tag is ignored.
        adapter.setClickBottomBtnItem((tag, item) -> {
            LogUtil.d("点击",tag);
            if(TextUtils.equals(tag, "KEY_OPENING_THE_GATE")) {
                openingTheGate(item);
            }else if(TextUtils.equals(tag, "KEY_CLOSE_THE_GATE")) {
                closingTheGate(item);
            }else if(TextUtils.equals(tag, "KEY_CONFIRM")) {
                vehicleEntry(item);
            }
        });
        getDutyStatus();
    }

    @Override
    protected void updateList(List<RoadwayEntity> roadways) {
        // A fresh list is built on every call, so the adapter gets exactly the roadways for which
        // isEntryRoadway is true. An empty input clears the list.
        List<RoadwayEntity> list = new ArrayList();
        for (
            RoadwayEntity r: roadways) {
            if(r.isEntryRoadway()) {
                list.add(r);
            }

        }
        // The adapter is created in initView. A roadway list that arrives before that is
        // discarded, not kept for later.
        if(adapter != null) {
            adapter.setList(list);
        }
    }
}
