/*
 * Binds the fragment_add_child layout to typed fields under a NestedScrollView root: four
 * EditTexts, a TextInputLayout, a ProgressTextButton and several text views. Either inflate
 * overload turns the layout resource into a view tree and passes its root to bind. bind looks up
 * the twelve IDs in declaration order and returns a binding holding all of them. A failed lookup
 * instead ends in a NullPointerException naming the first missing ID. Fields are final and set
 * once, so a binding keeps pointing at the views it was built with.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddChildBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as TextView, so only TextView members are reachable through this field without a cast.
   */
  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ProgressTextButton buttonVerify;

  @NonNull
  public final EditText edittextChildPassword;

  @NonNull
  public final EditText edittextChildUsername;

  @NonNull
  public final EditText edittextClassCode;

  @NonNull
  public final EditText edittextParentCode;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textviewAddOther;

  @NonNull
  public final TextView textviewAddStudentDescription;

  @NonNull
  public final TextView textviewAnotherWay;

  @NonNull
  public final TextView tvParentCodeTip;

  /**
   * Private constructor; bind is the only caller and passes only views it has already checked for
   * null.
   */
  private FragmentAddChildBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView buttonLogin, @NonNull ProgressTextButton buttonVerify,
      @NonNull EditText edittextChildPassword, @NonNull EditText edittextChildUsername,
      @NonNull EditText edittextClassCode, @NonNull EditText edittextParentCode,
      @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextView textViewTitle,
      @NonNull TextView textviewAddOther, @NonNull TextView textviewAddStudentDescription,
      @NonNull TextView textviewAnotherWay, @NonNull TextView tvParentCodeTip) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonVerify = buttonVerify;
    this.edittextChildPassword = edittextChildPassword;
    this.edittextChildUsername = edittextChildUsername;
    this.edittextClassCode = edittextClassCode;
    this.edittextParentCode = edittextParentCode;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textViewTitle = textViewTitle;
    this.textviewAddOther = textviewAddOther;
    this.textviewAddStudentDescription = textviewAddStudentDescription;
    this.textviewAnotherWay = textviewAnotherWay;
    this.tvParentCodeTip = tvParentCodeTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the NestedScrollView root rather than the parent. That
    // root is what bind inspects, and the parent, if any, only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_add_child, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddChildBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The twelve lookups stop at the first null, leaving id set to that lookup's ID. A layout
    // missing both edittext_class_code and tvParentCodeTip reports only edittext_class_code.
    missingId: {
      id = R.id.button_login;
      TextView buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_verify;
      ProgressTextButton buttonVerify = rootView.findViewById(id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.edittext_child_password;
      EditText edittextChildPassword = rootView.findViewById(id);
      if (edittextChildPassword == null) {
        break missingId;
      }

      id = R.id.edittext_child_username;
      EditText edittextChildUsername = rootView.findViewById(id);
      if (edittextChildUsername == null) {
        break missingId;
      }

      id = R.id.edittext_class_code;
      EditText edittextClassCode = rootView.findViewById(id);
      if (edittextClassCode == null) {
        break missingId;
      }

      id = R.id.edittext_parent_code;
      EditText edittextParentCode = rootView.findViewById(id);
      if (edittextParentCode == null) {
        break missingId;
      }

      id = R.id.text_input_layout_password;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textview_add_other;
      TextView textviewAddOther = rootView.findViewById(id);
      if (textviewAddOther == null) {
        break missingId;
      }

      id = R.id.textview_add_student_description;
      TextView textviewAddStudentDescription = rootView.findViewById(id);
      if (textviewAddStudentDescription == null) {
        break missingId;
      }

      id = R.id.textview_another_way;
      TextView textviewAnotherWay = rootView.findViewById(id);
      if (textviewAnotherWay == null) {
        break missingId;
      }

      id = R.id.tvParentCodeTip;
      TextView tvParentCodeTip = rootView.findViewById(id);
      if (tvParentCodeTip == null) {
        break missingId;
      }

      // The cast needs a NestedScrollView root; another view type throws ClassCastException here.
      return new FragmentAddChildBinding((NestedScrollView) rootView, buttonLogin, buttonVerify,
          edittextChildPassword, edittextChildUsername, edittextClassCode, edittextParentCode,
          textInputLayoutPassword, textViewTitle, textviewAddOther, textviewAddStudentDescription,
          textviewAnotherWay, tvParentCodeTip);
    }
    // getResourceName turns the numeric ID into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
