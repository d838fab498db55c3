/*
 * Binds a layout with a LinearLayout root that holds an icon ImageView and a type TextView. The
 * two children are found by id beneath the root. Both inflate overloads end in bind, which either
 * returns a binding holding all three views or throws an exception naming the first child id it
 * could not find.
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

public final class Discover2CardCellDefaultThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flDefaultThumbnail;

  @NonNull
  public final ImageView ivResourceIcon;

  @NonNull
  public final TextView tvResourceType;

  private Discover2CardCellDefaultThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flDefaultThumbnail, @NonNull ImageView ivResourceIcon,
      @NonNull TextView tvResourceType) {
    this.rootView = rootView;
    this.flDefaultThumbnail = flDefaultThumbnail;
    this.ivResourceIcon = ivResourceIcon;
    this.tvResourceType = tvResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellDefaultThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellDefaultThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params; the optional attach is done
    // by addView next, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.discover2_card_cell_default_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellDefaultThumbnailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any break out of this labelled block skips the return and falls through to the throw below,
    // with id still set to the lookup that failed. For example, when only tv_resource_type is
    // absent, the icon lookup succeeds, then id becomes R.id.tv_resource_type, the lookup returns
    // null, and the exception names that id.
    missingId: {
      // flDefaultThumbnail is the root itself rather than a child, so it needs no lookup and is
      // the same object that getRoot returns.
      LinearLayout flDefaultThumbnail = (LinearLayout) rootView;

      id = R.id.iv_resource_icon;
      ImageView ivResourceIcon = rootView.findViewById(id);
      if (ivResourceIcon == null) {
        break missingId;
      }

      id = R.id.tv_resource_type;
      TextView tvResourceType = rootView.findViewById(id);
      if (tvResourceType == null) {
        break missingId;
      }

      return new Discover2CardCellDefaultThumbnailBinding((LinearLayout) rootView, flDefaultThumbnail,
          ivResourceIcon, tvResourceType);
    }
    // getResourceName turns the integer id into its full resource name, in package:type/entry
    // form, so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
