/*
 * Shows a read-only detail view of a timeline item's instructions and its attachments. The factory
 * stores the item and a show-instruction flag in the arguments, onCreate reads them back, and
 * onViewCreated converts the item to the app model for the shared header and fills the media and
 * non-media attachment holders. The fragment is also the media holder's listener: removals and
 * local-file selections do nothing, and tapping an uploaded file opens an image preview. For any
 * user who is not a teacher, worksheets are dropped from the non-media list before it is shown.
 */
package com.edmodo.progress.detail;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.page.todo.TimelineItemSharedContent;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.todo.detail.NonMediaAttachmentsViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class InstructionDetailFragment extends BaseFragment implements MediaItemViewHolder.MediaItemViewHolderListener {

    private TimelineItem mTimelineItem;
    private boolean mIfShowInstruction;

    /**
     * The argument keys written here must match the ones onCreate reads. The Bundle is kept when
     * the fragment is recreated, so both fields can be restored from it.
     */
    public static InstructionDetailFragment newInstance(TimelineItem timelineItem, boolean showInstruction) {
        InstructionDetailFragment instructionDetailFragment = new InstructionDetailFragment();
        
        Bundle arguments = new Bundle();
        arguments.putParcelable("timeline_item", timelineItem);
        arguments.putBoolean("if_show_instruction", showInstruction);
        
        instructionDetailFragment.setArguments(arguments);
        return instructionDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle arguments = getArguments();
        // Without arguments, mTimelineItem stays null and the flag stays false.
        if (arguments != null) {
            mTimelineItem = arguments.getParcelable("timeline_item");
            mIfShowInstruction = arguments.getBoolean("if_show_instruction");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_instruction_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        TimelineItemSharedContent timelineItemSharedContent = new TimelineItemSharedContent(view);
        timelineItemSharedContent.setIfShowInstruction(mIfShowInstruction);
        // TimelineItemSharedContent takes the app-model TimelineItem, so the library item is
        // converted through ModelBridge before it is handed over.
        timelineItemSharedContent.setTimelineItem(ModelBridge.convert(mTimelineItem,
                com.edmodo.app.model.datastructure.stream.TimelineItem.class));

        MediaAttachmentsViewHolder mediaAttachmentsViewHolder = new MediaAttachmentsViewHolder(view, this);
        InstructionDetailNonMediaAttachmentsViewHolder nonMediaAttachmentsViewHolder = new InstructionDetailNonMediaAttachmentsViewHolder(view);
        
        // The non-media list is passed whenever an attachments container exists. The media list is
        // passed only when it is also non-null.
        if (mTimelineItem.getAttachments() != null) {
            nonMediaAttachmentsViewHolder.setNonMediaAttachments(mTimelineItem.getAttachments().getNonMediaAttachments());
            if (mTimelineItem.getAttachments().getMediaAttachments() != null) {
                mediaAttachmentsViewHolder.setFiles(mTimelineItem.getAttachments().getMediaAttachments());
            }
        }
    }

    @Override
    public boolean isMediaItemUploading(LocalFile localFile) {
        // Always reports that no item is uploading, because this screen only displays existing
        // attachments.
        return false;
    }

    @Override
    public void onMediaItemRemoved(LocalFile localFile) {
        // Cannot remove on the instruction detail screen.
    }

    @Override
    public void onMediaItemRemoved(File file) {
        // Cannot remove on the instruction detail screen.
    }

    @Override
    public void onMediaItemSelected(int position, LocalFile localFile) {
        // Unused
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        // The position is ignored; only the tapped file is sent to the preview screen.
        Context context = getContext();
        ActivityUtil.startActivity(context, ImagePreviewActivity.createIntent(context, file, 6));
    }

    /**
     * Overrides the library holder only to filter the list before it is displayed.
     */
    private static class InstructionDetailNonMediaAttachmentsViewHolder extends NonMediaAttachmentsViewHolder {
        private InstructionDetailNonMediaAttachmentsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setNonMediaAttachments(List<Attachable> nonMediaAttachments) {
            List<Attachable> filteredAttachable;
            // Any user type other than teacher loses Worksheet entries; for example, a student's
            // [Worksheet, pdf] becomes [pdf]. The cast to Object keeps the instanceof check legal
            // whatever the static relation between Attachable and Worksheet.
            if (Session.getCurrentUserType() != User.TYPE_TEACHER) {
                // Remove the worksheet
                filteredAttachable = Stream.of(nonMediaAttachments).filter(attachable -> !(((Object) attachable) instanceof Worksheet)).toList();
            } else {
                // Teachers get a copy of the full list, so the superclass receives a new list in
                // both branches.
                filteredAttachable = new ArrayList<>(nonMediaAttachments);
            }

            super.setNonMediaAttachments(filteredAttachable);
        }
    }
}
