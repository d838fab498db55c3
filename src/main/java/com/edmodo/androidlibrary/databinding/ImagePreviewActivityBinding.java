/*
 * Binds the image_preview_activity layout to typed fields. These are a LinearLayout root holding a
 * single EdmImagePreviewView. The inflate overloads inflate the layout, attach it only if asked,
 * and pass the root to bind. bind finds the preview view by id. It returns a binding only if that
 * view is present and otherwise throws a NullPointerException naming the id.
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

public final class ImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EdmImagePreviewView viewImagePreview;

  private ImagePreviewActivityBinding(@NonNull LinearLayout rootView,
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
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the LinearLayout root and not the parent. The parent
    // still supplies layout params when given.
    View root = inflater.inflate(R.layout.image_preview_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, which is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // With a single lookup, the only way to reach the throw is a null view_image_preview.
    missingId: {
      id = R.id.view_image_preview;
      // The target type is inferred from this variable, so a view of another class under this id
      // fails with a ClassCastException, not a null.
      EdmImagePreviewView viewImagePreview = rootView.findViewById(id);
      if (viewImagePreview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to hold.
      return new ImagePreviewActivityBinding((LinearLayout) rootView, viewImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
