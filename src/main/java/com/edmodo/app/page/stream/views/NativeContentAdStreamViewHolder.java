/*
 * Shows a Google Mobile Ads native content ad as a stream row, or collapses the row when there is
 * no ad. The constructor registers each asset view with the NativeContentAdView once; populateView
 * restores the row's top margin, fills the logo, advertiser, headline, body and call-to-action
 * from the ad, and hands the ad to the container last. hideView zeroes only the top margin and
 * hides the container, so the root item stays in the list with no visible ad.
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
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeContentAdStreamViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.facebook_content_ad_stream_item;
    public static final int PARENT_LAYOUT_ID = R.layout.parent_content_ad_stream_item;

    /**
     * The item's root; as a RecyclerView child its LayoutParams are RecyclerView.LayoutParams,
     * which populateView and hideView edit.
     */
    private final FrameLayout mAdRootView;
    private final NativeContentAdView mAdContainer;

    public NativeContentAdStreamViewHolder(View itemView) {
        super(itemView);

        mAdRootView = (FrameLayout) itemView;
        // Registering the asset views here lets populateView read them back through the
        // container's getters.
        mAdContainer = (NativeContentAdView) itemView.findViewById(R.id.container_facebook_content_ad);
        mAdContainer.setLogoView(itemView.findViewById(R.id.facebook_ad_icon));
        mAdContainer.setAdvertiserView(itemView.findViewById(R.id.facebook_ad_title));
        mAdContainer.setHeadlineView(itemView.findViewById(R.id.facebook_ad_headline));
        mAdContainer.setMediaView((MediaView) itemView.findViewById(R.id.facebook_ad_media));
        mAdContainer.setBodyView(itemView.findViewById(R.id.facebook_ad_body));
        mAdContainer.setCallToActionView(itemView.findViewById(R.id.facebook_ad_btn));
    }

    public void populateView(NativeContentAd internalNativeContentAd) {
        // Show ad view by adjusting layout
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        // The dimension is converted to pixels and truncated by the int cast; only the top margin
        // changes, the others are kept.
        final int margin = (int) Edmodo.getInstance().getResources().getDimension(R.dimen.stream_message_header_footer_margin);
        layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin, layoutParams.bottomMargin);
        mAdRootView.setLayoutParams(layoutParams);

        mAdContainer.setVisibility(View.VISIBLE);
        final NativeAd.Image adIcon = internalNativeContentAd.getLogo();
        // Each asset is filled only if its registered view has the expected type, so a layout with
        // a different view at that ID skips that asset instead of failing a cast.
        if (mAdContainer.getLogoView() instanceof ImageView) {
            final ImageView adIconImageView = (ImageView) mAdContainer.getLogoView();
            if (adIcon != null) {
                adIconImageView.setImageDrawable(adIcon.getDrawable());
            } else {
                // A missing logo is replaced by a transparent image so a recycled row does not
                // keep a previous ad's logo.
                adIconImageView.setImageResource(android.R.color.transparent);
            }
        }

        if (mAdContainer.getAdvertiserView() instanceof TextView) {
            ((TextView) mAdContainer.getAdvertiserView()).setText(internalNativeContentAd.getAdvertiser());
        }

        if (mAdContainer.getHeadlineView() instanceof TextView) {
            ((TextView) mAdContainer.getHeadlineView()).setText(internalNativeContentAd.getHeadline());
        }

        if (mAdContainer.getBodyView() instanceof TextView) {
            ((TextView) mAdContainer.getBodyView()).setText(internalNativeContentAd.getBody());
        }

        if (mAdContainer.getCallToActionView() instanceof Button) {
            ((Button) mAdContainer.getCallToActionView()).setText(internalNativeContentAd.getCallToAction());
        }

        // Called after the asset views are filled, attaching this ad to the container.
        mAdContainer.setNativeAd(internalNativeContentAd);
    }

    public void hideView() {
        // Hide ad view by removing the top margin and hiding the container
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        // Only the top margin is zeroed; the row keeps its height rules while the container is
        // GONE.
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
        mAdRootView.setLayoutParams(layoutParams);

        mAdContainer.setVisibility(View.GONE);
    }
}
