/*
 * Gives typed access to the search_footer_view_other_result_item layout: a RelativeLayout root
 * holding an arrow ImageView and a TextView. Inflating routes through bind, which fetches both
 * children by ID in a fixed order and builds the binding only when every one is present.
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

public final class SearchFooterViewOtherResultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvViewOtherResult;

  private SearchFooterViewOtherResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvViewOtherResult) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvViewOtherResult = tvViewOtherResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFooterViewOtherResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFooterViewOtherResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root itself rather than parent. The view
    // is added to parent afterwards only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.search_footer_view_other_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFooterViewOtherResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so breaking out leaves the ID of the first
    // missing view. For example, it names tv_view_other_result when the arrow exists but the text
    // does not.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_view_other_result;
      TextView tvViewOtherResult = (TextView) rootView.findViewById(id);
      if (tvViewOtherResult == null) {
        break missingId;
      }

      return new SearchFooterViewOtherResultItemBinding((RelativeLayout) rootView, ivArrow,
          tvViewOtherResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
