/*
 * Wraps the fill_in_blank_comparison_item layout, whose whole tree is a single TextView, so bind
 * only checks for null and casts. There are no child lookups and no missing-id path.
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
 * Binding for the {@code fill_in_blank_comparison_item} layout.
 */
public final class FillInBlankComparisonItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The root is the only view, so it is the only field.
   */
  private FillInBlankComparisonItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FillInBlankComparisonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillInBlankComparisonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.fill_in_blank_comparison_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillInBlankComparisonItemBinding bind(@NonNull View rootView) {
    // An explicit check, because @NonNull is not enforced at run time. The message names the null
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    return new FillInBlankComparisonItemBinding((TextView) rootView);
  }
}
