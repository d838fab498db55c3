/*
 * Wraps the sketchpad_toolpanel_button layout, a FrameLayout with one required image child, in a
 * binding object. The inflate overloads build the layout and hand its root to bind, which checks
 * for the image child and builds the object. The root is exposed twice, through getRoot and as
 * container.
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

@SuppressWarnings("all")
public final class SketchpadToolpanelButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageviewIcon;

  private SketchpadToolpanelButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView imageviewIcon) {
    this.rootView = rootView;
    this.container = container;
    this.imageviewIcon = imageviewIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchpadToolpanelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchpadToolpanelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent. Attaching is done
    // separately, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.sketchpad_toolpanel_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchpadToolpanelButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // container is the root itself, not a child. The cast throws ClassCastException if the root
      // is not a FrameLayout, and that happens before the icon is looked up.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.imageview_icon;
      ImageView imageviewIcon = rootView.findViewById(id);
      if (imageviewIcon == null) {
        break missingId;
      }

      // rootView and container are passed the same object.
      return new SketchpadToolpanelButtonBinding((FrameLayout) rootView, container,
          imageviewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
