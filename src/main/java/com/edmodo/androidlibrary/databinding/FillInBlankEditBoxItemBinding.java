/*
 * Wraps the fill_in_blank_edit_box_item layout, whose whole tree is one EditText. bind checks only
 * for null and casts, with no child lookups and so no missing-id case.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

/**
 * Binding for the {@code fill_in_blank_edit_box_item} layout.
 */
public final class FillInBlankEditBoxItemBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  /**
   * The single EditText is both root and only field.
   */
  private FillInBlankEditBoxItemBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static FillInBlankEditBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated EditText is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillInBlankEditBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true it must be non-null, or
    // addView below throws.
    View root = inflater.inflate(R.layout.fill_in_blank_edit_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillInBlankEditBoxItemBinding bind(@NonNull View rootView) {
    // Needed because @NonNull is only an annotation. A null argument gets a NullPointerException
    // naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type, including a plain TextView, fails this cast with
    // ClassCastException.
    return new FillInBlankEditBoxItemBinding((EditText) rootView);
  }
}
