/*
 * Binds list_item_country_first_letter, whose root is itself the only TextView. bind does no child
 * lookup: the same view fills both the root and tvFirstLetter.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemCountryFirstLetterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFirstLetter;

  private ListItemCountryFirstLetterBinding(@NonNull TextView rootView,
      @NonNull TextView tvFirstLetter) {
    this.rootView = rootView;
    this.tvFirstLetter = tvFirstLetter;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryFirstLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryFirstLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_country_first_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryFirstLetterBinding bind(@NonNull View rootView) {
    // A cast of null would succeed silently. Without this check, a null argument would yield a
    // binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to one object, so changes made through tvFirstLetter show on the root. A
    // root that is not a TextView throws ClassCastException here.
    TextView tvFirstLetter = (TextView) rootView;

    return new ListItemCountryFirstLetterBinding((TextView) rootView, tvFirstLetter);
  }
}
