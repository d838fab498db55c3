/*
 * Wraps the sliding_menu_user_item layout, whose root ConstraintLayout holds a user icon, a grade
 * text view and a name text view. The inflate overloads build the layout and pass its root to
 * bind. bind casts the root, finds the three children by id and throws on the first one that is
 * missing. The root is reachable both through getRoot and as clDrawerUserContainer.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class SlidingMenuUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDrawerUserContainer;

  @NonNull
  public final ImageView ivDrawerUserIcon;

  @NonNull
  public final TextView tvDrawerUserGrade;

  @NonNull
  public final TextView tvDrawerUserName;

  private SlidingMenuUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDrawerUserContainer, @NonNull ImageView ivDrawerUserIcon,
      @NonNull TextView tvDrawerUserGrade, @NonNull TextView tvDrawerUserName) {
    this.rootView = rootView;
    this.clDrawerUserContainer = clDrawerUserContainer;
    this.ivDrawerUserIcon = ivDrawerUserIcon;
    this.tvDrawerUserGrade = tvDrawerUserGrade;
    this.tvDrawerUserName = tvDrawerUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMenuUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMenuUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the item's own root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.sliding_menu_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMenuUserItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The container is the root view, so no lookup is needed. A root that is not a
      // ConstraintLayout throws ClassCastException before any child lookup.
      ConstraintLayout clDrawerUserContainer = (ConstraintLayout) rootView;

      id = R.id.iv_drawer_user_icon;
      ImageView ivDrawerUserIcon = rootView.findViewById(id);
      if (ivDrawerUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_drawer_user_grade;
      TextView tvDrawerUserGrade = rootView.findViewById(id);
      if (tvDrawerUserGrade == null) {
        break missingId;
      }

      id = R.id.tv_drawer_user_name;
      TextView tvDrawerUserName = rootView.findViewById(id);
      if (tvDrawerUserName == null) {
        break missingId;
      }

      // The cast repeats the earlier one, so both fields hold the same root object.
      return new SlidingMenuUserItemBinding((ConstraintLayout) rootView, clDrawerUserContainer,
          ivDrawerUserIcon, tvDrawerUserGrade, tvDrawerUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
