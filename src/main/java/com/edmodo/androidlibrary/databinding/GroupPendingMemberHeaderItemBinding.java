/*
 * Binds the group_pending_member_header_item layout, which holds two AppCompatTextViews under a
 * LinearLayout root. A caller either inflates the layout, optionally adding it to a parent, or
 * passes an existing tree to bind. bind resolves tvInviteMembers and then tvPendingRequest and
 * builds the holder, or throws a NullPointerException naming the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupPendingMemberHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvInviteMembers;

  @NonNull
  public final AppCompatTextView tvPendingRequest;

  private GroupPendingMemberHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvInviteMembers, @NonNull AppCompatTextView tvPendingRequest) {
    this.rootView = rootView;
    this.tvInviteMembers = tvInviteMembers;
    this.tvPendingRequest = tvPendingRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPendingMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPendingMemberHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent; when attaching is requested the root is added below, and bind receives that root in
    // both cases.
    View root = inflater.inflate(R.layout.group_pending_member_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPendingMemberHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvInviteMembers;
      AppCompatTextView tvInviteMembers = rootView.findViewById(id);
      if (tvInviteMembers == null) {
        break missingId;
      }

      id = R.id.tvPendingRequest;
      AppCompatTextView tvPendingRequest = rootView.findViewById(id);
      if (tvPendingRequest == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so an absent child is reported before a wrong root
      // type would be.
      return new GroupPendingMemberHeaderItemBinding((LinearLayout) rootView, tvInviteMembers,
          tvPendingRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
