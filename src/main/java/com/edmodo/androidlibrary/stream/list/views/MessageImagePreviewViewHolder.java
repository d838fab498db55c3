/*
 * Lays out up to three preview files of a message in a percent-based grid and routes taps on them.
 * setImagePreview hides the grid when there is nothing to show. Otherwise it picks one of three
 * layouts by file count. Each layout rewrites the percent sizes and visibility of every slot,
 * because the holder is rebound with other messages and a previous bind may have left slots
 * resized or shown. Click listeners are then bound to slot positions, and onMediaItemClick sends a
 * tap either to the shared MessageCallback or straight to the video player, depending on the
 * tapped file's media type.
 */
package com.edmodo.androidlibrary.stream.list.views;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.VideoPlayerActivity;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.widget.MediaPreviewImageView;

import java.util.List;

class MessageImagePreviewViewHolder extends RecyclerView.ViewHolder {
    /**
     * Layout inflated for this holder; it must contain every id looked up in the constructor, and
     * the slots must sit in a PercentRelativeLayout because their params are cast to
     * PercentRelativeLayout.LayoutParams.
     */
    public static final int LAYOUT_ID = R.layout.lib_message_image_preview;

    /**
     * Fractions written into each slot's PercentLayoutInfo: 0.65 plus 0.35 fills one row with a
     * large image and a side column, 0.5 either splits two images side by side or stacks two slots
     * in that column, and 1.0 gives a single image the full width.
     */
    private static final float PERCENT_35 = 0.35F;
    private static final float PERCENT_50 = 0.5F;
    private static final float PERCENT_65 = 0.65F;
    private static final float PERCENT_100 = 1.0F;

    @NonNull
    private final PercentRelativeLayout mImagePreviewContainer;

    @NonNull
    private final MediaPreviewImageView mImageOneImageView;

    @NonNull
    private final MediaPreviewImageView mImageTwoImageView;

    @NonNull
    private final MediaPreviewImageView mImageThreeImageView;

    /**
     * The third visible slot's click listener is set on this container rather than on
     * mImageFourImageView, and it is sized as a whole in the three-plus layout.
     */
    @NonNull
    private final View mImageFourContainer;

    @NonNull
    private final MediaPreviewImageView mImageFourImageView;

    @NonNull
    private final TextView mMoreImagesCountTextView;

    /**
     * Gaps between slots: the vertical one is shown for two or more files, the horizontal one only
     * for three or more, when the right column holds two stacked slots.
     */
    @NonNull
    private final View mVerticalSpacer;

    @NonNull
    private final View mHorizontalSpacer;

    @NonNull
    private final MessageCallback mCallback;

    /**
     * Looks up every slot once; the same view objects are reconfigured on each bind, so every
     * layout method must set the state of all of them.
     */
    MessageImagePreviewViewHolder(@NonNull View itemView, @NonNull MessageCallback callback) {
        super(itemView);

        mImagePreviewContainer =
                (PercentRelativeLayout) itemView.findViewById(R.id.image_preview_container);
        mImageOneImageView =
                (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_one);
        mImageTwoImageView =
                (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_two);
        mImageThreeImageView =
                (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_three);
        mImageFourContainer = itemView.findViewById(R.id.image_four_container);
        mImageFourImageView =
                (MediaPreviewImageView) itemView.findViewById(R.id.image_view_image_four);
        mMoreImagesCountTextView =
                (TextView) itemView.findViewById(R.id.text_view_more_images_count);

        mVerticalSpacer = itemView.findViewById(R.id.vertical_spacer);
        mHorizontalSpacer = itemView.findViewById(R.id.horizontal_spacer);

        mCallback = callback;
    }

