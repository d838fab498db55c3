/*
 * Binds a promotional feed card to a stream row: background image, sponsor logo, headline, body
 * and action button. Click handlers are attached once in the constructor and read mListener and
 * mFeedCard at click time, so they report the card from the latest setData that passed its checks,
 * or do nothing before one.
 */
package com.edmodo.app.page.stream.list.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;

public class FeedCardViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.feed_card_on_stream;

    private final ImageView mIvPartnerLogo;
    private final TextView mTitleTextView;
    private final TextView mBodyTextView;
    private final Button mButtonAction;

    /**
     * Set only by setData; both stay null until a card with a promotion is bound.
     */
    private FeedCardViewListener mListener;
    private FeedCard mFeedCard;

    public interface FeedCardViewListener {
        void onDismissButtonClicked(FeedCard feedCardToBeDismissed);

        void onVisitButtonClicked(FeedCard feedCard);
    }

    public FeedCardViewHolder(View itemView) {
        super(itemView);

        // The close button reports the current card through onDismissButtonClicked; with no
        // listener the tap is ignored.
        itemView.findViewById(R.id.button_close).setOnClickListener((view) -> {
            if (mListener != null) {
                mListener.onDismissButtonClicked(mFeedCard);
            }
        });
        mIvPartnerLogo = itemView.findViewById(R.id.iv_partner_logo);
        mTitleTextView = itemView.findViewById(R.id.title_text_view);
        mBodyTextView = itemView.findViewById(R.id.body_text_view);

        mButtonAction = itemView.findViewById(R.id.button_action);
        mButtonAction.setOnClickListener((view) -> {
            if (mListener != null) {
                mListener.onVisitButtonClicked(mFeedCard);
            }
        });
    }

    public void setData(FeedCardViewListener callback, FeedCard feedCard) {
        // A null card or promotion returns at once, leaving listener, card and views as they were.
        if (feedCard == null ||
            feedCard.getPromotion() == null) {
            return;
        }

        mListener = callback;
        mFeedCard = feedCard;

        FeedCard.Promotion promotion = feedCard.getPromotion();

        // An empty image URL loads nothing, so the item view's background is left untouched.
        if (!Check.isNullOrEmpty(promotion.getImageUrl())) {
            ImageUtil.loadBackground(itemView.getContext(),
                                     promotion.getImageUrl(),
                                     itemView);
        }

        // The logo is loaded, fit-centered, only when a sponsor with a non-empty avatar URL
        // exists.
        if (promotion.getSponsor() != null
            && !Check.isNullOrEmpty(promotion.getSponsor()
                                             .getAvatarUrl())) {
            ImageUtil.loadImage(mIvPartnerLogo.getContext(),
                                promotion.getSponsor()
                                         .getAvatarUrl(),
                                0,
                                ImageView.ScaleType.FIT_CENTER,
                                mIvPartnerLogo);
        }

        if (!Check.isNullOrEmpty(promotion.getHeadline())) {
            mTitleTextView.setText(promotion.getHeadline());
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        // A null body becomes empty, which hides the body view below.
        String bodyText = "";
        if (promotion.getBody() != null) {
            bodyText = promotion.getBody();
        }

        // The button shows the action's label when there is one, otherwise the generic
        // visit_the_page text.
        if (promotion.getPromoAction() != null &&
            !Check.isNullOrEmpty(promotion.getPromoAction()
                                             .getLabel())) {
            mButtonAction.setText(promotion.getPromoAction()
                                           .getLabel());
        } else {
            mButtonAction.setText(R.string.visit_the_page);
        }
        if (!Check.isNullOrEmpty(bodyText)) {
            mBodyTextView.setText(bodyText);
            mBodyTextView.setVisibility(View.VISIBLE);
        } else {
            mBodyTextView.setVisibility(View.GONE);
        }
    }
}
