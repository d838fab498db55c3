/*
 * Binds the parent due-section footer, a FrameLayout root with one required LinearLayout child.
 * inflate creates the tree from the layout resource and passes it to bind. bind checks the single
 * child exists before constructing the binding, and otherwise throws with the child's resource
 * name.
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

public final class ListItemParentDueSectionFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  private ListItemParentDueSectionFooterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerContainer) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParentDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach. Layout params for the root are not built from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParentDueSectionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps build layout params only. If attachToParent is true, the addView below
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_parent_due_section_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParentDueSectionFooterBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // This lookup uses R.id.headerContainer, and the field is named headerContainer even though
      // this layout is a footer.
      id = R.id.headerContainer;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      // The FrameLayout cast happens after the child is found, so a root of another type gives
      // ClassCastException.
      return new ListItemParentDueSectionFooterBinding((FrameLayout) rootView, headerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
