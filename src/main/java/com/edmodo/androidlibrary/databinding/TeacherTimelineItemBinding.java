/*
 * Binds a timeline item whose RelativeLayout root holds a square view, a thumbnail ImageView and
 * three TextViews. bind looks up the five children by ID. It then exposes the root twice, once
 * through getRoot() and once as timelineItemContainer. Only the five children can be reported
 * missing, because the root is never looked up.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class TeacherTimelineItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is held as a plain View, so any view type under group_color_square is accepted.
   */
  @NonNull
  public final View groupColorSquare;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final TextView textViewCreator;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  /**
   * This is not a child view: bind sets it to the same RelativeLayout object that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout timelineItemContainer;

  private TeacherTimelineItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View groupColorSquare, @NonNull ImageView imageViewThumbnail,
      @NonNull TextView textViewCreator, @NonNull TextView textViewDueDate,
      @NonNull TextView textViewName, @NonNull RelativeLayout timelineItemContainer) {
    this.rootView = rootView;
    this.groupColorSquare = groupColorSquare;
    this.imageViewThumbnail = imageViewThumbnail;
    this.textViewCreator = textViewCreator;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
    this.timelineItemContainer = timelineItemContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns this item's root, and a given parent still supplies
    // layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.teacher_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherTimelineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_color_square;
      View groupColorSquare = rootView.findViewById(id);
      if (groupColorSquare == null) {
        break missingId;
      }

      // The order of these lookups decides which ID is named when several are absent, and
      // group_color_square comes first.
      id = R.id.image_view_thumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.text_view_creator;
      TextView textViewCreator = rootView.findViewById(id);
      if (textViewCreator == null) {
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

      // The container is taken from rootView itself rather than looked up, so it cannot be missing
      // and adds no ID to the error path. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout timelineItemContainer = (RelativeLayout) rootView;

      // rootView and timelineItemContainer are the same reference, so a change made through either
      // field affects the same view.
      return new TeacherTimelineItemBinding((RelativeLayout) rootView, groupColorSquare,
          imageViewThumbnail, textViewCreator, textViewDueDate, textViewName,
          timelineItemContainer);
    }
    // id holds the first of the five child IDs, in the order above, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
