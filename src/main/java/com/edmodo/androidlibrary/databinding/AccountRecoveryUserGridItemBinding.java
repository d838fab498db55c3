/*
 * Wraps one account_recovery_user_grid_item, holding its profile image and its name, school and
 * subject text views. bind is the single construction path: it resolves the four ids in that order
 * and throws naming the first one absent. Otherwise it casts the root to LinearLayout and stores
 * everything in final fields. Each inflate call yields a separate binding tied to its own tree, so
 * repeated items never share views.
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

public final class AccountRecoveryUserGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewProfilePic;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewSchool;

  @NonNull
  public final TextView textViewSubject;

  private AccountRecoveryUserGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewProfilePic, @NonNull TextView textViewName,
      @NonNull TextView textViewSchool, @NonNull TextView textViewSubject) {
    this.rootView = rootView;
    this.imageViewProfilePic = imageViewProfilePic;
    this.textViewName = textViewName;
    this.textViewSchool = textViewSchool;
    this.textViewSubject = textViewSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryUserGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryUserGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the item root layout params from that container.
    // Attachment is left to the caller unless attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.account_recovery_user_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryUserGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_view_profile_pic;
      ImageView imageViewProfilePic = rootView.findViewById(id);
      if (imageViewProfilePic == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_school;
      TextView textViewSchool = rootView.findViewById(id);
      if (textViewSchool == null) {
        break missingId;
      }

      id = R.id.text_view_subject;
      TextView textViewSubject = rootView.findViewById(id);
      if (textViewSubject == null) {
        break missingId;
      }

      // The root must be a LinearLayout; with a different root type the cast throws
      // ClassCastException after all four lookups succeed.
      return new AccountRecoveryUserGridItemBinding((LinearLayout) rootView, imageViewProfilePic,
          textViewName, textViewSchool, textViewSubject);
    }
    // Resolves the id left by the failed step, for example text_view_school when only the image
    // and name were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
