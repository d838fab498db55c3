/*
 * Shows how long ago a resource was created, in a single text view found inside a card's item
 * view, and hides that view when no resource is bound.
 */
package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.util.DateUtil;

/**
 * A view holder which is used to show the creation time of a resource.
 */
class CellCreateTimeViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvCreateTime;

    CellCreateTimeViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        mTvCreateTime = itemView.findViewById(R.id.tv_create_time);
    }

    /**
     * The text comes from DateUtil.getTimeSinceString applied to the resource's creation time. A
     * null resource hides the view, and the next non-null bind shows it again.
     */
    public void setItem(DiscoverSingleResource singleResource) {
        if (singleResource == null) {
            mTvCreateTime.setVisibility(View.GONE);
        } else {
            mTvCreateTime.setVisibility(View.VISIBLE);
            mTvCreateTime.setText(DateUtil.getTimeSinceString(singleResource.getCreatedAt(),
                    true));
        }
    }
}
