/*
 * Shows how long ago a resource was created in one text view of the card layout, using DateUtil's
 * time-since text. A null item hides the view. Any other item makes it visible again, so a holder
 * reused after a null bind shows its time once more.
 */
package com.edmodo.androidlibrary.discover2.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.DateUtil;

/**
 * The viewholder defined for the create/publish time in a card.
 */
class CellCreateTimeViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvCreateTime;

    CellCreateTimeViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        mTvCreateTime = view.findViewById(R.id.tv_create_time);
    }

    public void setItem(DiscoverSingleResource item) {
        if (item == null) {
            mTvCreateTime.setVisibility(View.GONE);
            return;
        }
        mTvCreateTime.setVisibility(View.VISIBLE);
        mTvCreateTime.setText(DateUtil.getTimeSinceString(item.getCreatedAt(), true));
    }
}
