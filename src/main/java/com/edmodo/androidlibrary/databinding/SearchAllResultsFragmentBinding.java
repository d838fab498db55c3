/*
 * Binds the search_all_results_fragment layout: a FrameLayout root holding two SwipeRefreshLayouts
 * (normalView and noDataView), a NestedScrollView noData, five RecyclerViews for groups, pages,
 * people, posts and resources, and two result-count TextViews. The root appears twice. getRoot
 * returns it through rootView_, and the public field rootView points at the same object, because
 * bind passes the root for both. bind looks up the ten children in order and throws on the first
 * absent id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchAllResultsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final NestedScrollView noData;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  /**
   * The same instance as rootView_ and getRoot(). It is exposed as a public field so callers can
   * reach the root like any other child.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvGroupV2;

  @NonNull
  public final RecyclerView rvPages;

  @NonNull
  public final RecyclerView rvPeople;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final RecyclerView rvResources;

  @NonNull
  public final TextView tvNoDataResultCount;

  @NonNull
  public final TextView tvResultCount;

  private SearchAllResultsFragmentBinding(@NonNull FrameLayout rootView_,
      @NonNull NestedScrollView noData, @NonNull SwipeRefreshLayout noDataView,
      @NonNull SwipeRefreshLayout normalView, @NonNull FrameLayout rootView,
      @NonNull RecyclerView rvGroupV2, @NonNull RecyclerView rvPages,
      @NonNull RecyclerView rvPeople, @NonNull RecyclerView rvPosts,
      @NonNull RecyclerView rvResources, @NonNull TextView tvNoDataResultCount,
      @NonNull TextView tvResultCount) {
    this.rootView_ = rootView_;
    this.noData = noData;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.rootView = rootView;
    this.rvGroupV2 = rvGroupV2;
    this.rvPages = rvPages;
    this.rvPeople = rvPeople;
    this.rvPosts = rvPosts;
    this.rvResources = rvResources;
    this.tvNoDataResultCount = tvNoDataResultCount;
    this.tvResultCount = tvResultCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SearchAllResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAllResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; parent only supplies layout params, and attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_all_results_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAllResultsFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each id must match the layout exactly, camelCase or snake_case as written. Otherwise the
      // lookup returns null and bind fails on that id.
      id = R.id.noData;
      NestedScrollView noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      SwipeRefreshLayout noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a FrameLayout throws ClassCastException
      // only after noData, no_data_view and normal_view were found; a missing one of those is
      // reported first.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.rvGroupV2;
      RecyclerView rvGroupV2 = rootView.findViewById(id);
      if (rvGroupV2 == null) {
        break missingId;
      }

      id = R.id.rv_pages;
      RecyclerView rvPages = rootView.findViewById(id);
      if (rvPages == null) {
        break missingId;
      }

      id = R.id.rv_people;
      RecyclerView rvPeople = rootView.findViewById(id);
      if (rvPeople == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      RecyclerView rvPosts = rootView.findViewById(id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.rv_resources;
      RecyclerView rvResources = rootView.findViewById(id);
      if (rvResources == null) {
        break missingId;
      }

      id = R.id.tvNoDataResultCount;
      TextView tvNoDataResultCount = rootView.findViewById(id);
      if (tvNoDataResultCount == null) {
        break missingId;
      }

      id = R.id.tvResultCount;
      TextView tvResultCount = rootView.findViewById(id);
      if (tvResultCount == null) {
        break missingId;
      }

      // The first argument casts the same root again, so rootView_ and rootView end up identical.
      return new SearchAllResultsFragmentBinding((FrameLayout) rootView, noData, noDataView,
          normalView, rootView_, rvGroupV2, rvPages, rvPeople, rvPosts, rvResources,
          tvNoDataResultCount, tvResultCount);
    }
    // If rv_posts is absent, for example, id still holds R.id.rv_posts when the break lands here.
    // The message names rv_posts even though the six views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
