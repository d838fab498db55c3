/*
 * Gives typed access to the views of the event_list_item layout, whose root is a RelativeLayout.
 * The inflate overloads create the view tree, and bind resolves five children by id in a fixed
 * order. bind fails on the first absent child with a NullPointerException that names it; otherwise
 * it casts the root and returns the filled binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EventListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTextview;

  /**
   * Unlike the other four fields this is a LinearLayout, so the view under dateView must be one.
   */
  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final TextView detailsTextview;

  @NonNull
  public final TextView monthTextview;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private EventListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTextview,
      @NonNull LinearLayout dateView, @NonNull TextView descriptionTextview,
      @NonNull TextView detailsTextview, @NonNull TextView monthTextview) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
    this.dateView = dateView;
    this.descriptionTextview = descriptionTextview;
    this.detailsTextview = detailsTextview;
    this.monthTextview = monthTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it. With attachToParent true the parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // The order of lookups fixes which id is reported; if date_textview and month_textview are
    // both absent, only date_textview appears in the message.
    missingId: {
      id = R.id.date_textview;
      TextView dateTextview = rootView.findViewById(id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.dateView;
      LinearLayout dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = rootView.findViewById(id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.details_textview;
      TextView detailsTextview = rootView.findViewById(id);
      if (detailsTextview == null) {
        break missingId;
      }

      id = R.id.month_textview;
      TextView monthTextview = rootView.findViewById(id);
      if (monthTextview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, only after all
      // five children were found.
      return new EventListItemBinding((RelativeLayout) rootView, dateTextview, dateView,
          descriptionTextview, detailsTextview, monthTextview);
    }
    // Reached only by a break, so id holds the resource id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
