/*
 * Binds the quiz_submission_item row, a LinearLayout holding a profile picture and two text views
 * for the name and the status. bind looks up the three children in order and throws naming the
 * first missing id. The root is cast once and exposed both through getRoot and through the public
 * rootView field.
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

public final class QuizSubmissionItemBinding implements ViewBinding {
  /**
   * Private backing field for getRoot. It and the public rootView field are assigned the same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView imageviewProfilePic;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewStatus;

  private QuizSubmissionItemBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView imageviewProfilePic, @NonNull LinearLayout rootView,
      @NonNull TextView textviewName, @NonNull TextView textviewStatus) {
    this.rootView_ = rootView_;
    this.imageviewProfilePic = imageviewProfilePic;
    this.rootView = rootView;
    this.textviewName = textviewName;
    this.textviewStatus = textviewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static QuizSubmissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizSubmissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quiz_submission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizSubmissionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.imageview_profile_pic;
      ImageView imageviewProfilePic = rootView.findViewById(id);
      if (imageviewProfilePic == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only after imageview_profile_pic is found.
      LinearLayout rootView0 = (LinearLayout) rootView;

      id = R.id.textview_name;
      TextView textviewName = rootView.findViewById(id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_status;
      TextView textviewStatus = rootView.findViewById(id);
      if (textviewStatus == null) {
        break missingId;
      }

      // The cast root is passed twice: once as rootView_ for getRoot and once as rootView0 for the
      // public field.
      return new QuizSubmissionItemBinding((LinearLayout) rootView, imageviewProfilePic, rootView0, textviewName, textviewStatus);
    }
    // Reached only through a break, so id names the lookup that returned null. For example, it
    // names textview_status when the name view was found but the status view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
