/*
 * Binds a promotion feed card into a stream row. The constructor finds the logo, title, body and
 * action views once and wires the close and action buttons. Later, setData stores the listener and
 * card that those click handlers read. Because both fields start null, a click before the first
 * successful setData reaches no listener. Each optional promotion field decides whether its view
 * is filled, hidden or given a fallback.
 */
package com.edmodo.stream.list.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.FeedCard;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class FeedCardViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.feed_card_on_stream;

    private final ImageView mIvPartnerLogo;
    private final TextView mTitleTextView;
    private final TextView mBodyTextView;
    private final Button mButtonAction;

    private FeedCardViewListener mListener;
    private FeedCard mFeedCard;

    public FeedCardViewHolder(View itemView) {
        super(itemView);

        // The handler reads mListener and mFeedCard when the click happens, so it reports
        // whichever card was bound last, not the card present when the holder was built.
        itemView.findViewById(R.id.button_close).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDismissButtonClicked(mFeedCard);
            }
        });

        mIvPartnerLogo = itemView.findViewById(R.id.iv_partner_logo);

        mTitleTextView = itemView.findViewById(R.id.title_text_view);

        mBodyTextView = itemView.findViewById(R.id.body_text_view);

        mButtonAction = itemView.findViewById(R.id.button_action);
        mButtonAction.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onVisitButtonClicked(mFeedCard);
            }
        });
    }

    public void setData(FeedCardViewListener listener, FeedCard feedCard) {
        // A null card, or a card without a promotion, returns before any field changes, so the row
        // keeps the listener, card and view contents from its previous bind.
        if (feedCard == null || feedCard.getPromotion() == null) {
            return;
        }

        mListener = listener;
        mFeedCard = feedCard;
        final FeedCard.Promotion promotion = feedCard.getPromotion();

        // An empty image URL skips the load without clearing anything, so a recycled row can still
        // show the background from an earlier card; the sponsor logo below behaves the same way.
        if (!Check.isNullOrEmpty(promotion.getImageUrl())) {
            ImageUtil.loadBackground(itemView.getContext(), promotion.getImageUrl(), itemView);
        }

        if (promotion.getSponsor() != null
                && !Check.isNullOrEmpty(promotion.getSponsor().getAvatarUrl())) {
            ImageUtil.loadImage(mIvPartnerLogo.getContext(),
                    promotion.getSponsor().getAvatarUrl(),
                    0, ImageView.ScaleType.FIT_CENTER, mIvPartnerLogo);
        }

        if (!Check.isNullOrEmpty(promotion.getHeadline())) {
            mTitleTextView.setText(promotion.getHeadline());
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        // A null body becomes the empty string, so the isNullOrEmpty check further down hides the
        // body view instead of showing nothing.
        String body = promotion.getBody() != null ? promotion.getBody() : "";
        if (promotion.getPromoAction() != null
                && !Check.isNullOrEmpty(promotion.getPromoAction().getLabel())) {
            mButtonAction.setText(promotion.getPromoAction().getLabel());
        } else {
            // With no promo action or an empty label, the button falls back to a fixed string
            // resource, so it never keeps a label from a previously bound card.
            mButtonAction.setText(R.string.visit_the_page);
        }

        if (!Check.isNullOrEmpty(body)) {
            mBodyTextView.setText(body);
            mBodyTextView.setVisibility(View.VISIBLE);
        } else {
            mBodyTextView.setVisibility(View.GONE);
        }
    }

    public interface FeedCardViewListener {
        void onDismissButtonClicked(FeedCard feedCard);

        void onVisitButtonClicked(FeedCard feedCard);
    }
}
