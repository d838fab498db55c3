package com.edmodo.androidlibrary.stream;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * A ViewHolder for attachments in a quiz.
 * <p>
 * Image attachments span the width of the parent container; all other types use
 * {@link AttachmentViewHolder} to inflate the file.
 */
public class QuizAttachmentViewHolder extends AttachmentViewHolder {

    /**
     * Holds image attachments, shown full width while loading.
     */
    private final CardView mImageContainer;
    private final ImageView mAttachmentImage;
    private IQuizAttachmentImageClickListener mImgClickListener;

    /**
     * Returns a new QuizAttachmentViewHolder for the given {@code parent} view.
     *
     * @param parent The View held by the ViewHolder.
     * @param attachmentType Type of view for the attachment (big/small).
     * @return QuizAttachmentViewHolder A ViewHolder for quiz attachments.
     */
    public static QuizAttachmentViewHolder newInstance(View parent, int attachmentType) {
        return new QuizAttachmentViewHolder(parent, null, attachmentType, null);
    }

    private QuizAttachmentViewHolder(View view, AttachmentViewHolderListener listener, int attachmentType,
            Activity activity) {
        super(view, listener, attachmentType, activity);
        mImageContainer = view.findViewById(R.id.image_attachment_container);
        mAttachmentImage = view.findViewById(R.id.imageview_attachment);
    }

    /**
     * Assigns the {@code attachment} to the ViewHolder.
     *
     * @param attachment Attachment to inflate the view.
     */
    @Override
    public void setAttachment(final Attachable attachment) {
        // Image attachments use the card container, and every other type uses the inherited
        // attachment view.
        if (attachment instanceof ImageAttachment) {
            // Clear out the container view, inflate the image
            getRootView().setVisibility(View.VISIBLE);

            // Prep the layout for image settings
            final ViewGroup.LayoutParams layoutParams = mImageContainer.getLayoutParams();
            // The width is MATCH_PARENT only while loading, so the placeholder spans the parent
            // until the real size is known.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mImageContainer.setLayoutParams(layoutParams);
            mImageContainer.setCardBackgroundColor(mAttachmentImage.getContext().getResources().getColor(R.color.gray6));
            mImageContainer.setVisibility(View.VISIBLE);
            // The views are recycled, so both containers have their visibility set each time to
            // hide whatever the previous binding showed.
            mAttachmentContainer.setVisibility(View.GONE);

            // This listener mutates the same layoutParams object captured above, so the change
            // applies to the container.
            ImageUtil.ImageLoadingListenerAdapter loadingListener = new ImageUtil.ImageLoadingListenerAdapter() {
                @Override
                public void onResourceReady() {
                    // Resize the attachment to the size of the image
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mImageContainer.setLayoutParams(layoutParams);
                    mImageContainer.setCardBackgroundColor(Color.TRANSPARENT);
                    // If there is a listener attached, set the click listener for the image
                    if (mImgClickListener != null) {
                        mAttachmentImage.setOnClickListener(view -> mImgClickListener.onImageClick(attachment));
                    }
                }
            };

            ImageAttachment imageAttachment = (ImageAttachment) attachment;
            // A non-empty URL wins over the URI.
            if (!Check.isNullOrEmpty(imageAttachment.getThumbnailUrl())) {
                ImageUtil.loadImage(mAttachmentImage.getContext(), imageAttachment.getThumbnailUrl(), R.drawable.ic_gif_placeholder,
                        ImageView.ScaleType.FIT_CENTER, mAttachmentImage, loadingListener);
            } else if (imageAttachment.getThumbnailUri() != null) {
                ImageUtil.loadImage(mAttachmentImage.getContext(), imageAttachment.getThumbnailUri(), R.drawable.ic_gif_placeholder,
                        ImageView.ScaleType.FIT_CENTER, mAttachmentImage, loadingListener);
            } else {
                mAttachmentContainer.setVisibility(View.VISIBLE);
                mImageContainer.setVisibility(View.GONE);
                super.setAttachment(attachment);
            }
        } else {
            // Display the default view
            mAttachmentContainer.setVisibility(View.VISIBLE);
            mImageContainer.setVisibility(View.GONE);
            super.setAttachment(attachment);
        }
    }

    /**
     * Set this before setAttachment, because the listener is read when the load completes.
     */
    public void setImageClickListener(IQuizAttachmentImageClickListener imgClickListener) {
        this.mImgClickListener = imgClickListener;
    }

    public interface IQuizAttachmentImageClickListener {
        void onImageClick(Attachable attachment);
    }
}
