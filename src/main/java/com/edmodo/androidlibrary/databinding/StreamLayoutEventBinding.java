/*
 * Wraps the stream_layout_event resource, whose only bound view is its LinearLayout root. The
 * inflate overloads inflate the layout and hand the root to bind. bind only null-checks and casts
 * that root, so getRoot and the rootView field refer to the same view.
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

public final class StreamLayoutEventBinding implements ViewBinding {
  /**
   * The private field is called root to avoid clashing with the public rootView field. Both hold
   * the same object.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  private StreamLayoutEventBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StreamLayoutEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamLayoutEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_layout_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamLayoutEventBinding bind(@NonNull View rootView) {
    // No children are looked up, so this explicit check is the only null guard.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the passed view is not a LinearLayout.
    LinearLayout rootView_ = (LinearLayout) rootView;

    return new StreamLayoutEventBinding((LinearLayout) rootView, rootView_);
  }
}
