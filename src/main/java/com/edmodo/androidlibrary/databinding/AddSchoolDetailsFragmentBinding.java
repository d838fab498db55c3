/*
 * Binds the add_school_details_fragment layout, whose root is a FrameLayout. Inside it are a
 * normal_view LinearLayout, a Next button, a school-name field, a RangeBar and two text views for
 * country and grade range. Both inflate overloads end in bind, which finds the six children by id
 * in a fixed order. A binding exists only once every child is found, and each child is exposed as
 * a final field typed to its view class.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.rangebar.RangeBar;

public final class AddSchoolDetailsFragmentBinding implements ViewBinding {
  /**
   * Unlike the address form's binding, this layout's root is a FrameLayout, so getRoot is typed to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText edittextSchoolName;

  @NonNull
  public final LinearLayout normalView;

  /**
   * Typed as the RangeBar widget. If rangebar_grade_level were some other view class, bind would
   * throw ClassCastException at the assignment instead of breaking to the missing-view error.
   */
  @NonNull
  public final RangeBar rangebarGradeLevel;

  @NonNull
  public final TextView textviewCountry;

  @NonNull
  public final TextView textviewGradeRange;

  private AddSchoolDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNext, @NonNull EditText edittextSchoolName,
      @NonNull LinearLayout normalView, @NonNull RangeBar rangebarGradeLevel,
      @NonNull TextView textviewCountry, @NonNull TextView textviewGradeRange) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.edittextSchoolName = edittextSchoolName;
    this.normalView = normalView;
    this.rangebarGradeLevel = rangebarGradeLevel;
    this.textviewCountry = textviewCountry;
    this.textviewGradeRange = textviewGradeRange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSchoolDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSchoolDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. When attaching is requested, the addView below does it, and
    // that needs a non-null parent.
    View view = inflater.inflate(R.layout.add_school_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AddSchoolDetailsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edittext_school_name;
      EditText edittextSchoolName = rootView.findViewById(id);
      if (edittextSchoolName == null) {
        break missingId;
      }

      // normal_view is found by id rather than taken from the root. Because the root is a
      // FrameLayout, a successful bind means normalView is a different view inside it.
      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.rangebar_grade_level;
      RangeBar rangebarGradeLevel = rootView.findViewById(id);
      if (rangebarGradeLevel == null) {
        break missingId;
      }

      id = R.id.textview_country;
      TextView textviewCountry = rootView.findViewById(id);
      if (textviewCountry == null) {
        break missingId;
      }

      id = R.id.textview_grade_range;
      TextView textviewGradeRange = rootView.findViewById(id);
      if (textviewGradeRange == null) {
        break missingId;
      }

      // Example: a layout missing only textview_grade_range reaches the last check with id set to
      // R.id.textview_grade_range and breaks out. The thrown message names that id, and nothing is
      // returned.
      return new AddSchoolDetailsFragmentBinding((FrameLayout) rootView, buttonNext,
          edittextSchoolName, normalView, rangebarGradeLevel, textviewCountry, textviewGradeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
