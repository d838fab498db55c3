/*
 * Binds one section of a list item from the discover2_list_item_section layout: a LinearLayout
 * root with an icon, a header RelativeLayout, a RecyclerView for cards and two TextViews. inflate
 * builds the tree and delegates to bind, which looks up all five children in a fixed order and
 * returns a binding only when every one is found. If any one is absent, the first missing view's
 * resource name goes into a NullPointerException, and no binding is returned at all.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

@SuppressWarnings("all")
public final class Discover2ListItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSectionIcon;

  @NonNull
  public final RelativeLayout llSectionHeader;

  @NonNull
  public final RecyclerView rvSectionCard;

  @NonNull
  public final TextView tvSectionName;

  @NonNull
  public final TextView tvSectionViewAll;

  private Discover2ListItemSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSectionIcon, @NonNull RelativeLayout llSectionHeader,
      @NonNull RecyclerView rvSectionCard, @NonNull TextView tvSectionName,
      @NonNull TextView tvSectionViewAll) {
    this.rootView = rootView;
    this.ivSectionIcon = ivSectionIcon;
    this.llSectionHeader = llSectionHeader;
    this.rvSectionCard = rvSectionCard;
    this.tvSectionName = tvSectionName;
    this.tvSectionViewAll = tvSectionViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2ListItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2ListItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate hands back the section's own root for bind; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.discover2_list_item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2ListItemSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order iv_section_icon, llSectionHeader, rv_section_card,
    // tv_section_name, tv_section_view_all, and id keeps the last one tried. If only
    // tv_section_name is missing, the first three succeed, then the break leaves id at
    // R.id.tv_section_name, so that name is reported even if tv_section_view_all is missing too.
    missingId: {
      id = R.id.iv_section_icon;
      // Assigning findViewById's result to a typed local casts it, so a view with this ID that is
      // not an ImageView throws ClassCastException.
      ImageView ivSectionIcon = rootView.findViewById(id);
      if (ivSectionIcon == null) {
        break missingId;
      }

      id = R.id.llSectionHeader;
      RelativeLayout llSectionHeader = rootView.findViewById(id);
      if (llSectionHeader == null) {
        break missingId;
      }

      id = R.id.rv_section_card;
      RecyclerView rvSectionCard = rootView.findViewById(id);
      if (rvSectionCard == null) {
        break missingId;
      }

      id = R.id.tv_section_name;
      TextView tvSectionName = rootView.findViewById(id);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.id.tv_section_view_all;
      TextView tvSectionViewAll = rootView.findViewById(id);
      if (tvSectionViewAll == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a LinearLayout, or ClassCastException is
      // thrown.
      return new Discover2ListItemSectionBinding((LinearLayout) rootView, ivSectionIcon,
              llSectionHeader, rvSectionCard, tvSectionName, tvSectionViewAll);
    }
    // getResourceName gives the full name of the failed ID, in the package:id/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
