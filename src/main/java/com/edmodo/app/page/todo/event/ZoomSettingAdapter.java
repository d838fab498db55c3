/*
 * Shows a list of event option items and picks each row's view type from the item's key. An item
 * keyed "require_password" gets the password type and is rendered by an UnknownTypeViewHolder,
 * which onBindItemViewHolder never binds. Every other item gets a ZoomSettingViewHolder that
 * receives the constructor's click listener and is bound with its position and item.
 */
package com.edmodo.app.page.todo.event;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.planner.EventOptionItem;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * An adapter for displaying a zoom setting list.
 */
class ZoomSettingAdapter extends BaseRecyclerAdapter<EventOptionItem> {

    /**
     * Only equality between these values and getItemViewType's result matters.
     */
    private static final int VIEW_TYPE_NORMAL = 2002;
    private static final int VIEW_TYPE_PASSWORD = 2003;


    /**
     * Handed to every normal row holder at creation, so all rows report taps to this one listener.
     */
    private ZoomSettingViewHolder.onItemClickViewHolderListener mOnItemClickListener;

    /**
     * ZoomSettingAdapter constructor
     *
     * @param listener (ZoomSettingViewHolder.onItemClickViewHolderListener) - The listener for
     *         item click.
     */
    ZoomSettingAdapter(ZoomSettingViewHolder.onItemClickViewHolderListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_PASSWORD:
                // Password rows get a placeholder holder instead of a checkbox row.
                viewHolder = new UnknownTypeViewHolder(parent);
                break;
            default:
                viewHolder = ZoomSettingViewHolder.create(parent, mOnItemClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check skips password rows, which have nothing to bind.
        if (holder instanceof ZoomSettingViewHolder) {
            ZoomSettingViewHolder vh = (ZoomSettingViewHolder) holder;
            vh.setItem(position, getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With key "require_password" this returns 2003; a null item, a null key or any other key
        // returns 2002, because TextUtils.equals accepts nulls.
        int viewType = VIEW_TYPE_NORMAL;
        EventOptionItem item = getItem(position);
        if (item != null && TextUtils.equals(item.getKey(), "require_password")) {
            viewType = VIEW_TYPE_PASSWORD;
        }
        return viewType;
    }
}
