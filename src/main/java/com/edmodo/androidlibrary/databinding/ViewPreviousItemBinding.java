/*
 * Binds the view_previous_item layout, whose root is a FrameLayout, and exposes its loading
 * container, progress bar and text view. Both inflate overloads inflate without attaching, add the
 * root to the parent only when asked, and pass it to bind. bind looks up the children by id and
 * fails with the name of the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ViewPreviousItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ProgressBar progressbarLoading;

  /**
   * The same object as rootView_, which getRoot returns. It exposes the cast root publicly and is
   * not a separate child view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView textViewViewPrevious;

  private ViewPreviousItemBinding(@NonNull FrameLayout rootView_, @NonNull FrameLayout loadingView,
      @NonNull ProgressBar progressbarLoading, @NonNull FrameLayout rootView,
      @NonNull TextView textViewViewPrevious) {
    this.rootView_ = rootView_;
    this.loadingView = loadingView;
    this.progressbarLoading = progressbarLoading;
    this.rootView = rootView;
    this.textViewViewPrevious = textViewViewPrevious;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewPreviousItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from, and
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviousItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without adding
    // it. Attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.view_previous_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviousItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressbarLoading;
      ProgressBar progressbarLoading = rootView.findViewById(id);
      if (progressbarLoading == null) {
        break missingId;
      }

      // The root is taken as the FrameLayout itself rather than looked up. The cast throws
      // ClassCastException if bind gets a view that is not a FrameLayout.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.text_view_view_previous;
      TextView textViewViewPrevious = rootView.findViewById(id);
      if (textViewViewPrevious == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root that getRoot returns, and once as the
      // public rootView field.
      return new ViewPreviousItemBinding((FrameLayout) rootView, loadingView, progressbarLoading,
          rootView_, textViewViewPrevious);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
