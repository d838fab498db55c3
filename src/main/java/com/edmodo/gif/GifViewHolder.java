/*
 * Holds one GIF grid cell's ImageView. loadGif sets the cell to the exact pixel width and height
 * given, then starts loading the image at that size.
 */
package com.edmodo.gif;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class GifViewHolder extends RecyclerView.ViewHolder{
    public static final int LAYOUT_ID = R.layout.gif_content_image;

    private ImageView mImageView;

    GifViewHolder(View view){
        super(view);

        mImageView = view.findViewById(R.id.iv_gif);
    }

    void loadGif(String url, int width, int height) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        // If the view has no layout params yet, wrap-content params are created, and both sizes
        // are overwritten next.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        params.height = height;

        mImageView.setLayoutParams(params);

        // FIT_XY stretches the image to fill the given size exactly; the placeholder drawable
        // shows until loading finishes.
        ImageUtil.loadImage(itemView.getContext(), url, R.drawable.ic_gif_placeholder, ImageView.ScaleType.FIT_XY, mImageView);
    }
}
