/*
 * Binds the library_search_fragment layout to typed fields for its search box, its
 * swipe-to-refresh container and its list. inflate builds the tree and delegates to bind, which
 * requires all three views by ID and returns an instance only when each is found under the given
 * root.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibrarySearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private LibrarySearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull SwipeRefreshLayout normalView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrarySearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrarySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching happens just after, only when asked, and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.library_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrarySearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every findViewById, so breaking out of the block carries the failing ID to
    // the error path. contentSearchView is checked first, then normal_view, then recyclerView.
    missingId: {
      id = R.id.contentSearchView;
      SearchView contentSearchView = rootView.findViewById(id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws even though all three children
      // were found.
      return new LibrarySearchFragmentBinding((LinearLayout) rootView, contentSearchView,
          normalView, recyclerView);
    }
    // Resolves the numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
