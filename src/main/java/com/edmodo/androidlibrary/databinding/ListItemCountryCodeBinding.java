/*
 * Binds the list_item_country_code layout: a ConstraintLayout root holding two TextViews. inflate
 * builds the tree and calls bind. bind finds tvCountry, then tvDialCode, and returns a binding
 * only when both exist; otherwise it throws a NullPointerException naming the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemCountryCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDialCode;

  private ListItemCountryCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCountry, @NonNull TextView tvDialCode) {
    this.rootView = rootView;
    this.tvCountry = tvCountry;
    this.tvDialCode = tvDialCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from the parent; attachToParent then
    // triggers a manual add.
    View root = inflater.inflate(R.layout.list_item_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // tvCountry is searched first, so if both views were missing, only tvCountry would be named
      // in the error.
      id = R.id.tvCountry;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvDialCode;
      TextView tvDialCode = rootView.findViewById(id);
      if (tvDialCode == null) {
        break missingId;
      }

      // This binding's root is a ConstraintLayout, so passing any other root view throws
      // ClassCastException here.
      return new ListItemCountryCodeBinding((ConstraintLayout) rootView, tvCountry, tvDialCode);
    }
    // Reached only through a break; id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
