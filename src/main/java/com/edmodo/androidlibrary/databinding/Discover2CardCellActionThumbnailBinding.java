/*
 * Binds a layout with a FrameLayout root and a single TextView, tv_action, to typed fields.
 * inflate creates the tree and bind finds the one required view or throws.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class Discover2CardCellActionThumbnailBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be of that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAction;

  private Discover2CardCellActionThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellActionThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellActionThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. When attachToParent is true, the view is added by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.discover2_card_cell_action_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellActionThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always reports R.id.tv_action.
    missingId: {
      id = R.id.tv_action;
      // findViewById also checks the root view itself, not only its children.
      TextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      // The cast happens only after tvAction was found.
      return new Discover2CardCellActionThumbnailBinding((FrameLayout) rootView, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of tv_action.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
