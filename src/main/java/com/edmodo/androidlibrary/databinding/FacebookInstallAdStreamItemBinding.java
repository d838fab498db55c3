/*
 * Binds the facebook_install_ad_stream_item layout, a FrameLayout root around a
 * NativeAppInstallAdView from the Google Mobile Ads library. Either inflate overload creates the
 * tree and calls bind on its root. bind checks that the install-ad container exists and returns a
 * binding whose two FrameLayout references both point at the root.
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
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public final class FacebookInstallAdStreamItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child looked up by id; bind fails without it.
   */
  @NonNull
  public final NativeAppInstallAdView containerFacebookInstallAd;

  /**
   * Not a child view but the root itself under another name, set from the same cast in bind.
   */
  @NonNull
  public final FrameLayout rootViewFacebookInstallAd;

  private FacebookInstallAdStreamItemBinding(@NonNull FrameLayout rootView,
      @NonNull NativeAppInstallAdView containerFacebookInstallAd,
      @NonNull FrameLayout rootViewFacebookInstallAd) {
    this.rootView = rootView;
    this.containerFacebookInstallAd = containerFacebookInstallAd;
    this.rootViewFacebookInstallAd = rootViewFacebookInstallAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookInstallAdStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached and has no container-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookInstallAdStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. With attachToParent true and a
    // null parent, addView below throws.
    View root = inflater.inflate(R.layout.facebook_install_ad_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookInstallAdStreamItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is ever assigned, so a break here always names container_facebook_install_ad.
    missingId: {
      id = R.id.container_facebook_install_ad;
      NativeAppInstallAdView containerFacebookInstallAd = rootView.findViewById(id);
      if (containerFacebookInstallAd == null) {
        break missingId;
      }

      // The root is cast only after the child lookup succeeds. A non-FrameLayout root throws
      // ClassCastException here instead of the missing-view error.
      FrameLayout rootViewFacebookInstallAd = (FrameLayout) rootView;

      return new FacebookInstallAdStreamItemBinding((FrameLayout) rootView,
          containerFacebookInstallAd, rootViewFacebookInstallAd);
    }
    // The int id becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
