/*
 * Gives typed access to the content card: an action Button, a cover ImageView and two TextViews,
 * with a RelativeLayout root that is exposed a second time as rlCover. inflate builds the view
 * tree and passes it to bind. bind resolves the children by id one at a time and either returns
 * the holder or throws with the name of the first missing id. The fields are final, so an instance
 * describes one inflated tree for its whole life.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContentAction;

  @NonNull
  public final ImageView ivCover;

  /**
   * Holds the same object as rootView, so any change made through rlCover affects the whole card.
   */
  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final TextView tvContentDescription;

  @NonNull
  public final TextView tvContentTitle;

  private ListItemDiscoverMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContentAction, @NonNull ImageView ivCover,
      @NonNull RelativeLayout rlCover, @NonNull TextView tvContentDescription,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.btnContentAction = btnContentAction;
    this.ivCover = ivCover;
    this.rlCover = rlCover;
    this.tvContentDescription = tvContentDescription;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater itself never attaches. A true attachToParent with a null parent fails at addView,
   * after inflation has already happened.
   */
  @NonNull
  public static ListItemDiscoverMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverMoreBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_content_action;
      Button btnContentAction = rootView.findViewById(id);
      if (btnContentAction == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself. id still holds R.id.iv_cover
      // here, which does no harm because it is reassigned before the next possible break.
      RelativeLayout rlCover = (RelativeLayout) rootView;

      id = R.id.tvContentDescription;
      TextView tvContentDescription = rootView.findViewById(id);
      if (tvContentDescription == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new ListItemDiscoverMoreBinding((RelativeLayout) rootView, btnContentAction, ivCover,
          rlCover, tvContentDescription, tvContentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
