/*
 * Binds a FrameLayout layout that holds a ProgressBar and a RelativeLayout. bind finds the
 * progress bar first, then the RelativeLayout, and throws with the first missing id. Both inflate
 * overloads go through bind. The binding only exposes the views; showing or hiding either one is
 * left to its callers.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingMoreIndicator;

  @NonNull
  public final RelativeLayout networkError;

  private LoadingItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingMoreIndicator, @NonNull RelativeLayout networkError) {
    this.rootView = rootView;
    this.loadingMoreIndicator = loadingMoreIndicator;
    this.networkError = networkError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. The attach below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.loading_more_indicator;
      // Searched for under the root. If it is missing, the exception names loading_more_indicator
      // even when network_error is also absent.
      ProgressBar loadingMoreIndicator = rootView.findViewById(id);
      if (loadingMoreIndicator == null) {
        break missingId;
      }

      id = R.id.network_error;
      RelativeLayout networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }

      // The FrameLayout cast is checked last, after both children are found, and throws
      // ClassCastException for any other root type.
      return new LoadingItemBinding((FrameLayout) rootView, loadingMoreIndicator, networkError);
    }
    // Resolves the int id to its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