    /**
     * Entry point per bind; the message's attachments decide which layout is used and what each
     * slot opens when tapped.
     */
    void setImagePreview(@NonNull final Message message) {
        final AttachmentsSet attachments = message.getAttachments();
        // A message without an attachment set has nothing to preview, so the whole grid is hidden
        // and no layout or listener work is done.
        if (attachments == null) {
            mImagePreviewContainer.setVisibility(View.GONE);
            return;
        }

        // The list is used without a null check, so this accessor is relied on to return a list,
        // empty when there are no preview files.
        final List<File> imageAttachments = message.getAttachmentsForImagePreviewNotNull();
        final int imageAttachmentsCount = imageAttachments.size();

        if (imageAttachmentsCount == 0) {
            mImagePreviewContainer.setVisibility(View.GONE);
            return;
        }
        // Set back to VISIBLE explicitly because a previous message bound to this holder may have
        // hidden the grid.
        mImagePreviewContainer.setVisibility(View.VISIBLE);

        // Examples: 5 files use the three-plus layout, show the first three and a "+2" badge; 2
        // files sit side by side at 50% each; 1 file fills the width.
        if (imageAttachmentsCount >= 3) {
            showThreePlusImages(imageAttachments);
        } else if (imageAttachmentsCount == 2) {
            showTwoImages(imageAttachments);
        } else {
            showOneImage(imageAttachments);
        }

        // Positions index into imageAttachments and match the file each slot shows: slot one shows
        // index 0, slots two and three both show index 1 (only one of them is visible in any
        // layout), and the fourth container shows index 2.
        mImageOneImageView.setOnClickListener(view ->
                onMediaItemClick(message, 0, imageAttachments));
        mImageTwoImageView.setOnClickListener(view ->
                onMediaItemClick(message, 1, imageAttachments));
        mImageThreeImageView.setOnClickListener(view ->
                onMediaItemClick(message, 1, imageAttachments));
        mImageFourContainer.setOnClickListener(view ->
                onMediaItemClick(message, 2, imageAttachments));
    }

    /**
     * Three-plus layout: the first file at 65% width on the left and a 35% right column with files
     * 1 and 2 stacked at 50% height each. The caller's count check guarantees indexes 0 to 2
     * exist.
     */
    private void showThreePlusImages(@NonNull List<File> images) {
        final PercentRelativeLayout.LayoutParams imageOneLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageOneImageView.getLayoutParams();
        // Edits the percent info in place on the slot's existing params object; no new params
        // object is set.
        imageOneLayoutParams.getPercentLayoutInfo().widthPercent = PERCENT_65;

        // ModelBridge.convert maps the library File model to the app File model that
        // AttachmentsUtil.loadImage takes.
        AttachmentsUtil.loadImage(mImageOneImageView, ModelBridge.convert(images.get(0), com.edmodo.app.model.datastructure.File.class));

        // Slot two is replaced by slot three in this layout, so it is hidden.
        mImageTwoImageView.setVisibility(View.GONE);

        mImageThreeImageView.setVisibility(View.VISIBLE);
        final PercentRelativeLayout.LayoutParams imageThreeLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageThreeImageView.getLayoutParams();
        final PercentLayoutHelper.PercentLayoutInfo imageThreeLayoutInfo =
                imageThreeLayoutParams.getPercentLayoutInfo();
        imageThreeLayoutInfo.widthPercent = PERCENT_35;
        imageThreeLayoutInfo.heightPercent = PERCENT_50;

        AttachmentsUtil.loadImage(mImageThreeImageView, ModelBridge.convert(images.get(1), com.edmodo.app.model.datastructure.File.class));

        mImageFourContainer.setVisibility(View.VISIBLE);
        mImageFourImageView.setVisibility(View.VISIBLE);
        final PercentRelativeLayout.LayoutParams imageFourLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageFourContainer.getLayoutParams();
        final PercentLayoutHelper.PercentLayoutInfo imageFourLayoutInfo =
                imageFourLayoutParams.getPercentLayoutInfo();
        imageFourLayoutInfo.widthPercent = PERCENT_35;
        imageFourLayoutInfo.heightPercent = PERCENT_50;

        AttachmentsUtil.loadImage(mImageFourImageView, ModelBridge.convert(images.get(2), com.edmodo.app.model.datastructure.File.class));

        // Files beyond the third are counted on the fourth slot: 7 files give plus_x formatted
        // with 7 - 3 = 4. With exactly 3 files the text is hidden so that a count from an earlier
        // bind is not left showing.
        if (images.size() > 3) {
            mMoreImagesCountTextView.setVisibility(View.VISIBLE);

            final Context context = mMoreImagesCountTextView.getContext();
            final String moreImagesCount = context.getString(R.string.plus_x, images.size() - 3);
            mMoreImagesCountTextView.setText(moreImagesCount);
        } else {
            mMoreImagesCountTextView.setVisibility(View.GONE);
        }

        mVerticalSpacer.setVisibility(View.VISIBLE);
        mHorizontalSpacer.setVisibility(View.VISIBLE);
    }

