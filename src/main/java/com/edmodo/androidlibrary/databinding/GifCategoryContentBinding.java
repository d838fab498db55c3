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

/**
 * ViewBinding class for gif_category_content.xml file.
 * This class is generated automatically on compile, and it provides direct references to
 * all views that have an android:id set on them, and a getRoot() method to return the
 * root view of the inflated layout.
 */
public final class GifCategoryContentBinding implements ViewBinding {
  /**
   * Named with a trailing underscore because the layout also has a view with ID rootView, which
   * takes the public field name.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivOverlay;

  /**
   * This is the layout root itself, not a child; bind stores the same object here as in rootView_.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCategoryName;

  private GifCategoryContentBinding(@NonNull FrameLayout rootView_, @NonNull ImageView ivGif,
      @NonNull ImageView ivOverlay, @NonNull FrameLayout rootView,
      @NonNull TextView tvCategoryName) {
    this.rootView_ = rootView_;
    this.ivGif = ivGif;
    this.ivOverlay = ivOverlay;
    this.rootView = rootView;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns rootView_, which refers to the same view as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static GifCategoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifCategoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gif_category_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifCategoryContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_gif;
      ImageView ivGif = rootView.findViewById(id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.ivOverlay;
      ImageView ivOverlay = rootView.findViewById(id);
      if (ivOverlay == null) {
        break missingId;
      }

      // The view with ID rootView is the root, so it is cast rather than searched for and cannot
      // be missing.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tv_category_name;
      TextView tvCategoryName = rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Both the root argument and rootView_ are the same object, filling the private root and the
      // public field.
      return new GifCategoryContentBinding((FrameLayout) rootView, ivGif, ivOverlay, rootView_,
          tvCategoryName);
    }
    // Reached only by a break; id then holds the first view ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
