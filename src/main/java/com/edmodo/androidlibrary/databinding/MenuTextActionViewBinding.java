/*
 * Binds a menu action view made of a FrameLayout root and one TextView. inflate builds the tree
 * and calls bind. bind finds the TextView by ID, or throws a NullPointerException with the ID's
 * resource name, then casts the root to FrameLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MenuTextActionViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires the root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMenuAction;

  private MenuTextActionViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvMenuAction) {
    this.rootView = rootView;
    this.tvMenuAction = tvMenuAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTextActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTextActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_text_action_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTextActionViewBinding bind(@NonNull View rootView) {
    // This is the only lookup, so any missing-view message names this ID.
    int id = R.id.tvMenuAction;
    TextView tvMenuAction = rootView.findViewById(id);
    if (tvMenuAction == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MenuTextActionViewBinding((FrameLayout) rootView, tvMenuAction);
  }
}
