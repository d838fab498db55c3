/*
 * Wraps a layout whose root is itself the only bound view, a CheckedTextView. bind does no id
 * lookup: it casts the given root and stores the same object in both rootView and
 * textviewNoDataChecked. Changes made through either field therefore affect one view.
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

public final class EducationalContentCheckedTextviewBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView textviewNoDataChecked;

  private EducationalContentCheckedTextviewBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView textviewNoDataChecked) {
    this.rootView = rootView;
    this.textviewNoDataChecked = textviewNoDataChecked;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationalContentCheckedTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationalContentCheckedTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.educational_content_checked_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationalContentCheckedTextviewBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what keeps a null root from being
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CheckedTextView throws ClassCastException here.
    CheckedTextView rootView2 = (CheckedTextView) rootView;

    return new EducationalContentCheckedTextviewBinding((CheckedTextView) rootView, rootView2);
  }
}
