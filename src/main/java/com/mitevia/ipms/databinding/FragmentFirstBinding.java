/*
 * Binds the fragment_first layout, a FrameLayout root containing one Button exposed as btnRCamera.
 * bind looks up the button by ID, and both inflate variants call it on the newly inflated root. A
 * missing button raises NullPointerException naming its resource, and no binding is built in that
 * case.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class FragmentFirstBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnRCamera;

    /**
     * Private, so instances come only from bind, after the button has been checked for null.
     */
    private FragmentFirstBinding(@NonNull FrameLayout rootView, @NonNull Button btnRCamera) {
        this.rootView = rootView;
        this.btnRCamera = btnRCamera;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_first, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null, since it is
            // dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFirstBinding bind(@NonNull View rootView) {
        int id = R.id.btnRCamera;
        Button btnRCamera = rootView.findViewById(id);
        if (btnRCamera == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentFirstBinding((FrameLayout) rootView, btnRCamera);
    }
}
