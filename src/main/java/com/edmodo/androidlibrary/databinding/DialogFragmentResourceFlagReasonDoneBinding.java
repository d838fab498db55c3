/*
 * Binds layout dialog_fragment_resource_flag_reason_done, which holds a button and a guide
 * TextView. The inflate overloads feed into bind, which finds both children by ID, throws naming
 * the first missing one, and casts the root to LinearLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DialogFragmentResourceFlagReasonDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView tvReadGuide;

  private DialogFragmentResourceFlagReasonDoneBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDone, @NonNull TextView tvReadGuide) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.tvReadGuide = tvReadGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonDoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonDoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so it returns the layout root and not parent; the optional
    // attach is done afterwards through parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_resource_flag_reason_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentResourceFlagReasonDoneBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it names the first missing view;
    // btn_done is checked before tv_read_guide.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.tv_read_guide;
      TextView tvReadGuide = rootView.findViewById(id);
      if (tvReadGuide == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DialogFragmentResourceFlagReasonDoneBinding((LinearLayout) rootView, btnDone,
          tvReadGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
