/*
 * Turns a list of MultiMediaCategory items into RecyclerView rows, binding each category's
 * background image URL and name into a GifCategoryViewHolder. Taps on a row are reported to the
 * listener given at construction, together with the bound model. View types other than TYPE_NORMAL
 * get a placeholder holder.
 */
package com.edmodo.gif;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

public class GifCategoryAdapter extends BaseRecyclerAdapter<MultiMediaCategory> {
    /**
     * Callback for a tapped category cell, receiving the model bound at that position.
     */
    public interface OnGifCategorySelectedClickListener {
        void onGifCategorySelected(MultiMediaCategory category);
    }

    private OnGifCategorySelectedClickListener gifCategorySelectedClickListener;

    GifCategoryAdapter(OnGifCategorySelectedClickListener gifCategorySelectedClickListener) {
        this.gifCategorySelectedClickListener = gifCategorySelectedClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // View type used for category items
            case TYPE_NORMAL:
                viewHolder = new GifCategoryViewHolder(ViewUtil.inflateView(R.layout.gif_category_content, parent));
                break;
            // Unknown view types fall back to a placeholder holder, so creation never returns
            // null.
            default:
                viewHolder = new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
                break;
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GifCategoryViewHolder) {
            // getItem may return null, so both fields are checked. Null or empty values become "",
            // so load always receives non-null strings, though the listener may still receive a
            // null model.
            final MultiMediaCategory model = getItem(position);
            ((GifCategoryViewHolder) holder).load(
                    model != null && !Check.isNullOrEmpty(model.getBackgroundUrl()) ? model.getBackgroundUrl() : "",
                    model != null && !Check.isNullOrEmpty(model.getName()) ? model.getName() : ""
            );

            // With no listener, no click handler is installed and taps on the row do nothing.
            if (gifCategorySelectedClickListener != null) {
                holder.itemView.setOnClickListener(view -> gifCategorySelectedClickListener.onGifCategorySelected(model));
            }
        }
    }
}
