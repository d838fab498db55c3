/*
 * Binds the container_publisher_ad_view_stream layout, a FrameLayout root holding two CardViews, a
 * divider and a text view. bind finds the children by id in order and hands the found divider to
 * GrayHorizontalDividerViewBinding.bind, so that field exposes a nested binding rather than a bare
 * view. The root is also stored in the public rootViewPublisherAdView field, alongside the private
 * rootView used by getRoot.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ContainerPublisherAdViewStreamBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardViewContainerPublisherAdView;

  @NonNull
  public final CardView cardViewPublisherAdView;

  /**
   * Holds the nested binding built from the divider view, not the view itself.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding divider;

  /**
   * Same instance as the private root; no separate lookup produced it.
   */
  @NonNull
  public final FrameLayout rootViewPublisherAdView;

  @NonNull
  public final TextView textViewSponsored;

  private ContainerPublisherAdViewStreamBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardViewContainerPublisherAdView, @NonNull CardView cardViewPublisherAdView,
      @NonNull GrayHorizontalDividerViewBinding divider,
      @NonNull FrameLayout rootViewPublisherAdView, @NonNull TextView textViewSponsored) {
    this.rootView = rootView;
    this.cardViewContainerPublisherAdView = cardViewContainerPublisherAdView;
    this.cardViewPublisherAdView = cardViewPublisherAdView;
    this.divider = divider;
    this.rootViewPublisherAdView = rootViewPublisherAdView;
    this.textViewSponsored = textViewSponsored;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerPublisherAdViewStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerPublisherAdViewStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_publisher_ad_view_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerPublisherAdViewStreamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view_container_publisher_ad_view;
      CardView cardViewContainerPublisherAdView = rootView.findViewById(id);
      if (cardViewContainerPublisherAdView == null) {
        break missingId;
      }

      id = R.id.card_view_publisher_ad_view;
      CardView cardViewPublisherAdView = rootView.findViewById(id);
      if (cardViewPublisherAdView == null) {
        break missingId;
      }

      id = R.id.divider;
      // Looked up as a plain View because it is used only to build the nested binding below.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // Called only once the divider is known to exist; if this call throws, the exception leaves
      // the method directly without reaching the missingId handling.
      GrayHorizontalDividerViewBinding dividerBinding = GrayHorizontalDividerViewBinding.bind(divider);

      // The root is reused instead of looked up, so it never triggers a break; a root that is not
      // a FrameLayout throws ClassCastException here.
      FrameLayout rootViewPublisherAdView = (FrameLayout) rootView;

      id = R.id.textViewSponsored;
      TextView textViewSponsored = rootView.findViewById(id);
      if (textViewSponsored == null) {
        break missingId;
      }

      return new ContainerPublisherAdViewStreamBinding((FrameLayout) rootView,
          cardViewContainerPublisherAdView, cardViewPublisherAdView, dividerBinding,
          rootViewPublisherAdView, textViewSponsored);
    }
    // id names the first missing child among the two card views, the divider and the sponsored
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
