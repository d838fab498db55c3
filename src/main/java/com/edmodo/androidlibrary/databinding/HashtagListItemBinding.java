/*
 * Binds the hashtag_list_item layout to typed fields. These are a RelativeLayout root with four
 * TextViews and one ToggleButton. Either inflate overload inflates the layout, attaches it to the
 * parent only on request, and hands the root to bind. bind is the single path to the private
 * constructor. It checks each of the five children in field order and throws a
 * NullPointerException that names the first missing id. So a binding that is returned always has
 * all five views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class HashtagListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hashtagListDotSign;

  @NonNull
  public final TextView hashtagListFollowerCount;

  @NonNull
  public final ToggleButton hashtagListIsFollowing;

  @NonNull
  public final TextView hashtagListItemTitle;

  @NonNull
  public final TextView hashtagListPopularSign;

  private HashtagListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hashtagListDotSign, @NonNull TextView hashtagListFollowerCount,
      @NonNull ToggleButton hashtagListIsFollowing, @NonNull TextView hashtagListItemTitle,
      @NonNull TextView hashtagListPopularSign) {
    this.rootView = rootView;
    this.hashtagListDotSign = hashtagListDotSign;
    this.hashtagListFollowerCount = hashtagListFollowerCount;
    this.hashtagListIsFollowing = hashtagListIsFollowing;
    this.hashtagListItemTitle = hashtagListItemTitle;
    this.hashtagListPopularSign = hashtagListPopularSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashtagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashtagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated RelativeLayout, not the parent, is what bind
    // receives. Layout params still come from the parent when one is passed.
    View root = inflater.inflate(R.layout.hashtag_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since it is used here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashtagListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing view can be named in the exception.
    int id;
    // Each failed lookup jumps past the return to the throw below. For example, if
    // hashtag_list_follower_count is absent, the dot-sign lookup has already passed and id holds
    // the follower-count id when the break happens.
    missingId: {
      id = R.id.hashtag_list_dot_sign;
      TextView hashtagListDotSign = rootView.findViewById(id);
      if (hashtagListDotSign == null) {
        break missingId;
      }

      id = R.id.hashtag_list_follower_count;
      TextView hashtagListFollowerCount = rootView.findViewById(id);
      if (hashtagListFollowerCount == null) {
        break missingId;
      }

      id = R.id.hashtag_list_is_following;
      ToggleButton hashtagListIsFollowing = rootView.findViewById(id);
      if (hashtagListIsFollowing == null) {
        break missingId;
      }

      id = R.id.hashtag_list_item_title;
      TextView hashtagListItemTitle = rootView.findViewById(id);
      if (hashtagListItemTitle == null) {
        break missingId;
      }

      id = R.id.hashtag_list_popular_sign;
      TextView hashtagListPopularSign = rootView.findViewById(id);
      if (hashtagListPopularSign == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws a ClassCastException.
      return new HashtagListItemBinding((RelativeLayout) rootView, hashtagListDotSign,
          hashtagListFollowerCount, hashtagListIsFollowing, hashtagListItemTitle,
          hashtagListPopularSign);
    }
    // Only a break reaches this line; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
