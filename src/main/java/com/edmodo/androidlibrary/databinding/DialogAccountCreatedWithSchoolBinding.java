/*
 * Gives typed access to the dialog_account_created_with_school layout: a LinearLayout root with
 * two TextViews and a ProgressTextButton. The inflate overloads build the layout and pass its root
 * to bind, which finds the three children by id in order. A binding is returned only when all
 * three exist; otherwise a NullPointerException names the first one missing.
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
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogAccountCreatedWithSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView promptDialogMessage;

  @NonNull
  public final TextView promptDialogTitle;

  @NonNull
  public final ProgressTextButton textViewOk;

  private DialogAccountCreatedWithSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView promptDialogMessage, @NonNull TextView promptDialogTitle,
      @NonNull ProgressTextButton textViewOk) {
    this.rootView = rootView;
    this.promptDialogMessage = promptDialogMessage;
    this.promptDialogTitle = promptDialogTitle;
    this.textViewOk = textViewOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountCreatedWithSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCreatedWithSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent supplies layout params without attaching, so the result is the inflated root.
    // attachToParent true then adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_account_created_with_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCreatedWithSchoolBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. If promptDialogTitle
    // is absent, textViewOk is never searched and the message carries promptDialogTitle's full
    // resource name.
    missingId: {
      id = R.id.promptDialogMessage;
      TextView promptDialogMessage = rootView.findViewById(id);
      if (promptDialogMessage == null) {
        break missingId;
      }

      id = R.id.promptDialogTitle;
      TextView promptDialogTitle = rootView.findViewById(id);
      if (promptDialogTitle == null) {
        break missingId;
      }

      id = R.id.textViewOk;
      ProgressTextButton textViewOk = rootView.findViewById(id);
      if (textViewOk == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogAccountCreatedWithSchoolBinding((LinearLayout) rootView, promptDialogMessage,
          promptDialogTitle, textViewOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
