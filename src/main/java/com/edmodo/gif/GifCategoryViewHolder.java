/*
 * Holds the image and name views of one category cell; load sets the name and draws the image
 * center-cropped with rounded corners, reading the corner radius from resources on each call.
 */
package com.edmodo.gif;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class GifCategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Same layout the adapter inflates when it creates these holders.
     */
    static public final int LAYOUT_ID = R.layout.gif_category_content;

    private ImageView mImageView;
    private TextView mTvCategoryName;

    GifCategoryViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_gif);
        mTvCategoryName = itemView.findViewById(R.id.tv_category_name);
    }

    void load(String imageUrl, String tag) {
        mTvCategoryName.setText(tag);
        ImageUtil.loadCornerImage(itemView.getContext(), imageUrl, 0, ImageView.ScaleType.CENTER_CROP,
                itemView.getResources().getDimensionPixelOffset(R.dimen.gif_category_item_radius), mImageView);
    }
}
