/*
 * Inflates or wraps the class calendar section item layout and keeps direct references to its type
 * icon and three text views. Both inflate overloads end in bind, which looks up each child by id
 * once, in a fixed order, and stops at the first one that is absent. Callers then read the public
 * fields instead of searching the view tree again. The references are set once in the private
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ClassCalendarSectionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemTypeIcon;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewedAndSubmittedCount;

  private ClassCalendarSectionItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemTypeIcon, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvViewedAndSubmittedCount) {
    this.rootView = rootView;
    this.ivItemTypeIcon = ivItemTypeIcon;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViewedAndSubmittedCount = tvViewedAndSubmittedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout the binding was built on; this is the view a caller places into a
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ClassCalendarSectionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassCalendarSectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which bind needs in order to cast it; attaching, when asked, is done separately
    // by addView.
    View root = inflater.inflate(R.layout.class_calendar_section_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassCalendarSectionItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // For example, if the icon is found but tv_time is not, id still holds R.id.tv_time when the
      // block is left, and that name is reported.
      id = R.id.iv_item_type_icon;
      ImageView ivItemTypeIcon = rootView.findViewById(id);
      if (ivItemTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_viewed_and_submitted_count;
      TextView tvViewedAndSubmittedCount = rootView.findViewById(id);
      if (tvViewedAndSubmittedCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type makes this
      // throw ClassCastException.
      return new ClassCalendarSectionItemViewBinding((LinearLayout) rootView, ivItemTypeIcon,
          tvTime, tvTitle, tvViewedAndSubmittedCount);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
