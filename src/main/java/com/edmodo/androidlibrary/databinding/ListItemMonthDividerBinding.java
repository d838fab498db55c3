/*
 * Binds the month divider row, a LinearLayout root with one required TextView. inflate builds the
 * tree and passes it to bind. bind confirms the text view exists before it creates the binding,
 * and otherwise throws with that view's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemMonthDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewSectionHeader;

  private ListItemMonthDividerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewSectionHeader) {
    this.rootView = rootView;
    this.textViewSectionHeader = textViewSectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMonthDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMonthDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and attaching is done below only on request. That step requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_month_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMonthDividerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // This id is the only one checked, so a failure always reports text_view_section_header.
      id = R.id.text_view_section_header;
      TextView textViewSectionHeader = rootView.findViewById(id);
      if (textViewSectionHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Other types throw ClassCastException here, after the text
      // view was found.
      return new ListItemMonthDividerBinding((LinearLayout) rootView, textViewSectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
