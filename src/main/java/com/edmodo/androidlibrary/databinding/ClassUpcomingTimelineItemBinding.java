/*
 * Binds the upcoming timeline item layout: a ConstraintLayout root holding a divider, a thumbnail
 * image and two text views for the due date and name. inflate builds the tree and hands it to
 * bind. bind resolves the four ids in a fixed order and stops at the first one absent, naming it
 * in a NullPointerException. On success the returned binding exposes each child as a public final
 * field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ClassUpcomingTimelineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for the divider.
   */
  @NonNull
  public final View grayDividerView;

  @NonNull
  public final ImageView imageViewThumbnail;

  @NonNull
  public final TextView textViewDueDate;

  @NonNull
  public final TextView textViewName;

  private ClassUpcomingTimelineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View grayDividerView, @NonNull ImageView imageViewThumbnail,
      @NonNull TextView textViewDueDate, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.grayDividerView = grayDividerView;
    this.imageViewThumbnail = imageViewThumbnail;
    this.textViewDueDate = textViewDueDate;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassUpcomingTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassUpcomingTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item's own root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.class_upcoming_timeline_item, parent, false);
    if (attachToParent) {
      // A parent is needed only when attaching; without attaching, the parent is used for layout
      // params alone.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassUpcomingTimelineItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Order of checks: divider, thumbnail, due date, name; for example, a missing thumbnail
      // leaves id at R.id.image_view_thumbnail and skips the two text lookups.
      id = R.id.gray_divider_view;
      View grayDividerView = rootView.findViewById(id);
      if (grayDividerView == null) {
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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ClassUpcomingTimelineItemBinding((ConstraintLayout) rootView, grayDividerView,
          imageViewThumbnail, textViewDueDate, textViewName);
    }
    // Reached only via break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
