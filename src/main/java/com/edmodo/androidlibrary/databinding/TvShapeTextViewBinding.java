/*
 * Maps the views of the tv_shape_text_view layout: a TintableImageView background and a TextView
 * inside a FrameLayout root. inflate creates the tree and calls bind, which finds the background
 * first and then the text by id. bind throws on the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;

public final class TvShapeTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintableImageView imageViewBackground;

  @NonNull
  public final TextView textViewText;

  private TvShapeTextViewBinding(@NonNull FrameLayout rootView,
      @NonNull TintableImageView imageViewBackground, @NonNull TextView textViewText) {
    this.rootView = rootView;
    this.imageViewBackground = imageViewBackground;
    this.textViewText = textViewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvShapeTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvShapeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand rather than during inflation, so parent only supplies layout params. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.tv_shape_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvShapeTextViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a failed search can be reported by name.
    int id;
    missingId: {
      id = R.id.imageViewBackground;
      TintableImageView imageViewBackground = rootView.findViewById(id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.text_view_text;
      TextView textViewText = rootView.findViewById(id);
      if (textViewText == null) {
        break missingId;
      }

      // The FrameLayout cast comes after both lookups succeed. A different root type throws a
      // ClassCastException here.
      return new TvShapeTextViewBinding((FrameLayout) rootView, imageViewBackground, textViewText);
    }
    // For example, if the background is found but the text view is not, the message names
    // :id/text_view_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
