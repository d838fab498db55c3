/*
 * Shared base for the detail-page adapters. It declares the two header view-type constants and
 * creates the flag banner holder. Subclasses create their own holder for TYPE_HEADER_DETAIL and
 * delegate every other type here. An unrecognized type is logged as an IllegalArgumentException,
 * and a placeholder holder is still returned instead of throwing.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover2.detail.resource.flag.FlagReasonBannerViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public abstract class BaseDetailAdapter extends BaseRecyclerAdapter<Parcelable> {

    // 详情顶部，flag举报的banner，
    public static final int TYPE_HEADER_FLAG_BANNER = 2002;
    // 详情顶部，详情的内容
    public static final int TYPE_HEADER_DETAIL = 2003;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_HEADER_FLAG_BANNER:
                viewHolder = FlagReasonBannerViewHolder.create(parent);
                break;
            default:
                // getClass() gives the concrete subclass name, so the log entry shows which
                // adapter received the bad type. Returning a placeholder keeps view creation from
                // failing, since RecyclerView needs a non-null holder for every row it asks for.
                ExceptionLogUtil.log(new IllegalArgumentException(BaseDetailAdapter.this.getClass().getName() + " Invalid type: " + viewType));
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
        return viewHolder;
    }
}
