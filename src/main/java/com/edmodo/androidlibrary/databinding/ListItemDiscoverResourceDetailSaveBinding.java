/*
 * Binds the save control of the resource detail: an ImageView and a ProgressTextButton inside a
 * LinearLayout root. inflate inflates the layout without attaching, adds it to the parent when
 * asked, and passes it to bind, which looks up ivSave and then ptb_save. If either lookup returns
 * null, bind throws with the name of that id. When both are missing, the message names ivSave
 * because it is checked first.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class ListItemDiscoverResourceDetailSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ProgressTextButton ptbSave;

  private ListItemDiscoverResourceDetailSaveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSave, @NonNull ProgressTextButton ptbSave) {
    this.rootView = rootView;
    this.ivSave = ivSave;
    this.ptbSave = ptbSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceDetailSaveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so layout params are computed. Attaching is left to
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ListItemDiscoverResourceDetailSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_detail_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceDetailSaveBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivSave;
      ImageView ivSave = rootView.findViewById(id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ptb_save;
      ProgressTextButton ptbSave = rootView.findViewById(id);
      if (ptbSave == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ListItemDiscoverResourceDetailSaveBinding((LinearLayout) rootView, ivSave, ptbSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
