/*
 * Holds typed references into the parent_install_ad_stream_item layout. inflate builds the view
 * tree and hands its root to bind, which looks up the ad view by ID and wraps the results in a
 * binding whose fields are all final. The layout root must be a FrameLayout that contains a
 * NativeAppInstallAdView with the container_facebook_install_ad ID, or bind throws.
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

public final class ParentInstallAdStreamItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NativeAppInstallAdView containerFacebookInstallAd;

  @NonNull
  public final FrameLayout rootViewFacebookInstallAd;

  private ParentInstallAdStreamItemBinding(@NonNull FrameLayout rootView,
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
  public static ParentInstallAdStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentInstallAdStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout's own root, which bind requires, while the
    // parent still supplies the layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.parent_install_ad_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentInstallAdStreamItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block falls through to the throw, with id still naming the view that was
    // not found.
    missingId: {
      id = R.id.container_facebook_install_ad;
      NativeAppInstallAdView containerFacebookInstallAd = rootView.findViewById(id);
      if (containerFacebookInstallAd == null) {
        break missingId;
      }
      FrameLayout rootViewFacebookInstallAd = (FrameLayout) rootView;

      return new ParentInstallAdStreamItemBinding((FrameLayout) rootView, containerFacebookInstallAd,
          rootViewFacebookInstallAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
