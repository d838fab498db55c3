/*
 * Binds the video attachments of a message to an inline video card. The card shows the title and
 * thumbnail of the first video and carries the full converted list for playback. A file video
 * takes its thumbnail from its download URL, and an embedded video loads its thumbnail URL with a
 * default placeholder. When the message has no video attachments the card is hidden. getRootView
 * exposes the root view through OnGetViewHolderRootView.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.util.VideoUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag;
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTagKt;

import java.util.List;

public class MessageInlineVideoViewHolder extends RecyclerView.ViewHolder implements OnGetViewHolderRootView {

    /**
     * Looked up by id inside the item view and returned from getRootView.
     */
    private View mRootView;

    private ImageView mVideoPreviewImageView, mVideoPlayImageView;

    private TextView mVideoTitleTextView;

    private CardView mVideoContainer;

    /**
     * The click handler null-checks the callback before use.
     */
    protected MessageCallback mCallback;

    public MessageInlineVideoViewHolder(@NonNull View view, @NonNull MessageCallback callback) {
        super(view);

        mRootView = view.findViewById(R.id.inline_video_root_view);
        mVideoPreviewImageView = view.findViewById(R.id.image_view_video_preview);
        mVideoTitleTextView = view.findViewById(R.id.text_view_video_title);
        mVideoPlayImageView = view.findViewById(R.id.image_view_play_btn);
        mVideoContainer = view.findViewById(R.id.card_view_video_container);

        mCallback = callback;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Binds the card for a message; isSharedPlayer decides which tag value is stored on the card.
     */
    @SuppressWarnings("ConstantConditions")
    public void setInlineVideoPreview(@NonNull final Message message, final boolean isSharedPlayer) {
        final AttachmentsSet attachmentsSet = message.getAttachments();
        // A missing attachment set is treated like an empty video list, so both cases reach the
        // branch that hides the card.
        final List<Attachable> videoAttachableList = attachmentsSet != null ? attachmentsSet.getVideoAttachments() : null;

        if (videoAttachableList != null && !videoAttachableList.isEmpty()) {
            // Every video attachment is converted for playback, but only the first one supplies
            // the title and thumbnail.
            final List videoAttachmentList = VideoUtil.toVideoAttachments(videoAttachableList);
            mVideoContainer.setVisibility(View.VISIBLE);

            final Attachable firstAttachable = videoAttachableList.get(0);
            // The thumbnail source depends on the attachable type. A File gets a thumbnail from
            // its download URL through VideoUtil. An Embed has its thumbnail URL loaded with the
            // default image shown when none is available.
            if (firstAttachable instanceof File) {
                final File firstVideo = (File) firstAttachable;

                mVideoTitleTextView.setText(firstVideo.getTitle());
                VideoUtil.setOrCreateVideoThumbnail(mVideoPreviewImageView, firstVideo.getDownloadUrl());
            } else if (firstAttachable instanceof Embed) {
                final Embed firstEmbeddedVideo = (Embed) firstAttachable;

                mVideoTitleTextView.setText(firstEmbeddedVideo.getTitle());
                final Context context = itemView.getContext();
                ImageUtil.loadImage(context, firstEmbeddedVideo.getThumbUrl(), R.drawable.edm_default_image_preview, ImageView.ScaleType.FIT_CENTER, mVideoPreviewImageView);
            }

            // The play tag carries the whole converted list. The plain view tag is then set to the
            // shared-player id as a value, or cleared to null, so a previous bind's value never
            // carries over.
            IEdmPlayTagKt.setPlayTag(mVideoContainer, new IEdmPlayTag.Default(videoAttachmentList));
            mVideoContainer.setTag(isSharedPlayer ? R.id.shared_player_tag : null);

            // Only the play button starts playback, handing the callback the card that holds the
            // play tag along with the list.
            mVideoPlayImageView.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onInlineVideoPlayClick(mVideoContainer, videoAttachmentList);
                }
            });
        } else {
            // Hides the card for messages without videos; a rebound holder may still show the
            // previous message's card.
            mVideoContainer.setVisibility(View.GONE);
        }
    }
}
