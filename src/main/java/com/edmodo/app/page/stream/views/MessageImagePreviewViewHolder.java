/*
 * Binds a message's image preview attachments into a grid of up to four tiles inside a
 * percent-based layout. setImagePreview is the entry point: it hides the whole container when
 * there is nothing to show, picks the one-, two- or three-plus layout by attachment count, then
 * attaches click listeners. Each layout method resizes tiles by editing their PercentLayoutInfo in
 * place and sets the visibility of every tile, label and spacer, because a recycled holder keeps
 * whatever the previous bind left. Clicks go through onMediaItemClick, which either hands the
 * position to the MessageCallback or opens the video player directly.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.common.video.VideoPlayerActivity;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.widget.MediaPreviewImageView;

import java.util.List;

/* package */ class MessageImagePreviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * The layout the constructor's view lookups rely on; every ID it reads must exist there or the
     * matching field is null.
     */
    public static final int LAYOUT_ID = R.layout.lib_message_image_preview;

    /**
     * Fractions of the parent's size in the 0 to 1 range that PercentLayoutInfo uses: 1.0 for a
     * single full-width tile, 0.5 for halves, and 0.65 with 0.35 for the split of the three-plus
     * grid.
     */
    private static final float PERCENT_100 = 1.0f;
    private static final float PERCENT_65 = 0.65f;
    private static final float PERCENT_50 = 0.5f;
    private static final float PERCENT_35 = 0.35f;

    /**
     * Wrapper for the fourth tile that takes its clicks, so a tap lands even where the "+N" label
     * sits.
     */
    private final View mImageFourContainer;
    private final TextView mMoreImagesCountTextView;
    private final View mVerticalSpacer;
    private final View mHorizontalSpacer;
    private final PercentRelativeLayout mImagePreviewContainer;
    private final MediaPreviewImageView mImageOneImageView;
    private final MediaPreviewImageView mImageTwoImageView;
    private final MediaPreviewImageView mImageThreeImageView;
    private final MediaPreviewImageView mImageFourImageView;

    /**
     * Receives every preview click except the case of a lone attachment of media type 5, which
     * opens the player here instead.
     */
    private final MessageCallback mCallback;

    /* package */ MessageImagePreviewViewHolder(View itemView, MessageCallback callback) {
        super(itemView);

        mImagePreviewContainer =
                (PercentRelativeLayout) itemView.findViewById(R.id.image_preview_container);

        mImageOneImageView = (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_one);
        mImageTwoImageView = (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_two);
        mImageThreeImageView = (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_three);

        mImageFourContainer = itemView.findViewById(R.id.image_four_container);
        mImageFourImageView = (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_four);
        mMoreImagesCountTextView = (TextView) itemView.findViewById(R.id.text_view_more_images_count);

        mVerticalSpacer = itemView.findViewById(R.id.vertical_spacer);
        mHorizontalSpacer = itemView.findViewById(R.id.horizontal_spacer);

        mCallback = callback;
    }

    /* package */ void setImagePreview(final Message message) {
        // A null attachment list hides the container and returns before the filtered list is read,
        // so a recycled row shows no stale images.
        if (message.getAttachments() == null) {
            mImagePreviewContainer.setVisibility(View.GONE);
            return;
        }

        // The filtered preview list can be empty even when the message has other attachments,
        // which the next check covers.
        final List<File> mediaAttachments = message.getAttachmentsForImagePreviewNotNull();
        final int numberMediaAttachments = mediaAttachments.size();

        if (numberMediaAttachments == 0) {
            mImagePreviewContainer.setVisibility(View.GONE);
            return;
        }

        mImagePreviewContainer.setVisibility(View.VISIBLE);

        // Counts of three or more share one layout, e.g. 5 attachments show indexes 0 to 2 and a
        // "+2" label.
        if (numberMediaAttachments >= 3) {
            showThreePlusImages(mediaAttachments);
        } else if (numberMediaAttachments == 2) {
            showTwoImages(mediaAttachments);
        } else {
            showOneImage(mediaAttachments);
        }

        // Set image views individual click listeners
        mImageOneImageView.setOnClickListener((view) -> {
            onMediaItemClick(message, 0, mediaAttachments);
        });
        mImageTwoImageView.setOnClickListener((view) -> {
            onMediaItemClick(message, 1, mediaAttachments);
        });
        mImageThreeImageView.setOnClickListener((view) -> {
            onMediaItemClick(message, 1, mediaAttachments);
        });
        mImageFourContainer.setOnClickListener((view) -> {
            onMediaItemClick(message, 2, mediaAttachments);
        });
    }

    private void showThreePlusImages(final List<File> mediaAttachments) {
        // Layout: index 0 on a 65%-wide tile, with indexes 1 and 2 each on a tile 35% wide and 50%
        // high; tile two stays hidden in this layout.
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) mImageOneImageView.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo photoOneInfo = layoutParams.getPercentLayoutInfo();

        photoOneInfo.widthPercent =PERCENT_65;

        AttachmentsUtil.loadImage(mImageOneImageView, mediaAttachments.get(0));

        mImageTwoImageView.setVisibility(View.GONE);

        mImageThreeImageView.setVisibility(View.VISIBLE);
        PercentRelativeLayout.LayoutParams imageThreeLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageThreeImageView.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo imageThreeInfo = imageThreeLayoutParams.getPercentLayoutInfo();
        imageThreeInfo.widthPercent = PERCENT_35;
        imageThreeInfo.heightPercent = PERCENT_50;

        AttachmentsUtil.loadImage(mImageThreeImageView, mediaAttachments.get(1));

        mImageFourContainer.setVisibility(View.VISIBLE);
        mImageFourImageView.setVisibility(View.VISIBLE);
        PercentRelativeLayout.LayoutParams imageFourLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageFourContainer.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo imageFourInfo = imageFourLayoutParams.getPercentLayoutInfo();
        imageFourInfo.widthPercent = PERCENT_35;
        imageFourInfo.heightPercent = PERCENT_50;

        AttachmentsUtil.loadImage(mImageFourImageView, mediaAttachments.get(2));

        // The label counts attachments beyond the three shown, e.g. a size of 7 formats plus_x
        // with 4; with exactly 3 it is hidden so an earlier count does not linger.
        if (mediaAttachments.size() > 3) {
            mMoreImagesCountTextView.setVisibility(View.VISIBLE);
            final String moreImages = mMoreImagesCountTextView.getContext().getString(
                    R.string.plus_x, mediaAttachments.size() - 3);
            mMoreImagesCountTextView.setText(moreImages);
        } else {
            mMoreImagesCountTextView.setVisibility(View.GONE);
        }

        // Both spacers are shown for the three-tile grid, while the two-image layout shows only
        // the vertical one and the single layout neither.
        mVerticalSpacer.setVisibility(View.VISIBLE);
        mHorizontalSpacer.setVisibility(View.VISIBLE);
    }

    private void showTwoImages(final List<File> mediaAttachments) {
        // Splits the row into two 50%-wide tiles, one and two, holding indexes 0 and 1.
        PercentRelativeLayout.LayoutParams imageOneLayoutParams = (PercentRelativeLayout.LayoutParams) mImageOneImageView.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo imageOneInfo = imageOneLayoutParams.getPercentLayoutInfo();

        imageOneInfo.widthPercent =PERCENT_50;

        AttachmentsUtil.loadImage(mImageOneImageView, mediaAttachments.get(0));

        mImageTwoImageView.setVisibility(View.VISIBLE);
        PercentRelativeLayout.LayoutParams imageTwoLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageTwoImageView.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo imageTwoInfo = imageTwoLayoutParams.getPercentLayoutInfo();
        imageTwoInfo.widthPercent = PERCENT_50;
        AttachmentsUtil.loadImage(mImageTwoImageView, mediaAttachments.get(1));

        // Hides the three-plus tiles, label and horizontal spacer that a recycled holder may still
        // show.
        mImageThreeImageView.setVisibility(View.GONE);
        mImageFourContainer.setVisibility(View.GONE);
        mImageFourImageView.setVisibility(View.GONE);
        mMoreImagesCountTextView.setVisibility(View.GONE);

        mVerticalSpacer.setVisibility(View.VISIBLE);
        mHorizontalSpacer.setVisibility(View.GONE);
    }

    private void showOneImage(final List<File> mediaAttachments) {
        // Widens tile one to the full width and hides every other tile, the label and both
        // spacers.
        PercentRelativeLayout.LayoutParams imageOneLayoutParams = (PercentRelativeLayout.LayoutParams) mImageOneImageView.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo imageOneInfo = imageOneLayoutParams.getPercentLayoutInfo();

        imageOneInfo.widthPercent = PERCENT_100;

        AttachmentsUtil.loadImage(mImageOneImageView, mediaAttachments.get(0));

        mImageTwoImageView.setVisibility(View.GONE);
        mImageThreeImageView.setVisibility(View.GONE);
        mImageFourContainer.setVisibility(View.GONE);
        mImageFourImageView.setVisibility(View.GONE);
        mMoreImagesCountTextView.setVisibility(View.GONE);

        mVerticalSpacer.setVisibility(View.GONE);
        mHorizontalSpacer.setVisibility(View.GONE);
    }

    private void onMediaItemClick(Message message, int position, List<File> mediaAttachments) {
        // The media type is derived from the attachment's title, so it depends on that file name's
        // extension.
        final File selectedAttachment = mediaAttachments.get(position);
        final int attachmentMediaType =
                FileUtil.getMediaTypeFromFileExtension(selectedAttachment.getTitle());

        // Type 3 always goes to the callback; type 5 goes there too unless it is the only
        // attachment; any other value is only logged and the tap does nothing.
        switch (attachmentMediaType) {
            case 3:
                mCallback.onMediaPreviewItemClick(message, position);
                break;
            case 5:
                // If there is one attachment, then just view it in the video player
                if (mediaAttachments.size() == 1) {
                    launchVideoPlayerActivity(mediaAttachments.get(0));
                } else {
                    mCallback.onMediaPreviewItemClick(message, position);
                }
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "Trying to load image/video with invalid media type: " + attachmentMediaType
                ));
                break;
        }
    }

    /**
     * Starts the player from the container's context with the chosen file.
     */
    private void launchVideoPlayerActivity(final File selectedAttachment) {
        ActivityUtil.startActivity(
                mImagePreviewContainer.getContext(),
                VideoPlayerActivity.createIntent(selectedAttachment, 6)
        );
    }
}
