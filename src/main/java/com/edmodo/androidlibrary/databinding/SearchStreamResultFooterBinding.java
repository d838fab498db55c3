/*
 * Binds the search_stream_result_footer layout: a LinearLayout root with one TextView found by ID
 * tv_footer. inflate creates the root, and bind casts it and looks up the text view. If tv_footer
 * is absent, bind throws a NullPointerException naming that ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchStreamResultFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself under a second name, set from the same cast as the private field that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout footerRootView;

  @NonNull
  public final TextView tvFooter;

  private SearchStreamResultFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footerRootView, @NonNull TextView tvFooter) {
    this.rootView = rootView;
    this.footerRootView = footerRootView;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStreamResultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStreamResultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. It gets the view only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_stream_result_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStreamResultFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-ID error.
      LinearLayout footerRootView = (LinearLayout) rootView;

      id = R.id.tv_footer;
      TextView tvFooter = rootView.findViewById(id);
      if (tvFooter == null) {
        break missingId;
      }

      return new SearchStreamResultFooterBinding((LinearLayout) rootView, footerRootView, tvFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
