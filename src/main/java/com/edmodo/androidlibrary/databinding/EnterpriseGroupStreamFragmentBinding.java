/*
 * Binds the enterprise_group_stream_fragment layout: a FrameLayout root holding a FrameLayout and
 * a SwipeRefreshLayout. inflate builds the root and passes it to bind, which checks normal_view
 * and then swipe_refresh_layout. Both must be present; otherwise a NullPointerException names the
 * first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupStreamFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout normalView;

  /**
   * Found by id anywhere under the root, so bind works whether it sits inside normalView or beside
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private EnterpriseGroupStreamFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout normalView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupStreamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false because, with true, inflate would return the parent instead of the new
   * layout root, and bind must receive the root. The root is added to the parent by hand
   * afterwards, which needs a non-null parent.
   */
  @NonNull
  public static EnterpriseGroupStreamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_stream_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupStreamFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.normal_view;
      FrameLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException only when both children exist.
      return new EnterpriseGroupStreamFragmentBinding((FrameLayout) rootView, normalView,
                                               swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
