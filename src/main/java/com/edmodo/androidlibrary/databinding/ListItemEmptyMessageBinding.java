/*
 * Binds the empty-message row, a RelativeLayout whose only required child is one ImageView.
 * inflate builds the tree from the layout resource and passes it to bind. bind verifies that
 * single child before creating the binding, and otherwise throws with the child's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemEmptyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewEmptyPlanner;

  private ListItemEmptyMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewEmptyPlanner) {
    this.rootView = rootView;
    this.imageViewEmptyPlanner = imageViewEmptyPlanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root carries no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate is always non-attaching. If attachToParent is true, the root is added
    // afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEmptyMessageBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // This is the only lookup, so on failure the id left for the message is always
      // imageViewEmptyPlanner.
      id = R.id.imageViewEmptyPlanner;
      ImageView imageViewEmptyPlanner = rootView.findViewById(id);
      if (imageViewEmptyPlanner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other type fails this cast with ClassCastException
      // once the image is found.
      return new ListItemEmptyMessageBinding((RelativeLayout) rootView, imageViewEmptyPlanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
