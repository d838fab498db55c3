/*
 * Wraps a layout that is a single AutoSizeImageView, so the root and the gif image view field are
 * the same object and bind needs no id lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;

public final class LibMessageGifPreviewBinding implements ViewBinding {
  @NonNull
  private final AutoSizeImageView rootView;

  @NonNull
  public final AutoSizeImageView messageGifImageView;

  private LibMessageGifPreviewBinding(@NonNull AutoSizeImageView rootView,
      @NonNull AutoSizeImageView messageGifImageView) {
    this.rootView = rootView;
    this.messageGifImageView = messageGifImageView;
  }

  @Override
  @NonNull
  public AutoSizeImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageGifPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageGifPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated view itself because attaching is deferred; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.lib_message_gif_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMessageGifPreviewBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bind methods, this one has no missing-view case. It only rejects
    // null here, and the casts below throw ClassCastException for a view that is not an
    // AutoSizeImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AutoSizeImageView messageGifImageView = (AutoSizeImageView) rootView;

    return new LibMessageGifPreviewBinding((AutoSizeImageView) rootView, messageGifImageView);
  }
}
