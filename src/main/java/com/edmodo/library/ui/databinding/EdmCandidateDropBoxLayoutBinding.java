/*
 * Binds a layout whose LinearLayout root holds a CandidateView and a clickable-looking TextView.
 * The caller gets a detached root or one inflated against a parent, and the root is optionally
 * attached. bind resolves the two children by id in order and throws an error naming the first one
 * it cannot find.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;
import com.edmodo.library.ui.search.CandidateView;

public final class EdmCandidateDropBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CandidateView rvDropBox;

  @NonNull
  public final TextView tvClear;

  private EdmCandidateDropBoxLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CandidateView rvDropBox, @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.rvDropBox = rvDropBox;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmCandidateDropBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmCandidateDropBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching is handled by addView below, so
    // the layout's own root is what gets bound.
    View root = inflater.inflate(R.layout.edm_candidate_drop_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmCandidateDropBoxLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.rv_drop_box;
      // The generic findViewById casts the result to CandidateView on assignment. A different view
      // type with this id fails with a ClassCastException rather than the missing-id error.
      CandidateView rvDropBox = rootView.findViewById(id);
      if (rvDropBox == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another root type throws a
      // ClassCastException.
      return new EdmCandidateDropBoxLayoutBinding((LinearLayout) rootView, rvDropBox, tvClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
