/*
 * Binds the group_settings_grade_selection_item layout, a RelativeLayout holding a RangeBar and
 * two TextViews. inflate builds the tree and hands it to bind. bind looks up the three views in a
 * fixed order and returns a binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.rangebar.RangeBar;

public final class GroupSettingsGradeSelectionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The RangeBar type comes from the com.edmodo.rangebar package, so the layout must declare that
   * same class for the typed lookup to hold.
   */
  @NonNull
  public final RangeBar rangeBarGradeLevel;

  @NonNull
  public final TextView textViewGradeLevel;

  @NonNull
  public final TextView textViewLabel;

  private GroupSettingsGradeSelectionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RangeBar rangeBarGradeLevel, @NonNull TextView textViewGradeLevel,
      @NonNull TextView textViewLabel) {
    this.rootView = rootView;
    this.rangeBarGradeLevel = rangeBarGradeLevel;
    this.textViewGradeLevel = textViewGradeLevel;
    this.textViewLabel = textViewLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSettingsGradeSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingsGradeSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_settings_grade_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsGradeSelectionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which the error below reports.
    int id;
    // Order matters for the message. If range_bar_grade_level is missing, the block exits before
    // text_view_label is checked, so only the range bar id is reported.
    missingId: {
      id = R.id.range_bar_grade_level;
      RangeBar rangeBarGradeLevel = rootView.findViewById(id);
      if (rangeBarGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_view_grade_level;
      TextView textViewGradeLevel = rootView.findViewById(id);
      if (textViewGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = rootView.findViewById(id);
      if (textViewLabel == null) {
        break missingId;
      }

      // The root cast happens only here, after all three lookups succeed, and throws a
      // ClassCastException if the root is not a RelativeLayout.
      return new GroupSettingsGradeSelectionItemBinding((RelativeLayout) rootView,
          rangeBarGradeLevel, textViewGradeLevel, textViewLabel);
    }
    // The id from the failed step is turned into its full resource name with package and type for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
