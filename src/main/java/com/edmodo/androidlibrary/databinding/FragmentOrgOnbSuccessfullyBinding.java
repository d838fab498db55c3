/*
 * Holds typed references to the four views of the fragment_org_onb_successfully layout: a
 * ProgressTextButton, a FlowView and two TextViews, under a FrameLayout root. inflate builds the
 * tree and passes it to bind, which resolves each view by ID and either returns a binding whose
 * fields are all non-null or throws naming the first view it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.auth.onboarding.FlowView;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentOrgOnbSuccessfullyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnGetStarted;

  @NonNull
  public final FlowView flowView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentOrgOnbSuccessfullyBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnGetStarted, @NonNull FlowView flowView,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.flowView = flowView;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgOnbSuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgOnbSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params, with attachToRoot false; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_org_onb_successfully, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, as addView is called on it directly.
      parent.addView(root);
    }
    return FragmentOrgOnbSuccessfullyBinding.bind(root);
  }

  @NonNull
  public static FragmentOrgOnbSuccessfullyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in this order, and the first null breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.btnGetStarted;
      ProgressTextButton btnGetStarted = rootView.findViewById(id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.flowView;
      FlowView flowView = rootView.findViewById(id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or a ClassCastException is thrown.
      return new FragmentOrgOnbSuccessfullyBinding((FrameLayout) rootView, btnGetStarted, flowView,
          tvDescription, tvTitle);
    }
    // The numeric ID is turned into its package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
