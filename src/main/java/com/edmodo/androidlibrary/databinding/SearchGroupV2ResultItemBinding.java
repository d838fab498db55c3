/*
 * Gives typed access to the search_group_v2_result_item layout: a ConstraintLayout root with two
 * ImageViews and three TextViews. The inflate overloads create the tree from that layout and
 * delegate to bind. bind resolves the five children by ID in declaration order and stops at the
 * first one missing.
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

public final class SearchGroupV2ResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivJoin;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvName;

  private SearchGroupV2ResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivJoin,
      @NonNull ImageView ivThumb, @NonNull TextView tvDescription, @NonNull TextView tvMemberCount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivJoin = ivJoin;
    this.ivThumb = ivThumb;
    this.tvDescription = tvDescription;
    this.tvMemberCount = tvMemberCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchGroupV2ResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchGroupV2ResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the item root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_group_v2_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchGroupV2ResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order ivJoin, iv_thumb, tvDescription, tvMemberCount, tvName. The first
      // null breaks out with id naming that view, so later views are never checked. For example,
      // if both tvDescription and tvName are absent, the message names tvDescription.
      id = R.id.ivJoin;
      ImageView ivJoin = (ImageView) rootView.findViewById(id);
      if (ivJoin == null) {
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

      id = R.id.tvMemberCount;
      TextView tvMemberCount = (TextView) rootView.findViewById(id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a tree with a different root type throws
      // ClassCastException instead of the missing-ID error.
      return new SearchGroupV2ResultItemBinding((ConstraintLayout) rootView, ivJoin, ivThumb,
          tvDescription, tvMemberCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
