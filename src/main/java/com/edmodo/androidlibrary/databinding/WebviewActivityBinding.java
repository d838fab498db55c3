/*
 * Binds the webview_activity layout: a LinearLayout root holding a progress bar, a
 * SwipeRefreshLayout, a toolbar and a BaseWebView. inflate creates the root without attaching it,
 * adds it to the parent only when asked, and passes it to bind. bind resolves the four children by
 * id in order and stops at the first one missing, throwing with that id's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.BaseWebView;

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshWebview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BaseWebView webView;

  private WebviewActivityBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshWebview, @NonNull Toolbar toolbar,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshWebview = swipeRefreshWebview;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only for layout params. Attaching is left to the addView below, so both
    // inflate paths end in the same bind call.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order. If both progress_bar and toolbar were absent, only progress_bar
      // would be named in the exception.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_webview;
      SwipeRefreshLayout swipeRefreshWebview = rootView.findViewById(id);
      if (swipeRefreshWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException, even after all four lookups have succeeded.
      return new WebviewActivityBinding((LinearLayout) rootView, progressBar, swipeRefreshWebview,
          toolbar, webView);
    }
    // getResourceName turns the id recorded just before the failed lookup into a name ending in,
    // for example, id/web_view, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
