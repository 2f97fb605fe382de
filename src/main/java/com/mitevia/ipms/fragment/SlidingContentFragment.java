package com.mitevia.ipms.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitevia.ipms.databinding.SlidingContentFragmentBinding;

/**
 * Content pane of Sliding_Main; its root's margins are squeezed while the menu slides open.
 */
public class SlidingContentFragment extends Fragment {
    /**
     * Root of the inflated binding, set in onCreateView; the params accessors below need it to be
     * set already.
     */
    private View currentView;

    /**
     * The no-arg constructor lets the system recreate this fragment from saved state.
     */
    public SlidingContentFragment() {
    }

    /**
     * Like SlidingMenuFragment, it takes the host as a constructor argument; the pane itself
     * does not need it.
     */
    public SlidingContentFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SlidingContentFragmentBinding binding = SlidingContentFragmentBinding.inflate(inflater, container, false);
        currentView = binding.getRoot();
        return currentView;
    }

    /**
     * The root's layout params; the root sits in a FrameLayout (slidingpane_content).
     */
    public FrameLayout.LayoutParams getCurrentViewParams() {
        // The cast holds only while the root's parent is a FrameLayout.
        return (FrameLayout.LayoutParams) currentView.getLayoutParams();
    }

    public void setCurrentViewParams(FrameLayout.LayoutParams params) {
        // Setting the params again requests a new layout, so changed margins take effect.
        currentView.setLayoutParams(params);
    }
}
