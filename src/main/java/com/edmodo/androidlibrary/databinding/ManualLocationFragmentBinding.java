/*
 * Binds the manual_location_fragment layout, a LinearLayout root holding a RecyclerView for
 * locations and a SearchView for the keyword. inflate creates the tree and passes it to bind,
 * which finds both children by id and throws a NullPointerException naming the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ManualLocationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLocation;

  @NonNull
  public final SearchView svKeyword;

  private ManualLocationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLocation, @NonNull SearchView svKeyword) {
    this.rootView = rootView;
    this.rvLocation = rvLocation;
    this.svKeyword = svKeyword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the view is left detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params to the inflater. addView below attaches the view and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.manual_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualLocationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If rv_location is missing, id still holds its id at the break, so the message names
    // rv_location and sv_keyword is never searched.
    missingId: {
      id = R.id.rv_location;
      RecyclerView rvLocation = rootView.findViewById(id);
      if (rvLocation == null) {
        break missingId;
      }

      id = R.id.sv_keyword;
      SearchView svKeyword = rootView.findViewById(id);
      if (svKeyword == null) {
        break missingId;
      }

      return new ManualLocationFragmentBinding((LinearLayout) rootView, rvLocation, svKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
