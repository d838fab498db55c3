/*
 * Binds the footer of a moderated post item: approve and decline buttons, a type-name label and
 * the footer container. Both inflate overloads lead to bind, which looks up the two buttons and
 * the label under the root and throws a NullPointerException naming the first missing ID. The
 * footer container is the root itself, so layoutFoot and getRoot return one RelativeLayout.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

/**
 * View binding for {@link R.layout#moderated_posts_item_footer}.
 */
public final class ModeratedPostsItemFooterBinding implements ViewBinding {
  /**
   * Same object as layoutFoot, kept separately to back getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnDecline;

  @NonNull
  public final RelativeLayout layoutFoot;

  @NonNull
  public final TextView tvTypeName;

  private ModeratedPostsItemFooterBinding(@NonNull final RelativeLayout rootView,
      @NonNull final Button btnApprove, @NonNull final Button btnDecline,
      @NonNull final RelativeLayout layoutFoot, @NonNull final TextView tvTypeName) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnDecline = btnDecline;
    this.layoutFoot = layoutFoot;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeratedPostsItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeratedPostsItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent informs layout params only; the manual addView keeps the returned root the footer
    // rather than the parent.
    View root = inflater.inflate(R.layout.moderated_posts_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeratedPostsItemFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is approve, decline, type name; when several are missing, the first in this
      // order is reported.
      id = R.id.btn_approve;
      Button btnApprove = rootView.findViewById(id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_decline;
      Button btnDecline = rootView.findViewById(id);
      if (btnDecline == null) {
        break missingId;
      }

      // No lookup and no id update, since the root already is this container; a root that is not a
      // RelativeLayout fails with ClassCastException.
      RelativeLayout layoutFoot = (RelativeLayout) rootView;

      id = R.id.tv_type_name;
      TextView tvTypeName = rootView.findViewById(id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ModeratedPostsItemFooterBinding((RelativeLayout) rootView, btnApprove, btnDecline,
          layoutFoot, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
