/*
 * Gives typed access to a layout whose LinearLayout root holds three TextViews. The short inflate
 * forwards a null parent and no attach to the full inflate, which inflates the layout and passes
 * its root to bind. bind must find all three children before it calls the private constructor, so
 * a binding never holds a null field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceQuizPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPreviewQuiz;

  @NonNull
  public final TextView tvQuizInfo;

  @NonNull
  public final TextView tvQuizTitle;

  private ListItemDiscoverResourceQuizPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPreviewQuiz, @NonNull TextView tvQuizInfo, @NonNull TextView tvQuizTitle) {
    this.rootView = rootView;
    this.tvPreviewQuiz = tvPreviewQuiz;
    this.tvQuizInfo = tvQuizInfo;
    this.tvQuizTitle = tvQuizTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceQuizPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverResourceQuizPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root and not the parent. The manual
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_discover_resource_quiz_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceQuizPreviewBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    // Lookups run in the order tv_preview_quiz, tv_quiz_info, tv_quiz_title. The first one that
    // returns null breaks to the throw, so later views are not checked or named.
    missingId: {
      id = R.id.tv_preview_quiz;
      TextView tvPreviewQuiz = (TextView) rootView.findViewById(id);
      if (tvPreviewQuiz == null) {
        break missingId;
      }

      id = R.id.tv_quiz_info;
      TextView tvQuizInfo = (TextView) rootView.findViewById(id);
      if (tvQuizInfo == null) {
        break missingId;
      }

      id = R.id.tv_quiz_title;
      TextView tvQuizTitle = (TextView) rootView.findViewById(id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ListItemDiscoverResourceQuizPreviewBinding((LinearLayout) rootView, tvPreviewQuiz,
          tvQuizInfo, tvQuizTitle);
    }
    // Reached only through a break. getResourceName gives the full name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
