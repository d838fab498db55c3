/*
 * Binds poll_header, exposing two ImageViews, a FrameLayout and two TextViews beneath a
 * ConstraintLayout root. inflate creates the tree, attaches it only on request, and calls bind,
 * which looks up circleCrop, image_view_thumbnail, ivPollTypeIcon, text_view_poll_name and
 * tv_poll_type_name in that order. The binding is built only when all five are found; otherwise
 * the first missing ID is named in a NullPointerException.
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

public final class PollHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleCrop;

  @NonNull
  public final ImageView imageViewThumbnail;

  /**
   * Holds the view found under the ivPollTypeIcon ID, typed as a FrameLayout; the generic
   * findViewById result is cast to this type on assignment, so a view of another type there throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout ivPollTypeIcon;

  @NonNull
  public final TextView textViewPollName;

  @NonNull
  public final TextView tvPollTypeName;

  private PollHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView circleCrop,
      @NonNull ImageView imageViewThumbnail, @NonNull FrameLayout ivPollTypeIcon,
      @NonNull TextView textViewPollName, @NonNull TextView tvPollTypeName) {
    this.rootView = rootView;
    this.circleCrop = circleCrop;
    this.imageViewThumbnail = imageViewThumbnail;
    this.ivPollTypeIcon = ivPollTypeIcon;
    this.textViewPollName = textViewPollName;
    this.tvPollTypeName = tvPollTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poll_header, parent, false);
    // parent is dereferenced without a null check when attachToParent is true, so callers passing
    // true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollHeaderBinding bind(@NonNull View rootView) {
    int id;
    // For example, if circleCrop and image_view_thumbnail resolve but ivPollTypeIcon does not, id
    // holds ivPollTypeIcon at the break and that name goes into the message; the remaining two IDs
    // are not searched.
    missingId: {
      id = R.id.circleCrop;
      ImageView circleCrop = rootView.findViewById(id);
      if (circleCrop == null) {
        break missingId;
      }

      id = R.id.image_view_thumbnail;
      ImageView imageViewThumbnail = rootView.findViewById(id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.ivPollTypeIcon;
      FrameLayout ivPollTypeIcon = rootView.findViewById(id);
      if (ivPollTypeIcon == null) {
        break missingId;
      }

      id = R.id.text_view_poll_name;
      TextView textViewPollName = rootView.findViewById(id);
      if (textViewPollName == null) {
        break missingId;
      }

      id = R.id.tv_poll_type_name;
      TextView tvPollTypeName = rootView.findViewById(id);
      if (tvPollTypeName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, after all five
      // children have already been resolved.
      return new PollHeaderBinding((ConstraintLayout) rootView, circleCrop, imageViewThumbnail,
          ivPollTypeIcon, textViewPollName, tvPollTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
