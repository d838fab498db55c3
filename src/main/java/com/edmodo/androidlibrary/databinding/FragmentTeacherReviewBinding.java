/*
 * Binds the teacher review layout, exposing only its FrameLayout root and the Button under id
 * filter_button. inflate builds R.layout.fragment_teacher_review and passes the root to bind. bind
 * either returns the binding or throws a NullPointerException naming filter_button.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentTeacherReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button filterButton;

  private FragmentTeacherReviewBinding(@NonNull FrameLayout rootView,
      @NonNull Button filterButton) {
    this.rootView = rootView;
    this.filterButton = filterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeacherReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeacherReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_teacher_review, parent, false);
    // Requires a non-null parent when true; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeacherReviewBinding bind(@NonNull View rootView) {
    // One lookup, checked inline. The exception message carries the full resource name rather than
    // the int.
    int id = R.id.filter_button;
    Button filterButton = rootView.findViewById(id);
    if (filterButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Fails with ClassCastException if the root handed to bind is not a FrameLayout.
    return new FragmentTeacherReviewBinding((FrameLayout) rootView, filterButton);
  }
}
