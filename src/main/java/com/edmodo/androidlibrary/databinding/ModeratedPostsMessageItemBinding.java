/*
 * Binds the moderated post message item, whose only bound view is its root LinearLayout. bind
 * performs no lookups; it casts the root and stores it in both fields, so root and rootView always
 * refer to the same view.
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

/**
 * View binding for {@link R.layout#moderated_posts_message_item}.
 */
public final class ModeratedPostsMessageItemBinding implements ViewBinding {
  /**
   * Backs getRoot; holds the same LinearLayout as the public rootView field.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  private ModeratedPostsMessageItemBinding(@NonNull final LinearLayout root,
      @NonNull final LinearLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModeratedPostsMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the item unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratedPostsMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moderated_posts_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratedPostsMessageItemBinding bind(@NonNull View rootView) {
    // With no findViewById calls, this check is the only place a null root is caught before
    // construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    LinearLayout rootViewLinearLayout = (LinearLayout) rootView;

    return new ModeratedPostsMessageItemBinding((LinearLayout) rootView, rootViewLinearLayout);
  }
}