    /**
     * Two-file layout: slots one and two at 50% width each, side by side. Only their widths are
     * set here; heights keep their current percent values.
     */
    private void showTwoImages(@NonNull List<File> images) {
        final PercentRelativeLayout.LayoutParams imageOneLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageOneImageView.getLayoutParams();
        imageOneLayoutParams.getPercentLayoutInfo().widthPercent = PERCENT_50;

        AttachmentsUtil.loadImage(mImageOneImageView, ModelBridge.convert(images.get(0), com.edmodo.app.model.datastructure.File.class));

        mImageTwoImageView.setVisibility(View.VISIBLE);
        final PercentRelativeLayout.LayoutParams imageTwoLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageTwoImageView.getLayoutParams();
        final PercentLayoutHelper.PercentLayoutInfo imageTwoLayoutInfo =
                imageTwoLayoutParams.getPercentLayoutInfo();
        imageTwoLayoutInfo.widthPercent = PERCENT_50;

        AttachmentsUtil.loadImage(mImageTwoImageView, ModelBridge.convert(images.get(1), com.edmodo.app.model.datastructure.File.class));

        // The right-column slots and the count badge belong to the three-plus layout only.
        mImageThreeImageView.setVisibility(View.GONE);
        mImageFourContainer.setVisibility(View.GONE);
        mImageFourImageView.setVisibility(View.GONE);
        mMoreImagesCountTextView.setVisibility(View.GONE);

        mVerticalSpacer.setVisibility(View.VISIBLE);
        // No stacked column here, so only the vertical gap between the two images is kept.
        mHorizontalSpacer.setVisibility(View.GONE);
    }

    /**
     * Single-file layout: slot one at full width and every other slot, badge and spacer hidden.
     */
    private void showOneImage(@NonNull List<File> images) {
        final PercentRelativeLayout.LayoutParams imageOneLayoutParams =
                (PercentRelativeLayout.LayoutParams) mImageOneImageView.getLayoutParams();
        imageOneLayoutParams.getPercentLayoutInfo().widthPercent = PERCENT_100;

        AttachmentsUtil.loadImage(mImageOneImageView, ModelBridge.convert(images.get(0), com.edmodo.app.model.datastructure.File.class));

        mImageTwoImageView.setVisibility(View.GONE);
        mImageThreeImageView.setVisibility(View.GONE);
        mImageFourContainer.setVisibility(View.GONE);
        mImageFourImageView.setVisibility(View.GONE);
        mMoreImagesCountTextView.setVisibility(View.GONE);

        mVerticalSpacer.setVisibility(View.GONE);
        mHorizontalSpacer.setVisibility(View.GONE);
    }

    /**
     * Reads the media type from the tapped file's title extension. Type 3 always goes to the
     * callback with the position. Type 5 opens the video player directly only when there is a
     * single preview file and otherwise goes to the callback. Any other type does nothing.
     */
    private void onMediaItemClick(@NonNull final Message message,
                                  final int position,
                                  @NonNull final List<File> previewFiles) {
        final int type = FileUtil.getMediaTypeFromFileExtension(previewFiles.get(position).getTitle());
        switch (type) {
            case 3:
                mCallback.onMediaPreviewItemClick(message, position);
                break;

            case 5:
                if (previewFiles.size() == 1) {
                    // With a single file the only slot is position 0, so index 0 is the tapped
                    // file.
                    launchVideoPlayerActivity(previewFiles.get(0));
                } else {
                    mCallback.onMediaPreviewItemClick(message, position);
                }
                break;
        }
    }

    /**
     * Uses the grid's context to build and start the video player intent for the given file.
     */
    private void launchVideoPlayerActivity(@NonNull File videoFile) {
        final Context context = mImagePreviewContainer.getContext();
        final Intent intent = VideoPlayerActivity.createIntent(context, videoFile, 6);
        ActivityUtil.startActivity(context, intent);
    }
}
