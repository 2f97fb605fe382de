/*
 * Binds the fragment_exit_queue layout, whose FrameLayout root contains an included view found by
 * the includeList ID. That view is not stored directly: bind wraps it with
 * DeptPullToreFresh4Binding.bind and keeps the nested binding in includeList. Unlike the
 * entry-queue binding, this one exposes the root only through getRoot.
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

public final class FragmentExitQueueBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DeptPullToreFresh4Binding includeList;

    private FragmentExitQueueBinding(@NonNull FrameLayout rootView,
            @NonNull DeptPullToreFresh4Binding includeList) {
        this.rootView = rootView;
        this.includeList = includeList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExitQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExitQueueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_exit_queue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExitQueueBinding bind(@NonNull View rootView) {
        int id = R.id.includeList;
        View includeList = rootView.findViewById(id);
        if (includeList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // This runs only after the null check, so the nested bind is never given a null view.
        DeptPullToreFresh4Binding binding_includeList = DeptPullToreFresh4Binding.bind(includeList);

        // The cast requires the bound root to be a FrameLayout; any other root type fails here
        // with ClassCastException, after the nested binding has already been built.
        return new FragmentExitQueueBinding((FrameLayout) rootView, binding_includeList);
    }
}
