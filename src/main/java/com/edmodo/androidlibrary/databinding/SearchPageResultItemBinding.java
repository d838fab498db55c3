/*
 * Gives typed access to the search_page_result_item layout: a ConstraintLayout root with follow
 * and thumbnail ImageViews and three TextViews for description, follower count and name. The
 * inflate overloads create the tree and delegate to bind. bind resolves the five children by ID
 * and either builds the binding or throws naming the first absent one. The binding stores only
 * these references and does no other work.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchPageResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFollowerCount;

  @NonNull
  public final TextView tvName;

  private SearchPageResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFollow, @NonNull ImageView ivThumb, @NonNull TextView tvDescription,
      @NonNull TextView tvFollowerCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivFollow = ivFollow;
    this.ivThumb = ivThumb;
    this.tvDescription = tvDescription;
    this.tvFollowerCount = tvFollowerCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item root rather than parent, so bind gets the right tree.
    // Attaching is done separately, only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.search_page_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go iv_follow, iv_thumb, tvDescription, tv_follower_count, tv_name, and id is reset
      // before each. A break therefore leaves the first missing one, for example tv_follower_count
      // when only the last two are absent.
      id = R.id.iv_follow;
      ImageView ivFollow = (ImageView) rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = (ImageView) rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_follower_count;
      TextView tvFollowerCount = (TextView) rootView.findViewById(id);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout.
      return new SearchPageResultItemBinding((ConstraintLayout) rootView, ivFollow, ivThumb,
          tvDescription, tvFollowerCount, tvName);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
