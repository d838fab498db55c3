/*
 * Binds the flag banner item: a RelativeLayout root containing one further RelativeLayout with the
 * ivAttention id. inflate inflates the layout, adds it to the parent when asked, and delegates to
 * bind. bind makes the single lookup and either returns the holder or throws naming that id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ListItemDiscoverResourceFlagBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, so the view carrying this id must be a RelativeLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout ivAttention;

  private ListItemDiscoverResourceFlagBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ivAttention) {
    this.rootView = rootView;
    this.ivAttention = ivAttention;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDiscoverResourceFlagBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, since the inflater never attaches.
   */
  @NonNull
  public static ListItemDiscoverResourceFlagBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_discover_resource_flag_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDiscoverResourceFlagBannerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivAttention;
      RelativeLayout ivAttention = rootView.findViewById(id);
      if (ivAttention == null) {
        break missingId;
      }

      // Reached only after the ivAttention lookup succeeds; the root must itself be a
      // RelativeLayout for this cast.
      return new ListItemDiscoverResourceFlagBannerBinding((RelativeLayout) rootView, ivAttention);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
