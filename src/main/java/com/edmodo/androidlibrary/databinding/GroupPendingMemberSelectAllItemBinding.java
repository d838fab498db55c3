/*
 * Binds the group_pending_member_select_all_item layout, whose LinearLayout root holds a single
 * AppCompatCheckBox. bind finds that checkbox by id and returns the holder, or throws a
 * NullPointerException naming cbSelectAll. The inflate overloads only create the tree before
 * calling bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupPendingMemberSelectAllItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  private GroupPendingMemberSelectAllItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelectAll) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupPendingMemberSelectAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupPendingMemberSelectAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when attaching is wanted, the inflater is told not to attach, so root stays the
    // inflated layout rather than the parent and can be bound; addView attaches it afterwards.
    View root = inflater.inflate(R.layout.group_pending_member_select_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupPendingMemberSelectAllItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbSelectAll;
      AppCompatCheckBox cbSelectAll = rootView.findViewById(id);
      if (cbSelectAll == null) {
        break missingId;
      }

      return new GroupPendingMemberSelectAllItemBinding((LinearLayout) rootView, cbSelectAll);
    }
    // Only the break leads here, so the name reported is always that of cbSelectAll, the one id
    // this layout checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
