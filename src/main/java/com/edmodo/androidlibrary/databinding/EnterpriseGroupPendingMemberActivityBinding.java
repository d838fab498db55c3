/*
 * Wraps the enterprise_group_pending_member_activity layout, whose root is cast to LinearLayout,
 * and exposes its single required child, contentFrame. inflate creates the tree and passes it to
 * bind, which either returns a binding or throws naming the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupPendingMemberActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private EnterpriseGroupPendingMemberActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupPendingMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_pending_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberActivityBinding bind(@NonNull View rootView) {
    // With only one required view, the check throws directly here instead of leaving a labelled
    // block as the other bindings do.
    int id = R.id.content_frame;
    FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
    if (contentFrame == null) {
      // The message uses the resource name of content_frame, not its number, so the failure says
      // which view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a LinearLayout throws
    // ClassCastException after contentFrame was found.
    return new EnterpriseGroupPendingMemberActivityBinding((LinearLayout) rootView, contentFrame);
  }
}
