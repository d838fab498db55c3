/*
 * Wraps the search_stream_results_item layout, whose only bound view is its LinearLayout root.
 * bind looks up no children by ID, so no missing-ID error can occur. inflate creates the root and
 * passes it to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchStreamResultsItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public rootView is the same instance, because bind passes one cast
   * root for both.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  private SearchStreamResultsItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchStreamResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStreamResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The view is added only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.search_stream_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStreamResultsItemBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast unchanged and leave both non-null fields null,
    // since nothing else dereferences rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout rootView_ = (LinearLayout) rootView;

    return new SearchStreamResultsItemBinding((LinearLayout) rootView, rootView_);
  }
}
