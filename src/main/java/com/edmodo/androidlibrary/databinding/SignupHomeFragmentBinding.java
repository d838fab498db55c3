/*
 * Gives typed access to the three signup buttons and the parents' notice text in the
 * signup_home_fragment layout. Either inflate overload creates the layout and passes it to bind.
 * bind finds each child by id under the root and builds the holder only when all four are present;
 * otherwise it throws, naming the first missing id. The root itself is kept as a ScrollView.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SignupHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonParentSignup;

  @NonNull
  public final Button buttonStudentSignup;

  @NonNull
  public final Button buttonTeacherSignup;

  @NonNull
  public final TextView textViewRegistrationNoticeParents;

  private SignupHomeFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonParentSignup, @NonNull Button buttonStudentSignup,
      @NonNull Button buttonTeacherSignup, @NonNull TextView textViewRegistrationNoticeParents) {
    this.rootView = rootView;
    this.buttonParentSignup = buttonParentSignup;
    this.buttonStudentSignup = buttonStudentSignup;
    this.buttonTeacherSignup = buttonTeacherSignup;
    this.textViewRegistrationNoticeParents = textViewRegistrationNoticeParents;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // still returns the layout root; attaching is then done by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.signup_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupHomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found; for example, a layout lacking button_student_signup stops at the second lookup, and
    // the message reports that id.
    missingId: {
      id = R.id.button_parent_signup;
      Button buttonParentSignup = rootView.findViewById(id);
      if (buttonParentSignup == null) {
        break missingId;
      }

      id = R.id.button_student_signup;
      Button buttonStudentSignup = rootView.findViewById(id);
      if (buttonStudentSignup == null) {
        break missingId;
      }

      id = R.id.button_teacher_signup;
      Button buttonTeacherSignup = rootView.findViewById(id);
      if (buttonTeacherSignup == null) {
        break missingId;
      }

      id = R.id.text_view_registration_notice_parents;
      TextView textViewRegistrationNoticeParents = rootView.findViewById(id);
      if (textViewRegistrationNoticeParents == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; otherwise a ClassCastException is
      // thrown after all lookups have succeeded.
      return new SignupHomeFragmentBinding((ScrollView) rootView, buttonParentSignup,
          buttonStudentSignup, buttonTeacherSignup, textViewRegistrationNoticeParents);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
