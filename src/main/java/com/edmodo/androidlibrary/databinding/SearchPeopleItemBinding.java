/*
 * Gives typed access to the search_people_item layout: a ConstraintLayout root holding an
 * add-member ImageView, an ImageView bound as tvImageView and two TextViews. bind resolves the
 * children by ID and exposes the root twice, as getRoot() and as searchResultItemRootView, which
 * are the same object. The inflate overloads build the tree and end in bind, which throws naming
 * the first child it cannot find.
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

public final class SearchPeopleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddMember;

  /**
   * Holds the same instance that getRoot() returns, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final ConstraintLayout searchResultItemRootView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ImageView tvImageView;

  @NonNull
  public final TextView tvTitle;

  private SearchPeopleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAddMember, @NonNull ConstraintLayout searchResultItemRootView,
      @NonNull TextView tvDescription, @NonNull ImageView tvImageView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAddMember = ivAddMember;
    this.searchResultItemRootView = searchResultItemRootView;
    this.tvDescription = tvDescription;
    this.tvImageView = tvImageView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the item root as the returned view; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_people_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPeopleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only ivAddMember, tvDescription, tvImageView and tvTitle are looked up. The root view is
      // taken directly, so it can never be reported missing.
      id = R.id.ivAddMember;
      ImageView ivAddMember = (ImageView) rootView.findViewById(id);
      if (ivAddMember == null) {
        break missingId;
      }

      // The root layout itself is the search result item root view.
      ConstraintLayout searchResultItemRootView = (ConstraintLayout) rootView;
      // The cast above runs after ivAddMember is found, so a root that is not a ConstraintLayout
      // throws ClassCastException before tvDescription is checked.
      id = R.id.tvDescription;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvImageView;
      ImageView tvImageView = (ImageView) rootView.findViewById(id);
      if (tvImageView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SearchPeopleItemBinding(searchResultItemRootView, ivAddMember,
          searchResultItemRootView, tvDescription, tvImageView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
