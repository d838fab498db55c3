/*
 * Holds typed references to the views of the enterprise_group_member_admin_fragment layout, whose
 * root must be a ConstraintLayout. inflate builds the tree from that layout, optionally adds it to
 * a parent, and hands it to bind. bind resolves five required children in a fixed order. The first
 * id that finds nothing is reported in a NullPointerException, so an instance exists only when
 * every child was found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class EnterpriseGroupMemberAdminFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintableImageView ivGoBack;

  /**
   * This is a FrameLayout in this layout, while the fragment layout for the member list uses a
   * LinearLayout under the same id name.
   */
  @NonNull
  public final FrameLayout llGroupAdmin;

  /**
   * This view is found under id normal_view, and recyclerView under recycler_view; the field names
   * are the camel-case forms of those ids.
   */
  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewDivider;

  private EnterpriseGroupMemberAdminFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView ivGoBack, @NonNull FrameLayout llGroupAdmin,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivGoBack = ivGoBack;
    this.llGroupAdmin = llGroupAdmin;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberAdminFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberAdminFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so parent only shapes the layout params; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.enterprise_group_member_admin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberAdminFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; on failure id still holds the value just tried, which the code
      // after the block reports.
      id = R.id.ivGoBack;
      TintableImageView ivGoBack = (TintableImageView) rootView.findViewById(id);
      if (ivGoBack == null) {
        break missingId;
      }

      id = R.id.llGroupAdmin;
      FrameLayout llGroupAdmin = (FrameLayout) rootView.findViewById(id);
      if (llGroupAdmin == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = (SwipeRefreshLayout) rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // The result is kept as a plain View, so no cast happens and a view of any type with this id
      // passes the check.
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, only after all five child lookups have passed.
      return new EnterpriseGroupMemberAdminFragmentBinding((ConstraintLayout) rootView, ivGoBack,
          llGroupAdmin, normalView, recyclerView, viewDivider);
    }
    // The resource name of the failed id is put into the message, for example the name for
    // ivGoBack if it is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
