/*
 * Shows a Google Mobile Ads native app install ad as a stream row, or collapses it. The
 * constructor registers icon, headline, media, body and call-to-action views with the
 * NativeAppInstallAdView; populateView restores the row's top margin, fills those assets and hands
 * the ad to the container last; hideView zeroes the top margin and hides the container. Unlike the
 * content-ad holder, there is no advertiser view.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class NativeInstallAdStreamViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.facebook_install_ad_stream_item;
    public static final int PARENT_LAYOUT_ID = R.layout.parent_install_ad_stream_item;

    private final FrameLayout mAdRootView;
    private final NativeAppInstallAdView mAdContainer;

    public NativeInstallAdStreamViewHolder(View itemView) {
        super(itemView);

        mAdRootView = (FrameLayout) itemView;
        // The asset views registered here are the ones populateView reads back and casts.
        mAdContainer = (NativeAppInstallAdView) itemView.findViewById(R.id.container_facebook_install_ad);
        mAdContainer.setIconView(itemView.findViewById(R.id.facebook_ad_icon));
        mAdContainer.setHeadlineView(itemView.findViewById(R.id.facebook_ad_title));
        mAdContainer.setMediaView((MediaView) itemView.findViewById(R.id.facebook_ad_media));
        mAdContainer.setBodyView(itemView.findViewById(R.id.facebook_ad_body));
        mAdContainer.setCallToActionView(itemView.findViewById(R.id.facebook_ad_btn));
    }

    public void populateView(NativeAppInstallAd internalNativeAppInstallAd) {
        // Show ad view by adjusting layout
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        // The dimension becomes pixels, truncated by the int cast; only the top margin is changed.
        final int margin = (int) Edmodo.getInstance().getResources().getDimension(R.dimen.stream_message_header_footer_margin);
        layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);
        mAdRootView.setLayoutParams(layoutParams);

        mAdContainer.setVisibility(View.VISIBLE);
        final NativeAd.Image adIcon = internalNativeAppInstallAd.getIcon();
        // Casts are direct, so the layout must hold an ImageView, two TextViews and a Button at
        // the registered IDs or binding throws ClassCastException.
        final ImageView adIconImageView = (ImageView) mAdContainer.getIconView();
        if (adIcon != null) {
            adIconImageView.setImageDrawable(adIcon.getDrawable());
        } else {
            // A null icon clears the image so a recycled row does not show a previous ad's icon.
            adIconImageView.setImageResource(android.R.color.transparent);
        }
        ((TextView) mAdContainer.getHeadlineView()).setText(internalNativeAppInstallAd.getHeadline());
        ((TextView) mAdContainer.getBodyView()).setText(internalNativeAppInstallAd.getBody());
        ((Button) mAdContainer.getCallToActionView()).setText(internalNativeAppInstallAd.getCallToAction());
        // Runs after every asset view is filled.
        mAdContainer.setNativeAd(internalNativeAppInstallAd);
    }

    public void hideView() {
        // Hide ad view by removing the top margin and hiding the container
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        // Removing the top margin and hiding the container leaves no visible gap for this row.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        mAdRootView.setLayoutParams(layoutParams);

        mAdContainer.setVisibility(View.GONE);
    }
}
