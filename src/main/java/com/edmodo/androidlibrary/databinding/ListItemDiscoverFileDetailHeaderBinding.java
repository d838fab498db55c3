/*
 * Wraps the file-detail header layout, whose only exposed view is its LinearLayout root, so it can
 * be inflated and passed around like the other list-item holders. The inflate overloads inflate
 * without attaching, add the view to the parent when asked, and pass it to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverFileDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemDiscoverFileDetailHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverFileDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverFileDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_file_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverFileDetailHeaderBinding bind(@NonNull View rootView) {
    // With no child views to look up, this check is the only validation. A root of another type
    // still fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemDiscoverFileDetailHeaderBinding((LinearLayout) rootView);
  }
}
