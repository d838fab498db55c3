/*
 * Binds a layout with a LinearLayout root holding six children: a button, a
 * CollectionFindUsefulCountView, two ImageViews and two TextViews. Each child is looked up by id
 * beneath the root. Both inflate overloads end in bind, which looks up the children in a fixed
 * order. bind returns a binding holding all seven views, or throws naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.discover.collection.CollectionFindUsefulCountView;

/**
 * Each public field is a direct reference into the view tree and is set once in the constructor,
 * so it stays valid for the life of the inflated view.
 */
public final class Discover2CardCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnViewCollection;

  @NonNull
  public final CollectionFindUsefulCountView findUsefulCountView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private Discover2CardCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnViewCollection,
      @NonNull CollectionFindUsefulCountView findUsefulCountView, @NonNull ImageView ivCover,
      @NonNull ImageView ivMore, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnViewCollection = btnViewCollection;
    this.findUsefulCountView = findUsefulCountView;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so layout params come from it without attaching;
    // addView attaches the view on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.discover2_card_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCollectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break anywhere in this block skips the return and goes to the throw below, with id left at
    // the lookup that failed. For example, if only tv_description is absent, the first four
    // lookups succeed and id is R.id.tv_description when the block exits.
    missingId: {
      id = R.id.btn_view_collection;
      Button btnViewCollection = rootView.findViewById(id);
      if (btnViewCollection == null) {
        break missingId;
      }

      id = R.id.find_useful_count_view;
      // findViewById returns a generic type, so the cast to CollectionFindUsefulCountView happens
      // at this assignment; a view of another type under this id throws ClassCastException instead
      // of a missing-id error.
      CollectionFindUsefulCountView findUsefulCountView = rootView.findViewById(id);
      if (findUsefulCountView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked here only after all six children are found.
      return new Discover2CardCollectionBinding((LinearLayout) rootView, btnViewCollection,
          findUsefulCountView, ivCover, ivMore, tvDescription, tvTitle);
    }
    // getResourceName turns the failed id into its package:type/entry form, which the message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
