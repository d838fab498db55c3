package com.edmodo.androidlibrary.rewards;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ActivityUtil;

/**
 * The footer row under the gifts that leads to the invite screen, where more points are earned.
 */
public class RewardsMorePointsViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.rewards_more_points_item;

    public RewardsMorePointsViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.btn_rewards_get_more).setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), RewardsInviteActivity.class);
            // Tells the invite screen which button led there.
            intent.putExtra("utm_source", "get_more_pts_btn_rewards");
            ActivityUtil.startActivity(v.getContext(), intent);
        });
    }
}
