/*
 * Holds typed references to a grade-level selection row: a RangeBar and three TextViews for the
 * title and the start and end labels, under a ConstraintLayout root. The inflate overloads inflate
 * group_grade_level_selection_item and hand the root to bind. bind resolves the four IDs in order
 * and throws a NullPointerException naming the first one that is not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.rangebar.RangeBar;

public final class GroupGradeLevelSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RangeBar rangebarGradeLevel;

  @NonNull
  public final TextView textviewEndGradeLevel;

  @NonNull
  public final TextView textviewGradeTitle;

  @NonNull
  public final TextView textviewStartGradeLevel;

  /**
   * Private, so the only way to get an instance is bind, after all four views have been found.
   */
  private GroupGradeLevelSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeBar rangebarGradeLevel, @NonNull TextView textviewEndGradeLevel,
      @NonNull TextView textviewGradeTitle, @NonNull TextView textviewStartGradeLevel) {
    this.rootView = rootView;
    this.rangebarGradeLevel = rangebarGradeLevel;
    this.textviewEndGradeLevel = textviewEndGradeLevel;
    this.textviewGradeTitle = textviewGradeTitle;
    this.textviewStartGradeLevel = textviewStartGradeLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupGradeLevelSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupGradeLevelSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens only through the explicit addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.group_grade_level_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupGradeLevelSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // A break at any of the four checks skips construction, and id still holds the ID that failed,
    // for the error message.
    missingId: {
      id = R.id.rangebar_grade_level;
      RangeBar rangebarGradeLevel = rootView.findViewById(id);
      if (rangebarGradeLevel == null) {
        break missingId;
      }

      id = R.id.textview_end_grade_level;
      TextView textviewEndGradeLevel = rootView.findViewById(id);
      if (textviewEndGradeLevel == null) {
        break missingId;
      }

      id = R.id.textviewGradeTitle;
      TextView textviewGradeTitle = rootView.findViewById(id);
      if (textviewGradeTitle == null) {
        break missingId;
      }

      id = R.id.textview_start_grade_level;
      TextView textviewStartGradeLevel = rootView.findViewById(id);
      if (textviewStartGradeLevel == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout. Otherwise the cast throws
      // ClassCastException.
      return new GroupGradeLevelSelectionItemBinding((ConstraintLayout) rootView,
          rangebarGradeLevel, textviewEndGradeLevel, textviewGradeTitle, textviewStartGradeLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
