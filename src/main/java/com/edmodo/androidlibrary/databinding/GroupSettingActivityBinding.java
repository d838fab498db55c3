/*
 * Gives typed access to the views of the group_setting_activity layout, whose root is a
 * CoordinatorLayout. inflate builds the tree and hands it to bind. bind runs seven id lookups in a
 * fixed order and casts the root once for layoutRoot. Any failed lookup ends in a
 * NullPointerException naming that id. The finished binding holds two FrameLayouts, a
 * LinearLayout, an AppCompat SearchView, a TextView, two plain Views and the root. Each of these
 * is final and non-null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupSettingActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout contentSearch;

  @NonNull
  public final LinearLayout contentSearchContainer;

  @NonNull
  public final SearchView contentSearchView;

  /**
   * Refers to the same CoordinatorLayout as the private rootView that getRoot returns, so either
   * one can be used.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final View viewBottomSheetShade;

  private GroupSettingActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout contentSearch,
      @NonNull LinearLayout contentSearchContainer, @NonNull SearchView contentSearchView,
      @NonNull CoordinatorLayout layoutRoot, @NonNull View lineDivider,
      @NonNull TextView tvSearchTitle, @NonNull View viewBottomSheetShade) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentSearch = contentSearch;
    this.contentSearchContainer = contentSearchContainer;
    this.contentSearchView = contentSearchView;
    this.layoutRoot = layoutRoot;
    this.lineDivider = lineDivider;
    this.tvSearchTitle = tvSearchTitle;
    this.viewBottomSheetShade = viewBottomSheetShade;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller attaches it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. It is attached in the next step, so a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.group_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which the error below reports.
    int id;
    // The seven lookups run in the order written. If content_search and tvSearchTitle are both
    // absent, the block exits at content_search, and that id is the one reported.
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_search;
      FrameLayout contentSearch = rootView.findViewById(id);
      if (contentSearch == null) {
        break missingId;
      }

      id = R.id.content_search_container;
      LinearLayout contentSearchContainer = rootView.findViewById(id);
      if (contentSearchContainer == null) {
        break missingId;
      }

      id = R.id.content_search_view;
      SearchView contentSearchView = rootView.findViewById(id);
      if (contentSearchView == null) {
        break missingId;
      }

      // The cast comes between lookups but sets no id, so if the root is not a CoordinatorLayout a
      // ClassCastException is thrown instead of the missing-view error.
      CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;

      id = R.id.lineDivider;
      View lineDivider = rootView.findViewById(id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = rootView.findViewById(id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom_sheet_shade;
      View viewBottomSheetShade = rootView.findViewById(id);
      if (viewBottomSheetShade == null) {
        break missingId;
      }

      return new GroupSettingActivityBinding((CoordinatorLayout) rootView, contentFrame,
          contentSearch, contentSearchContainer, contentSearchView, layoutRoot, lineDivider,
          tvSearchTitle, viewBottomSheetShade);
    }
    // id keeps whichever lookup failed last. Its full resource name, with package and type, goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
