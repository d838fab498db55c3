/*
 * Wraps the onboarding_checkbox_list_item layout, whose root is itself the CheckedTextView. There
 * is no child lookup, and both fields hold the same view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class OnboardingCheckboxListItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView checkboxListItem;

  private OnboardingCheckboxListItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView checkboxListItem) {
    this.rootView = rootView;
    this.checkboxListItem = checkboxListItem;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCheckboxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingCheckboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_checkbox_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCheckboxListItemBinding bind(@NonNull View rootView) {
    // The root is used directly instead of through findViewById, so this explicit check is what
    // rejects a null argument, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast and the one below yield the same object. A layout whose root is any other type
    // throws ClassCastException here.
    CheckedTextView checkboxListItem = (CheckedTextView) rootView;

    return new OnboardingCheckboxListItemBinding((CheckedTextView) rootView, checkboxListItem);
  }
}
