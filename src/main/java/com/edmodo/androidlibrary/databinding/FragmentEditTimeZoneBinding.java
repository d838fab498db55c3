/*
 * Binds the fragment_edit_time_zone layout: two text views, one for the time zone and one for its
 * title, under a FrameLayout root. inflate builds the tree and delegates to bind. bind finds both
 * children by id or throws, naming the first missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentEditTimeZoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvTimeZoneTitle;

  private FragmentEditTimeZoneBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTimeZone,
      @NonNull TextView tvTimeZoneTitle) {
    this.rootView = rootView;
    this.tvTimeZone = tvTimeZone;
    this.tvTimeZoneTitle = tvTimeZoneTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. When attachToParent is true, the view is added to
    // parent manually, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_edit_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTimeZoneBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is tvTimeZone, then tvTimeZoneTitle. If both are missing, only tvTimeZone
    // is reported, because the break happens at its check and id still holds its value.
    missingId: {
      id = R.id.tvTimeZone;
      TextView tvTimeZone = rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      id = R.id.tvTimeZoneTitle;
      TextView tvTimeZoneTitle = rootView.findViewById(id);
      if (tvTimeZoneTitle == null) {
        break missingId;
      }

      return new FragmentEditTimeZoneBinding((FrameLayout) rootView, tvTimeZone, tvTimeZoneTitle);
    }
    // Resolving the id to its resource name makes the message show the entry name rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
