/*
 * Binds a layout whose root view is one TextView, exposed both as getRoot and as tvGrade. The
 * inflate overloads inflate the layout and pass the result to bind, which just checks for null and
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

public final class Discover2CardCellGradeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvGrade;

  private Discover2CardCellGradeBinding(@NonNull TextView rootView, @NonNull TextView tvGrade) {
    this.rootView = rootView;
    this.tvGrade = tvGrade;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; when attachToParent is true, the addView
    // call below attaches the view, and a null parent there throws.
    View root = inflater.inflate(R.layout.discover2_card_cell_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellGradeBinding bind(@NonNull View rootView) {
    // No findViewById call follows, so nothing below would touch rootView. Without this check, a
    // null would pass through the casts and give a binding holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The grade view is the root itself, so a root of another type fails here with
    // ClassCastException.
    TextView tvGrade = (TextView) rootView;

    return new Discover2CardCellGradeBinding((TextView) rootView, tvGrade);
  }
}
