/*
 * Holds typed references to the ten required child views of the enterprise_group_member_fragment
 * layout, whose root must be a ConstraintLayout. inflate creates the tree from that layout and
 * always finishes through bind. bind is the only path to an instance. It looks up the children one
 * at a time in a fixed order and stops at the first missing id, which it reports by resource name
 * in a NullPointerException. Two separate RecyclerViews are exposed: recyclerView, from id
 * recycler_view, and rvGroupAdmin. Their contents and adapters are set by whoever holds the
 * binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.button.EdmCountButton;

public final class EnterpriseGroupMemberFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EdmCountButton ecbJoinRequest;

  /**
   * This is a ConstraintLayout Group helper: visibility or elevation set on it is applied to each
   * view it references in the layout, so callers can show or hide that set with one call.
   */
  @NonNull
  public final Group groupJoinRequest;

  @NonNull
  public final TintableImageView ivGoNext;

  @NonNull
  public final View joinRequestDivider;

  /**
   * Under the same id name, the admin fragment layout holds a FrameLayout, while this layout holds
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout llGroupAdmin;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a RecyclerView distinct from recyclerView below, found under its own id, rvGroupAdmin.
   */
  @NonNull
  public final RecyclerView rvGroupAdmin;

  @NonNull
  public final View vTopGoNext;

  @NonNull
  public final View viewDivider;

  private EnterpriseGroupMemberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EdmCountButton ecbJoinRequest, @NonNull Group groupJoinRequest,
      @NonNull TintableImageView ivGoNext, @NonNull View joinRequestDivider,
      @NonNull LinearLayout llGroupAdmin, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvGroupAdmin,
      @NonNull View vTopGoNext, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ecbJoinRequest = ecbJoinRequest;
    this.groupJoinRequest = groupJoinRequest;
    this.ivGoNext = ivGoNext;
    this.joinRequestDivider = joinRequestDivider;
    this.llGroupAdmin = llGroupAdmin;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.rvGroupAdmin = rvGroupAdmin;
    this.vTopGoNext = vTopGoNext;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form passes no parent, so the root gets no layout params from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below rather than by the inflater; a true
    // value with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.enterprise_group_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // There are ten checks in field order; with a missing id, every lookup after it is skipped, so
    // only the first gap in the layout is ever reported.
    missingId: {
      id = R.id.ecbJoinRequest;
      EdmCountButton ecbJoinRequest = (EdmCountButton) rootView.findViewById(id);
      if (ecbJoinRequest == null) {
        break missingId;
      }

      id = R.id.groupJoinRequest;
      // The value returned by findViewById is cast straight to Group, so a view of another type
      // under this id throws ClassCastException rather than the missing-view error.
      Group groupJoinRequest = (Group) rootView.findViewById(id);
      if (groupJoinRequest == null) {
        break missingId;
      }

      id = R.id.ivGoNext;
      TintableImageView ivGoNext = (TintableImageView) rootView.findViewById(id);
      if (ivGoNext == null) {
        break missingId;
      }

      id = R.id.joinRequestDivider;
      // This divider, vTopGoNext, and viewDivider are kept as plain Views, so any view type under
      // these ids satisfies the check.
      View joinRequestDivider = rootView.findViewById(id);
      if (joinRequestDivider == null) {
        break missingId;
      }

      id = R.id.llGroupAdmin;
      LinearLayout llGroupAdmin = (LinearLayout) rootView.findViewById(id);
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

      id = R.id.rvGroupAdmin;
      RecyclerView rvGroupAdmin = (RecyclerView) rootView.findViewById(id);
      if (rvGroupAdmin == null) {
        break missingId;
      }

      id = R.id.vTopGoNext;
      View vTopGoNext = rootView.findViewById(id);
      if (vTopGoNext == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast is unchecked and happens last, so a layout whose root is not a
      // ConstraintLayout fails only after every child was found.
      return new EnterpriseGroupMemberFragmentBinding((ConstraintLayout) rootView, ecbJoinRequest,
          groupJoinRequest, ivGoNext, joinRequestDivider, llGroupAdmin, normalView, recyclerView,
          rvGroupAdmin, vTopGoNext, viewDivider);
    }
    // For example, if rvGroupAdmin is absent, id equals R.id.rvGroupAdmin here, and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
