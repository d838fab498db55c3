/*
 * Base detail screen for one timeline item. onCreate restores the item from saved state, or on
 * first creation from the arguments, under the "timeline_item" key. onViewCreated then binds the
 * item to a TimelineDetailContent and splits its attachments between a media holder and a
 * non-media holder built on the same view. The fragment itself is the listener for both holders.
 * Selecting a remote File opens an image preview, while removal, SSO launch and LocalFile
 * callbacks do nothing. Subclasses can supply their own content binder through
 * createTimelineDetailContent.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class TimelineAssignmentDetailFragment extends BaseFragment
        implements MediaItemViewHolder.MediaItemViewHolderListener, AttachmentViewHolder.AttachmentViewHolderListener {

    protected TimelineItem mTimelineItem;
    protected TimelineDetailContent mTimelineDetailContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority, so after recreation the item written in onSaveInstanceState
        // is used rather than the original arguments.
        if (savedInstanceState != null) {
            mTimelineItem = savedInstanceState.getParcelable(
                    "timeline_item");
        } else if (getArguments() != null) {
            mTimelineItem = getArguments().getParcelable(
                    "timeline_item");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here rather than in onCreate because it needs the inflated view.
        mTimelineDetailContent = createTimelineDetailContent(view);
        mTimelineDetailContent.setItem(mTimelineItem);
        // This is for media attachments.
        MediaAttachmentsViewHolder mediaAttachmentsViewHolder = new MediaAttachmentsViewHolder(view, this);
        // This is for non-media attachments.
        InstructionDetailNonMediaAttachmentsViewHolder nonMediaAttachmentsViewHolder = new InstructionDetailNonMediaAttachmentsViewHolder(view, this);

        // mTimelineItem must have been set in onCreate; if neither saved state nor arguments held
        // it, this call throws.
        if (mTimelineItem.getAttachments() != null) {
            if (mTimelineItem.getAttachments().getMediaAttachments() != null) {
                mediaAttachmentsViewHolder.setFiles(mTimelineItem.getAttachments().getMediaAttachments());
            }

            // The non-media list goes in without a null check. The nested holder copies it with
            // new ArrayList, which needs a non-null list.
            nonMediaAttachmentsViewHolder.setNonMediaAttachments(mTimelineItem.getAttachments().getNonMediaAttachments());
        }
    }

    protected TimelineDetailContent createTimelineDetailContent(View view) {
        return new TimelineDetailContent(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads back.
        outState.putParcelable("timeline_item", mTimelineItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLaunchSSOActivity(Attachable attachment) {

    }

    @Override
    public boolean onNeedShowDeleteIcon() {
        return false;
    }

    @Override
    public void onRemoveAttachment(View view, Attachable attachment) {

    }

    @Override
    public void onMediaItemSelected(int itemIndex, File file) {
        Context context = getContext();
        // Only the tapped file is previewed; itemIndex is not used.
        ActivityUtil.startActivity(context,
                ImagePreviewActivity.createIntent(context,
                        file, 6));
    }

    @Override
    public void onMediaItemRemoved(File file) {

    }

    @Override
    public void onMediaItemSelected(int itemIndex, LocalFile localFile) {
        //Do nothing
    }

    @Override
    public void onMediaItemRemoved(LocalFile localFile) {
        //Do nothing
    }

    @Override
    public boolean isMediaItemUploading(LocalFile file) {
        // Reports every LocalFile as not uploading.
        return false;
    }

    /**
     * This private nested class shadows the package-level holder of the same name inside this
     * fragment. The attachments shown here are therefore not filtered for worksheets; the list is
     * only copied.
     */
    private static class InstructionDetailNonMediaAttachmentsViewHolder extends NonMediaAttachmentsViewHolder {

        InstructionDetailNonMediaAttachmentsViewHolder(View itemView, AttachmentViewHolder.AttachmentViewHolderListener listener) {
            super(itemView, listener);
        }

        @Override
        public void setNonMediaAttachments(List<Attachable> attachments) {
            // The parent binds the copy, so the timeline item's own list object is not passed on.
            List<Attachable> instructionAttachments = new ArrayList<>(attachments);
            super.setNonMediaAttachments(instructionAttachments);
        }
    }
}
