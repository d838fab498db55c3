/*
 * Gives typed access to the six child views of a layout rooted in a LinearLayout. inflate builds
 * the view tree and passes its root to bind, which finds each child by id in field order and then
 * calls the private constructor. A missing child makes bind throw a NullPointerException that
 * names the first absent id, so a returned binding has every field set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.discover.nexxgen.SaveToLibraryView;

public final class LibListItemNexxgeenNewsVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout rlVideoDescription;

  @NonNull
  public final SaveToLibraryView stlvVideoSave;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final TextView tvVideoTitle;

  private LibListItemNexxgeenNewsVideoListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull RelativeLayout rlVideoDescription,
      @NonNull SaveToLibraryView stlvVideoSave, @NonNull TextView tvCreateTime,
      @NonNull TextView tvVideoDuration, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rlVideoDescription = rlVideoDescription;
    this.stlvVideoSave = stlvVideoSave;
    this.tvCreateTime = tvCreateTime;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibListItemNexxgeenNewsVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibListItemNexxgeenNewsVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent=false is always passed to the inflater so that it returns the layout's own
    // root rather than the parent. Attaching is done afterwards with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lib_list_item_nexxgeen_news_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibListItemNexxgeenNewsVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // The lookups run in this order, so when several views are absent the exception names the one
    // checked first, e.g. iv_cover before tv_video_title.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rlVideoDescription;
      RelativeLayout rlVideoDescription = rootView.findViewById(id);
      if (rlVideoDescription == null) {
        break missingId;
      }

      id = R.id.stlv_video_save;
      SaveToLibraryView stlvVideoSave = rootView.findViewById(id);
      if (stlvVideoSave == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = rootView.findViewById(id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new LibListItemNexxgeenNewsVideoListBinding((LinearLayout) rootView, ivCover,
          rlVideoDescription, stlvVideoSave, tvCreateTime, tvVideoDuration, tvVideoTitle);
    }
    // Resolves the failed numeric id to its resource name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
