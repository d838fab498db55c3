/*
 * Binds the marketing_notification_list_item layout straight into a caller's container: inflate
 * adds the layout's views to the given parent and then binds that parent itself. The parent
 * therefore becomes the root returned by getRoot, typed only as View. bind finds the button, the
 * image and the two text views beneath it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MarketingNotificationListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnPromote;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private MarketingNotificationListItemBinding(@NonNull View rootView, @NonNull Button btnPromote,
      @NonNull ImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPromote = btnPromote;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingNotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, since the layout is inflated into it and the parent is the view that
    // gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the views are added during inflation with no
    // separate addView.
    inflater.inflate(R.layout.marketing_notification_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MarketingNotificationListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id for the message. The
    // root needs no cast because the field is a plain View.
    missingId: {
      id = R.id.btn_promote;
      Button btnPromote = rootView.findViewById(id);
      if (btnPromote == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MarketingNotificationListItemBinding(rootView, btnPromote, ivAvatar, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
