package com.edmodo.app.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.util.ImageUtil;

import java.io.File;

/**
 * The preview of an image or a video attachment: the image (a video's thumbnail) with a play
 * button over videos and a loading indicator while the image loads.
 */
public class MediaPreviewImageView extends FrameLayout {

    private final ImageView mImageView;
    private final ImageView mPlayButton;
    private final ProgressBar mLoadingView;

    public MediaPreviewImageView(Context context) {
        this(context, null);
    }

    public MediaPreviewImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPreviewImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(R.drawable.ic_play_circle);
        mPlayButton.setVisibility(GONE);
        addView(mPlayButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public ImageView.ScaleType getScaleType() {
        return mImageView.getScaleType();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    public void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mLoadingView.setVisibility(GONE);
    }

    public void showPlayButton() {
        mPlayButton.setVisibility(VISIBLE);
    }

    public void hidePlayButton() {
        mPlayButton.setVisibility(GONE);
    }

    public void setImagePreview(@Nullable String url) {
        hidePlayButton();
        ImageUtil.loadImage(getContext(), url, R.drawable.attachment_bg, mImageView.getScaleType(), mImageView, null);
    }

    public void setImagePreview(@Nullable Uri uri) {
        hidePlayButton();
        ImageUtil.loadImage(getContext(), uri, R.drawable.attachment_bg, mImageView.getScaleType(), mImageView, null);
    }

    /**
     * Shows a video's thumbnail under the play button; a null thumbnail clears the image.
     */
    public void setVideoPreview(@Nullable File thumbnail) {
        showPlayButton();
        if (thumbnail == null) {
            mImageView.setImageDrawable(null);
        } else {
            ImageUtil.loadImage(getContext(), thumbnail, R.drawable.attachment_bg, mImageView.getScaleType(), mImageView);
        }
    }
}
