/*
 * Binds the fragment_assignment_options layout: a LinearLayout holding two checkboxes, for
 * lock-after-due and for showing in the gradebook, and cancel, delete and edit text items. inflate
 * builds the layout and hands the root to bind. bind resolves the five ids in order into one
 * binding, or throws a NullPointerException naming the first id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentAssignmentOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLockAfterDue;

  @NonNull
  public final CheckBox cbViewInGradebook;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  private FragmentAssignmentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbLockAfterDue, @NonNull CheckBox cbViewInGradebook,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.cbLockAfterDue = cbLockAfterDue;
    this.cbViewInGradebook = cbViewInGradebook;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; the parent only shapes its layout params.
    // The root is attached below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_assignment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the missing view. For example, if
    // tvCancel is absent, the message names tvCancel and tvDelete and tvEdit are not searched.
    missingId: {
      id = R.id.cbLockAfterDue;
      CheckBox cbLockAfterDue = rootView.findViewById(id);
      if (cbLockAfterDue == null) {
        break missingId;
      }

      id = R.id.cbViewInGradebook;
      CheckBox cbViewInGradebook = rootView.findViewById(id);
      if (cbViewInGradebook == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      // Runs only when all five views were found. The root must be a LinearLayout for the cast to
      // succeed.
      return new FragmentAssignmentOptionsBinding((LinearLayout) rootView, cbLockAfterDue,
          cbViewInGradebook, tvCancel, tvDelete, tvEdit);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
