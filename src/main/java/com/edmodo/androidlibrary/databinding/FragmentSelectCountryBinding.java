/*
 * Wraps the fragment_select_country view tree in an object that holds its LinearLayout root plus a
 * button, a text field, an image and a text view. Callers either inflate the layout, optionally
 * into a parent, or hand an existing root to bind. Both paths go through bind, which finds all
 * four children before the private constructor runs, so no field is ever null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentSelectCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final ImageView ivDropdown;

  @NonNull
  public final TextView tvEgyptSignInTip;

  /**
   * Private, so the only way to obtain an instance is through bind.
   */
  private FragmentSelectCountryBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etCountry, @NonNull ImageView ivDropdown,
      @NonNull TextView tvEgyptSignInTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCountry = etCountry;
    this.ivDropdown = ivDropdown;
    this.tvEgyptSignInTip = tvEgyptSignInTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; a given
    // parent only supplies layout params until addView runs, and attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCountryBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if btnNext is found but
      // etCountry is not, id still holds R.id.etCountry when the break happens, so the message
      // names that view.
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etCountry;
      EditText etCountry = rootView.findViewById(id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.ivDropdown;
      ImageView ivDropdown = rootView.findViewById(id);
      if (ivDropdown == null) {
        break missingId;
      }

      id = R.id.tvEgyptSignInTip;
      TextView tvEgyptSignInTip = rootView.findViewById(id);
      if (tvEgyptSignInTip == null) {
        break missingId;
      }

      return new FragmentSelectCountryBinding((LinearLayout) rootView, btnNext, etCountry,
          ivDropdown, tvEgyptSignInTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
