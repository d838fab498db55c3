/*
 * Wraps the library_storage_info_item layout, whose root is a RelativeLayout holding an icon, a
 * LinearLayout and a detail text. bind finds the three children by ID in a fixed order and throws
 * on the first one absent, so an instance has all fields set.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibraryStorageInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llLibraryStorageInfo;

  @NonNull
  public final TextView tvDetail;

  private LibraryStorageInfoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llLibraryStorageInfo,
      @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llLibraryStorageInfo = llLibraryStorageInfo;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryStorageInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryStorageInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the optional parent is used only for layout parameters until the manual
    // addView below.
    View root = inflater.inflate(R.layout.library_storage_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryStorageInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor with id still naming the missing view. For
    // example, a layout lacking tvDetail reaches the throw after ivIcon and llLibraryStorageInfo
    // were found.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llLibraryStorageInfo;
      LinearLayout llLibraryStorageInfo = rootView.findViewById(id);
      if (llLibraryStorageInfo == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      // Casting here means a root that is not a RelativeLayout fails with a ClassCastException
      // rather than the missing-view error.
      return new LibraryStorageInfoItemBinding((RelativeLayout) rootView, ivIcon,
          llLibraryStorageInfo, tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
