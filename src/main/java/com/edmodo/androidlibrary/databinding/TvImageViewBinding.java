/*
 * Wraps the tv_image_view layout, whose whole tree is a single ImageView. The root serves both as
 * getRoot and as the tvImageView field. inflate builds the view and passes it to bind, which does
 * no child lookups at all.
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

public final class TvImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView tvImageView;

  private TvImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView tvImageView) {
    this.rootView = rootView;
    this.tvImageView = tvImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvImageViewBinding bind(@NonNull View rootView) {
    // With no children to search for, bind only checks the root itself. A null root gets an
    // exception whose message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root rather than searching for it, so tvImageView and the root are the same
    // object. A root of another type throws a ClassCastException.
    ImageView tvImageView = (ImageView) rootView;
    return new TvImageViewBinding((ImageView) rootView, tvImageView);
  }
}
