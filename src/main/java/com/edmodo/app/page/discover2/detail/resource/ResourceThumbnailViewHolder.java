/*
 * Shows a resource's thumbnail and overlays an error label when there is nothing to show. An empty
 * URL sets a gray placeholder and a no-image message at once. Otherwise the image is loaded with
 * the same placeholder and center-crop scaling. The load callbacks then either show a failure
 * message or hide the label.
 */
package com.edmodo.app.page.discover2.detail.resource;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * <p>
 * Describe:Resource thumbnail view holder
 * <p>
 */
public class ResourceThumbnailViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvResourceThumbnail;
    /**
     * Shared by the empty-URL case and both load outcomes; its visibility and text reflect the
     * last bind or callback.
     */
    private TextView mTvLoadImageError;

    public ResourceThumbnailViewHolder(View itemView) {
        super(itemView);

        initView(itemView);
    }

    private void initView(View itemView) {
        mIvResourceThumbnail = itemView.findViewById(R.id.iv_resource_thumbnail);
        mTvLoadImageError = itemView.findViewById(R.id.tv_load_image_error);
    }

    public void setItem(String imageUrl) {
        // TextUtils.isEmpty treats null and empty text alike, so both skip the image load and go
        // straight to the no-image branch.
        if (TextUtils.isEmpty(imageUrl)) {
            mIvResourceThumbnail.setImageResource(R.drawable.default_image_preview_gray);

            showFailedLoadImage(R.string.no_image);
        } else {
            ImageUtil.loadImage(mIvResourceThumbnail.getContext(),
                                imageUrl,
                                R.drawable.default_image_preview_gray,
                                ImageView.ScaleType.CENTER_CROP,
                                mIvResourceThumbnail,
                                new ImageUtil.ImageLoadingListener() {
                                    @Override
                                    public void onException() {
                                        showFailedLoadImage(R.string.image_failed_load);
                                    }

                                    @Override
                                    public void onResourceReady() {
                                        mTvLoadImageError.setVisibility(View.GONE);
                                    }
                                });
        }
    }

    /**
     * Makes the label visible and then sets its message; used for the empty-URL case and for a
     * load exception.
     */
    private void showFailedLoadImage(int resId) {
        mTvLoadImageError.setVisibility(View.VISIBLE);
        mTvLoadImageError.setText(resId);
    }
}
