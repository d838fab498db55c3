/*
 * Binds the stacked_avatars_layout resource, whose root is a FrameLayout, to a single-avatar slot
 * and three stacked slots. Each slot is an included layout with its own TvImageViewBinding. bind
 * finds each slot as a plain View, checks it for null and then wraps it with
 * TvImageViewBinding.bind, in the order single, bottom, middle, top. The first slot that is
 * missing ends the lookup and throws a NullPointerException naming its ID. Callers reach the image
 * views inside a slot through its nested binding, not directly from this class.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class StackedAvatarsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field holds a nested binding, not a View. The slot's own root is available through that
   * binding's getRoot.
   */
  @NonNull
  public final TvImageViewBinding imageviewSingleAvatar;

  @NonNull
  public final TvImageViewBinding imageviewStackedAvatarBottom;

  @NonNull
  public final TvImageViewBinding imageviewStackedAvatarMiddle;

  @NonNull
  public final TvImageViewBinding imageviewStackedAvatarTop;

  @NonNull
  public final FrameLayout stackedAvatarsContainer;

  private StackedAvatarsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TvImageViewBinding imageviewSingleAvatar,
      @NonNull TvImageViewBinding imageviewStackedAvatarBottom,
      @NonNull TvImageViewBinding imageviewStackedAvatarMiddle,
      @NonNull TvImageViewBinding imageviewStackedAvatarTop,
      @NonNull FrameLayout stackedAvatarsContainer) {
    this.rootView = rootView;
    this.imageviewSingleAvatar = imageviewSingleAvatar;
    this.imageviewStackedAvatarBottom = imageviewStackedAvatarBottom;
    this.imageviewStackedAvatarMiddle = imageviewStackedAvatarMiddle;
    this.imageviewStackedAvatarTop = imageviewStackedAvatarTop;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackedAvatarsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackedAvatarsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and the view is attached manually afterwards. This
    // way bind always gets the inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.stacked_avatars_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackedAvatarsLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that the error path below reports the slot that
    // failed.
    int id;
    missingId: {
      id = R.id.imageview_single_avatar;
      View imageviewSingleAvatar = rootView.findViewById(id);
      if (imageviewSingleAvatar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so TvImageViewBinding.bind never receives a
      // null view from here.
      TvImageViewBinding binding_imageviewSingleAvatar = TvImageViewBinding.bind(imageviewSingleAvatar);

      id = R.id.imageview_stacked_avatar_bottom;
      View imageviewStackedAvatarBottom = rootView.findViewById(id);
      if (imageviewStackedAvatarBottom == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewStackedAvatarBottom = TvImageViewBinding.bind(imageviewStackedAvatarBottom);

      id = R.id.imageview_stacked_avatar_middle;
      View imageviewStackedAvatarMiddle = rootView.findViewById(id);
      if (imageviewStackedAvatarMiddle == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewStackedAvatarMiddle = TvImageViewBinding.bind(imageviewStackedAvatarMiddle);

      id = R.id.imageview_stacked_avatar_top;
      View imageviewStackedAvatarTop = rootView.findViewById(id);
      if (imageviewStackedAvatarTop == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageviewStackedAvatarTop = TvImageViewBinding.bind(imageviewStackedAvatarTop);

      // The root is reused as the container instead of being looked up. It must really be a
      // FrameLayout or this cast throws ClassCastException.
      FrameLayout stackedAvatarsContainer = (FrameLayout) rootView;

      return new StackedAvatarsLayoutBinding((FrameLayout) rootView, binding_imageviewSingleAvatar,
          binding_imageviewStackedAvatarBottom, binding_imageviewStackedAvatarMiddle,
          binding_imageviewStackedAvatarTop, stackedAvatarsContainer);
    }
    // The numeric ID is converted to its resource name so that the message identifies the missing
    // slot by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
