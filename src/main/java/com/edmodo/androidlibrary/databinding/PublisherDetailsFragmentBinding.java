/*
 * Binds the publisher details screen: a FrameLayout root containing a collapsing toolbar header,
 * follow and share buttons with their icons and labels, header and logo images, a top details
 * block, a tab layout and a swipeable view pager. Both inflate overloads inflate the same layout
 * and pass the root to bind, which looks up fourteen ids in a fixed, roughly alphabetical order.
 * The first missing id stops the lookup and is named in a NullPointerException, so when several
 * are missing only the earliest in this order is reported. The private constructor stores each
 * found view in a final public field, and getRoot exposes the FrameLayout root.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class PublisherDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarHeader;

  @NonNull
  public final LinearLayout followPageButton;

  @NonNull
  public final ImageView imageviewFollowButton;

  @NonNull
  public final ImageView imageviewHeader;

  @NonNull
  public final ImageView imageviewLogo;

  @NonNull
  public final RelativeLayout linearLayoutTopDetails;

  @NonNull
  public final CoordinatorLayout normalView;

  @NonNull
  public final LinearLayout sharePageButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textviewFollow;

  @NonNull
  public final TextView textviewFollowers;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewShare;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private PublisherDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarHeader,
      @NonNull LinearLayout followPageButton, @NonNull ImageView imageviewFollowButton,
      @NonNull ImageView imageviewHeader, @NonNull ImageView imageviewLogo,
      @NonNull RelativeLayout linearLayoutTopDetails, @NonNull CoordinatorLayout normalView,
      @NonNull LinearLayout sharePageButton, @NonNull TabLayout tabLayout,
      @NonNull TextView textviewFollow, @NonNull TextView textviewFollowers,
      @NonNull TextView textviewName, @NonNull TextView textviewShare,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.collapsingToolbarHeader = collapsingToolbarHeader;
    this.followPageButton = followPageButton;
    this.imageviewFollowButton = imageviewFollowButton;
    this.imageviewHeader = imageviewHeader;
    this.imageviewLogo = imageviewLogo;
    this.linearLayoutTopDetails = linearLayoutTopDetails;
    this.normalView = normalView;
    this.sharePageButton = sharePageButton;
    this.tabLayout = tabLayout;
    this.textviewFollow = textviewFollow;
    this.textviewFollowers = textviewFollowers;
    this.textviewName = textviewName;
    this.textviewShare = textviewShare;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, the root class this binding casts to in
    // bind.
    return rootView;
  }

  @NonNull
  public static PublisherDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated root, which is what bind must receive.
    View root = inflater.inflate(R.layout.publisher_details_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation succeeds and before bind, so a binding failure
      // leaves the view already added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar_header;
      // Assigning the generic findViewById result to CollapsingToolbarLayout casts it; a different
      // view class under this id throws ClassCastException instead of taking the missing-view
      // path.
      CollapsingToolbarLayout collapsingToolbarHeader = rootView.findViewById(id);
      if (collapsingToolbarHeader == null) {
        break missingId;
      }

      id = R.id.follow_page_button;
      // The follow and share buttons are LinearLayout containers; their icon and label children
      // are looked up separately below.
      LinearLayout followPageButton = rootView.findViewById(id);
      if (followPageButton == null) {
        break missingId;
      }

      id = R.id.imageview_follow_button;
      ImageView imageviewFollowButton = rootView.findViewById(id);
      if (imageviewFollowButton == null) {
        break missingId;
      }

      id = R.id.imageview_header;
      ImageView imageviewHeader = rootView.findViewById(id);
      if (imageviewHeader == null) {
        break missingId;
      }

      id = R.id.imageview_logo;
      ImageView imageviewLogo = rootView.findViewById(id);
      if (imageviewLogo == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopDetails;
      // Typed as RelativeLayout, so the view under this id must be a RelativeLayout or the
      // assignment throws ClassCastException.
      RelativeLayout linearLayoutTopDetails = rootView.findViewById(id);
      if (linearLayoutTopDetails == null) {
        break missingId;
      }

      id = R.id.normal_view;
      // normal_view is a CoordinatorLayout in this layout but a FrameLayout in the publisher
      // stream layout; because each binding searches only under its own root, the shared id does
      // not clash.
      CoordinatorLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.share_page_button;
      LinearLayout sharePageButton = rootView.findViewById(id);
      if (sharePageButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The tab layout and the view pager are bound as separate fields; this class does not
      // connect them.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textview_follow;
      TextView textviewFollow = rootView.findViewById(id);
      if (textviewFollow == null) {
        break missingId;
      }

      id = R.id.textview_followers;
      TextView textviewFollowers = rootView.findViewById(id);
      if (textviewFollowers == null) {
        break missingId;
      }

      id = R.id.textview_name;
      TextView textviewName = rootView.findViewById(id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_share;
      TextView textviewShare = rootView.findViewById(id);
      if (textviewShare == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // FlexibleSwipeableViewPager is a project class; the assignment casts the found view to it.
      FlexibleSwipeableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups pass; the FrameLayout cast is the last check and
      // throws ClassCastException for any other root class.
      return new PublisherDetailsFragmentBinding((FrameLayout) rootView, collapsingToolbarHeader,
          followPageButton, imageviewFollowButton, imageviewHeader, imageviewLogo,
          linearLayoutTopDetails, normalView, sharePageButton, tabLayout, textviewFollow,
          textviewFollowers, textviewName, textviewShare, viewPager);
    }
    // For example, with both textview_followers and view_pager missing, the block breaks at
    // textview_followers, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
