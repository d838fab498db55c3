/*
 * Holds one category row. The constructor finds the image and name views once, and load sets the
 * name text. load then loads the image URL into the image view, cropped to fill, with rounded
 * corners.
 */
package com.edmodo.app.page.stream.composer.gif;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;

public class GifCategoryViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.gif_category_content;
    private ImageView mImageView;
    private TextView mTvCategoryName;

    GifCategoryViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_gif);
        mTvCategoryName = itemView.findViewById(R.id.tv_category_name);
    }

    void load(String imageUrl, String categoryName) {
        mTvCategoryName.setText(categoryName);
        ImageUtil.loadCornerImage(itemView.getContext(),
                imageUrl,
                0,
                ImageView.ScaleType.CENTER_CROP,
                itemView.getResources().getDimensionPixelOffset(R.dimen.gif_category_item_radius),
                mImageView);
    }
}
