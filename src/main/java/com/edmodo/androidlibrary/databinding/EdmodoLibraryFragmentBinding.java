/*
 * Holds typed references to ten views under a FrameLayout root: a button, a search view, two
 * LinearLayouts, two SwipeRefreshLayouts, a RecyclerView and three TextViews. inflate creates the
 * tree, attaches it only when asked, and passes it to bind. bind resolves the ten ids in a fixed
 * order and stops at the first absent one. The binding keeps nothing beyond these final
 * references, so each instance stays tied to the tree it was built from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EdmodoLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNoDataCta;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final LinearLayout llEdmodoIcon;

  /**
   * The two SwipeRefreshLayout fields come from two distinct ids, no_data_view and
   * swipeRefreshLayout, and refer to different views.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  /**
   * normal_view is typed as a LinearLayout here, while the group library binding types the same id
   * as a SwipeRefreshLayout, so code written against one field cannot take the other.
   */
  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoDataDescription;

  @NonNull
  public final TextView tvNameSort;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private EdmodoLibraryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNoDataCta, @NonNull SearchView contentSearchView,
      @NonNull LinearLayout llEdmodoIcon, @NonNull SwipeRefreshLayout noDataView,
      @NonNull LinearLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textviewNoData,
      @NonNull TextView textviewNoDataDescription, @NonNull TextView tvNameSort) {
    this.rootView = rootView;
    this.buttonNoDataCta = buttonNoDataCta;
    this.contentSearchView = contentSearchView;
    this.llEdmodoIcon = llEdmodoIcon;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textviewNoData = textviewNoData;
    this.textviewNoDataDescription = textviewNoDataDescription;
    this.tvNameSort = tvNameSort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmodoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdmodoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; a true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.edmodo_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdmodoLibraryFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves its id in id for the error.
    int id;
    missingId: {
      // Lookup order fixes which id is reported when several are absent: with both
      // button_no_data_cta and tvNameSort missing, only button_no_data_cta is named, because the
      // first break ends the block.
      id = R.id.button_no_data_cta;
      Button buttonNoDataCta = rootView.findViewById(id);
      if (buttonNoDataCta == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      SearchView contentSearchView = rootView.findViewById(id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.llEdmodoIcon;
      LinearLayout llEdmodoIcon = rootView.findViewById(id);
      if (llEdmodoIcon == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      SwipeRefreshLayout noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textview_no_data;
      TextView textviewNoData = rootView.findViewById(id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.textview_no_data_description;
      TextView textviewNoDataDescription = rootView.findViewById(id);
      if (textviewNoDataDescription == null) {
        break missingId;
      }

      id = R.id.tvNameSort;
      TextView tvNameSort = rootView.findViewById(id);
      if (tvNameSort == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new EdmodoLibraryFragmentBinding((FrameLayout) rootView, buttonNoDataCta,
          contentSearchView, llEdmodoIcon, noDataView, normalView, recyclerView, swipeRefreshLayout,
          textviewNoData, textviewNoDataDescription, tvNameSort);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name, so
    // the message shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
