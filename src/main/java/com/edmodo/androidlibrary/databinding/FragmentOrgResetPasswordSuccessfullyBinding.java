/*
 * Holds typed references to the three views of the fragment_org_reset_password_successfully
 * layout: a ProgressTextButton, a NestedScrollView and a TextView, under a FrameLayout root.
 * inflate builds the tree and passes it to bind, which resolves each view by ID and either returns
 * a binding whose fields are all non-null or throws naming the first view it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentOrgResetPasswordSuccessfullyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnStart;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final TextView tvDescription;

  private FragmentOrgResetPasswordSuccessfullyBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnStart, @NonNull NestedScrollView nsvContainer,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.nsvContainer = nsvContainer;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgResetPasswordSuccessfullyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgResetPasswordSuccessfullyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here, since attachToRoot is false; attaching follows
    // below.
    View root = inflater.inflate(R.layout.fragment_org_reset_password_successfully, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return FragmentOrgResetPasswordSuccessfullyBinding.bind(root);
  }

  @NonNull
  public static FragmentOrgResetPasswordSuccessfullyBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that view's ID, so only it is
    // reported.
    missingId: {
      id = R.id.btnStart;
      ProgressTextButton btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = rootView.findViewById(id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or a ClassCastException is thrown.
      return new FragmentOrgResetPasswordSuccessfullyBinding((FrameLayout) rootView, btnStart,
          nsvContainer, tvDescription);
    }
    // The ID becomes its package:type/entry name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
