/*
 * Holds the views of a learning style list row: an ImageView and two TextViews for description and
 * name under a LinearLayout root. Inflating goes through bind, which finds each view by id and
 * stops at the first that is missing, throwing with that id's resource name. Callers either
 * inflate a fresh row, optionally adding it to a parent, or bind a row that is already inflated.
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

public final class ProfileLearningStyleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLearningStyle;

  @NonNull
  public final TextView tvLearningStyleDesc;

  @NonNull
  public final TextView tvLearningStyleName;

  private ProfileLearningStyleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLearningStyle, @NonNull TextView tvLearningStyleDesc,
      @NonNull TextView tvLearningStyleName) {
    this.rootView = rootView;
    this.ivLearningStyle = ivLearningStyle;
    this.tvLearningStyleDesc = tvLearningStyleDesc;
    this.tvLearningStyleName = tvLearningStyleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLearningStyleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLearningStyleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row the parent's layout params
    // while still returning the row itself to bind.
    View root = inflater.inflate(R.layout.profile_learning_style_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLearningStyleListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivLearningStyle;
      // findViewById is generic, so this assignment casts the result to ImageView; a view of
      // another class under this id would throw ClassCastException here, not a null.
      ImageView ivLearningStyle = rootView.findViewById(id);
      if (ivLearningStyle == null) {
        break missingId;
      }

      id = R.id.tvLearningStyleDesc;
      TextView tvLearningStyleDesc = rootView.findViewById(id);
      if (tvLearningStyleDesc == null) {
        break missingId;
      }

      id = R.id.tvLearningStyleName;
      TextView tvLearningStyleName = rootView.findViewById(id);
      if (tvLearningStyleName == null) {
        break missingId;
      }

      // The three local views are handed over in constructor order, matching the public fields one
      // to one.
      return new ProfileLearningStyleListItemBinding((LinearLayout) rootView, ivLearningStyle,
          tvLearningStyleDesc, tvLearningStyleName);
    }
    // getResourceName turns the numeric id of the failed lookup back into its full name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
