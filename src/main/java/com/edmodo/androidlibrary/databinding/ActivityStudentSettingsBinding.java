/*
 * Gives typed access to the activity_student_settings layout: three TextView fields and three
 * CardView fields under a LinearLayout root. The inflate path builds the tree, then bind resolves
 * the six ids one after another and passes them to the private constructor, so an instance never
 * holds a null field. If any id is absent, bind throws a NullPointerException carrying that id's
 * resource name instead of returning a partial binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityStudentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstName;

  /**
   * bind only stores references to the cards; it sets no listener or text on any field.
   */
  @NonNull
  public final CardView inviteAnotherParent;

  @NonNull
  public final CardView kidsPasswordReset;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final TextView textviewStudentUsername;

  @NonNull
  public final CardView unlinkChild;

  private ActivityStudentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstName, @NonNull CardView inviteAnotherParent,
      @NonNull CardView kidsPasswordReset, @NonNull TextView lastName,
      @NonNull TextView textviewStudentUsername, @NonNull CardView unlinkChild) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.inviteAnotherParent = inviteAnotherParent;
    this.kidsPasswordReset = kidsPasswordReset;
    this.lastName = lastName;
    this.textviewStudentUsername = textviewStudentUsername;
    this.unlinkChild = unlinkChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent still shapes the root's layout params, even though the inflater is told not
   * to attach.
   */
  @NonNull
  public static ActivityStudentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_student_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentSettingsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // With all six views present, the block returns at its end. If only last_name is missing, the
    // first three checks pass, id is set to R.id.last_name, and the break skips the last two
    // lookups.
    missingId: {
      id = R.id.first_name;
      TextView firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.invite_another_parent;
      CardView inviteAnotherParent = rootView.findViewById(id);
      if (inviteAnotherParent == null) {
        break missingId;
      }

      id = R.id.kids_password_reset;
      CardView kidsPasswordReset = rootView.findViewById(id);
      if (kidsPasswordReset == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextView lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.textview_student_username;
      TextView textviewStudentUsername = rootView.findViewById(id);
      if (textviewStudentUsername == null) {
        break missingId;
      }

      id = R.id.unlink_child;
      CardView unlinkChild = rootView.findViewById(id);
      if (unlinkChild == null) {
        break missingId;
      }

      // Casting the root to LinearLayout here means a layout with a root of another class fails
      // with ClassCastException.
      return new ActivityStudentSettingsBinding((LinearLayout) rootView, firstName,
          inviteAnotherParent, kidsPasswordReset, lastName, textviewStudentUsername, unlinkChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
