/*
 * Binds the class schedule item layout: a LinearLayout root with text views for hours, location
 * and title. inflate produces the tree and bind resolves the three ids in order. The first id not
 * found is reported in a NullPointerException, and nothing is built in that case. On success the
 * binding holds all three references for the caller to fill in.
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

public final class ClassScheduleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hoursTextView;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView titleTextView;

  private ClassScheduleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hoursTextView, @NonNull TextView locationTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.hoursTextView = hoursTextView;
    this.locationTextView = locationTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the layout's own root as the returned view; attaching is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.class_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassScheduleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run hours, then location, then title; if both hours and title were missing, only
      // hours would be named, because the first break ends the block.
      id = R.id.hours_text_view;
      TextView hoursTextView = rootView.findViewById(id);
      if (hoursTextView == null) {
        break missingId;
      }

      id = R.id.location_text_view;
      TextView locationTextView = rootView.findViewById(id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ClassScheduleItemBinding((LinearLayout) rootView, hoursTextView, locationTextView,
          titleTextView);
    }
    // Converts the last id tried, the one that failed, into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
