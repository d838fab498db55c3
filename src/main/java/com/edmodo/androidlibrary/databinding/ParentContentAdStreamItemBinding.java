/*
 * Binds the parent_content_ad_stream_item layout to typed fields. Its FrameLayout root holds a
 * NativeContentAdView from the Google Mobile Ads library. bind looks up only the ad view by id.
 * The root needs no lookup and is exposed both through getRoot and through
 * rootViewFacebookContentAd.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class ParentContentAdStreamItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NativeContentAdView containerFacebookContentAd;

  /**
   * The same object as rootView: bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final FrameLayout rootViewFacebookContentAd;

  private ParentContentAdStreamItemBinding(@NonNull FrameLayout rootView,
      @NonNull NativeContentAdView containerFacebookContentAd,
      @NonNull FrameLayout rootViewFacebookContentAd) {
    this.rootView = rootView;
    this.containerFacebookContentAd = containerFacebookContentAd;
    this.rootViewFacebookContentAd = rootViewFacebookContentAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentContentAdStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentContentAdStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parent_content_ad_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentContentAdStreamItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Only the ad container is checked. Once it is found the block cannot break, so the throw
    // below can only name container_facebook_content_ad.
    missingId: {
      id = R.id.container_facebook_content_ad;
      NativeContentAdView containerFacebookContentAd = rootView.findViewById(id);
      if (containerFacebookContentAd == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a non-FrameLayout root fails with ClassCastException
      // only when the ad view was present.
      FrameLayout rootViewFacebookContentAd = (FrameLayout) rootView;

      return new ParentContentAdStreamItemBinding((FrameLayout) rootView,
          containerFacebookContentAd, rootViewFacebookContentAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
