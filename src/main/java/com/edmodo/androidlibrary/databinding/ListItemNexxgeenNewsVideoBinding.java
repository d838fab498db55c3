/*
 * Binds a video news row: a LinearLayout root holding three ImageViews, a nested LinearLayout and
 * three TextViews, all required. The inflate overloads create the tree and call bind. bind looks
 * up all seven children in a fixed order before anything is built. An instance therefore exists
 * only when every field is non-null, and the first gap in that order is reported by its resource
 * name.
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

public final class ListItemNexxgeenNewsVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivVideoPaly;

  @NonNull
  public final LinearLayout rlBrand;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  private ListItemNexxgeenNewsVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivCover, @NonNull ImageView ivVideoPaly,
      @NonNull LinearLayout rlBrand, @NonNull TextView tvName, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivCover = ivCover;
    this.ivVideoPaly = ivVideoPaly;
    this.rlBrand = rlBrand;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNexxgeenNewsVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root receives no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNexxgeenNewsVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate never attaches. The optional attach below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_nexxgeen_news_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNexxgeenNewsVideoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      // The order is app icon, cover, play image, brand row, name, title, then update time. With
      // both tv_name and tv_title absent, for example, the exception names tv_name because it is
      // checked first.
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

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

      id = R.id.rl_brand;
      // The brand row must be a LinearLayout. A view with this id of another type throws
      // ClassCastException at this assignment, before the null check.
      LinearLayout rlBrand = rootView.findViewById(id);
      if (rlBrand == null) {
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

      id = R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of the wrong type yields
      // ClassCastException, not the missing-view error.
      return new ListItemNexxgeenNewsVideoBinding((LinearLayout) rootView, ivAppIcon, ivCover,
          ivVideoPaly, rlBrand, tvName, tvTitle, tvUpdateTime);
    }
    // The message uses the resource entry name of the id that stopped the block, not its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
