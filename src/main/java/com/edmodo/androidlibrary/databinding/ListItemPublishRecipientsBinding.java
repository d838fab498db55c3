/*
 * Wraps the list_item_publish_recipients layout, a RelativeLayout row with an image, a RadioButton
 * and a TextView, and exposes each as a final field. inflate creates the row, and bind verifies
 * the three children by ID, throwing with the name of the first absent one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemPublishRecipientsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudienceIcon;

  @NonNull
  public final RadioButton rbSelect;

  @NonNull
  public final TextView tvName;

  private ListItemPublishRecipientsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAudienceIcon, @NonNull RadioButton rbSelect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAudienceIcon = ivAudienceIcon;
    this.rbSelect = rbSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPublishRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the row is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPublishRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflater from attaching so that it returns the row itself; attachToParent true
    // then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_publish_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPublishRecipientsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in the order iv_audience_icon, rb_select, tv_name, and id holds whichever was
    // last attempted. A row missing only rb_select breaks at the second step and reports
    // rb_select.
    missingId: {
      id = R.id.iv_audience_icon;
      ImageView ivAudienceIcon = rootView.findViewById(id);
      if (ivAudienceIcon == null) {
        break missingId;
      }

      id = R.id.rb_select;
      // findViewById casts to RadioButton, so a differently typed view with this ID throws
      // ClassCastException rather than being reported as missing.
      RadioButton rbSelect = rootView.findViewById(id);
      if (rbSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemPublishRecipientsBinding((RelativeLayout) rootView, ivAudienceIcon,
          rbSelect, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
