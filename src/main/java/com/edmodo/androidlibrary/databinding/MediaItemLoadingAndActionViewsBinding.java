/*
 * Adds the loading-and-action layout's views into a given parent. bind then finds the progress
 * bar, action image and loading container under that parent. The parent itself becomes the
 * binding's root, so getRoot returns the caller's container rather than a new view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class MediaItemLoadingAndActionViewsBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind. It is never cast, so
   * any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final TintableImageView imageViewAction;

  @NonNull
  public final RelativeLayout loadingContainer;

  private MediaItemLoadingAndActionViewsBinding(@NonNull View rootView,
      @NonNull EdmCircleProgressBar cpbProgress, @NonNull TintableImageView imageViewAction,
      @NonNull RelativeLayout loadingContainer) {
    this.rootView = rootView;
    this.cpbProgress = cpbProgress;
    this.imageViewAction = imageViewAction;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemLoadingAndActionViewsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is checked at run time as well as annotated, because the layout is inflated straight
    // into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views are already among parent's
    // descendants when bind searches it.
    inflater.inflate(R.layout.media_item_loading_and_action_views, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaItemLoadingAndActionViewsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view. For
    // example, a missing image_view_action is reported even if loadingContainer is also absent.
    missingId: {
      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = rootView.findViewById(id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.image_view_action;
      TintableImageView imageViewAction = rootView.findViewById(id);
      if (imageViewAction == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      RelativeLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      return new MediaItemLoadingAndActionViewsBinding(rootView, cpbProgress, imageViewAction, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
