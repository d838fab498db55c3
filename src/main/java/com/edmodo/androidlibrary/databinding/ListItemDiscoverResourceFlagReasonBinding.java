/*
 * Gives typed access to a row layout whose root is a RelativeLayout holding a CheckBox and two
 * TextViews. The short inflate passes no parent to the full inflate, which inflates the layout and
 * hands its root to bind. bind looks up each child and only then calls the private constructor, so
 * each field is set once and is never null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceFlagReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvReason;

  private ListItemDiscoverResourceFlagReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull TextView tvExample, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvExample = tvExample;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceFlagReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceFlagReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so this call returns the layout's own root and not the parent. The
    // parent only supplies layout parameters here; adding to it happens below.
    View root = inflater.inflate(R.layout.list_item_discover_resource_flag_reason, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must not be null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceFlagReasonBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    // The first lookup that returns null breaks out, so only that ID is reported. For example, if
    // tv_example and tv_reason are both absent, the message names tv_example.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = (CheckBox) rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = (TextView) rootView.findViewById(id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = (TextView) rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the view passed in is not a RelativeLayout, even
      // when all three children were found.
      return new ListItemDiscoverResourceFlagReasonBinding((RelativeLayout) rootView, cbSelect,
          tvExample, tvReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
