/*
 * Binds one due-date option row from the due_date_option_item layout: a RelativeLayout root
 * holding a date TextView, a RadioButton and a title TextView. inflate creates the row and
 * delegates to bind, which looks up the three children in order and either returns a binding with
 * every view set or throws naming the first one missing. The fields are final, so each binding
 * serves the single row it was built from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class DueDateOptionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dueDateItemDate;

  @NonNull
  public final RadioButton dueDateItemRadio;

  @NonNull
  public final TextView dueDateItemTitle;

  private DueDateOptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dueDateItemDate, @NonNull RadioButton dueDateItemRadio,
      @NonNull TextView dueDateItemTitle) {
    this.rootView = rootView;
    this.dueDateItemDate = dueDateItemDate;
    this.dueDateItemRadio = dueDateItemRadio;
    this.dueDateItemTitle = dueDateItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DueDateOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DueDateOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the row's own RelativeLayout for bind; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.due_date_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DueDateOptionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go due_date_item_date, then due_date_item_radio, then due_date_item_title, and id
    // keeps the last ID tried. If the radio is missing, the date succeeds, the break leaves id at
    // R.id.due_date_item_radio, and the title is never looked up.
    missingId: {
      id = R.id.due_date_item_date;
      TextView dueDateItemDate = rootView.findViewById(id);
      if (dueDateItemDate == null) {
        break missingId;
      }

      id = R.id.due_date_item_radio;
      // The typed assignment casts the result, so a view with this ID that is not a RadioButton
      // throws ClassCastException.
      RadioButton dueDateItemRadio = rootView.findViewById(id);
      if (dueDateItemRadio == null) {
        break missingId;
      }

      id = R.id.due_date_item_title;
      TextView dueDateItemTitle = rootView.findViewById(id);
      if (dueDateItemTitle == null) {
        break missingId;
      }

      // The top view of the layout must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new DueDateOptionItemBinding((RelativeLayout) rootView, dueDateItemDate,
              dueDateItemRadio, dueDateItemTitle);
    }
    // getResourceName maps the failed ID to its resource name so the message says which of the
    // three views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
