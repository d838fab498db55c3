/*
 * Wraps a layout whose root is itself the only bound view, an ImageView, so no child lookup is
 * needed. inflate inflates the layout, optionally adds it to the parent, and passes the root to
 * bind, which builds the binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourcePreviewThumbnailBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivResourcePreviewThumbnail;

  private ListItemDiscoverResourcePreviewThumbnailBinding(
      @NonNull ImageView rootView, @NonNull ImageView ivResourcePreviewThumbnail) {
    this.rootView = rootView;
    this.ivResourcePreviewThumbnail = ivResourcePreviewThumbnail;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourcePreviewThumbnailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourcePreviewThumbnailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the ImageView root instead of
    // the parent, and the cast in bind depends on that.
    View root = inflater.inflate(R.layout.list_item_discover_resource_preview_thumbnail, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourcePreviewThumbnailBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here. Without this check,
    // the cast below would let null through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView ivResourcePreviewThumbnail = (ImageView) rootView;

    return new ListItemDiscoverResourcePreviewThumbnailBinding((ImageView) rootView,
        ivResourcePreviewThumbnail);
  }
}
