/*
 * Fills one list row from a rewards activity entry: its type name, its creation date in a US date
 * format, and its points change. A positive change goes into the earned view and a zero or
 * negative one into the other view, with only one of them visible.
 */
package com.edmodo.androidlibrary.rewards;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.rewards.RewardsActivityItem;
import com.edmodo.app.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardsActivityItemViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.rewards_activity_item;

    /**
     * Kept from the row view so the earned points string resource can be resolved at bind time.
     */
    private Context mContext;
    private final TextView mTypeNameTextView;
    private final TextView mCreateAtTextView;
    private final TextView mPointsDeltaAddTextView;
    private final TextView mPointsDeltaMinusTextView;

    public RewardsActivityItemViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();

        mTypeNameTextView = itemView.findViewById(R.id.tv_rewards_activity_item_type_name);
        mCreateAtTextView = itemView.findViewById(R.id.tv_rewards_activity_item_create_at);
        mPointsDeltaAddTextView = itemView.findViewById(R.id.tv_rewards_activity_item_points_delta_add);
        mPointsDeltaMinusTextView = itemView.findViewById(R.id.tv_rewards_activity_item_points_delta_minus);
    }

    public void initRewardsActivityItem(RewardsActivityItem activityItem) {
        String type = null;
        // Defaults for a null item: blank type, the current date, and a delta of 0, which lands in
        // the minus view as "0".
        Date createAt = new Date();
        long pointsDelta = 0;
        if (activityItem != null) {
            type = activityItem.getTypeName();
            createAt = activityItem.getCreatedAt();
            pointsDelta = activityItem.getPointsDelta();
        }

        mTypeNameTextView.setText(type);
        SimpleDateFormat simpleDateFormat = DateUtil.getUSDateFormat();
        mCreateAtTextView.setText(simpleDateFormat.format(createAt));

        // Examples: 15 shows the earned string built with "15" and hides the minus view; -5 shows
        // "-5" in the minus view; 0 also goes to the minus view. Both visibilities are set on each
        // bind because a recycled holder may still show the other view from its last item.
        if (pointsDelta > 0) {
            mPointsDeltaAddTextView.setText(mContext.getString(R.string.rewards_earned_points, String.valueOf(pointsDelta)));
            mPointsDeltaAddTextView.setVisibility(View.VISIBLE);
            mPointsDeltaMinusTextView.setVisibility(View.GONE);
        } else {
            mPointsDeltaMinusTextView.setText(String.valueOf(pointsDelta));
            mPointsDeltaMinusTextView.setVisibility(View.VISIBLE);
            mPointsDeltaAddTextView.setVisibility(View.GONE);
        }
    }
}
