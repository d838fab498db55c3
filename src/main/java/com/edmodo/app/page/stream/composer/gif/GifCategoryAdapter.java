/*
 * Feeds a list of GIF categories, binding each content row to the category's background image and
 * name. A tap on a row hands that category to the listener given at construction. Rows of any
 * other view type get a placeholder holder and are not bound.
 */
package com.edmodo.app.page.stream.composer.gif;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class GifCategoryAdapter extends BaseRecyclerAdapter<MultiMediaCategory> {
    /**
     * Fixed at construction, so either every bound row gets a click handler or none does.
     */
    private OnGifCategorySelectedClickListener gifCategorySelectedClickListener;

    GifCategoryAdapter(OnGifCategorySelectedClickListener gifCategorySelectedClickListener) {
        this.gifCategorySelectedClickListener = gifCategorySelectedClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // 2001 is the content item view type
        if (viewType == TYPE_NORMAL) {
            return new GifCategoryViewHolder(ViewUtil.inflateView(GifCategoryViewHolder.LAYOUT_ID, parent));
        } else {
            return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only content rows are bound; placeholder holders made for other view types stay as
        // inflated.
        if (holder instanceof GifCategoryViewHolder) {
            MultiMediaCategory category = getItem(position);
            ((GifCategoryViewHolder) holder).load(
                    category != null && !Check.isNullOrEmpty(category.getBackgroundUrl()) ? category.getBackgroundUrl() : "",
                    category != null && !Check.isNullOrEmpty(category.getName()) ? category.getName() : "");
            if(gifCategorySelectedClickListener != null) {
                // The lambda captures the category at this position, which may be null; rebinding
                // a recycled row replaces the handler with one for the new item.
                holder.itemView.setOnClickListener(v -> gifCategorySelectedClickListener.onGifCategorySelected(category));
            }

        }
    }

    public interface OnGifCategorySelectedClickListener {
        void onGifCategorySelected(MultiMediaCategory category);
    }
}
