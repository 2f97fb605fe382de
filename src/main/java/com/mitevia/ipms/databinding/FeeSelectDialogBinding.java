/*
 * Binds the fee_select_dialog layout, a LinearLayout root with a ListView and two TextViews,
 * tvPuxiao and tvTital. bind looks up the three children in the order list, tvPuxiao, tvTital, and
 * builds the binding only when all of them are present. inflate adds inflation from the layout
 * resource and optional attachment to a parent around that.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class FeeSelectDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lvProhouse;

    @NonNull
    public final TextView tvPuxiao;

    @NonNull
    public final TextView tvTital;

    private FeeSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView lvProhouse,
            @NonNull TextView tvPuxiao, @NonNull TextView tvTital) {
        this.rootView = rootView;
        this.lvProhouse = lvProhouse;
        this.tvPuxiao = tvPuxiao;
        this.tvTital = tvTital;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no layout params from a parent and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fee_select_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeeSelectDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is a single exit for all three failed lookups. Each break lands at the
        // resource-name lookup below with id set to the view that was not found, for example
        // tv_tital when the list and tvPuxiao were found.
        missingId: {
            id = R.id.lv_prohouse;
            ListView lvProhouse = rootView.findViewById(id);
            if (lvProhouse == null) {
                break missingId;
            }

            id = R.id.tv_puxiao;
            TextView tvPuxiao = rootView.findViewById(id);
            if (tvPuxiao == null) {
                break missingId;
            }

            id = R.id.tv_tital;
            TextView tvTital = rootView.findViewById(id);
            if (tvTital == null) {
                break missingId;
            }

            return new FeeSelectDialogBinding((LinearLayout) rootView, lvProhouse, tvPuxiao,
                    tvTital);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
