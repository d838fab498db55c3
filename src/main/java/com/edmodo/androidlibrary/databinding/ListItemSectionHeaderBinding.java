/*
 * Wraps the section-header layout, whose root is itself a single TextView, so the root and the
 * exposed text field are one object. Callers either inflate the layout through this class or pass
 * an already-inflated view, and both paths end in bind.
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

public final class ListItemSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewSectionHeader;

  private ListItemSectionHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView textViewSectionHeader) {
    this.rootView = rootView;
    this.textViewSectionHeader = textViewSectionHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A parent, when given, only supplies layout
    // params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.list_item_section_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any view other than a TextView.
    TextView textViewSectionHeader = (TextView) rootView;

    return new ListItemSectionHeaderBinding((TextView) rootView, textViewSectionHeader);
  }
}
