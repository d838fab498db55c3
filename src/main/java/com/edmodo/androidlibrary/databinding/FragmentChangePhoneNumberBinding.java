/*
 * Holds typed references to the views of the fragment_change_phone_number layout, whose root is a
 * NestedScrollView. The inflate overloads create the layout and pass its root to bind. bind finds
 * the five children by id in order and builds the binding through the private constructor, or
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentChangePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressTextButton btnChangePhone;

  /**
   * Typed as AppCompatEditText rather than plain EditText. The layout's view for this id must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etPhoneNumber;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvPhoneNumber;

  private FragmentChangePhoneNumberBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressTextButton btnChangePhone, @NonNull AppCompatEditText etPhoneNumber,
      @NonNull TextView tvCancel, @NonNull TextView tvCountryCode,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnChangePhone = btnChangePhone;
    this.etPhoneNumber = etPhoneNumber;
    this.tvCancel = tvCancel;
    this.tvCountryCode = tvCountryCode;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  /**
   * Returns the root typed as NestedScrollView, narrowing the ViewBinding contract.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), leaving the root unattached.
   */
  @NonNull
  public static FragmentChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached; the parent only supplies layout params, and
    // the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_change_phone_number, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePhoneNumberBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // id is set before each search, so breaking out leaves the failing id for the error path. For
    // example, if etPhoneNumber is missing, btnChangePhone has already passed and etPhoneNumber's
    // id is reported.
    missingId: {
      id = R.id.btnChangePhone;
      ProgressTextButton btnChangePhone = rootView.findViewById(id);
      if (btnChangePhone == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      AppCompatEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = rootView.findViewById(id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all five children exist. The cast throws ClassCastException if the root
      // is not a NestedScrollView.
      return new FragmentChangePhoneNumberBinding((NestedScrollView) rootView, btnChangePhone,
          etPhoneNumber, tvCancel, tvCountryCode, tvPhoneNumber);
    }
    // Resolves the id to a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
