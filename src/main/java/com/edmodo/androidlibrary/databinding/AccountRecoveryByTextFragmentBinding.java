/*
 * Gives typed access to the reset button and phone-number field of
 * account_recovery_by_text_fragment. inflate builds the tree and delegates to bind. bind finds
 * button_reset, then edit_text_phone_number, under the root. It returns a binding only when both
 * are present and otherwise throws naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class AccountRecoveryByTextFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonReset;

  @NonNull
  public final EditText editTextPhoneNumber;

  private AccountRecoveryByTextFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ProgressTextButton buttonReset, @NonNull EditText editTextPhoneNumber) {
    this.rootView = rootView;
    this.buttonReset = buttonReset;
    this.editTextPhoneNumber = editTextPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoveryByTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoveryByTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout params from it and keeps the
    // return value the layout root. The addView below attaches it when asked, which fails if
    // parent is null.
    View root = inflater.inflate(R.layout.account_recovery_by_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoveryByTextFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_reset;
      // The lookup searches the root and its descendants; a view with this id of a type other than
      // ProgressTextButton would throw ClassCastException on this assignment.
      ProgressTextButton buttonReset = rootView.findViewById(id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.edit_text_phone_number;
      EditText editTextPhoneNumber = rootView.findViewById(id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new AccountRecoveryByTextFragmentBinding((ScrollView) rootView, buttonReset,
          editTextPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
