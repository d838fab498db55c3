/*
 * Maps the views of the toolbar_with_badge_menu_layout layout to typed fields, so callers can
 * reach the toolbar, badge menu, search view, spinner, cancel label and custom title without doing
 * their own lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each child by id and creates the instance, and it can also be called on a tree inflated
 * elsewhere. The root is an AppBarLayout, and getRoot and the appBarLayout field return that same
 * object. Every field is final and is set once by the private constructor.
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
import com.edmodo.app.widget.ToolbarBadgeMenu;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarWithBadgeMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ToolbarBadgeMenu toolbarBadgeMenu;

  @NonNull
  public final SearchView toolbarSearch;

  @NonNull
  public final EdmodoSpinner toolbarSpinner;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCustomTitle;

  private ToolbarWithBadgeMenuLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull ToolbarBadgeMenu toolbarBadgeMenu, @NonNull SearchView toolbarSearch,
      @NonNull EdmodoSpinner toolbarSpinner, @NonNull TextView tvCancel,
      @NonNull AppCompatTextView tvCustomTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.toolbarBadgeMenu = toolbarBadgeMenu;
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
  public static ToolbarWithBadgeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithBadgeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent's layout params still apply to the root,
    // then attaches it by hand below. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_with_badge_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithBadgeMenuLayoutBinding bind(@NonNull View rootView) {
    // After each lookup, id holds the id of the view just searched for, so a failed lookup that
    // breaks out of the block leaves the id of exactly that view for the error message.
    int id;
    missingId: {
      // The root itself serves as appBarLayout, so a root of any other type fails here with a
      // ClassCastException before any child lookup.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar;
      // Lookups run in a fixed order and the first missing view ends the search, so later views
      // are never checked once one is absent.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBadgeMenu;
      ToolbarBadgeMenu toolbarBadgeMenu = rootView.findViewById(id);
      if (toolbarBadgeMenu == null) {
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

      return new ToolbarWithBadgeMenuLayoutBinding((AppBarLayout) rootView, appBarLayout, toolbar,
          toolbarBadgeMenu, toolbarSearch, toolbarSpinner, tvCancel, tvCustomTitle);
    }
    // getResourceName returns the full package:type/entry form. For example, if the toolbar is
    // found but the badge menu is not, the message ends with the package name followed by
    // :id/toolbarBadgeMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
