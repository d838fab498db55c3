/*
 * Wraps the list_item_collection_video layout: its LinearLayout root plus six child views, which
 * are two ImageViews, a LinearLayout and three TextViews. Either inflate overload builds the tree
 * and hands it to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when all six are found. A missing child stops the lookup early and raises a
 * NullPointerException naming that id, so callers can read the public fields without null checks.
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

public final class ListItemCollectionVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivVideoPaly;

  @NonNull
  public final LinearLayout rlBrand;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ListItemCollectionVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivVideoPaly, @NonNull LinearLayout rlBrand, @NonNull TextView tvGrade,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivVideoPaly = ivVideoPaly;
    this.rlBrand = rlBrand;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCollectionVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Attaching is done by
    // hand below so the method returns the item's own root rather than the parent, which is what
    // inflate returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.list_item_collection_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCollectionVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If both iv_cover and tv_title were
      // missing, only iv_cover would appear in the error.
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivVideoPaly;
      ImageView ivVideoPaly = rootView.findViewById(id);
      if (ivVideoPaly == null) {
        break missingId;
      }

      id = R.id.rlBrand;
      LinearLayout rlBrand = rootView.findViewById(id);
      if (rlBrand == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = rootView.findViewById(id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be the inflated root itself, not one of its children, or this LinearLayout
      // cast fails.
      return new ListItemCollectionVideoBinding((LinearLayout) rootView, ivCover, ivVideoPaly,
          rlBrand, tvGrade, tvName, tvTitle);
    }
    // id still holds the failed lookup's value because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
