/*
 * Lays out GIF thumbnails in a grid of spanCount columns. Every cell gets the same width, taken
 * from the screen width minus the gaps between columns, and its height follows the GIF's own
 * aspect ratio when known. Tapping a cell passes its item to the listener. Call updateScreenWidth
 * when the available width changes so later binds use the new cell size; rows already bound keep
 * their old size until they are rebound.
 */
package com.edmodo.app.page.stream.composer.gif;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class GifStreamAdapter extends BaseRecyclerAdapter<MultiMedia> {

    private final int spanCount;
    private int screenWidth;
    private final int itemSpacing;
    private int initWidth;
    private int initHeight;

    private OnGifSelectedClickListener gifSelectedClickListener;

    GifStreamAdapter(int spanCount, int itemSpace, int screenWidth, OnGifSelectedClickListener gifSelectedClickListener) {
        this.spanCount = spanCount;
        this.screenWidth = screenWidth;
        this.itemSpacing = itemSpace;
        this.gifSelectedClickListener = gifSelectedClickListener;
        // Example: screenWidth 1080, itemSpace 10 and spanCount 3 give (1080 - 20) / 3 = 353 by
        // integer division; the height starts equal, so the default cell is square.
        initWidth = initHeight = (screenWidth - itemSpacing * (spanCount - 1)) / spanCount;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new GifViewHolder(ViewUtil.inflateView(GifViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiMedia item = getItem(position);
        if (holder instanceof GifViewHolder && item != null) {
            int imgHeight = initHeight;
            int imgWidth = initWidth;
            // A zero or negative dimension would divide by zero or give a bad height, so such
            // items keep the square cell.
            if (item.getWidth() > 0 && item.getHeight() > 0) {
                // Multiplying before dividing keeps integer precision: a 480x270 GIF in a 353-wide
                // cell gets 270 * 353 / 480 = 198.
                imgHeight = item.getHeight() * imgWidth / item.getWidth();
            }
            ((GifViewHolder) holder).loadGif(item.getThumbUrl(), imgWidth, imgHeight);
            if(gifSelectedClickListener != null) {
                holder.itemView.setOnClickListener(v -> gifSelectedClickListener.onGifSelected(item));
            }
        }
    }

    public void updateScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        // Same formula as the constructor; it must stay in step with it so cells keep one size
        // rule.
        initWidth = initHeight = (screenWidth - itemSpacing * (spanCount - 1)) / spanCount;
    }

    public interface OnGifSelectedClickListener {
        void onGifSelected(MultiMedia gifImage);
    }
}
