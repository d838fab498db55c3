/*
 * Binds the library info block, a linear root with a title text view and a detail text view.
 * Instances are made only through inflate or bind. bind checks the detail view before the title,
 * and the thrown message names whichever of the two is found missing first.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SettingsLibraryInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView libraryInfoDetail;

  @NonNull
  public final TextView libraryInfoTitle;

  private SettingsLibraryInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView libraryInfoDetail, @NonNull TextView libraryInfoTitle) {
    this.rootView = rootView;
    this.libraryInfoDetail = libraryInfoDetail;
    this.libraryInfoTitle = libraryInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLibraryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLibraryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand keeps the inflated root as the value handed to
    // bind; with true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.settings_library_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLibraryInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.library_info_detail;
      TextView libraryInfoDetail = rootView.findViewById(id);
      if (libraryInfoDetail == null) {
        break missingId;
      }

      id = R.id.library_info_title;
      TextView libraryInfoTitle = rootView.findViewById(id);
      if (libraryInfoTitle == null) {
        break missingId;
      }

      // Both children were found, so the root is cast to LinearLayout; a root of another type
      // throws ClassCastException here instead of the missing-view error.
      return new SettingsLibraryInfoBinding((LinearLayout) rootView, libraryInfoDetail,
          libraryInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
