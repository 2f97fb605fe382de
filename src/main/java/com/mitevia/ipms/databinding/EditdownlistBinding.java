/*
 * Wraps the editdownlist layout, a LinearLayout holding an EditText and an ImageView, in an object
 * whose fields give direct access to those two views. The one-argument inflate delegates to the
 * three-argument form with no parent, which inflates the layout and hands the root to bind. Only
 * bind resolves the children, and it can also be used on a view inflated elsewhere.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class EditdownlistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etEditInput;

    @NonNull
    public final ImageView ivOk;

    private EditdownlistBinding(@NonNull LinearLayout rootView, @NonNull EditText etEditInput,
            @NonNull ImageView ivOk) {
        this.rootView = rootView;
        this.etEditInput = etEditInput;
        this.ivOk = ivOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditdownlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditdownlistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Without a parent the inflater has no source for the root's layout params; with one,
        // params come from it even though attaching is done separately below.
        View root = inflater.inflate(R.layout.editdownlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditdownlistBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_EditInput;
            EditText etEditInput = rootView.findViewById(id);
            if (etEditInput == null) {
                break missingId;
            }

            id = R.id.iv_ok;
            ImageView ivOk = rootView.findViewById(id);
            if (ivOk == null) {
                break missingId;
            }

            // The cast assumes the bound view is a LinearLayout; any other type fails here with
            // ClassCastException.
            return new EditdownlistBinding((LinearLayout) rootView, etEditInput, ivOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
