/*
 * Binds the backdialog layout under a RelativeLayout root: the et_opinion EditText, the line,
 * tv_cancle, tv_confirm, tv_line and tv_title TextViews, and the ll_bottom LinearLayout. inflate
 * creates the tree and hands it to bind. bind resolves all seven IDs in declaration order and
 * throws a NullPointerException naming the first missing one, so the private constructor only ever
 * receives views that were found.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class BackdialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etOpinion;

  @NonNull
  public final TextView line;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvTitle;

  private BackdialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText etOpinion,
      @NonNull TextView line, @NonNull LinearLayout llBottom, @NonNull TextView tvCancle,
      @NonNull TextView tvConfirm, @NonNull TextView tvLine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etOpinion = etOpinion;
    this.line = line;
    this.llBottom = llBottom;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
    this.tvLine = tvLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is attached by addView below
    // instead, after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.backdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackdialogBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the error: if both tv_confirm and tv_title are missing, the break
    // happens at tv_confirm and that is the name reported.
    missingId: {
      id = R.id.et_opinion;
      EditText etOpinion = rootView.findViewById(id);
      if (etOpinion == null) {
        break missingId;
      }

      id = R.id.line;
      // The field named line is looked up as a TextView, so a view with this ID but of another
      // type would fail the implicit cast.
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = rootView.findViewById(id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Reordering the same-typed
      // TextViews here would still compile but would swap fields.
      return new BackdialogBinding((RelativeLayout) rootView, etOpinion, line, llBottom, tvCancle,
          tvConfirm, tvLine, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
