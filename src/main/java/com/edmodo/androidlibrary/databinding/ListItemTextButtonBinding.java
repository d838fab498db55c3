/*
 * Binds the text-button item, whose whole layout is one TextView, so the root and
 * textViewTextButton are the same object. No child lookup happens; bind only rejects null and
 * casts.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemTextButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewTextButton;

  private ListItemTextButtonBinding(@NonNull TextView rootView,
      @NonNull TextView textViewTextButton) {
    this.rootView = rootView;
    this.textViewTextButton = textViewTextButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching is explicit and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextButtonBinding bind(@NonNull View rootView) {
    // Casting null never throws, so without this check a null view would pass the cast and the
    // binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    TextView textViewTextButton = (TextView) rootView;

    return new ListItemTextButtonBinding((TextView) rootView, textViewTextButton);
  }
}
