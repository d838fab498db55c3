/*
 * Wraps the list_item_planner_due_timeline layout, whose root is a LinearLayout, and exposes its
 * image, text and container views and its plain border and line views as final public fields.
 * inflate builds the view tree from the layout resource, optionally adds it to a parent, then
 * hands the root to bind. bind can also be called directly on a tree inflated elsewhere. It
 * resolves every child by ID in a fixed order and builds the holder only when all are present;
 * otherwise it throws with the resource name of the first missing ID. Because the constructor is
 * private, every instance comes from bind, so no field is null.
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

public final class ListItemPlannerDueTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final LinearLayout dueDateContainer;

  /**
   * Declared as plain View, so any widget type carrying horizontal_border satisfies the lookup.
   * Typed fields such as circleCrop instead require the matching widget class.
   */
  @NonNull
  public final View horizontalBorder;

  @NonNull
  public final ImageView imageViewCheck;

  @NonNull
  public final ImageView imageViewClockIcon;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final View leftBorder;

  @NonNull
  public final View leftLine;

  @NonNull
  public final View leftWhiteMargin;

  @NonNull
  public final View rightBorder;

  @NonNull
  public final View rightLine;

  @NonNull
  public final View rightWhiteMargin;

  @NonNull
  public final RelativeLayout studentTimelineItem;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final FrameLayout timelineItemThumbnailContainer;

  @NonNull
  public final TextView tvContentTypeAndGroup;

  /**
   * Only stores the references it is given; all checking happens in bind before this runs.
   */
  private ListItemPlannerDueTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView circleCrop, @NonNull LinearLayout dueDateContainer,
      @NonNull View horizontalBorder, @NonNull ImageView imageViewCheck,
      @NonNull ImageView imageViewClockIcon, @NonNull ImageView imageViewThumbnail,
      @NonNull View leftBorder, @NonNull View leftLine, @NonNull View leftWhiteMargin,
      @NonNull View rightBorder, @NonNull View rightLine, @NonNull View rightWhiteMargin,
      @NonNull RelativeLayout studentTimelineItem, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewName, @NonNull FrameLayout timelineItemThumbnailContainer,
      @NonNull TextView tvContentTypeAndGroup) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.dueDateContainer = dueDateContainer;
    this.horizontalBorder = horizontalBorder;
    this.imageViewCheck = imageViewCheck;
    this.imageViewClockIcon = imageViewClockIcon;
    this.imageViewThumbnail = imageViewThumbnail;
    this.leftBorder = leftBorder;
    this.leftLine = leftLine;
    this.leftWhiteMargin = leftWhiteMargin;
    this.rightBorder = rightBorder;
    this.rightLine = rightLine;
    this.rightWhiteMargin = rightWhiteMargin;
    this.studentTimelineItem = studentTimelineItem;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
    this.timelineItemThumbnailContainer = timelineItemThumbnailContainer;
    this.tvContentTypeAndGroup = tvContentTypeAndGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlannerDueTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns the root detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlannerDueTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the call returns the inflated root
    // rather than the parent, while the parent still supplies layout params. The addView below
    // then performs the attach, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_planner_due_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlannerDueTimelineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is assigned before each lookup, so a break leaves it on the ID that failed. If both
    // left_line and text_view_name were absent, the break happens at left_line and only that name
    // is reported.
    missingId: {
      id = R.id.circleCrop;
      // findViewById casts its result to the declared local type, so a view with this ID but a
      // different class throws ClassCastException rather than breaking out.
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.due_date_container;
      LinearLayout dueDateContainer = rootView.findViewById(id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_border;
      View horizontalBorder = rootView.findViewById(id);
      if (horizontalBorder == null) {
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

      id = R.id.left_border;
      View leftBorder = rootView.findViewById(id);
      if (leftBorder == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = rootView.findViewById(id);
      if (leftLine == null) {
        break missingId;
      }

      // Here the R.id name is camelCase while neighbouring lookups use snake_case; each is written
      // exactly as it appears in R.id.
      id = R.id.leftWhiteMargin;
      View leftWhiteMargin = rootView.findViewById(id);
      if (leftWhiteMargin == null) {
        break missingId;
      }

      id = R.id.right_border;
      View rightBorder = rootView.findViewById(id);
      if (rightBorder == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = rootView.findViewById(id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.rightWhiteMargin;
      View rightWhiteMargin = rootView.findViewById(id);
      if (rightWhiteMargin == null) {
        break missingId;
      }

      id = R.id.studentTimelineItem;
      RelativeLayout studentTimelineItem = rootView.findViewById(id);
      if (studentTimelineItem == null) {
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

      // Reached only when every lookup succeeded; the cast requires the root passed to bind to be
      // a LinearLayout and throws ClassCastException otherwise.
      return new ListItemPlannerDueTimelineBinding((LinearLayout) rootView, circleCrop,
          dueDateContainer, horizontalBorder, imageViewCheck, imageViewClockIcon, imageViewThumbnail,
          leftBorder, leftLine, leftWhiteMargin, rightBorder, rightLine, rightWhiteMargin,
          studentTimelineItem, textViewDueDate, textViewName, timelineItemThumbnailContainer,
          tvContentTypeAndGroup);
    }
    // Turns the numeric ID kept from the failed step into its package:type/entry resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying that name, so callers see
    // which ID was absent instead of meeting a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
