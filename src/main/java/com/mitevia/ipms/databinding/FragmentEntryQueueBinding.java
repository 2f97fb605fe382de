/*
 * Binds the fragment_entry_queue layout, whose FrameLayout root is exposed both through getRoot
 * and as flEntryQueueMain, and whose includeList view is wrapped in a nested
 * DeptPullToreFresh4Binding. bind first casts the root, then finds includeList by ID and hands it
 * to DeptPullToreFresh4Binding.bind, so the outer binding holds the inner binding object rather
 * than the raw view. inflate supplies the root from the layout resource.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class FragmentEntryQueueBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flEntryQueueMain;

    @NonNull
    public final DeptPullToreFresh4Binding includeList;

    private FragmentEntryQueueBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flEntryQueueMain,
            @NonNull DeptPullToreFresh4Binding includeList) {
        this.rootView = rootView;
        this.flEntryQueueMain = flEntryQueueMain;
        this.includeList = includeList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEntryQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEntryQueueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_entry_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEntryQueueBinding bind(@NonNull View rootView) {
        // The layout's root view is itself the "flEntryQueueMain" view.
        FrameLayout flEntryQueueMain = (FrameLayout) rootView;

        // Here the raw view is only checked for null; its own binding is built by
        // DeptPullToreFresh4Binding.bind, and anything that call throws propagates out of this
        // bind.
        int id = R.id.includeList;
        View includeList = rootView.findViewById(id);
        if (includeList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        DeptPullToreFresh4Binding binding_includeList = DeptPullToreFresh4Binding.bind(includeList);

        // The root is passed twice, as rootView and as flEntryQueueMain, so both fields refer to
        // one FrameLayout.
        return new FragmentEntryQueueBinding((FrameLayout) rootView, flEntryQueueMain,
                binding_includeList);
    }
}
