/*
 * Binds a stream message's inline video card inside a RecyclerView list. The constructor looks up
 * the card's views once. setInlineVideoPreview then fills them from the message's first video
 * attachment, tags the card with the full video list for the player, and wires the play button to
 * the callback. getRootView returns the inline video root view.
 */
package com.edmodo.app.page.stream.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.VideoUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTag;
import com.edmodo.library.ui.videoplayer.core.IEdmPlayTagKt;

import java.util.List;

public class MessageInlineVideoViewHolder extends RecyclerView.ViewHolder implements OnGetViewHolderRootView {

    private ImageView mVideoPreviewImageView;
    private TextView mVideoTitleTextView;
    private ImageView mVideoPlayImageView;
    private CardView mVideoContainer;
    private View mRootView;

    /**
     * May be null, in which case play clicks are ignored.
     */
    protected MessageCallback mCallback;

    public MessageInlineVideoViewHolder(View itemView, MessageCallback callback) {
        super(itemView);

        mRootView = itemView.findViewById(R.id.inline_video_root_view);
        mVideoPreviewImageView = (ImageView) itemView.findViewById(R.id.image_view_video_preview);
        mVideoTitleTextView = (TextView) itemView.findViewById(R.id.text_view_video_title);
        mVideoPlayImageView = (ImageView) itemView.findViewById(R.id.image_view_play_btn);
        mVideoContainer = (CardView) itemView.findViewById(R.id.card_view_video_container);

        mCallback = callback;
    }

    @Override
    public View getRootView()
    {
        return mRootView;
    }

    public void setInlineVideoPreview(final Message message, boolean isShareForStudent) {

        List<Attachable> videoList = null;
        AttachmentsSet attachmentsSet = message.getAttachments();
        if (attachmentsSet != null) {
            videoList = attachmentsSet.getVideoAttachments();
        }

        // Covers both a message without attachments and one with no videos among them. The early
        // return leaves the other views as they were, since the whole card is hidden.
        if (videoList == null || videoList.isEmpty()) {
            mVideoContainer.setVisibility(View.GONE);
            return;
        }

        // Every video is converted, not just the first, so the play tag and the play click both
        // receive the complete list.
        final List videoAttachmentsInList = VideoUtil.toVideoAttachments(videoList);

        mVideoContainer.setVisibility(View.VISIBLE);

        // Only the first video is previewed. With three videos, the title and thumbnail come from
        // index 0 while playback still gets all three.
        final Attachable inlineVideo = videoList.get(0);

        // A File builds or reuses a thumbnail from its download URL. An Embed loads its thumb URL
        // with a default placeholder. Any other type leaves the title and image unchanged.
        if (inlineVideo instanceof File) {

            File videoFile = (File) inlineVideo;

            mVideoTitleTextView.setText(videoFile.getTitle());

            VideoUtil.setOrCreateVideoThumbnail(mVideoPreviewImageView, videoFile.getDownloadUrl());

        } else if (inlineVideo instanceof Embed) {

            Embed videoEmbed = (Embed) inlineVideo;

            mVideoTitleTextView.setText(videoEmbed.getTitle());

            ImageUtil.loadImage(itemView.getContext(),
                                videoEmbed.getThumbUrl(),
                                R.drawable.edm_default_image_preview,
                    ImageView.ScaleType.FIT_CENTER,
                                mVideoPreviewImageView);
        }

        // Set on every bind, so a recycled card never keeps the previous message's video list.
        IEdmPlayTagKt.setPlayTag(mVideoContainer, new IEdmPlayTag.Default(videoAttachmentsInList));

        // The tag is cleared in the other case because holders are reused. Otherwise a message
        // that is not shared could keep the shared-player marker from an earlier row.
        if(isShareForStudent){
            mVideoContainer.setTag(R.id.shared_player_tag);
        }else{
            mVideoContainer.setTag(null);
        }

        // Replaces any earlier listener and captures this bind's list. mCallback is read when the
        // click happens, not when the listener is set.
        mVideoPlayImageView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onInlineVideoPlayClick(mVideoContainer, videoAttachmentsInList);
            }
        });
    }
}
