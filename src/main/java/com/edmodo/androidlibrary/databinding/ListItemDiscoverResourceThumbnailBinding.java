/*
 * Gives typed access to a layout whose FrameLayout root holds an ImageView and a TextView. The
 * short inflate forwards a null parent to the full inflate, which inflates the layout, optionally
 * attaches it, and passes its root to bind. bind looks up both children and constructs the binding
 * only when both are found, so neither field is ever null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivResourceThumbnail;

  @NonNull
  public final TextView tvLoadImageError;

  private ListItemDiscoverResourceThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivResourceThumbnail, @NonNull TextView tvLoadImageError) {
    this.rootView = rootView;
    this.ivResourceThumbnail = ivResourceThumbnail;
    this.tvLoadImageError = tvLoadImageError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the FrameLayout root and not the parent. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_discover_resource_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceThumbnailBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    // The image view is checked before the error text view. If both are absent, the message names
    // iv_resource_thumbnail.
    missingId: {
      id = R.id.iv_resource_thumbnail;
      ImageView ivResourceThumbnail = (ImageView) rootView.findViewById(id);
      if (ivResourceThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_load_image_error;
      TextView tvLoadImageError = (TextView) rootView.findViewById(id);
      if (tvLoadImageError == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a FrameLayout.
      return new ListItemDiscoverResourceThumbnailBinding((FrameLayout) rootView, ivResourceThumbnail,
          tvLoadImageError);
    }
    // Reached only through a break. getResourceName gives the full name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
