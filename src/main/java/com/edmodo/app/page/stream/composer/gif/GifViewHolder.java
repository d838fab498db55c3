/*
 * Shows one GIF thumbnail. loadGif first forces the image view to the given pixel size, then loads
 * the URL into it stretched to fill, with a placeholder drawable while loading.
 */
package com.edmodo.app.page.stream.composer.gif;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;

public class GifViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.gif_content_image;
    private ImageView mImageView;

    GifViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_gif);
    }

    void loadGif(String imageUrl, int width, int height) {
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        // A view with no layout params gets a fallback so width and height can still be set.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Sizing the view before loading keeps the cell at its computed height before the image
        // arrives, and FIT_XY then stretches the image to that box.
        layoutParams.width = width;
        layoutParams.height = height;
        mImageView.setLayoutParams(layoutParams);
        ImageUtil.loadImage(itemView.getContext(),
                imageUrl,
                R.drawable.ic_gif_placeholder,
                ImageView.ScaleType.FIT_XY,
                mImageView);
    }
}
