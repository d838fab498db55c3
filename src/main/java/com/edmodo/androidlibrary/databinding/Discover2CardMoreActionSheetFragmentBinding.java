/*
 * Binds a LinearLayout-rooted layout with eleven children found by id: a FrameLayout, two
 * ImageViews, four LinearLayouts, a ProgressTextButton and three TextViews. Both inflate overloads
 * end in bind, which looks up the children one after another in a fixed order. bind builds the
 * binding only once all eleven are found. Otherwise it throws an exception that names the first id
 * whose lookup returned null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

/**
 * Each public field is a direct reference into the inflated tree and is set once in the
 * constructor. Callers reach every view in this layout through these fields, without further
 * lookups.
 */
public final class Discover2CardMoreActionSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSaveToLibrary;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivPublisherLogo;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llPublisher;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llViewCollection;

  @NonNull
  public final ProgressTextButton ptbFollow;

  @NonNull
  public final TextView tvPublisherName;

  @NonNull
  public final TextView tvPublisherSummary;

  @NonNull
  public final TextView tvShareText;

  /**
   * Takes the root plus all eleven children in the same order that bind finds them. It is private,
   * so the only way to get an instance is through bind, which has already checked each view for
   * null.
   */
  private Discover2CardMoreActionSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSaveToLibrary, @NonNull ImageView ivFollow,
      @NonNull ImageView ivPublisherLogo, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llPublisher, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llViewCollection, @NonNull ProgressTextButton ptbFollow,
      @NonNull TextView tvPublisherName, @NonNull TextView tvPublisherSummary,
      @NonNull TextView tvShareText) {
    this.rootView = rootView;
    this.flSaveToLibrary = flSaveToLibrary;
    this.ivFollow = ivFollow;
    this.ivPublisherLogo = ivPublisherLogo;
    this.llFollow = llFollow;
    this.llPublisher = llPublisher;
    this.llShare = llShare;
    this.llViewCollection = llViewCollection;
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
  public static Discover2CardMoreActionSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardMoreActionSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent is only used for layout params. The attach happens
    // through addView below, and that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discover2_card_more_action_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardMoreActionSheetFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break skips the return and reaches the throw below with id holding the id that failed. For
    // example, if ll_share is the only child missing, the first five lookups succeed. id then
    // becomes R.id.ll_share and the lookup returns null, so the exception names ll_share.
    missingId: {
      id = R.id.fl_save_to_library;
      FrameLayout flSaveToLibrary = rootView.findViewById(id);
      if (flSaveToLibrary == null) {
        break missingId;
      }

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

      id = R.id.ll_publisher;
      LinearLayout llPublisher = rootView.findViewById(id);
      if (llPublisher == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_view_collection;
      LinearLayout llViewCollection = rootView.findViewById(id);
      if (llViewCollection == null) {
        break missingId;
      }

      id = R.id.ptb_follow;
      // findViewById's generic result is cast to ProgressTextButton at this assignment. A view of
      // another type under ptb_follow therefore throws ClassCastException rather than the
      // missing-id error.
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

      // This id is written in camelCase, unlike the snake_case ids above, so this lookup uses
      // R.id.tvShareText; the field name tvShareText is the same either way.
      id = R.id.tvShareText;
      TextView tvShareText = rootView.findViewById(id);
      if (tvShareText == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked here, after all eleven lookups have succeeded.
      return new Discover2CardMoreActionSheetFragmentBinding((LinearLayout) rootView,
          flSaveToLibrary, ivFollow, ivPublisherLogo, llFollow, llPublisher, llShare,
          llViewCollection, ptbFollow, tvPublisherName, tvPublisherSummary, tvShareText);
    }
    // getResourceName turns the failed id into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
