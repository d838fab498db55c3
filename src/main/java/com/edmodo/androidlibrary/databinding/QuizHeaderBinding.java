/*
 * Binds the quiz_header layout: a ConstraintLayout root holding two ImageViews, one FrameLayout
 * and two TextViews. Both inflate overloads create the tree and hand it to bind, which resolves
 * the five children in order. The first missing id is reported by resource name in a
 * NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class QuizHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  /**
   * Bound as a FrameLayout, not an ImageView, so the view under this id must be a FrameLayout or a
   * subclass, or the lookup's implicit cast throws.
   */
  @NonNull
  public final FrameLayout ivQuizTypeIcon;

  @NonNull
  public final TextView textViewQuizName;

  @NonNull
  public final TextView tvQuizTypeName;

  private QuizHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull FrameLayout ivQuizTypeIcon,
      @NonNull TextView textViewQuizName, @NonNull TextView tvQuizTypeName) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivQuizTypeIcon = ivQuizTypeIcon;
    this.textViewQuizName = textViewQuizName;
    this.tvQuizTypeName = tvQuizTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params of the parent's
    // type. The addView below performs the attachment only when requested.
    View root = inflater.inflate(R.layout.quiz_header, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that failed to resolve.
    int id;
    // A break leaves id at the failed lookup, and later ids are not checked, so only one missing
    // view is reported per call.
    missingId: {
      id = R.id.circleCrop;
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.imageViewThumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivQuizTypeIcon;
      FrameLayout ivQuizTypeIcon = rootView.findViewById(id);
      if (ivQuizTypeIcon == null) {
        break missingId;
      }

      // This lookup uses R.id.text_view_quiz_name while the field is textViewQuizName, so a rename
      // in the layout must be matched here and not in the field.
      id = R.id.text_view_quiz_name;
      TextView textViewQuizName = rootView.findViewById(id);
      if (textViewQuizName == null) {
        break missingId;
      }

      id = R.id.tvQuizTypeName;
      TextView tvQuizTypeName = rootView.findViewById(id);
      if (tvQuizTypeName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws after all five lookups
      // have succeeded.
      return new QuizHeaderBinding((ConstraintLayout) rootView, circleCrop, imageViewThumbnail,
          ivQuizTypeIcon, textViewQuizName, tvQuizTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
