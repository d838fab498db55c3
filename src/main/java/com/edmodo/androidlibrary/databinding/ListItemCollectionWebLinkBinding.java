/*
 * Wraps the list_item_collection_web_link layout: its LinearLayout root plus six children, which
 * are an ImageView, a LinearLayout and four TextViews. inflate creates the tree from that layout
 * and defers to bind. bind resolves the children by id one after another and returns a binding
 * only when every one is present. The first absent child aborts construction with a
 * NullPointerException carrying that child's resource name.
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

public final class ListItemCollectionWebLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout rlBrand;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVisitDetail;

  private ListItemCollectionWebLinkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCover, @NonNull LinearLayout rlBrand, @NonNull TextView tvGrade,
      @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull TextView tvVisitDetail) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rlBrand = rlBrand;
    this.tvGrade = tvGrade;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvVisitDetail = tvVisitDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCollectionWebLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCollectionWebLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; when attachToParent is true the view is added below. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.list_item_collection_web_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCollectionWebLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step first stores the id in the shared variable, then searches the root and its
      // descendants. That stored value is what the error path reads after a break.
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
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

      // tv_visit_detail is checked last, so it is reported only when the other five children were
      // all found.
      id = R.id.tv_visit_detail;
      TextView tvVisitDetail = rootView.findViewById(id);
      if (tvVisitDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListItemCollectionWebLinkBinding((LinearLayout) rootView, ivCover, rlBrand,
          tvGrade, tvName, tvTitle, tvVisitDetail);
    }
    // Converts the failed id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
