/*
 * Gives typed access to the debug_ab_flag_setting_view layout: a RelativeLayout root with an
 * ImageView, two EditText fields and two TextViews. bind looks up five children by id in order.
 * itemView is not looked up; it is the root cast to RelativeLayout, so itemView and getRoot return
 * the same view. If any lookup returns null, the method throws a NullPointerException naming that
 * id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class DebugAbFlagSettingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final EditText flagName;

  @NonNull
  public final EditText flagValue;

  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleValue;

  private DebugAbFlagSettingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionDelete, @NonNull EditText flagName, @NonNull EditText flagValue,
      @NonNull RelativeLayout itemView, @NonNull TextView titleName, @NonNull TextView titleValue) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.flagName = flagName;
    this.flagValue = flagValue;
    this.itemView = itemView;
    this.titleName = titleName;
    this.titleValue = titleValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugAbFlagSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugAbFlagSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached by hand so the inflated root is
    // what bind receives and what the method returns, and a non-null parent is needed when
    // attaching.
    View root = inflater.inflate(R.layout.debug_ab_flag_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugAbFlagSettingViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // id is updated before each search, so after a break it holds the id whose view was missing.
    // For example, a missing flag_value stops the lookup before title_name is searched.
    missingId: {
      id = R.id.action_delete;
      ImageView actionDelete = rootView.findViewById(id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.flag_name;
      EditText flagName = rootView.findViewById(id);
      if (flagName == null) {
        break missingId;
      }

      id = R.id.flag_value;
      EditText flagValue = rootView.findViewById(id);
      if (flagValue == null) {
        break missingId;
      }

      // There is no lookup and no change to id here: the root itself serves as itemView, and a
      // root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.title_name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.title_value;
      TextView titleValue = rootView.findViewById(id);
      if (titleValue == null) {
        break missingId;
      }

      return new DebugAbFlagSettingViewBinding((RelativeLayout) rootView, actionDelete, flagName,
          flagValue, itemView, titleName, titleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
