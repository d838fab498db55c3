/*
 * Binds the badge grid cell layout: a FrameLayout root with a badge ImageView and an overlay
 * ImageView. bind resolves the badge first, then the overlay, and throws on the first one it
 * cannot find; both inflate overloads delegate to it. The fields are final and set once in the
 * private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ProfileSectionBadgeGridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewBadge;

  @NonNull
  public final ImageView imageviewBadgeOverlay;

  private ProfileSectionBadgeGridItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewBadge, @NonNull ImageView imageviewBadgeOverlay) {
    this.rootView = rootView;
    this.imageviewBadge = imageviewBadge;
    this.imageviewBadgeOverlay = imageviewBadgeOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSectionBadgeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSectionBadgeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned View is the FrameLayout root; adding to the
    // parent is done afterwards only when requested.
    View root = inflater.inflate(R.layout.profile_section_badge_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSectionBadgeGridItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageview_badge;
      ImageView imageviewBadge = rootView.findViewById(id);
      if (imageviewBadge == null) {
        break missingId;
      }

      id = R.id.imageview_badge_overlay;
      ImageView imageviewBadgeOverlay = rootView.findViewById(id);
      if (imageviewBadgeOverlay == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; binding a view of another class
      // throws ClassCastException even when both children are present.
      return new ProfileSectionBadgeGridItemBinding((FrameLayout) rootView, imageviewBadge,
          imageviewBadgeOverlay);
    }
    // If only the overlay is missing, the badge lookup has already passed and id holds
    // R.id.imageview_badge_overlay, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
