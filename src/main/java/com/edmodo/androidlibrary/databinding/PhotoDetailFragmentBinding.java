/*
 * Binds photo_detail_fragment, exposing its EdmImagePreviewView under a LinearLayout root. inflate
 * creates the view tree, attaches it only on request, and passes the root to bind, which requires
 * the view_image_preview child to exist.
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
import com.edmodo.library.ui.preview.image.EdmImagePreviewView;

public final class PhotoDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmImagePreviewView viewImagePreview;

  private PhotoDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull EdmImagePreviewView viewImagePreview) {
    this.rootView = rootView;
    this.viewImagePreview = viewImagePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_detail_fragment, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a break out of this block always leaves id equal to
    // view_image_preview, so the exception names that ID.
    missingId: {
      id = R.id.view_image_preview;
      EdmImagePreviewView viewImagePreview = rootView.findViewById(id);
      if (viewImagePreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even though the
      // preview view was found.
      return new PhotoDetailFragmentBinding((LinearLayout) rootView, viewImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
