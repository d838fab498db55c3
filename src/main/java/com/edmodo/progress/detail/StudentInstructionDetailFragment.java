/*
 * Shows the instructions and attachments of a student's timeline item. newInstance puts the item
 * into the arguments, onCreate reads it back, and onViewCreated renders the assignment description
 * with Markwon and hands attachments to a media holder and a non-media holder. Tapping a media
 * file opens an image preview, and the other media callbacks do nothing. The nested holder
 * decides, by the current user type, whether worksheet attachments reach the list.
 */
package com.edmodo.progress.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.image.preview.ImagePreviewActivity;
import com.edmodo.androidlibrary.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.todo.detail.NonMediaAttachmentsViewHolder;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.MarkwonHelper;

import java.util.ArrayList;
import java.util.List;

public class StudentInstructionDetailFragment extends BaseFragment
        implements MediaItemViewHolder.MediaItemViewHolderListener {

    /**
     * Set in onCreate from the "timeline_item" argument. It stays null when there are no
     * arguments, and onViewCreated then hides both the instructions title and the attachments
     * title.
     */
    private TimelineItem mTimelineItem;

    /**
     * The key "timeline_item" must match the one onCreate reads; if the two drift apart,
     * mTimelineItem stays null and the screen shows no sections.
     */
    public static StudentInstructionDetailFragment newInstance(TimelineItem timelineItem) {
        StudentInstructionDetailFragment fragment = new StudentInstructionDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("timeline_item", timelineItem);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.seltadex.edmodo.R.layout.fragment_student_instruction_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTimelineItem = arguments.getParcelable("timeline_item");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView instructionsTextView = view.findViewById(com.seltadex.edmodo.R.id.textview_instructions);
        TextView instructionsTitleTextView =
                view.findViewById(com.seltadex.edmodo.R.id.textview_instructions_title);
        TextView attachmentsTitleTextView =
                view.findViewById(com.seltadex.edmodo.R.id.textview_attachments_title);

        // Only Assignment content can show instructions; a null item or any other content type
        // takes the else branch and hides the title without touching instructionsTextView.
        if (mTimelineItem != null && mTimelineItem.getContent() instanceof Assignment) {
            Assignment assignment = (Assignment) mTimelineItem.getContent();
            // The instruction is optional.
            if (!Check.isNullOrEmpty(assignment.getDescription())) {
                instructionsTitleTextView.setVisibility(View.VISIBLE);
                MarkwonHelper.setupMarkwon(instructionsTextView, assignment.getDescription());
            } else {
                instructionsTitleTextView.setVisibility(View.GONE);
            }
        } else {
            instructionsTitleTextView.setVisibility(View.GONE);
        }

        // Both holders are built whether or not there are attachments; they only receive data in
        // the branch below.
        MediaAttachmentsViewHolder mediaAttachmentsViewHolder =
                new MediaAttachmentsViewHolder(view, this);

        NonMediaAttachmentsViewHolder nonMediaAttachmentsViewHolder =
                new InstructionDetailNonMediaAttachmentsViewHolder(view);

        // The attachments title shows when getAllAttachments has at least one entry. Media files
        // are set only when their list is non-null, while the non-media list is passed on
        // unchecked.
        if (mTimelineItem != null
                && mTimelineItem.getAttachments() != null
                && mTimelineItem.getAttachments().getAllAttachments().size() > 0) {

            attachmentsTitleTextView.setVisibility(View.VISIBLE);
            if (mTimelineItem.getAttachments().getMediaAttachments() != null) {
                mediaAttachmentsViewHolder
                        .setFiles(mTimelineItem.getAttachments().getMediaAttachments());
            }

            // This goes through the nested holder's override, so the worksheet filtering happens
            // here before the base holder sees the list.
            nonMediaAttachmentsViewHolder
                    .setNonMediaAttachments(mTimelineItem.getAttachments().getNonMediaAttachments());
        } else {
            attachmentsTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty: this fragment only displays attachments, so selecting a local file has no effect.
     */
    @Override
    public void onMediaItemSelected(int index, LocalFile file) {

    }

    /**
     * Opens ImagePreviewActivity for the tapped file; the index is not used, and 6 is passed
     * through as it stands.
     */
    @Override
    public void onMediaItemSelected(int index, File file) {
        Context context = getContext();
        Intent intent =
                ImagePreviewActivity.createIntent(context, file, 6);
        ActivityUtil.startActivity(context, intent);
    }

    @Override
    public void onMediaItemRemoved(LocalFile file) {

    }

    @Override
    public void onMediaItemRemoved(File file) {

    }

    /**
     * Reports false for every local file, since this fragment starts no uploads.
     */
    @Override
    public boolean isMediaItemUploading(LocalFile file) {
        return false;
    }

    // Worksheet attachments are hidden unless the current user type is 1.
    private static class InstructionDetailNonMediaAttachmentsViewHolder
            extends NonMediaAttachmentsViewHolder {

        private InstructionDetailNonMediaAttachmentsViewHolder(View view) {
            super(view);
        }

        @Override
        public void setNonMediaAttachments(List<Attachable> nonMediaAttachments) {
            // Non-teachers get a new list built by the Stream filter with every Worksheet removed;
            // teachers get a copy of the full list. Either way super receives a fresh list, so the
            // caller's list is left unchanged. Example: [pdf, worksheet, link] becomes [pdf, link]
            // for a student and stays as three items for a teacher. An empty input gives an empty
            // list in both branches.
            List<Attachable> attachables =
                    Session.getCurrentUserType() != User.TYPE_TEACHER

                            ? Stream.of(nonMediaAttachments)
                                    .filter(attachable -> !(((Object) attachable) instanceof Worksheet))
                                    .toList()
                            : new ArrayList<>(nonMediaAttachments);

            super.setNonMediaAttachments(attachables);
        }
    }
}
