/*
 * Binds the group_radio_item layout: a LinearLayout root that is exposed both through getRoot and
 * as the public llRgContainer field, plus a checkbox and an item-name TextView. bind looks up
 * cb_select, casts the root, then looks up tv_item_name. It builds the holder only when both
 * children exist.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupRadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final LinearLayout llRgContainer;

  @NonNull
  public final TextView tvItemName;

  private GroupRadioItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull LinearLayout llRgContainer, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.llRgContainer = llRgContainer;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRadioItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      // The root needs no lookup because llRgContainer is the root itself. Because the cast sits
      // between the two lookups, a missing cb_select is reported before a wrong root type, and a
      // wrong root type is reported before a missing tv_item_name.
      LinearLayout rootView0 = (LinearLayout) rootView;

      id = R.id.tv_item_name;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      // rootView and rootView0 are one object, so getRoot and llRgContainer return the same
      // LinearLayout.
      return new GroupRadioItemBinding((LinearLayout) rootView, cbSelect, rootView0, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
