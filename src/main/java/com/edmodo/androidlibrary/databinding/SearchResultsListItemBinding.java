/*
 * Binds the search_results_list_item layout: a RelativeLayout root with an add-member image, title
 * and description text views, and a nested TvImageViewBinding for the child with ID tv_image_view.
 * inflate creates the root and bind fills every field, handing the nested child to
 * TvImageViewBinding.bind. A missing required ID aborts with a NullPointerException naming it, so
 * no partly bound object is ever built.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchResultsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddMember;

  @NonNull
  public final TextView searchResultItemDescriptionTextView;

  /**
   * The same object as the private rootView returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout searchResultItemRootView;

  @NonNull
  public final TextView searchResultItemTitleView;

  /**
   * A nested binding rather than a view. It comes from TvImageViewBinding.bind applied to the view
   * with ID tv_image_view.
   */
  @NonNull
  public final TvImageViewBinding tvImageView;

  private SearchResultsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddMember, @NonNull TextView searchResultItemDescriptionTextView,
      @NonNull RelativeLayout searchResultItemRootView, @NonNull TextView searchResultItemTitleView,
      @NonNull TvImageViewBinding tvImageView) {
    this.rootView = rootView;
    this.ivAddMember = ivAddMember;
    this.searchResultItemDescriptionTextView = searchResultItemDescriptionTextView;
    this.searchResultItemRootView = searchResultItemRootView;
    this.searchResultItemTitleView = searchResultItemTitleView;
    this.tvImageView = tvImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The view is added to it only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.search_results_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_add_member;
      ImageView ivAddMember = rootView.findViewById(id);
      if (ivAddMember == null) {
        break missingId;
      }

      id = R.id.search_result_item_description_text_view;
      TextView searchResultItemDescriptionTextView = rootView.findViewById(id);
      if (searchResultItemDescriptionTextView == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException before the title and image lookups run, even if those IDs are missing.
      RelativeLayout searchResultItemRootView = (RelativeLayout) rootView;

      id = R.id.search_result_item_title_view;
      TextView searchResultItemTitleView = rootView.findViewById(id);
      if (searchResultItemTitleView == null) {
        break missingId;
      }

      id = R.id.tv_image_view;
      // Typed as a plain View because only its binding is kept. Anything TvImageViewBinding.bind
      // throws propagates unchanged, not as this block's missing-ID message.
      View tvImageView = rootView.findViewById(id);
      if (tvImageView == null) {
        break missingId;
      }
      TvImageViewBinding binding_tvImageView = TvImageViewBinding.bind(tvImageView);

      return new SearchResultsListItemBinding((RelativeLayout) rootView, ivAddMember,
          searchResultItemDescriptionTextView, searchResultItemRootView, searchResultItemTitleView,
          binding_tvImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
