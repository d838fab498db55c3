/*
 * Binds the institutional_community_details_fragment layout to typed fields. This is a FrameLayout
 * root holding a header image, a content LinearLayout, a CoordinatorLayout, a TabLayout, four
 * TextViews and a FlexibleSwipeableViewPager. Callers inflate through either inflate overload or
 * call bind on an existing root. Both paths end in bind, the only caller of the private
 * constructor. bind looks up the nine children in field order and returns a binding only when
 * every one is found. On the first missing child it throws a NullPointerException with that id's
 * resource name. So every public field of a returned binding is non-null.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

public final class InstitutionalCommunityDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewHeader;

  @NonNull
  public final LinearLayout layoutCommunityContent;

  /**
   * A CoordinatorLayout child, distinct from the FrameLayout root returned by getRoot.
   */
  @NonNull
  public final CoordinatorLayout normalView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textviewAddress;

  @NonNull
  public final TextView textviewDistrict;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewPendingTips;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private InstitutionalCommunityDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewHeader, @NonNull LinearLayout layoutCommunityContent,
      @NonNull CoordinatorLayout normalView, @NonNull TabLayout tabLayout,
      @NonNull TextView textviewAddress, @NonNull TextView textviewDistrict,
      @NonNull TextView textviewName, @NonNull TextView textviewPendingTips,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.imageviewHeader = imageviewHeader;
    this.layoutCommunityContent = layoutCommunityContent;
    this.normalView = normalView;
    this.tabLayout = tabLayout;
    this.textviewAddress = textviewAddress;
    this.textviewDistrict = textviewDistrict;
    this.textviewName = textviewName;
    this.textviewPendingTips = textviewPendingTips;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstitutionalCommunityDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstitutionalCommunityDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // and bind would search the wrong view. A given parent still provides layout params for the
    // root.
    View root = inflater.inflate(R.layout.institutional_community_details_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstitutionalCommunityDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // Each lookup writes its id first, so a break leaves id naming the failed view. The checks
    // stop at the first null. For example, if textview_address and view_pager are both absent, the
    // five lookups before textview_address pass, and textview_address is the id reported.
    missingId: {
      id = R.id.imageview_header;
      ImageView imageviewHeader = rootView.findViewById(id);
      if (imageviewHeader == null) {
        break missingId;
      }

      id = R.id.layout_community_content;
      LinearLayout layoutCommunityContent = rootView.findViewById(id);
      if (layoutCommunityContent == null) {
        break missingId;
      }

      id = R.id.normal_view;
      CoordinatorLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The TabLayout and view pager are found separately; nothing in bind links them to each
      // other.
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textview_address;
      TextView textviewAddress = rootView.findViewById(id);
      if (textviewAddress == null) {
        break missingId;
      }

      id = R.id.textview_district;
      TextView textviewDistrict = rootView.findViewById(id);
      if (textviewDistrict == null) {
        break missingId;
      }

      id = R.id.textview_name;
      TextView textviewName = rootView.findViewById(id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_pending_tips;
      TextView textviewPendingTips = rootView.findViewById(id);
      if (textviewPendingTips == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The variable's declared type drives the cast, so a different view class under view_pager
      // throws a ClassCastException and not the missing-view exception.
      FlexibleSwipeableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a FrameLayout or this cast
      // throws.
      return new InstitutionalCommunityDetailsFragmentBinding((FrameLayout) rootView,
          imageviewHeader, layoutCommunityContent, normalView, tabLayout, textviewAddress,
          textviewDistrict, textviewName, textviewPendingTips, viewPager);
    }
    // Only a break reaches this line; getResourceName turns the failed numeric id into its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
