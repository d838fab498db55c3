/*
 * Binds the career goal section of a profile: a Button, a TextView, and a nested
 * ProfileCareerGoalListItemBinding built over the view with ID containerCareerGoal. inflate adds
 * the layout to a required parent and binds from there, making the parent the root. bind looks up
 * the three IDs in turn and wraps the container in its own binding before checking the last one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LayoutProfileSectionCareerGoalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAddCareerGoal;

  /**
   * Exposes the included item through its own binding type rather than as a plain View; it is
   * created by binding the view found with ID containerCareerGoal.
   */
  @NonNull
  public final ProfileCareerGoalListItemBinding containerCareerGoal;

  @NonNull
  public final TextView tvEmptyCareerGoal;

  private LayoutProfileSectionCareerGoalBinding(@NonNull View rootView,
      @NonNull Button btnAddCareerGoal, @NonNull ProfileCareerGoalListItemBinding containerCareerGoal,
      @NonNull TextView tvEmptyCareerGoal) {
    this.rootView = rootView;
    this.btnAddCareerGoal = btnAddCareerGoal;
    this.containerCareerGoal = containerCareerGoal;
    this.tvEmptyCareerGoal = tvEmptyCareerGoal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileSectionCareerGoalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation, because both the attach step and the bind that
    // follows rely on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_profile_section_career_goal, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProfileSectionCareerGoalBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.btnAddCareerGoal;
      Button btnAddCareerGoal = rootView.findViewById(id);
      if (btnAddCareerGoal == null) {
        break missingId;
      }

      id = R.id.containerCareerGoal;
      // Fetched as a plain View, since here only its presence is checked; what it must contain is
      // left to the nested bind call.
      View containerCareerGoal = rootView.findViewById(id);
      if (containerCareerGoal == null) {
        break missingId;
      }
      // This class does not catch an exception from the nested bind, so a failure inside the
      // included item does not produce this class's missing-ID message, and tvEmptyCareerGoal is
      // then never checked.
      ProfileCareerGoalListItemBinding binding_containerCareerGoal = ProfileCareerGoalListItemBinding.bind(containerCareerGoal);

      id = R.id.tvEmptyCareerGoal;
      TextView tvEmptyCareerGoal = rootView.findViewById(id);
      if (tvEmptyCareerGoal == null) {
        break missingId;
      }

      return new LayoutProfileSectionCareerGoalBinding(rootView, btnAddCareerGoal,
          binding_containerCareerGoal, tvEmptyCareerGoal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
