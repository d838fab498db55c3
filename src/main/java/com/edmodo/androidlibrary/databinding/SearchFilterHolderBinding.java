/*
 * Binds search_filter_holder, a LinearLayout holding an ImageView ivFold, a nested RecyclerView
 * rvFilterContent and a TextView tvCategory. Both inflate overloads go through bind. bind looks up
 * the three children by id in that order and returns a binding only when all are present;
 * otherwise it throws with the name of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchFilterHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFold;

  /**
   * Only the reference is held here; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView rvFilterContent;

  @NonNull
  public final TextView tvCategory;

  private SearchFilterHolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFold,
      @NonNull RecyclerView rvFilterContent, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.ivFold = ivFold;
    this.rvFilterContent = rvFilterContent;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only shapes layout params, and attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_filter_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterHolderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_fold;
      ImageView ivFold = rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.rv_filter_content;
      RecyclerView rvFilterContent = rootView.findViewById(id);
      if (rvFilterContent == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      // All three children were found by this point. Only a root that is not a LinearLayout can
      // still fail, with ClassCastException.
      return new SearchFilterHolderBinding((LinearLayout) rootView, ivFold, rvFilterContent,
          tvCategory);
    }
    // For example, with iv_fold present but rv_filter_content missing, id holds
    // R.id.rv_filter_content, and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
