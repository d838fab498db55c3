/*
 * Wraps the list_item_planner_timeline layout, rooted in a RelativeLayout, and exposes its
 * thumbnail, check, clock, name, due date and content-type views as final public fields. Both
 * inflate overloads end in bind, which looks up each child by ID in a fixed order and either
 * constructs the holder or throws naming the first absent ID. The IDs it checks are a subset of
 * those ListItemPlannerDueTimelineBinding.bind checks, but that class casts the root to
 * LinearLayout and this one to RelativeLayout, so one tree cannot be bound by both.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemPlannerTimelineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final LinearLayout dueDateContainer;

  @NonNull
  public final ImageView imageViewCheck;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final FrameLayout timelineItemThumbnailContainer;

  @NonNull
  public final TextView tvContentTypeAndGroup;

  /**
   * Private, so only bind creates instances, and each field is non-null once constructed.
   */
  private ListItemPlannerTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView circleCrop, @NonNull LinearLayout dueDateContainer,
      @NonNull ImageView imageViewCheck, @NonNull ImageView imageViewClockIcon,
      @NonNull ImageView imageViewThumbnail, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewName, @NonNull FrameLayout timelineItemThumbnailContainer,
      @NonNull TextView tvContentTypeAndGroup) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.dueDateContainer = dueDateContainer;
    this.imageViewCheck = imageViewCheck;
    this.imageViewClockIcon = imageViewClockIcon;
    this.imageViewThumbnail = imageViewThumbnail;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
    this.timelineItemThumbnailContainer = timelineItemThumbnailContainer;
    this.tvContentTypeAndGroup = tvContentTypeAndGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlannerTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which keeps the null parent from reaching
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlannerTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater apply parent-based layout params yet still
    // return the item root. Attaching is then done by addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_planner_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlannerTimelineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step assigns id before the lookup, so leaving the block by break keeps the failing ID.
    // For example, with circleCrop present but due_date_container absent, id ends on
    // due_date_container.
    missingId: {
      id = R.id.circleCrop;
      // The generic findViewById casts to ImageView here, so a different widget under circleCrop
      // raises ClassCastException instead of taking the missing-ID path.
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.due_date_container;
      LinearLayout dueDateContainer = rootView.findViewById(id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.image_view_check;
      ImageView imageViewCheck = rootView.findViewById(id);
      if (imageViewCheck == null) {
        break missingId;
      }

      id = R.id.image_view_clock_icon;
      ImageView imageViewClockIcon = rootView.findViewById(id);
      if (imageViewClockIcon == null) {
        break missingId;
      }

      id = R.id.image_view_thumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.text_view_due_date;
      TextView textViewDueDate = rootView.findViewById(id);
      if (textViewDueDate == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.timelineItemThumbnailContainer;
      FrameLayout timelineItemThumbnailContainer = rootView.findViewById(id);
      if (timelineItemThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tv_content_type_and_group;
      TextView tvContentTypeAndGroup = rootView.findViewById(id);
      if (tvContentTypeAndGroup == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout; any other root type throws ClassCastException even
      // after all children were found.
      return new ListItemPlannerTimelineBinding((RelativeLayout) rootView, circleCrop,
          dueDateContainer, imageViewCheck, imageViewClockIcon, imageViewThumbnail, textViewDueDate,
          textViewName, timelineItemThumbnailContainer, tvContentTypeAndGroup);
    }
    // getResourceName converts the kept ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
