/*
 * Binds a layout with a FrameLayout root that holds one ImageView, found under the id ivVideoPaly.
 * Both inflate overloads end in bind, which returns the binding when that child exists. If the
 * child is missing, bind throws an exception that names the missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class Discover2CardCellVideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivVideoPaly;

  private Discover2CardCellVideoThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivVideoPaly) {
    this.rootView = rootView;
    this.ivVideoPaly = ivVideoPaly;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params. addView then attaches the
    // view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.discover2_card_cell_video_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellVideoThumbnailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one child, id is set only on the failure path rather than before the lookup; Java's
      // definite-assignment rule accepts this because the throw code is reachable only through the
      // break.
      ImageView ivVideoPaly = rootView.findViewById(R.id.ivVideoPaly);
      if (ivVideoPaly == null) {
        id = R.id.ivVideoPaly;
        break missingId;
      }

      // The FrameLayout cast is checked only at this point, after the child was found; a root of
      // another type throws ClassCastException.
      return new Discover2CardCellVideoThumbnailBinding((FrameLayout) rootView, ivVideoPaly);
    }
    // getResourceName turns the stored id into its package:type/entry name, so the message names
    // the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
