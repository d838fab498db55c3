/*
 * Displays TimelineItem rows of what is due, plus an optional footer row linking to the planner.
 * onCreateItemViewHolder picks the footer holder only for TYPE_FOOTER_VISIT_PLANNER and a
 * WhatsDueViewHolder for any other type. Tapping a regular row opens the detail screen for that
 * item's id. Tapping the footer calls back to the WhatsDueItemListener given at construction,
 * which may be null.
 */
package com.edmodo.groups.whatsdue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.adapter.PlannerVisitFooterViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;

public class WhatsDueAdapter extends BaseRecyclerAdapter<TimelineItem> {

    /**
     * Public so the owning fragment can append the footer with this type through addFooterItem.
     */
    public static final int TYPE_FOOTER_VISIT_PLANNER = 3001;
    /**
     * Passed to each row's setData to decide whether the class is displayed.
     */
    private boolean mNeedShowClass;
    private WhatsDueItemListener mListener;


    WhatsDueAdapter(boolean needShowClass, WhatsDueItemListener listener) {
        mNeedShowClass = needShowClass;
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER_VISIT_PLANNER) {
            PlannerVisitFooterViewHolder holder = new PlannerVisitFooterViewHolder(
                    ViewUtil.inflateView(
                            com.seltadex.edmodo.R.layout.list_item_visit_planner_footer,
                            parent),
                    view -> {
                        // With a null listener, taps on the footer are ignored.
                        if (mListener != null) {
                            mListener.onVisitPlannerItemClick();
                        }
                    });
            holder.setPadding(
                    BaseEdmodoContext.getDimensionPixelSize(
                            com.seltadex.edmodo.R.dimen.guide_spacing_16),
                    BaseEdmodoContext.getDimensionPixelSize(
                            com.edmodo.androidlibrary.R.dimen.guide_spacing_36),
                    BaseEdmodoContext.getDimensionPixelSize(
                            com.seltadex.edmodo.R.dimen.guide_spacing_16),
                    BaseEdmodoContext.getDimensionPixelSize(
                            com.edmodo.androidlibrary.R.dimen.guide_spacing_28));
            return holder;
        }
        // Every view type except the footer gets a regular due-item row.
        return new WhatsDueViewHolder(ViewUtil.inflateView(
                com.seltadex.edmodo.R.layout.whats_due_item_view, parent));
    }

    @Override
    protected void onBindItemViewHolder(
            RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holder is not a WhatsDueViewHolder, so it is skipped and keeps the listener
        // set at creation.
        if (viewHolder instanceof WhatsDueViewHolder) {
            final WhatsDueViewHolder whatsDueViewHolder = (WhatsDueViewHolder) viewHolder;
            // The item is captured at bind time, so a click opens the item that was shown even if
            // the list shifts before rebinding.
            final TimelineItem timelineItem = getItem(position);
            whatsDueViewHolder.setData(timelineItem, mNeedShowClass);
            whatsDueViewHolder.itemView.setOnClickListener((view) -> {
                final Context context = whatsDueViewHolder.itemView.getContext();
                // Only the item id is sent to the detail screen.
                Intent intent = TimelineItemDetailActivity.Companion.createIntent(timelineItem.getId());
                ActivityUtil.startActivity(context, intent);
            });
        }
    }

    public interface WhatsDueItemListener {
        void onVisitPlannerItemClick();
    }
}
