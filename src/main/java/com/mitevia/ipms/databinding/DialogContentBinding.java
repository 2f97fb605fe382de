/*
 * Holds typed references to the views of the dialog_content layout: a LinearLayout root, a
 * TextView and a ProgressBar. Callers either inflate the layout through one of the inflate methods
 * or pass an already inflated view to bind. Both paths end in bind, which looks up each child by
 * ID, and the private constructor only stores what bind found, so every instance holds non-null
 * views.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class DialogContentBinding implements ViewBinding {
    /**
     * Same object that bind received, returned by getRoot with its LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final ProgressBar progressBar1;

    private DialogContentBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
            @NonNull ProgressBar progressBar1) {
        this.rootView = rootView;
        this.dialogTitle = dialogTitle;
        this.progressBar1 = progressBar1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build the root's layout params from
        // parent while still returning the inflated root rather than parent; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the ID just searched, so the
        // exception names the first missing view; for example, a found dialog_title with no
        // progressBar1 reports progressBar1.
        missingId: {
            id = R.id.dialog_title;
            TextView dialogTitle = rootView.findViewById(id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar1 = rootView.findViewById(id);
            if (progressBar1 == null) {
                break missingId;
            }

            return new DialogContentBinding((LinearLayout) rootView, dialogTitle, progressBar1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
