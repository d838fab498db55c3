/*
 * Binds the item_planner_calendar_date layout, which consists of a single TextView that serves as
 * both the root and the header text field. bind does no id lookups; it only checks for null and
 * casts.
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

public final class ItemPlannerCalendarDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHeaderText;

  private ItemPlannerCalendarDateBinding(@NonNull TextView rootView,
      @NonNull TextView tvHeaderText) {
    this.rootView = rootView;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlannerCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlannerCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so bind gets the TextView itself; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_planner_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlannerCalendarDateBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored and fail
    // only on later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header field is the root itself; a root of any other type throws a ClassCastException
    // here.
    TextView tvHeaderText = (TextView) rootView;

    return new ItemPlannerCalendarDateBinding((TextView) rootView, tvHeaderText);
  }
}
