/*
 * Binds a marketing-campaign notification into a row showing a sponsor avatar, headline, body and
 * an optional promo button. The listener is fixed at construction. setNotification stores the
 * notification that both click handlers read, then walks from notification to campaign to
 * promotion and stops at the first null. A stop leaves the views from the previous binding. A row
 * click reports the notification's promo action URL, while the button reports the URL of the
 * promotion's action.
 */
package com.edmodo.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.notifications.MarketingCampaign;
import com.edmodo.androidlibrary.datastructure.notifications.Notification;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

class MarketingLaunchNormalViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvAvatar;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnPromote;

    private MarketingLaunchListener mMarketingLaunchListener;
    private Notification mNotification;

    MarketingLaunchNormalViewHolder(View itemView, MarketingLaunchListener marketingLaunchListener) {
        super(itemView);
        this.mMarketingLaunchListener = marketingLaunchListener;
        initView(itemView);
    }

    static MarketingLaunchNormalViewHolder create(ViewGroup parent,
                                                  MarketingLaunchListener listener) {
        // Inflates the normal layout through ViewUtil against the parent and wires the listener in
        // one step.
        return new MarketingLaunchNormalViewHolder(ViewUtil.inflateView(
                R.layout.marketing_launch_normal_notification_list_item, parent), listener);
    }

    private void initView(View itemView) {
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mBtnPromote = itemView.findViewById(R.id.btn_promote);
        // Registered once per holder; it reads mNotification when clicked, so it always uses the
        // most recently bound item.
        itemView.setOnClickListener(v -> {
            if (mMarketingLaunchListener != null && mNotification != null) {
                mMarketingLaunchListener.onMarketingLaunchItemClick(mNotification,
                        mNotification.getPromoActionUrl());
            }
        });
    }

    void setNotification(Notification notification) {
        // Stored before the null checks, so a null notification disables the row click while an
        // incomplete one stays clickable.
        this.mNotification = notification;
        if (notification == null) {
            return;
        }
        MarketingCampaign marketingCampaign = notification.getMarketingCampaign();
        if (marketingCampaign == null) {
            return;
        }
        MarketingCampaign.Promotion promotion = marketingCampaign.getPromotion();
        if (promotion == null) {
            return;
        }
        setContentText(promotion);
        setActionButton(promotion.getPromoAction());
    }

    private void setContentText(MarketingCampaign.Promotion promotion) {
        if (promotion == null) {
            return;
        }
        MarketingCampaign.Promotion.Sponsor sponsor = promotion.getSponsor();
        // Only the avatar depends on a sponsor; the headline and body are set regardless and may
        // be null.
        if (sponsor != null) {
            ImageUtil.loadUserAvatarImage(mIvAvatar.getContext(), sponsor.getAvatarUrl(), mIvAvatar);
        }
        mTvTitle.setText(promotion.getHeadline());
        mTvContent.setText(promotion.getBody());
    }

    private void setActionButton(MarketingCampaign.Promotion.PromoAction promoAction) {
        if (promoAction == null) {
            mBtnPromote.setVisibility(View.GONE);
            return;
        }
        String actionButtontext = promoAction.getLabel();
        // A null or empty label hides the button even when a URL exists.
        if (!Check.isNullOrEmpty(actionButtontext)) {
            mBtnPromote.setText(actionButtontext);
            mBtnPromote.setVisibility(View.VISIBLE);
        } else {
            mBtnPromote.setVisibility(View.GONE);
        }

        String actionButtonUrl = promoAction.getUrl();
        // The promo click handler is attached only with both a url and a listener; otherwise a
        // click shows an error toast instead.
        if (!Check.isNullOrEmpty(actionButtonUrl) && mMarketingLaunchListener != null) {
            // The URL is captured now, but the notification is read at click time. Bindings that
            // stop early keep the previous button listener.
            mBtnPromote.setOnClickListener(v ->
                    mMarketingLaunchListener.onMarketingLaunchPromoButtonClick(
                            mNotification, actionButtonUrl));
        } else {
            mBtnPromote.setOnClickListener(v -> ToastUtil.showShort(R.string.error_general));
        }
    }

    interface MarketingLaunchListener {

        /**
         * Called when the marketing launch item is clicked.
         */
        void onMarketingLaunchItemClick(Notification notification, String url);

        /**
         * Called when promoButton in marketing launch is clicked.
         */
        void onMarketingLaunchPromoButtonClick(Notification notification, String actionButtonUrl);
    }
}
