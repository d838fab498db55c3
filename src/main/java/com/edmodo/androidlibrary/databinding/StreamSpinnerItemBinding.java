/*
 * Wraps a layout whose root is a single TextView and gives typed access to it. Both inflate
 * methods build the view and pass it to bind, which checks for null and casts it, with no child
 * lookups.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class StreamSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private StreamSpinnerItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stream_spinner_item, parent, false);
    if (attachToParent) {
      // The inflate call above passes attach as false so that it returns the new root rather than
      // the parent, and addView attaches that root here. When attachToParent is true, parent must
      // be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    return new StreamSpinnerItemBinding((TextView) rootView);
  }
}
