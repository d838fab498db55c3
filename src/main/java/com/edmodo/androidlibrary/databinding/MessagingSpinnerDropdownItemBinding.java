/*
 * Binds the messaging spinner's dropdown row, a LinearLayout holding an icon image and a text
 * label. Every inflate path ends in bind, which finds the icon and then the label under the root
 * and throws a NullPointerException naming whichever is missing first. The fields are final, so
 * each instance stays tied to the views it was built with.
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

/**
 * View binding for {@link R.layout#messaging_spinner_dropdown_item}.
 */
public final class MessagingSpinnerDropdownItemBinding implements ViewBinding {
  /**
   * Top-level row returned by getRoot; bind casts the given root to LinearLayout, so any other
   * root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewIcon;

  @NonNull
  public final TextView textviewLabel;

  private MessagingSpinnerDropdownItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView imageviewIcon, @NonNull final TextView textviewLabel) {
    this.rootView = rootView;
    this.imageviewIcon = imageviewIcon;
    this.textviewLabel = textviewLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagingSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is inflated without parent-derived layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagingSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here and addView runs below, so bind gets the row itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.messaging_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagingSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon lookup comes first, so when both views are missing the error names imageview_icon.
    missingId: {
      id = R.id.imageview_icon;
      ImageView imageviewIcon = rootView.findViewById(id);
      if (imageviewIcon == null) {
        break missingId;
      }

      id = R.id.textview_label;
      TextView textviewLabel = rootView.findViewById(id);
      if (textviewLabel == null) {
        break missingId;
      }

      return new MessagingSpinnerDropdownItemBinding((LinearLayout) rootView, imageviewIcon,
          textviewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
