/*
 * Binds the due-section header row layout, holding its container, an arrow image and two text
 * views in final fields after one lookup pass. The two inflate overloads build the tree and hand
 * it to bind. bind can also be called directly on an existing tree. Construction succeeds only
 * when all four children exist, so a caller holding an instance can use every field without null
 * checks.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDueSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final TextView textViewNumberOfItems;

  @NonNull
  public final TextView textViewSectionHeader;

  private ListItemDueSectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout headerContainer, @NonNull ImageView imageViewArrow,
      @NonNull TextView textViewNumberOfItems, @NonNull TextView textViewSectionHeader) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.imageViewArrow = imageViewArrow;
    this.textViewNumberOfItems = textViewNumberOfItems;
    this.textViewSectionHeader = textViewSectionHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. The root then lacks parent-derived
    // layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDueSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The attachToParent flag is applied by hand below, so the
    // returned binding's root is the inflated view itself, not the parent.
    View root = inflater.inflate(R.layout.list_item_due_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDueSectionHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // The lookups run container, arrow, item count, then header text. When several ids are
      // absent, the exception names the earliest one in this order.
      id = R.id.header_container;
      RelativeLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      // findViewById is generic, so a view that has this id but is not an ImageView fails with
      // ClassCastException at this assignment, before the null check.
      id = R.id.image_view_arrow;
      ImageView imageViewArrow = rootView.findViewById(id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.text_view_number_of_items;
      TextView textViewNumberOfItems = rootView.findViewById(id);
      if (textViewNumberOfItems == null) {
        break missingId;
      }

      id = R.id.text_view_section_header;
      TextView textViewSectionHeader = rootView.findViewById(id);
      if (textViewSectionHeader == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is cast to FrameLayout here, after the
      // children were found.
      return new ListItemDueSectionHeaderBinding((FrameLayout) rootView, headerContainer,
          imageViewArrow, textViewNumberOfItems, textViewSectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, which keeps the @NonNull promise on bind
    // and on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
