/*
 * Shows a resource's thumbnail image with an overlay message for the no-image and failed-load
 * cases. An empty or null URL sets the gray default drawable and the no-image message at once.
 * Otherwise the image loader runs, and its callbacks hide the message on success or show a failure
 * message on error.
 */
package com.edmodo.androidlibrary.discover2.detail.resource;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * ViewHolder for resource thumbnail image in resource detail.
 */
public class ResourceThumbnailViewHolder extends RecyclerView.ViewHolder {
  private ImageView mIvResourceThumbnail;
  private TextView mTvLoadImageError;

  public ResourceThumbnailViewHolder(View itemView) {
    super(itemView);
    initView(itemView);
  }

  private void initView(View view) {
    mIvResourceThumbnail = view.findViewById(R.id.iv_resource_thumbnail);
    mTvLoadImageError = view.findViewById(R.id.tv_load_image_error);
  }

  public void setItem(String imageUrl) {
    if (TextUtils.isEmpty(imageUrl)) {
      // The loader is not called on this path, so the message stays until a later bind with a URL
      // loads successfully.
      mIvResourceThumbnail.setImageResource(R.drawable.default_image_preview_gray);
      showFailedLoadImage(R.string.no_image);
    } else {
      ImageUtil.loadImage(
          mIvResourceThumbnail.getContext(),
          imageUrl,
          R.drawable.default_image_preview_gray,
          ImageView.ScaleType.CENTER_CROP,
          mIvResourceThumbnail,
          new ImageUtil.ImageLoadingListener() {
            @Override
            public void onResourceReady() {
              // Hiding the message on success clears any message left by an earlier bind of this
              // recycled holder.
              mTvLoadImageError.setVisibility(View.GONE);
            }

            @Override
            public void onException() {
              showFailedLoadImage(R.string.image_failed_load);
            }
          }
      );
    }
  }

  private void showFailedLoadImage(@StringRes int messageResId) {
    mTvLoadImageError.setVisibility(View.VISIBLE);
    mTvLoadImageError.setText(messageResId);
  }
}
