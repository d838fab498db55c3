/*
 * Binds a Google Mobile Ads native content ad into a stream row. The constructor registers the
 * row's child views with the NativeContentAdView once. populateView gives the row a top margin,
 * fills each asset view and then hands the ad to the container. hideView removes the top margin
 * and hides the container. Both methods change the same row layout params, so one holder can
 * switch between showing and hiding an ad across binds.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class NativeContentAdStreamViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.facebook_content_ad_stream_item;
    public static final int PARENT_LAYOUT_ID = R.layout.parent_content_ad_stream_item;

    @NonNull
    private final FrameLayout mAdRootView;

    @NonNull
    private final NativeContentAdView mAdContainer;

    /**
     * The item view is cast straight to FrameLayout, so the layout's root must be one; its params
     * are later read as RecyclerView.LayoutParams.
     */
    public NativeContentAdStreamViewHolder(@NonNull View itemView) {
        super(itemView);

        mAdRootView = (FrameLayout) itemView;
        mAdContainer = itemView.findViewById(R.id.container_facebook_content_ad);

        // Each asset view is registered with its role on the ad view once, so populateView only
        // fills content.
        mAdContainer.setLogoView(itemView.findViewById(R.id.facebook_ad_icon));
        mAdContainer.setAdvertiserView(itemView.findViewById(R.id.facebook_ad_title));
        mAdContainer.setHeadlineView(itemView.findViewById(R.id.facebook_ad_headline));
        mAdContainer.setMediaView((MediaView) itemView.findViewById(R.id.facebook_ad_media));
        mAdContainer.setBodyView(itemView.findViewById(R.id.facebook_ad_body));
        mAdContainer.setCallToActionView(itemView.findViewById(R.id.facebook_ad_btn));
    }

    public void populateView(@NonNull NativeContentAd facebookContentAd) {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        // The margin is read from app-wide resources and truncated to whole pixels by the int
        // cast; only the top margin changes.
        final int topInPixel = (int) BaseEdmodoContext.getInstance().getResources()
                .getDimension(R.dimen.stream_message_header_footer_margin);
        params.setMargins(params.leftMargin, topInPixel, params.rightMargin, params.bottomMargin);
        mAdRootView.setLayoutParams(params);

        mAdContainer.setVisibility(View.VISIBLE);

        final NativeAd.Image logoImage = facebookContentAd.getLogo();

        // instanceof is false for null, so a missing or differently typed asset view is skipped
        // instead of throwing; the same guard applies to each asset below.
        if (mAdContainer.getLogoView() instanceof ImageView) {
            final ImageView logoView = (ImageView) mAdContainer.getLogoView();
            if (logoImage != null) {
                logoView.setImageDrawable(logoImage.getDrawable());
            } else {
                // Without a logo the view is set transparent, so a logo from an earlier ad does
                // not stay visible.
                logoView.setImageResource(android.R.color.transparent);
            }
        }

        if (mAdContainer.getAdvertiserView() instanceof TextView) {
            ((TextView) mAdContainer.getAdvertiserView()).setText(facebookContentAd.getAdvertiser());
        }

        if (mAdContainer.getHeadlineView() instanceof TextView) {
            ((TextView) mAdContainer.getHeadlineView()).setText(facebookContentAd.getHeadline());
        }

        if (mAdContainer.getBodyView() instanceof TextView) {
            ((TextView) mAdContainer.getBodyView()).setText(facebookContentAd.getBody());
        }

        if (mAdContainer.getCallToActionView() instanceof Button) {
            ((Button) mAdContainer.getCallToActionView()).setText(facebookContentAd.getCallToAction());
        }

        // Called after all asset views are set and filled.
        mAdContainer.setNativeAd(facebookContentAd);
    }

    /**
     * Removes the top margin so a hidden ad row leaves no gap; the left, right and bottom margins
     * are kept.
     */
    public void hideView() {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        mAdRootView.setLayoutParams(params);

        mAdContainer.setVisibility(View.GONE);
    }
}
