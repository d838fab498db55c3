/*
 * Wraps the list_item_popular_video layout, a LinearLayout holding two image views and three text
 * views, and exposes them as final fields. inflate produces the tree and passes its root to bind.
 * bind resolves the five children by ID in order and, if any lookup returns null, throws with that
 * ID's resource name.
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

public final class ListItemPopularVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivVideoPaly;

  @NonNull
  public final TextView tvContentAction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ListItemPopularVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivVideoPaly, @NonNull TextView tvContentAction, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivVideoPaly = ivVideoPaly;
    this.tvContentAction = tvContentAction;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPopularVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed to the inflater, the parent only supplies layout params here;
    // attaching happens through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_popular_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPopularVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves the missing one in it. If only tv_name is
    // absent, iv_cover, ivVideoPaly and tvContentAction are found first and the error names
    // tv_name.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivVideoPaly;
      ImageView ivVideoPaly = rootView.findViewById(id);
      if (ivVideoPaly == null) {
        break missingId;
      }

      id = R.id.tvContentAction;
      TextView tvContentAction = rootView.findViewById(id);
      if (tvContentAction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ListItemPopularVideoBinding((LinearLayout) rootView, ivCover, ivVideoPaly,
          tvContentAction, tvName, tvTitle);
    }
    // Converts the ID of the failed lookup to its full resource name, which the next line puts in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
