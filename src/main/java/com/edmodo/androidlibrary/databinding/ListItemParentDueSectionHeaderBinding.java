/*
 * Binds the parent due-section header, a FrameLayout root with a LinearLayout container and two
 * TextViews for the item count and the section title. The inflate overloads build the tree and
 * hand it to bind. bind checks the three children in order and constructs the binding only if all
 * are present. Otherwise it throws, naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemParentDueSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView tvNumberOfItems;

  @NonNull
  public final TextView tvSectionHeader;

  private ListItemParentDueSectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull TextView tvNumberOfItems,
      @NonNull TextView tvSectionHeader) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.tvNumberOfItems = tvNumberOfItems;
    this.tvSectionHeader = tvSectionHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParentDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParentDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. The manual add below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_parent_due_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParentDueSectionHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // The container is checked first, then the count text, then the section title. The exception
      // names the earliest absent id in that order.
      id = R.id.headerContainer;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.tv_number_of_items;
      // A view found under this id that is not a TextView throws ClassCastException at this
      // assignment, before the null check.
      TextView tvNumberOfItems = rootView.findViewById(id);
      if (tvNumberOfItems == null) {
        break missingId;
      }

      id = R.id.tv_section_header;
      TextView tvSectionHeader = rootView.findViewById(id);
      if (tvSectionHeader == null) {
        break missingId;
      }

      // Built only when every lookup succeeded. The root's cast to FrameLayout is the last check.
      return new ListItemParentDueSectionHeaderBinding((FrameLayout) rootView, headerContainer,
          tvNumberOfItems, tvSectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than a null binding returned, so callers of bind never need to
    // check for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
