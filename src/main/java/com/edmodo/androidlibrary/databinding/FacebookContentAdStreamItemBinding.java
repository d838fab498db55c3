/*
 * Binds the facebook_content_ad_stream_item layout, a FrameLayout root holding a
 * NativeContentAdView from the Google Mobile Ads library. inflate builds the tree and passes the
 * root to bind. bind requires that one child by id and exposes the root under a second public
 * name.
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

public final class FacebookContentAdStreamItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the root by id, and the only view bind has to look up.
   */
  @NonNull
  public final NativeContentAdView containerFacebookContentAd;

  /**
   * The same object as rootView, reachable publicly as a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootViewFacebookContentAd;

  private FacebookContentAdStreamItemBinding(@NonNull FrameLayout rootView,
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
  public static FacebookContentAdStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookContentAdStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root. The manual addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.facebook_content_ad_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookContentAdStreamItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break path always reports container_facebook_content_ad.
    missingId: {
      id = R.id.container_facebook_content_ad;
      NativeContentAdView containerFacebookContentAd = rootView.findViewById(id);
      if (containerFacebookContentAd == null) {
        break missingId;
      }

      // Throws ClassCastException for any root that is not a FrameLayout, and runs only after the
      // container was found.
      FrameLayout rootViewFacebookContentAd = (FrameLayout) rootView;

      return new FacebookContentAdStreamItemBinding((FrameLayout) rootView,
          containerFacebookContentAd, rootViewFacebookContentAd);
    }
    // Reached only when the container lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
