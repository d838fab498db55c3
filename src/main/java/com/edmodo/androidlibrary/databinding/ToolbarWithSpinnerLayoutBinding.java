/*
 * Maps the views of the toolbar_with_spinner_layout layout to typed fields for the toolbar, search
 * view, spinner, cancel label and custom title. The inflate overloads create the tree from the
 * layout resource and hand it to bind. bind resolves each child by id and fails fast on the first
 * one that is absent. The AppBarLayout root is reachable through both getRoot and the appBarLayout
 * field, since both hold the same object.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.EdmodoSpinner;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarWithSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SearchView toolbarSearch;

  @NonNull
  public final EdmodoSpinner toolbarSpinner;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCustomTitle;

  private ToolbarWithSpinnerLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull SearchView toolbarSearch, @NonNull EdmodoSpinner toolbarSpinner,
      @NonNull TextView tvCancel, @NonNull AppCompatTextView tvCustomTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSpinner = toolbarSpinner;
    this.tvCancel = tvCancel;
    this.tvCustomTitle = tvCustomTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so its layout params are used, and leaves attachment to the next step. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.toolbar_with_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithSpinnerLayoutBinding bind(@NonNull View rootView) {
    // Records the id of each lookup in turn, so that a break leaves behind the id of the child
    // that could not be found.
    int id;
    missingId: {
      // Casts the root directly. A layout whose root is not an AppBarLayout throws a
      // ClassCastException here.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      SearchView toolbarSearch = rootView.findViewById(id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner;
      EdmodoSpinner toolbarSpinner = rootView.findViewById(id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_custom_title;
      AppCompatTextView tvCustomTitle = rootView.findViewById(id);
      if (tvCustomTitle == null) {
        break missingId;
      }

      return new ToolbarWithSpinnerLayoutBinding((AppBarLayout) rootView, appBarLayout, toolbar,
          toolbarSearch, toolbarSpinner, tvCancel, tvCustomTitle);
    }
    // Turns the remembered id into its full resource name, for example package:id/toolbar_spinner
    // when only the spinner is missing. The exception then names the view the layout failed to
    // provide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
