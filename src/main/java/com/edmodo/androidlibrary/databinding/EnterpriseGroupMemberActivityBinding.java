/*
 * Holds typed references to the views of the enterprise_group_member_activity layout, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and passes it to bind. bind looks up each required child by id, throws at the first one
 * it cannot find, and otherwise wraps the views in a new instance. The root must be a
 * ConstraintLayout, and the same object is exposed both through getRoot() and as mainContainer.
 * The toolbar child is wrapped by ToolbarSubTitleBinding.bind, so its own views are reached
 * through that nested binding.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager;

public final class EnterpriseGroupMemberActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView contentSearchView;

  @NonNull
  public final ImageView ivGroupCoverImage;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * This is a nested binding over the view with id toolbar, not the view itself; its children are
   * resolved inside ToolbarSubTitleBinding.bind while this class's bind runs.
   */
  @NonNull
  public final ToolbarSubTitleBinding toolbar;

  @NonNull
  public final FlexibleSwipeableViewPager viewPager;

  private EnterpriseGroupMemberActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView contentSearchView, @NonNull ImageView ivGroupCoverImage,
      @NonNull ConstraintLayout mainContainer, @NonNull ToolbarSubTitleBinding toolbar,
      @NonNull FlexibleSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.contentSearchView = contentSearchView;
    this.ivGroupCoverImage = ivGroupCoverImage;
    this.mainContainer = mainContainer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view; the add happens below, so parent must be non-null whenever attachToParent is true or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.enterprise_group_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupMemberActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentSearchView;
      SearchView contentSearchView = (SearchView) rootView.findViewById(id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.ivGroupCoverImage;
      ImageView ivGroupCoverImage = (ImageView) rootView.findViewById(id);
      if (ivGroupCoverImage == null) {
        break missingId;
      }

      // No lookup is made here: mainContainer is the root view itself, so it and getRoot() return
      // one object.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view error, so a broken toolbar layout fails
      // here before viewPager is checked.
      ToolbarSubTitleBinding toolbarBinding = ToolbarSubTitleBinding.bind(toolbar);

      id = R.id.viewPager;
      FlexibleSwipeableViewPager viewPager = (FlexibleSwipeableViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new EnterpriseGroupMemberActivityBinding((ConstraintLayout) rootView, contentSearchView,
          ivGroupCoverImage, mainContainer, toolbarBinding, viewPager);
    }
    // id still holds the lookup that failed, for example R.id.viewPager when the first three
    // succeed, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
