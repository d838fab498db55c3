/*
 * Wraps a layout whose root is a RecyclerView and exposes that same view both as the root and as
 * rvPreviewThumbnail. The short inflate delegates with no parent, the full one inflates and
 * optionally attaches, and bind checks the root and builds the binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourcePreviewThumbnailListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvPreviewThumbnail;

  private ListItemDiscoverResourcePreviewThumbnailListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvPreviewThumbnail) {
    this.rootView = rootView;
    this.rvPreviewThumbnail = rvPreviewThumbnail;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourcePreviewThumbnailListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourcePreviewThumbnailListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_preview_thumbnail_list,
        parent, false);
    // When attachToParent is true, the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourcePreviewThumbnailListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the bound view. A root of any other type fails here
    // with a ClassCastException.
    RecyclerView rvPreviewThumbnail = (RecyclerView) rootView;

    return new ListItemDiscoverResourcePreviewThumbnailListBinding((RecyclerView) rootView,
        rvPreviewThumbnail);
  }
}
