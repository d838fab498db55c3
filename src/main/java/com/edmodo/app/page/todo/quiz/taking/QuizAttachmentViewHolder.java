/*
 * Shows one quiz attachment, either as an inline image card or through the inherited attachment
 * row. setAttachment picks the path: an ImageAttachment with a thumbnail URL or URI is loaded into
 * the card, while every other case hides the card and hands the attachment to the parent class.
 * While the image loads, the card is full width on a gray background. When the loader reports the
 * resource ready, the card shrinks to wrap the image, turns transparent and only then gets its
 * click handler. mImgClickListener is read at that moment, so setImageClickListener works if it is
 * called any time before the image finishes loading.
 */
package com.edmodo.app.page.todo.quiz.taking;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment;
import com.edmodo.library.ui.util.ImageUtil;

public class QuizAttachmentViewHolder extends AttachmentViewHolder {
    private final CardView mImageContainer;
    private final ImageView mAttachmentImage;
    private IQuizAttachmentImageClickListener mImgClickListener;

    /**
     * Passes a null base listener, so taps on the image reach callers only through
     * setImageClickListener.
     */
    public static QuizAttachmentViewHolder newInstance(View itemRoot, int attachmentStyle) {
        return new QuizAttachmentViewHolder(itemRoot, null, attachmentStyle, null);
    }

    private QuizAttachmentViewHolder(View container,
            AttachmentViewHolderListener listener,
            int attachmentStyle,
            Activity host) {
        super(container, listener, attachmentStyle);

        mImageContainer = container.findViewById(R.id.image_attachment_container);
        mAttachmentImage = container.findViewById(R.id.imageview_attachment);
    }

    @Override
    public void setAttachment (Attachable attachment) {
        if (attachment instanceof ImageAttachment) {
            getRootView().setVisibility(View.VISIBLE);
            // The load callback below captures this same LayoutParams object and edits it again,
            // so the width set to MATCH_PARENT here is switched to WRAP_CONTENT once the image is
            // ready.
            final ViewGroup.LayoutParams layoutParams = mImageContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mImageContainer.setLayoutParams(layoutParams);
            final int backgroundColor = mAttachmentImage.getContext().getResources().getColor(R.color.gray6);
            mImageContainer.setCardBackgroundColor(backgroundColor);

            mImageContainer.setVisibility(View.VISIBLE);
            mAttachmentContainer.setVisibility(View.GONE);

            ImageUtil.ImageLoadingListenerAdapter imageLoadingListener = new ImageUtil.ImageLoadingListenerAdapter() {
                @Override
                public void onResourceReady() {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mImageContainer.setLayoutParams(layoutParams);
                    mImageContainer.setCardBackgroundColor(Color.TRANSPARENT);

                    // Checked when loading completes, not when setAttachment runs; with no
                    // listener set by then, the image gets no click handler.
                    if (mImgClickListener != null) {
                        mAttachmentImage.setOnClickListener(view -> {
                            mImgClickListener.onImageClick(attachment);
                        });
                    }
                }
            };

            ImageAttachment imageAttachment = (ImageAttachment) attachment;
            // The URL wins when it is non-empty; the URI is tried only when the URL is null or
            // empty.
            if (!Check.isNullOrEmpty(imageAttachment.getThumbnailUrl())) {
                ImageUtil.loadImage(mAttachmentImage.getContext(),
                        imageAttachment.getThumbnailUrl(),
                        R.drawable.ic_gif_placeholder,
                        ImageView.ScaleType.FIT_CENTER,
                        mAttachmentImage,
                        imageLoadingListener);
            } else if (imageAttachment.getThumbnailUri() != null) {
                ImageUtil.loadImage(mAttachmentImage.getContext(),
                        imageAttachment.getThumbnailUri(),
                        R.drawable.ic_gif_placeholder,
                        ImageView.ScaleType.FIT_CENTER,
                        mAttachmentImage,
                        imageLoadingListener);
            } else {
                // Neither thumbnail source exists, so the image falls back to the same generic row
                // used for non-image attachments.
                mAttachmentContainer.setVisibility(View.VISIBLE);
                mImageContainer.setVisibility(View.GONE);
                super.setAttachment(attachment);
            }
        } else {
            mAttachmentContainer.setVisibility(View.VISIBLE);
            mImageContainer.setVisibility(View.GONE);

            super.setAttachment(attachment);
        }

    }

    public void setImageClickListener(IQuizAttachmentImageClickListener listener) {
        mImgClickListener = listener;
    }

    public interface IQuizAttachmentImageClickListener {
        void onImageClick(Attachable attachment);
    }
}
