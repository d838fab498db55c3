/*
 * Binds the views of the dialog_join_school layout, including a ProgressTextButton widget and a
 * TextInputLayout, to typed fields. The root is a ConstraintLayout. Both inflate overloads route
 * through bind, which makes one findViewById call per required view and builds the binding only
 * when all nine are found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogJoinSchoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressTextButton btnSubmit;

  @NonNull
  public final AppCompatEditText etSchoolCode;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextInputLayout tilSchoolCode;

  @NonNull
  public final AppCompatTextView tvErrorTip;

  @NonNull
  public final AppCompatTextView tvJoinSchool;

  @NonNull
  public final TextView tvJoinSchoolTitle;

  private DialogJoinSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressTextButton btnSubmit, @NonNull AppCompatEditText etSchoolCode,
      @NonNull AppCompatImageView ivCancel, @NonNull View line1, @NonNull View line2,
      @NonNull TextInputLayout tilSchoolCode, @NonNull AppCompatTextView tvErrorTip,
      @NonNull AppCompatTextView tvJoinSchool, @NonNull TextView tvJoinSchoolTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etSchoolCode = etSchoolCode;
    this.ivCancel = ivCancel;
    this.line1 = line1;
    this.line2 = line2;
    this.tilSchoolCode = tilSchoolCode;
    this.tvErrorTip = tvErrorTip;
    this.tvJoinSchool = tvJoinSchool;
    this.tvJoinSchoolTitle = tvJoinSchoolTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment. The root then gets no layout params from a container,
    // which suits content handed to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. A caller that passes attachToParent true must also
    // pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_join_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinSchoolBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds every lookup. Any null result jumps past the constructor call to the
    // throw below, with id still set to the view that was not found.
    missingId: {
      id = R.id.btnSubmit;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth. The result is cast to the declared type, so a view of another class under this id
      // fails with ClassCastException.
      ProgressTextButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etSchoolCode;
      AppCompatEditText etSchoolCode = rootView.findViewById(id);
      if (etSchoolCode == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tilSchoolCode;
      // The TextInputLayout and the edit text are looked up separately by their own ids. Neither
      // is reached through the other.
      TextInputLayout tilSchoolCode = rootView.findViewById(id);
      if (tilSchoolCode == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      AppCompatTextView tvErrorTip = rootView.findViewById(id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvJoinSchool;
      AppCompatTextView tvJoinSchool = rootView.findViewById(id);
      if (tvJoinSchool == null) {
        break missingId;
      }

      id = R.id.tvJoinSchoolTitle;
      TextView tvJoinSchoolTitle = rootView.findViewById(id);
      if (tvJoinSchoolTitle == null) {
        break missingId;
      }

      // Every local is known to be non-null here, which satisfies the constructor's @NonNull
      // parameters.
      return new DialogJoinSchoolBinding((ConstraintLayout) rootView, btnSubmit, etSchoolCode,
          ivCancel, line1, line2, tilSchoolCode, tvErrorTip, tvJoinSchool, tvJoinSchoolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException, with the resource name appended. For
    // example, if tvErrorTip is absent, the message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
