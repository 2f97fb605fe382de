/*
 * Mirrors the entrance lane screen for exit lanes. It keeps only roadways flagged as exit lanes
 * and dispatches lane card tags to the base class's open, close and confirm handlers. Duty status
 * is requested once setup is done, and that request is what feeds roadways into updateList.
 */
package com.mitevia.ipms.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitevia.imps.beans.RoadwayEntity;
import com.mitevia.ipms.adapter.LaneListAdapter;
import com.mitevia.ipms.base.BaseLaneFragment;
import com.mitevia.ipms.databinding.FragmentExitLaneBinding;
import com.residemenu.main.lib.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ExitLaneFragment extends BaseLaneFragment<FragmentExitLaneBinding> {

    @Override
    protected FragmentExitLaneBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentExitLaneBinding.inflate(inflater,container,false);
    }

    public static ExitLaneFragment newInstance() {
        return new ExitLaneFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new LaneListAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Same tag routing as the entry lanes: "KEY_CONFIRM" calls vehicleEntry here too, and
        // unknown or null tags do nothing.
        adapter.setClickBottomBtnItem((tag, item) -> {
            LogUtil.d("点击出场车道",tag);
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
        // A new filtered list is built on each update, so the adapter never keeps roadways from an
        // earlier call.
        List<RoadwayEntity> list = new ArrayList();
        for (
                RoadwayEntity r: roadways) {
            if(r.isExitRoadway()) {
                list.add(r);
            }
        }
        // Updates that arrive before initView creates the adapter are discarded.
        if(adapter != null) {
            adapter.setList(list);
        }
    }
}
