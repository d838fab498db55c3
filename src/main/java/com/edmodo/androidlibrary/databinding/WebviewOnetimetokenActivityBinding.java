/*
 * Binds the webview_onetimetoken_activity layout: a LinearLayout root with a progress bar, a
 * SwipeRefreshLayout and a BaseWebView, and no toolbar. inflate builds the root detached and adds
 * it to the parent only when attachToParent is true, then calls bind. bind resolves the three
 * children in a fixed order and throws with the resource name of the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class WebviewOnetimetokenActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWebview;

  @NonNull
  public final BaseWebView webView;

  private WebviewOnetimetokenActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeRefreshWebview,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshWebview = swipeRefreshWebview;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewOnetimetokenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewOnetimetokenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. The addView below is the only
    // attaching step.
    View root = inflater.inflate(R.layout.webview_onetimetoken_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewOnetimetokenActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout's progress bar id is progressBar, not progress_bar as in webview_activity, so
      // the two layouts do not share that id.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_webview;
      SwipeRefreshLayout swipeRefreshWebview = rootView.findViewById(id);
      if (swipeRefreshWebview == null) {
        break missingId;
      }

      id = R.id.web_view;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise the cast fails with ClassCastException.
      return new WebviewOnetimetokenActivityBinding((LinearLayout) rootView, progressBar,
          swipeRefreshWebview, webView);
    }
    // For example, if web_view is absent, the first two lookups succeed, id ends up as
    // R.id.web_view, and the message ends with id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
