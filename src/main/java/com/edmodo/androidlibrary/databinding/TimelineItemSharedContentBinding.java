/*
 * Wraps the shared-content timeline item layout: title, sender, recipient, start and due text, a
 * description block, an arrow icon and a profile picture. inflate loads
 * R.layout.timeline_item_shared_content and hands the root to bind. bind looks up ten children by
 * ID, turns the description_divider and profile_pic views into nested bindings, and throws a
 * NullPointerException naming the first ID not found. The root is cast to LinearLayout only when
 * the binding is constructed.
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
import com.edmodo.app.widget.CrashFixedTextView;
import com.edmodo.app.widget.tint.TintableImageView;

public final class TimelineItemSharedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * GrayHorizontalDividerViewBinding.bind builds this from the description_divider view, so
   * callers reach the divider through that binding.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding descriptionDivider;

  @NonNull
  public final TextView due;

  @NonNull
  public final TintableImageView imageViewArrow;

  /**
   * This is the nested binding that TvImageViewBinding.bind makes from the profile_pic view, held
   * instead of the view itself.
   */
  @NonNull
  public final TvImageViewBinding profilePic;

  @NonNull
  public final TextView recipient;

  @NonNull
  public final TextView sender;

  @NonNull
  public final TextView start;

  @NonNull
  public final CrashFixedTextView textViewDescription;

  @NonNull
  public final TextView title;

  private TimelineItemSharedContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout descriptionContainer,
      @NonNull GrayHorizontalDividerViewBinding descriptionDivider, @NonNull TextView due,
      @NonNull TintableImageView imageViewArrow, @NonNull TvImageViewBinding profilePic,
      @NonNull TextView recipient, @NonNull TextView sender, @NonNull TextView start,
      @NonNull CrashFixedTextView textViewDescription, @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptionContainer = descriptionContainer;
    this.descriptionDivider = descriptionDivider;
    this.due = due;
    this.imageViewArrow = imageViewArrow;
    this.profilePic = profilePic;
    this.recipient = recipient;
    this.sender = sender;
    this.start = start;
    this.textViewDescription = textViewDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemSharedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineItemSharedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. When attaching is asked for, addView does it, so
    // bind receives the inflated view.
    View root = inflater.inflate(R.layout.timeline_item_shared_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineItemSharedContentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.description_container;
      LinearLayout descriptionContainer = rootView.findViewById(id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_divider;
      // This is typed as View because it only feeds the nested bind below, which runs after the
      // null check.
      View descriptionDivider = rootView.findViewById(id);
      if (descriptionDivider == null) {
        break missingId;
      }
      GrayHorizontalDividerViewBinding binding_descriptionDivider = GrayHorizontalDividerViewBinding.bind(descriptionDivider);

      id = R.id.due;
      TextView due = rootView.findViewById(id);
      if (due == null) {
        break missingId;
      }

      id = R.id.image_view_arrow;
      TintableImageView imageViewArrow = rootView.findViewById(id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      View profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method instead of reaching the
      // missing-ID message.
      TvImageViewBinding binding_profilePic = TvImageViewBinding.bind(profilePic);

      id = R.id.recipient;
      TextView recipient = rootView.findViewById(id);
      if (recipient == null) {
        break missingId;
      }

      id = R.id.sender;
      TextView sender = rootView.findViewById(id);
      if (sender == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      // The assignment casts the result to CrashFixedTextView, so a plain TextView with this ID
      // throws ClassCastException.
      CrashFixedTextView textViewDescription = rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This is the only cast of the root. Once all ten lookups have passed, a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new TimelineItemSharedContentBinding((LinearLayout) rootView, descriptionContainer,
          binding_descriptionDivider, due, imageViewArrow, binding_profilePic, recipient, sender,
          start, textViewDescription, title);
    }
    // For example, a layout missing only title passes nine checks and breaks at the last one, so
    // the message names the title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
