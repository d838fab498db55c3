/*
 * Lists events, inflating one event row per item and binding it through EventViewHolder.setData.
 */
package com.edmodo.communities;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

public class EventsAdapter extends BaseRecyclerAdapter<Event> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtil.inflateView(R.layout.event_list_item, parent);
        return new EventViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Event event = getItem(position);
        // Null items are skipped, so that holder's views are left as they were.
        if (event != null) {
            ((EventViewHolder) viewHolder).setData(event);
        }
    }
}
