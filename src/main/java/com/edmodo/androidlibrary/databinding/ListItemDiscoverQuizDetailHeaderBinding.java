/*
 * Wraps the quiz-detail header layout, exposing nothing but its LinearLayout root, so it follows
 * the same inflate-then-bind path as the other list-item holders. Inflation never attaches through
 * the inflater; when requested, the view is added to the parent afterwards.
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

public final class ListItemDiscoverQuizDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemDiscoverQuizDetailHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverQuizDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverQuizDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_quiz_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverQuizDetailHeaderBinding bind(@NonNull View rootView) {
    // This is the only check made, since no children are looked up. A root of another type fails
    // later at the LinearLayout cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemDiscoverQuizDetailHeaderBinding((LinearLayout) rootView);
  }
}
