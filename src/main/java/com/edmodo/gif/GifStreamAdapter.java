/*
 * Binds MultiMedia GIFs into GifViewHolder cells sized for a column grid, where each cell is one
 * column wide and its height follows the GIF's aspect ratio. The column width comes from screen
 * width, spacing and span count, is computed in the constructor and recomputed by
 * updateScreenWidth. Taps are reported to the listener given at construction.
 */
package com.edmodo.gif;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

public class GifStreamAdapter extends BaseRecyclerAdapter<MultiMedia> {
    public interface OnGifSelectedClickListener {
        void onGifSelected(MultiMedia gif);
    }

    private final int spanCount;
    private final int itemSpacing;
    private int screenWidth;
    private int initWidth;
    private int initHeight;
    private OnGifSelectedClickListener gifSelectedClickListener;

    GifStreamAdapter(int spanCount, int itemSpacing, int screenWidth, OnGifSelectedClickListener gifSelectedClickListener) {
        this.spanCount = spanCount;
        this.screenWidth = screenWidth;
        this.itemSpacing = itemSpacing;
        this.gifSelectedClickListener = gifSelectedClickListener;
        // Screen width minus (spanCount − 1) gaps, divided by the columns: 1080 px, spacing 8 and
        // 2 columns give (1080 − 8) / 2 = 536. spanCount must not be zero.
        initWidth = (screenWidth - this.itemSpacing * (this.spanCount - 1)) / this.spanCount;
        // Square fallback for GIFs without usable dimensions.
        initHeight = initWidth;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored.
        return new GifViewHolder(ViewUtil.inflateView(R.layout.gif_content_image, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiMedia multiMedia = getItem(position);
        if (holder instanceof GifViewHolder && multiMedia != null) {
            int width = initWidth;
            int height = initHeight;
            if (multiMedia.getWidth() > 0 && multiMedia.getHeight() > 0) {
                // Keeps the aspect ratio: a 480×270 GIF in a 536 px column gets 270 × 536 / 480 =
                // 301. Multiplying before dividing keeps integer precision, and zero or negative
                // sizes keep the square fallback.
                height = multiMedia.getHeight() * width / multiMedia.getWidth();
            }

            ((GifViewHolder) holder).loadGif(multiMedia.getThumbUrl(), width, height);

            if (gifSelectedClickListener != null) {
                holder.itemView.setOnClickListener(view -> gifSelectedClickListener.onGifSelected(multiMedia));
            }
        }
    }

    /**
     * Affects only later binds; it does not itself trigger a rebind of items already on screen.
     */
    public void updateScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        initWidth = (this.screenWidth - this.itemSpacing * (this.spanCount - 1)) / this.spanCount;
        initHeight = initWidth;
    }
}
