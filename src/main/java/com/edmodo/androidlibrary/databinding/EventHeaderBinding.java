/*
 * Binds the event_header layout. inflate builds the view tree from that layout and hands its root
 * to bind. bind looks up five child views by id and keeps them as typed fields next to the root,
 * which it expects to be a ConstraintLayout. If any lookup returns null, bind stops at that id and
 * throws a NullPointerException carrying its resource name, so every field of a returned binding
 * is set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EventHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  /**
   * Declared as a FrameLayout, so the view with id ivEventTypeIcon must be one, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout ivEventTypeIcon;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView tvEventTypeName;

  private EventHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull FrameLayout ivEventTypeIcon,
      @NonNull TextView textViewEventName, @NonNull TextView tvEventTypeName) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivEventTypeIcon = ivEventTypeIcon;
    this.textViewEventName = textViewEventName;
    this.tvEventTypeName = tvEventTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new root rather than the parent, while
    // the parent still supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Each step stores the id before its lookup, so when a break lands below, id names the view
    // that was just missing.
    missingId: {
      id = R.id.circle_crop;
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.image_view_thumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivEventTypeIcon;
      FrameLayout ivEventTypeIcon = rootView.findViewById(id);
      if (ivEventTypeIcon == null) {
        break missingId;
      }

      id = R.id.text_view_event_name;
      TextView textViewEventName = rootView.findViewById(id);
      if (textViewEventName == null) {
        break missingId;
      }

      id = R.id.tvEventTypeName;
      TextView tvEventTypeName = rootView.findViewById(id);
      if (tvEventTypeName == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a ConstraintLayout throws ClassCastException
      // here, after every child was found.
      return new EventHeaderBinding((ConstraintLayout) rootView, circleCrop, imageViewThumbnail,
          ivEventTypeIcon, textViewEventName, tvEventTypeName);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
