/*
 * Binds the bottom_sheet_more_info layout: the publisher logo, name and summary texts, a follow
 * row with an icon and a ProgressTextButton, and a share row with its text. inflate inflates the
 * layout and hands the root to bind. bind looks up all eight children by id in field order and
 * builds the binding only when every one is found. An absent child stops the lookups at that point
 * and becomes a NullPointerException naming its id.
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
import com.edmodo.app.widget.ProgressTextButton;

public final class BottomSheetMoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivPublisherLogo;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llShare;

  /**
   * The lookup result is cast to ProgressTextButton, so a view of another type under ptb_follow
   * throws ClassCastException.
   */
  @NonNull
  public final ProgressTextButton ptbFollow;

  @NonNull
  public final TextView tvPublisherName;

  @NonNull
  public final TextView tvPublisherSummary;

  @NonNull
  public final TextView tvShareText;

  private BottomSheetMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFollow,
      @NonNull ImageView ivPublisherLogo, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llShare, @NonNull ProgressTextButton ptbFollow,
      @NonNull TextView tvPublisherName, @NonNull TextView tvPublisherSummary,
      @NonNull TextView tvShareText) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.ivPublisherLogo = ivPublisherLogo;
    this.llFollow = llFollow;
    this.llShare = llShare;
    this.ptbFollow = ptbFollow;
    this.tvPublisherName = tvPublisherName;
    this.tvPublisherSummary = tvPublisherSummary;
    this.tvShareText = tvShareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent afterwards only when attachToParent is
    // true; parent then has to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMoreInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id behind. For example,
    // if ll_share is missing, the lookups for ptb_follow and later never run and the exception
    // names ll_share.
    missingId: {
      id = R.id.iv_follow;
      ImageView ivFollow = rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_publisher_logo;
      ImageView ivPublisherLogo = rootView.findViewById(id);
      if (ivPublisherLogo == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = rootView.findViewById(id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ptb_follow;
      ProgressTextButton ptbFollow = rootView.findViewById(id);
      if (ptbFollow == null) {
        break missingId;
      }

      id = R.id.tv_publisher_name;
      TextView tvPublisherName = rootView.findViewById(id);
      if (tvPublisherName == null) {
        break missingId;
      }

      id = R.id.tv_publisher_summary;
      TextView tvPublisherSummary = rootView.findViewById(id);
      if (tvPublisherSummary == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = rootView.findViewById(id);
      if (tvShareText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout with another root type throws
      // ClassCastException even after all children were found.
      return new BottomSheetMoreInfoBinding((LinearLayout) rootView, ivFollow, ivPublisherLogo,
          llFollow, llShare, ptbFollow, tvPublisherName, tvPublisherSummary, tvShareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
