/*
 * Binds the textboxwithframe layout, a LinearLayout root holding one EditText, to typed fields.
 * inflate builds the tree, and bind finds the EditText by ID and reuses the root as the ll field.
 */
package com.mitevia.ipms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitevia.ipms.R;

public final class TextboxwithframeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edittext;

  /**
   * The same object as getRoot; bind assigns the root here without a lookup.
   */
  @NonNull
  public final LinearLayout ll;

  private TextboxwithframeBinding(@NonNull LinearLayout rootView, @NonNull EditText edittext,
      @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextboxwithframeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextboxwithframeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root is added by hand when attachToParent is
    // true, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.textboxwithframe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextboxwithframeBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup inside the block, so the exception message can only ever name
    // edittext.
    missingId: {
      id = R.id.edittext;
      EditText edittext = rootView.findViewById(id);
      if (edittext == null) {
        break missingId;
      }

      // Reuses the root with a cast, so a root of another type fails here with ClassCastException
      // before the binding is built.
      LinearLayout ll = (LinearLayout) rootView;

      return new TextboxwithframeBinding((LinearLayout) rootView, edittext, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
