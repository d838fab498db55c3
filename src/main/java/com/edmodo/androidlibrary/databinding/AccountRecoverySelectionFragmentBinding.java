/*
 * Binds account_recovery_selection_fragment, giving typed access to its four recovery-option
 * buttons: contact parent, contact teacher, email me and text me. bind looks them up in that order
 * and gives up at the first missing id. It throws a NullPointerException whose message carries
 * that id's resource name. For example, a layout missing both button_email_me and button_text_me
 * reports only button_email_me. The inflate overloads create the tree and delegate to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AccountRecoverySelectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonContactParent;

  @NonNull
  public final Button buttonContactTeacher;

  @NonNull
  public final Button buttonEmailMe;

  @NonNull
  public final Button buttonTextMe;

  private AccountRecoverySelectionFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonContactParent, @NonNull Button buttonContactTeacher,
      @NonNull Button buttonEmailMe, @NonNull Button buttonTextMe) {
    this.rootView = rootView;
    this.buttonContactParent = buttonContactParent;
    this.buttonContactTeacher = buttonContactTeacher;
    this.buttonEmailMe = buttonEmailMe;
    this.buttonTextMe = buttonTextMe;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRecoverySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoverySelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached so it, not the parent, is returned and bound. addView
    // below attaches it on request and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.account_recovery_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoverySelectionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_contact_parent;
      Button buttonContactParent = rootView.findViewById(id);
      if (buttonContactParent == null) {
        break missingId;
      }

      id = R.id.button_contact_teacher;
      Button buttonContactTeacher = rootView.findViewById(id);
      if (buttonContactTeacher == null) {
        break missingId;
      }

      id = R.id.button_email_me;
      Button buttonEmailMe = rootView.findViewById(id);
      if (buttonEmailMe == null) {
        break missingId;
      }

      id = R.id.button_text_me;
      Button buttonTextMe = rootView.findViewById(id);
      if (buttonTextMe == null) {
        break missingId;
      }

      // All four buttons were found by now; the root must be a ScrollView for the cast to succeed.
      return new AccountRecoverySelectionFragmentBinding((ScrollView) rootView,
          buttonContactParent, buttonContactTeacher, buttonEmailMe, buttonTextMe);
    }
    // Turns the id from the failed step back into a readable name before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
