/*
 * Adapts a list of events to RecyclerView rows: it inflates the event row layout and hands each
 * non-null item to EventViewHolder.
 */
package com.edmodo.app.page.community.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.Event;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class EventsAdapter extends BaseRecyclerAdapter<Event> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewUtil.inflateView(R.layout.event_list_item, parent);
        return new EventViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Event event = getItem(position);
        // Null items are not bound, so the row keeps whatever a recycled view showed before.
        if (event != null) {
            ((EventViewHolder) holder).setData(event);
        }
    }
}
