/*
 * Binds the poll_taker_item layout, whose root view is itself a TintableRadioButton and has no
 * children to find. bind performs no lookups: it checks for null, casts the root and stores that
 * one object in both rootView and radioButtonOption.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableRadioButton;

public final class PollTakerItemBinding implements ViewBinding {
  @NonNull
  private final TintableRadioButton rootView;

  @NonNull
  public final TintableRadioButton radioButtonOption;

  private PollTakerItemBinding(@NonNull TintableRadioButton rootView,
      @NonNull TintableRadioButton radioButtonOption) {
    this.rootView = rootView;
    this.radioButtonOption = radioButtonOption;
  }

  @Override
  @NonNull
  public TintableRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PollTakerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollTakerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.poll_taker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollTakerItemBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and yield a holder with null fields,
    // because no findViewById call runs here to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TintableRadioButton throws ClassCastException here.
    TintableRadioButton radioButtonOption = (TintableRadioButton) rootView;

    return new PollTakerItemBinding((TintableRadioButton) rootView, radioButtonOption);
  }
}
