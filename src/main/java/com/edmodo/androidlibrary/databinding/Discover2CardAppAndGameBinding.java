/*
 * Binds a discover2 card layout, with a LinearLayout root, to its creator avatar, more icon,
 * creator name and title. bind looks up the four ids in order and throws on the first one it
 * cannot find. The inflate overloads create the tree and delegate to bind.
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

public final class Discover2CardAppAndGameBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so the card layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCreatorAvatar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvTitle;

  private Discover2CardAppAndGameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCreatorAvatar, @NonNull ImageView ivMore,
      @NonNull TextView tvCreatorName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCreatorAvatar = ivCreatorAvatar;
    this.ivMore = ivMore;
    this.tvCreatorName = tvCreatorName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardAppAndGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach. The caller is responsible for adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardAppAndGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching the view. Attachment is done by addView below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.discover2_card_app_and_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardAppAndGameBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id in id. The message below therefore names the view that was
    // not found, e.g. iv_more if only that one is absent.
    missingId: {
      id = R.id.iv_creator_avatar;
      ImageView ivCreatorAvatar = rootView.findViewById(id);
      if (ivCreatorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_creator_name;
      TextView tvCreatorName = rootView.findViewById(id);
      if (tvCreatorName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all four lookups return non-null views.
      return new Discover2CardAppAndGameBinding((LinearLayout) rootView, ivCreatorAvatar, ivMore,
          tvCreatorName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The numeric id becomes a resource name, so the message points at a named view in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
