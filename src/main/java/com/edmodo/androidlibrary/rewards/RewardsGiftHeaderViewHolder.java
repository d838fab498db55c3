package com.edmodo.androidlibrary.rewards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;

/**
 * The View holder to present the header information of Gift Page.
 */
public class RewardsGiftHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * The layout id of this View holder.
     */
    public static final int LAYOUT_ID = R.layout.rewards_gift_header_item;

    private final TextView mPointsTextView;
    private final TextView mMailTextView;

    public RewardsGiftHeaderViewHolder(View itemView) {
        super(itemView);
        mPointsTextView = (TextView) itemView.findViewById(R.id.tv_rewards_gift_header_item_points);
        mMailTextView = (TextView) itemView.findViewById(R.id.tv_rewards_gift_header_item_mail);
    }

    /**
     * Initialize this item view holder.
     *
     * @param userReward The reward of the current user, may be null.
     */
    public void initGiftHeaderItem(UserReward userReward) {
        // With no reward the points text keeps its previous or layout value; the email is always
        // set.
        if (userReward != null) {
            mPointsTextView.setText(String.valueOf(userReward.getAvailablePoints()));
        }
        mMailTextView.setText(Session.getCurrentUserEmail());
    }
}
