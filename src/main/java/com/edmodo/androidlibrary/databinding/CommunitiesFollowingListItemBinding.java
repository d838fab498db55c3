/*
 * Wraps the communities_following_list_item layout: a LinearLayout root holding a title TextView,
 * a description TextView and an icon ImageView. bind looks up the three children in order and
 * throws a NullPointerException naming the first missing id, then builds the binding. The root is
 * stored twice: privately in rootView_, which getRoot returns, and publicly in rootView. Both
 * fields refer to the same object.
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

public final class CommunitiesFollowingListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView TextViewCommunityDescription;

  @NonNull
  public final TextView TextViewCommunityTitle;

  @NonNull
  public final ImageView imageviewCommunityIcon;

  /**
   * Public alias of the root. bind fills it with the same view as rootView_, not with a child
   * found by id.
   */
  @NonNull
  public final LinearLayout rootView;

  private CommunitiesFollowingListItemBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView TextViewCommunityDescription, @NonNull TextView TextViewCommunityTitle,
      @NonNull ImageView imageviewCommunityIcon, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.TextViewCommunityDescription = TextViewCommunityDescription;
    this.TextViewCommunityTitle = TextViewCommunityTitle;
    this.imageviewCommunityIcon = imageviewCommunityIcon;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CommunitiesFollowingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunitiesFollowingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.communities_following_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunitiesFollowingListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Only the three children are looked up. The first null leaves id on that child's id for the
    // message below, for example R.id.TextView_communityTitle when the title is absent but the
    // description is present.
    missingId: {
      id = R.id.TextView_communityDescription;
      TextView TextViewCommunityDescription = rootView.findViewById(id);
      if (TextViewCommunityDescription == null) {
        break missingId;
      }

      id = R.id.TextView_communityTitle;
      TextView TextViewCommunityTitle = rootView.findViewById(id);
      if (TextViewCommunityTitle == null) {
        break missingId;
      }

      id = R.id.imageview_community_icon;
      ImageView imageviewCommunityIcon = rootView.findViewById(id);
      if (imageviewCommunityIcon == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot cause a missing-id error. A
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new CommunitiesFollowingListItemBinding((LinearLayout) rootView,
          TextViewCommunityDescription, TextViewCommunityTitle, imageviewCommunityIcon,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
