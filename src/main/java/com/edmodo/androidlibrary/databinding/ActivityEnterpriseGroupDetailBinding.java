/*
 * Holds typed references to the views of the enterprise group detail layout so callers use fields
 * instead of repeated ID lookups. Both inflate overloads inflate that layout and pass its root to
 * bind. bind resolves twenty-three child views by ID and hands them, with the root, to the private
 * constructor; it can also be called on a root inflated elsewhere. Every field is final and set
 * once, and a lookup that finds nothing ends in an exception, so no binding exists with a null
 * view in it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.button.EdmCountButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.FixedCollapsingToolbarLayout;

public final class ActivityEnterpriseGroupDetailBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its CoordinatorLayout type comes from the cast
   * bind applies to the root it is given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton btnJoin;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final FixedCollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final EdmCountButton ecbCalendar;

  @NonNull
  public final EdmCountButton ecbCreate;

  @NonNull
  public final EdmCountButton ecbFolder;

  @NonNull
  public final EdmCountButton ecbPending;

  @NonNull
  public final EdmCountButton ecbSmallGroup;

  /**
   * bind checks only that each ID resolves somewhere under the root, not which parent holds it, so
   * the count buttons need not sit inside this scroll view for binding to succeed.
   */
  @NonNull
  public final HorizontalScrollView hsvButtons;

  @NonNull
  public final TintableImageView ivAddMember;

  @NonNull
  public final ImageView ivGroupPicture;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final ProgressBar pbUploading;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView textviewNetworkErrorMsg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGroupLevelMember;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null; the constructor itself only stores them.
   */
  private ActivityEnterpriseGroupDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton btnJoin,
      @NonNull Button btnRetry, @NonNull FixedCollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout container, @NonNull FrameLayout contentFrame,
      @NonNull EdmCountButton ecbCalendar, @NonNull EdmCountButton ecbCreate,
      @NonNull EdmCountButton ecbFolder, @NonNull EdmCountButton ecbPending,
      @NonNull EdmCountButton ecbSmallGroup, @NonNull HorizontalScrollView hsvButtons,
      @NonNull TintableImageView ivAddMember, @NonNull ImageView ivGroupPicture,
      @NonNull FrameLayout loadingView, @NonNull LinearLayout networkError,
      @NonNull ProgressBar pbUploading, @NonNull RecyclerView rvMembers,
      @NonNull TextView textviewNetworkErrorMsg, @NonNull Toolbar toolbar,
      @NonNull TextView tvGroupLevelMember, @NonNull TextView tvGroupName,
      @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnJoin = btnJoin;
    this.btnRetry = btnRetry;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.container = container;
    this.contentFrame = contentFrame;
    this.ecbCalendar = ecbCalendar;
    this.ecbCreate = ecbCreate;
    this.ecbFolder = ecbFolder;
    this.ecbPending = ecbPending;
    this.ecbSmallGroup = ecbSmallGroup;
    this.hsvButtons = hsvButtons;
    this.ivAddMember = ivAddMember;
    this.ivGroupPicture = ivGroupPicture;
    this.loadingView = loadingView;
    this.networkError = networkError;
    this.pbUploading = pbUploading;
    this.rvMembers = rvMembers;
    this.textviewNetworkErrorMsg = textviewNetworkErrorMsg;
    this.toolbar = toolbar;
    this.tvGroupLevelMember = tvGroupLevelMember;
    this.tvGroupName = tvGroupName;
    this.tvGroupTitle = tvGroupTitle;
  }

  /**
   * Returns the same root that bind received, narrowed to CoordinatorLayout so callers can use it
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's XML layout params have no parent to be
   * resolved against, and the caller places the returned root itself.
   */
  @NonNull
  public static ActivityEnterpriseGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below because inflating with attachment would return the parent rather than
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_enterprise_group_detail, parent, false);
    // With attachToParent true the parent must be non-null. The root is added before bind runs, so
    // if a required view is missing the root is already in the parent when the exception is
    // thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseGroupDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message then names.
    int id;
    // Each null lookup breaks out of this block; only when all twenty-three lookups succeed does
    // control reach the return inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the earliest in this order is reported.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_join;
      // findViewById infers its result type from the variable, so a view with this ID but of
      // another class fails with ClassCastException here instead of taking the missing-ID path.
      AppCompatButton btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      FixedCollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.ecb_calendar;
      EdmCountButton ecbCalendar = rootView.findViewById(id);
      if (ecbCalendar == null) {
        break missingId;
      }

      id = R.id.ecb_create;
      EdmCountButton ecbCreate = rootView.findViewById(id);
      if (ecbCreate == null) {
        break missingId;
      }

      // Example: if the layout has every view before this one but lacks ecb_folder, id is set to
      // R.id.ecb_folder and the lookup returns null. Control breaks out and the message names
      // ecb_folder; ecb_pending and the later views are never looked up.
      id = R.id.ecb_folder;
      EdmCountButton ecbFolder = rootView.findViewById(id);
      if (ecbFolder == null) {
        break missingId;
      }

      id = R.id.ecb_pending;
      EdmCountButton ecbPending = rootView.findViewById(id);
      if (ecbPending == null) {
        break missingId;
      }

      id = R.id.ecb_small_group;
      EdmCountButton ecbSmallGroup = rootView.findViewById(id);
      if (ecbSmallGroup == null) {
        break missingId;
      }

      id = R.id.hsv_buttons;
      HorizontalScrollView hsvButtons = rootView.findViewById(id);
      if (hsvButtons == null) {
        break missingId;
      }

      id = R.id.iv_add_member;
      TintableImageView ivAddMember = rootView.findViewById(id);
      if (ivAddMember == null) {
        break missingId;
      }

      id = R.id.iv_group_picture;
      ImageView ivGroupPicture = rootView.findViewById(id);
      if (ivGroupPicture == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.network_error;
      LinearLayout networkError = rootView.findViewById(id);
      if (networkError == null) {
        break missingId;
      }

      id = R.id.pb_uploading;
      ProgressBar pbUploading = rootView.findViewById(id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = rootView.findViewById(id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.textview_network_error_msg;
      TextView textviewNetworkErrorMsg = rootView.findViewById(id);
      if (textviewNetworkErrorMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_group_level_member;
      TextView tvGroupLevelMember = rootView.findViewById(id);
      if (tvGroupLevelMember == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a CoordinatorLayout
      // throws ClassCastException at this point.
      return new ActivityEnterpriseGroupDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          btnJoin, btnRetry, collapsingToolbarLayout, container, contentFrame, ecbCalendar,
          ecbCreate, ecbFolder, ecbPending, ecbSmallGroup, hsvButtons, ivAddMember, ivGroupPicture,
          loadingView, networkError, pbUploading, rvMembers, textviewNetworkErrorMsg, toolbar,
          tvGroupLevelMember, tvGroupName, tvGroupTitle);
    }
    // Converts the numeric ID into its full resource name, of the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller receives no binding; the exception propagates out of bind and out of either
    // inflate overload that called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
