/*
 * Binds the edittextclear layout, whose FrameLayout root contains an ImageView and an EditText,
 * and exposes both as final fields. Instances come from inflate or bind: inflate optionally adds
 * the root to a parent before binding, and bind checks that both children exist before the private
 * constructor stores them.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class EdittextclearBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final EditText txtText;

    private EdittextclearBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClear,
            @NonNull EditText txtText) {
        this.rootView = rootView;
        this.ivClear = ivClear;
        this.txtText = txtText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdittextclearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdittextclearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edittextclear, parent, false);
        // Attaching happens after inflation and before binding, so when attachToParent is true the
        // returned binding's root is already a child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdittextclearBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ivClear is looked up before txtText, so when both are missing only iv_clear is
            // named, because the first failed lookup stops the search.
            id = R.id.iv_clear;
            ImageView ivClear = rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.txt_text;
            EditText txtText = rootView.findViewById(id);
            if (txtText == null) {
                break missingId;
            }

            return new EdittextclearBinding((FrameLayout) rootView, ivClear, txtText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
