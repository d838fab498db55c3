/*
 * Binds the banner_ad_container_item layout, exposing the ad card, a sponsored label, a footer
 * view and the included divider as fields. inflate always ends in bind, which checks the required
 * children in a fixed order (card, divider, footer, label) and throws on the first one missing.
 * The root LinearLayout is exposed twice, as getRoot() and as rootViewBannerAd.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class BannerAdContainerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewBannerAd;

  /**
   * Holds a nested binding built from the divider child rather than the raw view.
   */
  @NonNull
  public final GrayHorizontalDividerViewBinding divider;

  @NonNull
  public final View footer;

  @NonNull
  public final LinearLayout rootViewBannerAd;

  @NonNull
  public final TextView textViewSponsored;

  private BannerAdContainerItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewBannerAd, @NonNull GrayHorizontalDividerViewBinding divider,
      @NonNull View footer, @NonNull LinearLayout rootViewBannerAd,
      @NonNull TextView textViewSponsored) {
    this.rootView = rootView;
    this.cardViewBannerAd = cardViewBannerAd;
    this.divider = divider;
    this.footer = footer;
    this.rootViewBannerAd = rootViewBannerAd;
    this.textViewSponsored = textViewSponsored;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if given, only supplies layout
    // params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.banner_ad_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerAdContainerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view_banner_ad;
      CardView cardViewBannerAd = rootView.findViewById(id);
      if (cardViewBannerAd == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives a missing view.
      GrayHorizontalDividerViewBinding binding_divider = GrayHorizontalDividerViewBinding.bind(divider);

      id = R.id.footer;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      // No lookup here, because this is the root itself. rootViewBannerAd and getRoot() therefore
      // refer to the same object.
      LinearLayout rootViewBannerAd = (LinearLayout) rootView;

      id = R.id.text_view_sponsored;
      TextView textViewSponsored = rootView.findViewById(id);
      if (textViewSponsored == null) {
        break missingId;
      }

      return new BannerAdContainerItemBinding((LinearLayout) rootView, cardViewBannerAd,
          binding_divider, footer, rootViewBannerAd, textViewSponsored);
    }
    // Reached only through a break, with id naming the child whose lookup failed. That id is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
