/*
 * Shows the detail of one timeline item. The item arrives as a parcelable argument under
 * "timeline_item", is restored from saved state in preference to the arguments, and is written
 * back on each onSaveInstanceState. Once the view exists, onViewCreated builds three view holders
 * over it. setUpUI then hands the item to the shared content holder and splits its attachments
 * between the media and non-media holders. Tapping a remote media file opens an image preview,
 * while the local-file callbacks do nothing and isMediaItemUploading reports false.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.util.ActivityUtil;

import java.util.ArrayList;

public class TimelineTaskDetailFragment extends BaseFragment implements
        MediaItemViewHolder.MediaItemViewHolderListener {

    protected TimelineItem mTimelineItem;
    private TimelineDetailContent mTimelineItemSharedContent;
    private MediaAttachmentsViewHolder mMediaAttachmentsViewHolder;
    private InstructionDetailNonMediaAttachmentsViewHolder mNonMediaAttachmentsViewHolder;

    public TimelineTaskDetailFragment() {}

    public static TimelineTaskDetailFragment newInstance(TimelineItem timelineItem) {
        TimelineTaskDetailFragment fragment = new TimelineTaskDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("timeline_item", timelineItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked before the arguments, so a recreated fragment uses the item it
        // saved itself. If both are null, mTimelineItem stays null and setUpUI skips the
        // attachment setup.
        if (savedInstanceState != null) {
            mTimelineItem = (TimelineItem) savedInstanceState.getParcelable("timeline_item");
        } else if (getArguments() != null) {
            mTimelineItem = (TimelineItem) getArguments().getParcelable("timeline_item");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("timeline_item", mTimelineItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three holders must exist before setUpUI runs, because setUpUI dereferences each of
        // them.
        mTimelineItemSharedContent = new TimelineDetailContent(view);
        mMediaAttachmentsViewHolder = new MediaAttachmentsViewHolder(view, this);
        mNonMediaAttachmentsViewHolder = new InstructionDetailNonMediaAttachmentsViewHolder(view);

        setUpUI();
    }

    @Override
    public boolean isMediaItemUploading(LocalFile localFile) {
        return false;
    }

    @Override
    public void onMediaItemRemoved(LocalFile localFile) {

    }

    @Override
    public void onMediaItemRemoved(File file) {

    }

    @Override
    public void onMediaItemSelected(int position, LocalFile localFile) {

    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        Context context = getContext();
        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(
                context, file, 6));
    }

    protected void setUpUI() {
        // setItem is called even when mTimelineItem is null; only the attachment setup below is
        // guarded.
        mTimelineItemSharedContent.setItem(mTimelineItem);

        if (mTimelineItem != null) {
            AttachmentsSet attachments = mTimelineItem.getAttachments();

            // A null set or a null media list both become an empty list here. The non-media call
            // guards only a null set, so whatever getNonMediaAttachments() returns, null included,
            // is passed on as is.
            mMediaAttachmentsViewHolder.setFiles(attachments == null ||
                    attachments.getMediaAttachments() == null ?
                    new ArrayList<>() : attachments.getMediaAttachments());
            mNonMediaAttachmentsViewHolder.setNonMediaAttachments(
                    attachments == null ? new ArrayList<>() : attachments.getNonMediaAttachments());
        }

    }

}
