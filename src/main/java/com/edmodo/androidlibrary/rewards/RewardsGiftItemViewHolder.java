/*
 * Shows one gift as a list row. The constructor looks up the image, name, price and "points away"
 * views once and sets a click listener. `initRewardsGiftItem` fills those views for each bind and
 * stores the item and reward. The click listener reads those stored fields, so a recycled holder
 * reports whatever it shows now. Before the first bind it reports nulls.
 */
package com.edmodo.androidlibrary.rewards;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.rewards.RewardsGiftItem;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;
import com.edmodo.library.ui.util.ImageUtil;

public class RewardsGiftItemViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.rewards_gift_item;

    /**
     * Set on every bind and read at click time, not captured in the constructor, so reuse by the
     * `RecyclerView` keeps clicks matched to the shown item.
     */
    private RewardsGiftItem mItem;
    private UserReward mUserReward;

    private final ImageView mImageView;
    private final TextView mNameTextView;
    private final TextView mPriceTextView;
    private final TextView mPointsAwayTextView;

    public RewardsGiftItemViewHolder(View itemView, RewardsGiftItemViewHolderListener listener) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_rewards_gift_icon);
        mNameTextView = itemView.findViewById(R.id.tv_rewards_gift_item_name);
        mPriceTextView = itemView.findViewById(R.id.iv_rewards_gift_points);
        mPointsAwayTextView = itemView.findViewById(R.id.tv_rewards_gift_item_away);

        itemView.setOnClickListener(v -> listener.onRewardsGiftItemClick(mItem, mUserReward));
    }

    public void initRewardsGiftItem(final RewardsGiftItem item, UserReward userReward) {
        mItem = item;
        mUserReward = userReward;

        Context context = mImageView.getContext();
        ImageUtil.loadCornerImage(context, item.getImage(),
                R.drawable.default_image_corner_preview_gray, mImageView);

        mNameTextView.setText(item.getName());
        mPriceTextView.setText(String.valueOf(item.getPrice()));

        // When `userReward` is null this block is skipped, and the label keeps whatever visibility
        // the layout or an earlier bind gave it.
        if (userReward != null) {
            // Missing points are price minus available points. For example, price 500 with 320
            // available gives 180 and shows the label with "180". With 600 available the result is
            // -100, so the label is hidden.
            long pointsAway = item.getPrice() - userReward.getAvailablePoints();
            if (pointsAway > 0) {
                mPointsAwayTextView.setVisibility(View.VISIBLE);
                mPointsAwayTextView.setText(context.getString(R.string.rewards_points_away,
                        Long.toString(pointsAway)));
            } else {
                mPointsAwayTextView.setVisibility(View.GONE);
            }
        }
    }

    interface RewardsGiftItemViewHolderListener {
        public void onRewardsGiftItemClick(RewardsGiftItem item, UserReward userReward);
    }
}
