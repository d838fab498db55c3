/*
 * Wraps the list_item_publisher_link layout, a LinearLayout containing a Button, two images, a
 * RelativeLayout and three text views, and exposes them as final fields. inflate builds the tree
 * and passes the root to bind, the single place where the tree is checked. bind looks up the seven
 * children by ID in a fixed order and builds the holder only when all are present; otherwise it
 * throws with the first missing ID's resource name.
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

public final class ListItemPublisherLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPageIcon;

  @NonNull
  public final RelativeLayout rlBrand;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvName;

  /**
   * Private and only assigning, so instances exist only after bind has checked that every
   * reference is non-null.
   */
  private ListItemPublisherLinkBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView ivLogo, @NonNull ImageView ivPageIcon, @NonNull RelativeLayout rlBrand,
      @NonNull TextView tvDescription, @NonNull TextView tvLearnMore, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivLogo = ivLogo;
    this.ivPageIcon = ivPageIcon;
    this.rlBrand = rlBrand;
    this.tvDescription = tvDescription;
    this.tvLearnMore = tvLearnMore;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPublisherLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPublisherLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the item root while the parent still shapes
    // its layout params. When attachToParent is true, the explicit addView that follows needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_publisher_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPublisherLinkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Because id is updated before every lookup, the code after the block sees the failing ID.
    // With rl_brand and tv_name both absent, the block stops at rl_brand, the fourth lookup, and
    // only that one is reported.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_page_icon;
      ImageView ivPageIcon = rootView.findViewById(id);
      if (ivPageIcon == null) {
        break missingId;
      }

      id = R.id.rl_brand;
      RelativeLayout rlBrand = rootView.findViewById(id);
      if (rlBrand == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_learn_more;
      TextView tvLearnMore = rootView.findViewById(id);
      if (tvLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and throws ClassCastException otherwise.
      return new ListItemPublisherLinkBinding((LinearLayout) rootView, btnAction, ivLogo, ivPageIcon,
          rlBrand, tvDescription, tvLearnMore, tvName);
    }
    // getResourceName maps the stored ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
