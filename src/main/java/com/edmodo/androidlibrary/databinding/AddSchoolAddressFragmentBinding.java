/*
 * Binds the add_school_address_fragment layout: a LinearLayout root holding a Next button and four
 * text fields, named for street address, city, state or province, and zip or postal code. inflate
 * creates the view tree and hands it to bind. bind resolves the five children in the same order
 * the fields are declared, then either returns a binding holding all of them or throws, so no
 * field is ever left null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AddSchoolAddressFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final EditText edittextAddress;

  @NonNull
  public final EditText edittextCity;

  @NonNull
  public final EditText edittextStateOrProvince;

  @NonNull
  public final EditText edittextZipOrPostalCode;

  private AddSchoolAddressFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNext, @NonNull EditText edittextAddress,
      @NonNull EditText edittextCity, @NonNull EditText edittextStateOrProvince,
      @NonNull EditText edittextZipOrPostalCode) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.edittextAddress = edittextAddress;
    this.edittextCity = edittextCity;
    this.edittextStateOrProvince = edittextStateOrProvince;
    this.edittextZipOrPostalCode = edittextZipOrPostalCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSchoolAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSchoolAddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The explicit addView below does the
    // attaching, so the same view is returned in both cases.
    View view = inflater.inflate(R.layout.add_school_address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AddSchoolAddressFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, reporting the last looked-up id.
    int id;
    missingId: {
      // Lookups stop at the first missing id. If both button_next and edittext_city are absent,
      // the error names button_next only.
      id = R.id.button_next;
      Button buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edittext_address;
      EditText edittextAddress = rootView.findViewById(id);
      if (edittextAddress == null) {
        break missingId;
      }

      id = R.id.edittext_city;
      EditText edittextCity = rootView.findViewById(id);
      if (edittextCity == null) {
        break missingId;
      }

      id = R.id.edittext_state_or_province;
      EditText edittextStateOrProvince = rootView.findViewById(id);
      if (edittextStateOrProvince == null) {
        break missingId;
      }

      id = R.id.edittext_zip_or_postal_code;
      EditText edittextZipOrPostalCode = rootView.findViewById(id);
      if (edittextZipOrPostalCode == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point, but the cast still requires the root to be
      // a LinearLayout.
      return new AddSchoolAddressFragmentBinding((LinearLayout) rootView, buttonNext,
          edittextAddress, edittextCity, edittextStateOrProvince, edittextZipOrPostalCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
