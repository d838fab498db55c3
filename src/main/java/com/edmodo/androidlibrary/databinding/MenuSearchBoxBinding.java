/*
 * Binds the menu search box layout, a RelativeLayout root holding a SearchView and a cancel
 * TextView. inflate builds the tree and passes it to bind. bind looks up the search view, then the
 * cancel text, and fails with a NullPointerException naming the first missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MenuSearchBoxBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final TextView tvCancel;

  private MenuSearchBoxBinding(@NonNull RelativeLayout rootView, @NonNull SearchView svSearch,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.svSearch = svSearch;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSearchBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSearchBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the binding always wraps the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.menu_search_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSearchBoxBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id still set to the failed lookup. For example, a missing tv_cancel gives
    // id tv_cancel, because sv_search was found first.
    missingId: {
      id = R.id.sv_search;
      SearchView svSearch = rootView.findViewById(id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      return new MenuSearchBoxBinding((RelativeLayout) rootView, svSearch, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
