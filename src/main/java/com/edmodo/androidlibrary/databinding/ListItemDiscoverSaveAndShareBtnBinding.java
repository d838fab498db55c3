/*
 * Gives typed access to a layout whose LinearLayout root holds a ProgressTextButton and a
 * TextView, and it also exposes the root under the field llRootView. The short inflate forwards a
 * null parent to the full inflate, which inflates, optionally attaches, and passes the root to
 * bind. bind builds the binding only when both children are found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class ListItemDiscoverSaveAndShareBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRootView;

  @NonNull
  public final ProgressTextButton ptbSave;

  @NonNull
  public final TextView tvShare;

  private ListItemDiscoverSaveAndShareBtnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRootView, @NonNull ProgressTextButton ptbSave,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.llRootView = llRootView;
    this.ptbSave = ptbSave;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverSaveAndShareBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverSaveAndShareBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_discover_save_and_share_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverSaveAndShareBtnBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the error.
    int id;
    missingId: {
      // Taken from the root before any ID is set, and needs no lookup. A root that is not a
      // LinearLayout throws a ClassCastException here, before any child is checked.
      LinearLayout llRootView = (LinearLayout) rootView;

      id = R.id.ptb_save;
      // The view with this ID must be a ProgressTextButton or a subclass of it, or this cast
      // throws a ClassCastException.
      ProgressTextButton ptbSave = (ProgressTextButton) rootView.findViewById(id);
      if (ptbSave == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // rootView and llRootView refer to the same view object.
      return new ListItemDiscoverSaveAndShareBtnBinding((LinearLayout) rootView, llRootView, ptbSave,
          tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
