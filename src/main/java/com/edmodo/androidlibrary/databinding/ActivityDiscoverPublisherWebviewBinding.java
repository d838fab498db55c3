/*
 * Binds the activity_discover_publisher_webview layout: a LinearLayout root containing an included
 * loading indicator, an included toolbar and a BaseWebView. The two included layouts are looked up
 * as plain views and each wrapped in its own binding class; the web view is kept directly. bind
 * stops at the first id it cannot find and throws with that resource name.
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
import com.edmodo.app.widget.BaseWebView;

public final class ActivityDiscoverPublisherWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included loading indicator; its child views are reached through this
   * object.
   */
  @NonNull
  public final LoadingIndicatorBinding loadingIndicator;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final BaseWebView webView;

  private ActivityDiscoverPublisherWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingIndicatorBinding loadingIndicator, @NonNull ToolbarLayoutBinding toolbar,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoverPublisherWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoverPublisherWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_discover_publisher_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoverPublisherWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.loading_indicator;
      // Lookups run loading_indicator, then toolbar, then web_view; that order decides which name
      // the exception reports when more than one is absent.
      View loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }
      LoadingIndicatorBinding binding_loadingIndicator = LoadingIndicatorBinding.bind(loadingIndicator);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.web_view;
      // Cast to BaseWebView by the generic findViewById; a view of another class under web_view
      // would fail with ClassCastException here.
      BaseWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Returns only after all three views resolved; the root must be a LinearLayout for the cast
      // to succeed.
      return new ActivityDiscoverPublisherWebviewBinding((LinearLayout) rootView,
          binding_loadingIndicator, binding_toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
