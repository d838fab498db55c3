/*
 * Binds the member empty-state layout. Its root SwipeRefreshLayout also serves as noDataView, and
 * it holds a code container, three text views and a nested binding for the pending-member header.
 * bind checks the IDs in order and hands the header subtree to
 * GroupPendingMemberHeaderItemBinding.bind. It throws a NullPointerException naming the first
 * missing ID. Because the nested bind runs before the later text-view checks, a problem inside the
 * header surfaces before any missing text view here is checked.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupMemberEmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout groupCodeContainer;

  /**
   * A nested binding rather than a plain view, built by passing the view found by ID
   * group_pending_member_header to that class's bind. Callers reach the header's children through
   * it.
   */
  @NonNull
  public final GroupPendingMemberHeaderItemBinding groupPendingMemberHeader;

  /**
   * Holds the same object as the private rootView. The layout root plays this role, so getRoot()
   * and noDataView return one view.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewEmptyDescription;

  @NonNull
  public final TextView textviewEmptyTitle;

  @NonNull
  public final TextView textviewNoData;

  private GroupMemberEmptyStateLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout groupCodeContainer,
      @NonNull GroupPendingMemberHeaderItemBinding groupPendingMemberHeader,
      @NonNull SwipeRefreshLayout noDataView, @NonNull TextView textviewEmptyDescription,
      @NonNull TextView textviewEmptyTitle, @NonNull TextView textviewNoData) {
    this.rootView = rootView;
    this.groupCodeContainer = groupCodeContainer;
    this.groupPendingMemberHeader = groupPendingMemberHeader;
    this.noDataView = noDataView;
    this.textviewEmptyDescription = textviewEmptyDescription;
    this.textviewEmptyTitle = textviewEmptyTitle;
    this.textviewNoData = textviewNoData;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberEmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberEmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. An attaching call with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.group_member_empty_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberEmptyStateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupCodeContainer;
      ConstraintLayout groupCodeContainer = rootView.findViewById(id);
      if (groupCodeContainer == null) {
        break missingId;
      }

      id = R.id.group_pending_member_header;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View groupPendingMemberHeader = rootView.findViewById(id);
      if (groupPendingMemberHeader == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, before the
      // remaining IDs here are checked.
      GroupPendingMemberHeaderItemBinding binding_groupPendingMemberHeader = GroupPendingMemberHeaderItemBinding.bind(groupPendingMemberHeader);

      // No lookup: the root itself is the no-data view, so this step cannot fail a null check,
      // only the cast.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textview_empty_description;
      TextView textviewEmptyDescription = rootView.findViewById(id);
      if (textviewEmptyDescription == null) {
        break missingId;
      }

      id = R.id.textview_empty_title;
      TextView textviewEmptyTitle = rootView.findViewById(id);
      if (textviewEmptyTitle == null) {
        break missingId;
      }

      id = R.id.textview_no_data;
      TextView textviewNoData = rootView.findViewById(id);
      if (textviewNoData == null) {
        break missingId;
      }

      return new GroupMemberEmptyStateLayoutBinding((SwipeRefreshLayout) rootView,
          groupCodeContainer, binding_groupPendingMemberHeader, noDataView, textviewEmptyDescription,
          textviewEmptyTitle, textviewNoData);
    }
    // id still holds the last ID tried, so the message names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
