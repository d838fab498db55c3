/*
 * Base adapter for the discover resource detail lists. Subclasses handle TYPE_HEADER_DETAIL
 * themselves and pass every other view type up to this class. Here the flag-reason banner is
 * created, and any unrecognised type is logged and given a placeholder holder.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.discover2.detail.resource.flag.FlagReasonBannerViewHolder;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public abstract class BaseDetailAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * The view type ids that subclasses and the item source use to request the flag banner or the
     * detail header.
     */
    public static final int TYPE_HEADER_FLAG_BANNER = 2002;
    public static final int TYPE_HEADER_DETAIL = 2003;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER_FLAG_BANNER:
                return FlagReasonBannerViewHolder.create(parent);
            default:
                // Unknown types are logged with the concrete adapter's class name and still get a
                // placeholder holder, so onCreateViewHolder never returns null.
                ExceptionLogUtil.log(new IllegalArgumentException(getClass().getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }
}
