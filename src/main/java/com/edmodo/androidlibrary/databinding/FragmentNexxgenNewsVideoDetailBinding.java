/*
 * Holds typed references to the views of the fragment_nexxgen_news_video_detail layout:
 * FrameLayouts, LinearLayouts, RelativeLayouts, ImageViews, a SaveToLibraryView and several
 * TextViews, under a FrameLayout root. inflate builds the tree and hands it to bind; bind resolves
 * each view by ID in a fixed order and stops at the first one absent, throwing with that view's
 * resource name. The root FrameLayout is stored in two fields, rootView and llContainer, so both
 * refer to the same object and anything done through one is seen through the other.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.discover.nexxgen.SaveToLibraryView;

public final class FragmentNexxgenNewsVideoDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivMore;

  /**
   * Same object as rootView; bind takes it from the root rather than by ID, so it has no lookup
   * and can never be the reported missing view.
   */
  @NonNull
  public final FrameLayout llContainer;

  @NonNull
  public final LinearLayout llLikeAndShare;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlVideoDescription;

  @NonNull
  public final SaveToLibraryView stlvVideoSave;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppType;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvUploadTime;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final TextView tvVideoTitle;

  /**
   * Private so that only bind creates instances, once all sixteen lookups have returned non-null
   * views.
   */
  private FragmentNexxgenNewsVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivMore, @NonNull FrameLayout llContainer,
      @NonNull LinearLayout llLikeAndShare, @NonNull LinearLayout normalView,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlShare,
      @NonNull RelativeLayout rlVideoDescription, @NonNull SaveToLibraryView stlvVideoSave,
      @NonNull TextView tvAppName, @NonNull TextView tvAppType, @NonNull TextView tvLike,
      @NonNull TextView tvShare, @NonNull TextView tvUploadTime, @NonNull TextView tvVideoDuration,
      @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.ivAppIcon = ivAppIcon;
    this.ivMore = ivMore;
    this.llContainer = llContainer;
    this.llLikeAndShare = llLikeAndShare;
    this.normalView = normalView;
    this.rlHeader = rlHeader;
    this.rlShare = rlShare;
    this.rlVideoDescription = rlVideoDescription;
    this.stlvVideoSave = stlvVideoSave;
    this.tvAppName = tvAppName;
    this.tvAppType = tvAppType;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
    this.tvUploadTime = tvUploadTime;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNexxgenNewsVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNexxgenNewsVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted: the inflater uses parent only for
    // layout params, and the attach is done below with addView.
    View root = inflater.inflate(R.layout.fragment_nexxgen_news_video_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return FragmentNexxgenNewsVideoDetailBinding.bind(root);
  }

  @NonNull
  public static FragmentNexxgenNewsVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when one returns null the break leaves
    // id naming exactly that view; later views are not searched.
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = rootView.findViewById(id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      // The root view itself is the llContainer layout.
      FrameLayout llContainer = (FrameLayout) rootView;

      // The llContainer step above sets no ID, so this assignment is the next one id sees after
      // iv_more.
      id = R.id.llLikeAndShare;
      LinearLayout llLikeAndShare = rootView.findViewById(id);
      if (llLikeAndShare == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = rootView.findViewById(id);
      if (rlShare == null) {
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

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_type;
      TextView tvAppType = rootView.findViewById(id);
      if (tvAppType == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_upload_time;
      TextView tvUploadTime = rootView.findViewById(id);
      if (tvUploadTime == null) {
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

      // The cast requires the root to be a FrameLayout; otherwise a ClassCastException is thrown
      // instead of the missing-ID error.
      return new FragmentNexxgenNewsVideoDetailBinding((FrameLayout) rootView, flVideoContainer,
          ivAppIcon, ivMore, llContainer, llLikeAndShare, normalView, rlHeader, rlShare,
          rlVideoDescription, stlvVideoSave, tvAppName, tvAppType, tvLike, tvShare, tvUploadTime,
          tvVideoDuration, tvVideoTitle);
    }
    // getResourceName gives the full package:type/entry name of the ID that broke out, which goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
