/*
 * Binds the item_no_due_date layout, whose top view is a LinearLayout, to an image, a title text
 * view and the root itself. inflate builds the tree. bind looks up the two children by id and
 * passes the cast root twice to the private constructor.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ItemNoDueDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivType;

  /**
   * Not a child found by id: bind stores the root here as well, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutContainerStudentPlanContent;

  @NonNull
  public final TextView tvTitle;

  private ItemNoDueDateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivType,
      @NonNull LinearLayout layoutContainerStudentPlanContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.layoutContainerStudentPlanContent = layoutContainerStudentPlanContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoDueDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoDueDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so bind receives the item's own root; a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.item_no_due_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoDueDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      // The cast runs before the title lookup, so a root of another type throws a
      // ClassCastException even when tv_title is missing; for example, a FrameLayout root with
      // both children present still fails here.
      LinearLayout layoutContainerStudentPlanContent = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemNoDueDateBinding((LinearLayout) rootView, ivType,
          layoutContainerStudentPlanContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
