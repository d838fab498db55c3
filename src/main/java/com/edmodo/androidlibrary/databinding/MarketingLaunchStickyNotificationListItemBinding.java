/*
 * Binds the marketing_launch_sticky_notification_list_item layout: a RelativeLayout root with a
 * LinearLayout named llDiscover and a text view for tv_function_create_time. inflate makes the
 * tree and passes it to bind, which looks up both children by id and keeps them in final fields.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MarketingLaunchStickyNotificationListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDiscover;

  @NonNull
  public final TextView tvFunctionCreateTime;

  private MarketingLaunchStickyNotificationListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDiscover, @NonNull TextView tvFunctionCreateTime) {
    this.rootView = rootView;
    this.llDiscover = llDiscover;
    this.tvFunctionCreateTime = tvFunctionCreateTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketingLaunchStickyNotificationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No container is used, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketingLaunchStickyNotificationListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater borrows parent only for layout params. addView attaches the view afterwards and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.marketing_launch_sticky_notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketingLaunchStickyNotificationListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search. On a break it still holds the id that was not found, and that
    // id's resource name goes into the thrown NullPointerException.
    missingId: {
      id = R.id.llDiscover;
      LinearLayout llDiscover = rootView.findViewById(id);
      if (llDiscover == null) {
        break missingId;
      }

      id = R.id.tv_function_create_time;
      TextView tvFunctionCreateTime = rootView.findViewById(id);
      if (tvFunctionCreateTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new MarketingLaunchStickyNotificationListItemBinding((RelativeLayout) rootView,
          llDiscover, tvFunctionCreateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
