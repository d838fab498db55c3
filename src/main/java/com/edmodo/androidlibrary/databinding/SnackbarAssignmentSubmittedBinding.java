/*
 * Wraps the snackbar_assignment_submitted layout, which has no child views to bind, so the object
 * carries only its FrameLayout root. The inflate overloads build the layout and pass the root to
 * bind, which checks it for null and casts it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class SnackbarAssignmentSubmittedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SnackbarAssignmentSubmittedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarAssignmentSubmittedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarAssignmentSubmittedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.snackbar_assignment_submitted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarAssignmentSubmittedBinding bind(@NonNull View rootView) {
    // This null check is the only validation, because the layout has no required children to look
    // for.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a FrameLayout.
    return new SnackbarAssignmentSubmittedBinding((FrameLayout) rootView);
  }
}
