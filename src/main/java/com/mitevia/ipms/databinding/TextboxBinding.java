/*
 * Binds the textbox layout, a LinearLayout holding an EditText, a label TextView and a view under
 * tv_line, to typed fields. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the first missing ID.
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

public final class TextboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final TextView textView1;

  /**
   * Typed as plain View, so any view class under tv_line satisfies bind; anything beyond View
   * methods needs a cast by the caller.
   */
  @NonNull
  public final View tvLine;

  private TextboxBinding(@NonNull LinearLayout rootView, @NonNull EditText editText1,
      @NonNull TextView textView1, @NonNull View tvLine) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.textView1 = textView1;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.textbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run editText1, textView1, tv_line. For example, if only textView1 is missing, id is
      // left at R.id.textView1 and tv_line is never looked up.
      id = R.id.editText1;
      EditText editText1 = rootView.findViewById(id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = rootView.findViewById(id);
      if (tvLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if the textbox root is
      // another type.
      return new TextboxBinding((LinearLayout) rootView, editText1, textView1, tvLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
