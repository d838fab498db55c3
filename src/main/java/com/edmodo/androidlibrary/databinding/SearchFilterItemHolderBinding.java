/*
 * Binds search_filter_item_holder, a LinearLayout row with a CheckBox cbSelected, an ImageView
 * ivArrow, a TextView tvTitle and a plain View vSpace. Inflating builds the row, and bind resolves
 * the four children by id in that order. It returns a binding holding all of them, or throws with
 * the resource name of the first one not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SearchFilterItemHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any view class under v_space satisfies the lookup; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View vSpace;

  private SearchFilterItemHolderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelected, @NonNull ImageView ivArrow, @NonNull TextView tvTitle,
      @NonNull View vSpace) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.ivArrow = ivArrow;
    this.tvTitle = tvTitle;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so bind receives the layout's own LinearLayout. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.search_filter_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterItemHolderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_selected;
      CheckBox cbSelected = rootView.findViewById(id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_space;
      // Last lookup: reaching the break here means cb_selected, iv_arrow and tv_title were all
      // found.
      View vSpace = rootView.findViewById(id);
      if (vSpace == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new SearchFilterItemHolderBinding((LinearLayout) rootView, cbSelected, ivArrow,
          tvTitle, vSpace);
    }
    // The resource name comes from the view's own Resources, so the message reads package:id/name
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
