/*
 * Binds a layout with a LinearLayout root and one ImageView child, found under iv_file_type_icon.
 * Both inflate overloads end in bind. bind returns the binding when that child exists; otherwise
 * it throws an exception naming the id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class Discover2CardFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileTypeIcon;

  private Discover2CardFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFileTypeIcon) {
    this.rootView = rootView;
    this.ivFileTypeIcon = ivFileTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is false. addView attaches the
    // view when attachToParent is true and needs a non-null parent for that.
    View root = inflater.inflate(R.layout.discover2_card_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and its descendants; a null result means no view in the
      // tree carries iv_file_type_icon.
      ImageView ivFileTypeIcon = rootView.findViewById(R.id.iv_file_type_icon);
      if (ivFileTypeIcon == null) {
        // id is assigned only on this failure path, which is the one route to the throw code, so
        // it is always set when getResourceName reads it.
        id = R.id.iv_file_type_icon;
        break missingId;
      }

      // The root cast to LinearLayout is checked at this point; a root of another type throws
      // ClassCastException here.
      return new Discover2CardFileBinding((LinearLayout) rootView, ivFileTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
