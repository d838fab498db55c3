/*
 * Wraps a layout that exposes no child views, so the binding holds only its root, typed as a plain
 * View. Both inflate overloads end in bind, which accepts any non-null View without checking its
 * type or contents.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupCreateBottomSheetDividerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EnterpriseGroupCreateBottomSheetDividerItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetDividerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetDividerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_create_bottom_sheet_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupCreateBottomSheetDividerItemBinding bind(@NonNull View rootView) {
    // This is the only validation bind performs; a null root fails here with the message rootView
    // rather than being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EnterpriseGroupCreateBottomSheetDividerItemBinding(rootView);
  }
}
