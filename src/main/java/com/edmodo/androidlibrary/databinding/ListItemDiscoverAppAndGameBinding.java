/*
 * Wraps the list_item_discover_app_and_game layout: its LinearLayout root plus nine child views,
 * which are a Button, three ImageViews, two LinearLayouts, a RelativeLayout and two TextViews.
 * Either inflate overload builds the tree from that layout and passes it to bind. bind checks the
 * children in a fixed order, from btn_content_action through tv_type. Only if all nine are found
 * does it call the private constructor, so each public field is non-null. The first lookup that
 * returns null ends the labelled block, and the method throws a NullPointerException naming that
 * id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverAppAndGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContentAction;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBrand;

  @NonNull
  public final LinearLayout llNameAndType;

  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ListItemDiscoverAppAndGameBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContentAction, @NonNull ImageView ivCover, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMore, @NonNull LinearLayout llBrand, @NonNull LinearLayout llNameAndType,
      @NonNull RelativeLayout rlCover, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnContentAction = btnContentAction;
    this.ivCover = ivCover;
    this.ivLogo = ivLogo;
    this.ivMore = ivMore;
    this.llBrand = llBrand;
    this.llNameAndType = llNameAndType;
    this.rlCover = rlCover;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverAppAndGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDiscoverAppAndGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item root. When requested, the parent is
    // added to below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_discover_app_and_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverAppAndGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id before searching. After a break, id names the child that was not
      // found, and later children are never checked.
      id = R.id.btn_content_action;
      Button btnContentAction = rootView.findViewById(id);
      if (btnContentAction == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // findViewById's result is cast to the declared type. A view with this id but of an
      // unrelated type throws ClassCastException instead of being reported as missing.
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llBrand;
      LinearLayout llBrand = rootView.findViewById(id);
      if (llBrand == null) {
        break missingId;
      }

      id = R.id.ll_name_and_type;
      LinearLayout llNameAndType = rootView.findViewById(id);
      if (llNameAndType == null) {
        break missingId;
      }

      // rlCover is declared as a RelativeLayout, so the layout must use that class, or a subclass,
      // under this id.
      id = R.id.rlCover;
      RelativeLayout rlCover = rootView.findViewById(id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ListItemDiscoverAppAndGameBinding((LinearLayout) rootView, btnContentAction,
          ivCover, ivLogo, ivMore, llBrand, llNameAndType, rlCover, tvName, tvType);
    }
    // The numeric id is turned into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
