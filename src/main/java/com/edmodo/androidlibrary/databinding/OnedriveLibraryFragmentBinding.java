/*
 * Binds the onedrive_library_fragment layout to public fields. Its FrameLayout root holds a
 * SearchView, a LinearLayout, a RecyclerView, a SwipeRefreshLayout and a TextView named
 * tvNameSort. The inflate overloads produce the view tree and delegate to bind. bind looks up the
 * five children by id in field order and returns a binding only if none is absent. Otherwise it
 * throws a NullPointerException whose message is the full resource name of the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class OnedriveLibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the androidx AppCompat SearchView, not android.widget.SearchView. A layout using the
   * platform widget would fail its assignment in bind with ClassCastException.
   */
  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNameSort;

  private OnedriveLibraryFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull LinearLayout normalView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvNameSort) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNameSort = tvNameSort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnedriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnedriveLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root joins it is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.onedrive_library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnedriveLibraryFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are absent. With both recycler_view
    // and tvNameSort gone, the message names recycler_view, because its lookup breaks first.
    missingId: {
      id = R.id.contentSearchView;
      SearchView contentSearchView = rootView.findViewById(id);
      if (contentSearchView == null) {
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

      id = R.id.tvNameSort;
      TextView tvNameSort = rootView.findViewById(id);
      if (tvNameSort == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast comes last and throws
      // ClassCastException for a non-FrameLayout root.
      return new OnedriveLibraryFragmentBinding((FrameLayout) rootView, contentSearchView,
          normalView, recyclerView, swipeRefreshLayout, tvNameSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
