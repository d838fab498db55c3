/*
 * Wraps the fill_in_blank_word_item layout, which is a lone TextView. bind verifies the view is
 * non-null and casts it; there are no children to find.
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

/**
 * Binding for the {@code fill_in_blank_word_item} layout.
 */
public final class FillInBlankWordItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Stores the single TextView that is the entire layout.
   */
  private FillInBlankWordItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FillInBlankWordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillInBlankWordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for addView below.
    View root = inflater.inflate(R.layout.fill_in_blank_word_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillInBlankWordItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop null at run time, so this check reports it with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root view is not a TextView.
    return new FillInBlankWordItemBinding((TextView) rootView);
  }
}
