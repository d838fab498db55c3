/*
 * Binds the single-fragment activity layout: a LinearLayout root holding an app bar, wrapped in
 * its own ToolbarWithSpinnerLayoutBinding, and a FrameLayout content area. inflate builds
 * R.layout.single_fragment_activity and calls bind. bind resolves and binds the app bar first,
 * then looks up the content frame.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SingleFragmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its root and fields come from the subtree found under
   * R.id.app_bar_layout.
   */
  @NonNull
  public final ToolbarWithSpinnerLayoutBinding appBarLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private SingleFragmentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithSpinnerLayoutBinding appBarLayout, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleFragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleFragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only supplies LayoutParams from parent; attaching is done by addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.single_fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleFragmentActivityBinding bind(@NonNull View rootView) {
    int id;
    // The app bar is fetched as a plain View because it is handed whole to another binding's bind
    // rather than stored directly.
    missingId: {
      id = R.id.app_bar_layout;
      View appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates out of this method before content_frame is
      // checked, so an app-bar problem is reported first.
      ToolbarWithSpinnerLayoutBinding binding_appBarLayout = ToolbarWithSpinnerLayoutBinding.bind(appBarLayout);

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      return new SingleFragmentActivityBinding((LinearLayout) rootView, binding_appBarLayout,
          contentFrame);
    }
    // Names the first missing view by its resource name, for example the content_frame ID when
    // only the content area is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
