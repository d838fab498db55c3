/*
 * Binds a Google Mobile Ads native app-install ad into a stream row, in the same way as the
 * content-ad holder. The constructor registers the icon, headline, media, body and call-to-action
 * views once. populateView sets the top margin, fills the assets and hands the ad to the
 * container. hideView drops the margin and hides the container. The asset views are cast without
 * type checks, so the layout must supply each with the expected type.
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
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class NativeInstallAdStreamViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.facebook_install_ad_stream_item;
    public static final int PARENT_LAYOUT_ID = R.layout.parent_install_ad_stream_item;

    @NonNull
    private final FrameLayout mAdRootView;

    @NonNull
    private final NativeAppInstallAdView mAdContainer;

    /**
     * The item view must be a FrameLayout; the icon is registered from the same id that the
     * content-ad layout uses for its logo.
     */
    public NativeInstallAdStreamViewHolder(@NonNull View itemView) {
        super(itemView);

        mAdRootView = (FrameLayout) itemView;
        mAdContainer = itemView.findViewById(R.id.container_facebook_install_ad);

        mAdContainer.setIconView(itemView.findViewById(R.id.facebook_ad_icon));
        mAdContainer.setHeadlineView(itemView.findViewById(R.id.facebook_ad_title));
        mAdContainer.setMediaView((MediaView) itemView.findViewById(R.id.facebook_ad_media));
        mAdContainer.setBodyView(itemView.findViewById(R.id.facebook_ad_body));
        mAdContainer.setCallToActionView(itemView.findViewById(R.id.facebook_ad_btn));
    }

    /**
     * Sets the row's top margin from the shared header/footer dimension, truncated to whole
     * pixels, before showing the container.
     */
    public void populateView(@NonNull NativeAppInstallAd facebookInstallAd) {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        final int topInPixel = (int) BaseEdmodoContext.getInstance().getResources()
                .getDimension(R.dimen.stream_message_header_footer_margin);
        params.setMargins(params.leftMargin, topInPixel, params.rightMargin, params.bottomMargin);
        mAdRootView.setLayoutParams(params);

        mAdContainer.setVisibility(View.VISIBLE);

        final NativeAd.Image iconImage = facebookInstallAd.getIcon();
        // Cast without a check, so the registered icon view must be an ImageView.
        final ImageView iconView = (ImageView) mAdContainer.getIconView();
        if (iconImage != null) {
            iconView.setImageDrawable(iconImage.getDrawable());
        } else {
            // Without an icon the view is set transparent, so an icon from an earlier ad does not
            // stay visible.
            iconView.setImageResource(android.R.color.transparent);
        }

        ((TextView) mAdContainer.getHeadlineView()).setText(facebookInstallAd.getHeadline());
        ((TextView) mAdContainer.getBodyView()).setText(facebookInstallAd.getBody());
        ((Button) mAdContainer.getCallToActionView()).setText(facebookInstallAd.getCallToAction());

        // Hands over the ad after every asset view has its content.
        mAdContainer.setNativeAd(facebookInstallAd);
    }

    /**
     * Zeroes only the top margin and hides the container so the row takes no visible space.
     */
    public void hideView() {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) mAdRootView.getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
        mAdRootView.setLayoutParams(params);

        mAdContainer.setVisibility(View.GONE);
    }
}
