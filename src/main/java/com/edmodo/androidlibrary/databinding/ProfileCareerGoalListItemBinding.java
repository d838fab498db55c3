/*
 * Binds the profile_career_goal_list_item layout: a LinearLayout root with an ImageView and two
 * TextViews for a goal's description and title. Both inflate overloads end in bind, which looks up
 * ivCareerGoal, tvCareerGoalDesc and tvCareerGoalTitle in that order. The first one missing
 * triggers a NullPointerException naming its id, so a holder is returned only when all three views
 * exist.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ProfileCareerGoalListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCareerGoal;

  @NonNull
  public final TextView tvCareerGoalDesc;

  @NonNull
  public final TextView tvCareerGoalTitle;

  private ProfileCareerGoalListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCareerGoal, @NonNull TextView tvCareerGoalDesc,
      @NonNull TextView tvCareerGoalTitle) {
    this.rootView = rootView;
    this.ivCareerGoal = ivCareerGoal;
    this.tvCareerGoalDesc = tvCareerGoalDesc;
    this.tvCareerGoalTitle = tvCareerGoalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCareerGoalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCareerGoalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; addView below attaches, and attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.profile_career_goal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCareerGoalListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // These resource entries are camelCase, so the layout must declare the ids exactly as
      // ivCareerGoal, tvCareerGoalDesc and tvCareerGoalTitle for the lookups to succeed.
      id = R.id.ivCareerGoal;
      ImageView ivCareerGoal = rootView.findViewById(id);
      if (ivCareerGoal == null) {
        break missingId;
      }

      id = R.id.tvCareerGoalDesc;
      TextView tvCareerGoalDesc = rootView.findViewById(id);
      if (tvCareerGoalDesc == null) {
        break missingId;
      }

      id = R.id.tvCareerGoalTitle;
      TextView tvCareerGoalTitle = rootView.findViewById(id);
      if (tvCareerGoalTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ProfileCareerGoalListItemBinding((LinearLayout) rootView, ivCareerGoal,
          tvCareerGoalDesc, tvCareerGoalTitle);
    }
    // Example: if ivCareerGoal is found but tvCareerGoalDesc is not, the block is left with id set
    // to R.id.tvCareerGoalDesc and the message names it, without ever trying the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
