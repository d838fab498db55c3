/*
 * Binds a button-like layout made of an icon and two text views, whose views are placed directly
 * into a caller-supplied parent. inflate adds the layout's views to parent and binds against
 * parent, so getRoot() returns that parent. bind looks up the icon, count and text views in that
 * order and reports the first one missing by name.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmCountButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvText;

  private EdmCountButtonBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvCount, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EdmCountButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A parent is mandatory because the layout's views become direct children of it. A null parent
    // fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this call attaches the inflated views to it. The returned view
    // is ignored since bind searches parent.
    inflater.inflate(R.layout.edm_count_button, parent);
    return bind(parent);
  }

  @NonNull
  public static EdmCountButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Here rootView is whatever view was searched, with no cast, so any View type is accepted as
      // the root.
      return new EdmCountButtonBinding(rootView, ivIcon, tvCount, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
