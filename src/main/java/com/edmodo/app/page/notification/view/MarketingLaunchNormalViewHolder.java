/*
 * Shows a marketing promotion notification as a list row with the sponsor's avatar, a headline, a
 * body and an optional action button. create inflates the row layout and the constructor looks up
 * the views once; setNotification is then called on each bind to fill them from the notification's
 * campaign promotion. Row and button clicks go to the MarketingLaunchListener given at creation.
 * The row handler reads the notification from the field at click time, so a recycled holder
 * reports the one it last bound.
 */
package com.edmodo.app.page.notification.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.notifications.MarketingCampaign;
import com.edmodo.app.model.datastructure.notifications.Notification;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class MarketingLaunchNormalViewHolder extends RecyclerView.ViewHolder {

    private MarketingLaunchListener mMarketingLaunchListener;
    private Notification mNotification;

    private ImageView mIvAvatar;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnPromote;

    public static MarketingLaunchNormalViewHolder create(ViewGroup parent, MarketingLaunchListener marketingLaunchListener) {
        return new MarketingLaunchNormalViewHolder(ViewUtil.inflateView(R.layout.marketing_launch_normal_notification_list_item,
                parent), marketingLaunchListener);
    }


    /**
     * Protected so a subclass with its own layout can reuse this binding; that layout must hold
     * the same four view ids, since initView looks them up here.
     */
    protected MarketingLaunchNormalViewHolder(View itemView, MarketingLaunchListener marketingLaunchListener) {
        super(itemView);
        this.mMarketingLaunchListener = marketingLaunchListener;
        initView(itemView);
    }

    private void initView(View view) {
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mBtnPromote = view.findViewById(R.id.btn_promote);
        // Set once per holder; it reads mNotification when clicked, so rebinding needs no new
        // listener, and it does nothing until a notification has been bound.
        view.setOnClickListener(v -> {
            if (mMarketingLaunchListener != null && mNotification != null) {
                mMarketingLaunchListener.onMarketingLaunchItemClick(mNotification, mNotification.getPromoActionUrl());
            }
        });
    }

    public void setNotification(Notification notification) {
        // The field is stored before the null checks, so binding null also stops row clicks; a
        // missing campaign or promotion returns early and leaves the views as they were last
        // filled.
        mNotification = notification;

        if (mNotification == null) return;
        MarketingCampaign campaign = notification.getMarketingCampaign();
        if (campaign == null) return;
        MarketingCampaign.Promotion promotion = campaign.getPromotion();
        if (promotion == null) return;
        setContentText(promotion);
        setActionButton(promotion.getPromoAction());
    }

    private void setContentText(MarketingCampaign.Promotion promotion) {
        if (promotion == null) return;
        MarketingCampaign.Promotion.Sponsor sponsor = promotion.getSponsor();
        // Without a sponsor the avatar load is skipped and the image view keeps whatever it showed
        // before.
        if (sponsor != null) {
            ImageUtil.loadUserAvatarImage(mIvAvatar.getContext(), sponsor.getAvatarUrl(), mIvAvatar);
        }
        mTvTitle.setText(promotion.getHeadline());
        mTvContent.setText(promotion.getBody());
    }

    private void setActionButton(MarketingCampaign.Promotion.PromoAction promoAction) {
        // No action hides the button; a blank label hides it too, even when a url exists.
        if (promoAction == null) {
            mBtnPromote.setVisibility(View.GONE);
            return;
        }
        String label = promoAction.getLabel();
        if (!Check.isNullOrEmpty(label)) {
            mBtnPromote.setText(label);
            mBtnPromote.setVisibility(View.VISIBLE);
        } else {
            mBtnPromote.setVisibility(View.GONE);
        }

        String url = promoAction.getUrl();
        // The promo click handler is attached only with both a url and a listener; otherwise a
        // click shows an error toast instead.
        if (!Check.isNullOrEmpty(url) && mMarketingLaunchListener != null) {
            // The url is captured at bind time, while mNotification is read when the button is
            // clicked.
            mBtnPromote.setOnClickListener(v -> mMarketingLaunchListener.onMarketingLaunchPromoButtonClick(mNotification, url));
        } else {
            mBtnPromote.setOnClickListener(v -> ToastUtil.showShort(R.string.error_general));
        }
    }

    public interface MarketingLaunchListener {
        void onMarketingLaunchItemClick(Notification notification, String url);

        void onMarketingLaunchPromoButtonClick(Notification notification, String url);
    }
}
