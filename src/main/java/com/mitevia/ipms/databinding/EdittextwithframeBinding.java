/*
 * Gives typed access to the edittextwithframe layout: an EditText, a TextView and the LinearLayout
 * root. The root appears twice, as the private rootView and as the public field ll. inflate turns
 * the layout into views and passes the root to bind, which finds the two children by ID and reuses
 * the root for ll without a lookup. getRoot and ll therefore return one and the same object.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class EdittextwithframeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by ID inside the root, unlike ll, which is the root itself.
     */
    @NonNull
    public final EditText edittext;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final TextView tvLine;

    private EdittextwithframeBinding(@NonNull LinearLayout rootView, @NonNull EditText edittext,
            @NonNull LinearLayout ll, @NonNull TextView tvLine) {
        this.rootView = rootView;
        this.edittext = edittext;
        this.ll = ll;
        this.tvLine = tvLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdittextwithframeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdittextwithframeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edittextwithframe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdittextwithframeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.edittext;
            EditText edittext = rootView.findViewById(id);
            if (edittext == null) {
                break missingId;
            }

            // The layout's root view is itself the "ll" view.
            LinearLayout ll = (LinearLayout) rootView;

            // The ll assignment leaves id unchanged, so a missing tv_line still reports tv_line
            // and not edittext.
            id = R.id.tv_line;
            TextView tvLine = rootView.findViewById(id);
            if (tvLine == null) {
                break missingId;
            }

            return new EdittextwithframeBinding((LinearLayout) rootView, edittext, ll, tvLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
