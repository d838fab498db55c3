/*
 * Shows an assignment on the parent timeline detail screen. It reuses the shared assignment detail
 * fragment but supplies its own layout and a ParentsTimelineDetailContent. After the base view
 * setup it fills in the submission date and a grade row whose view-submission link opens the
 * assignment preview. It also shows a message-teacher button only when the item's creator is a
 * teacher.
 */
package com.edmodo.parents.timeline.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.detail.TimelineAssignmentDetailFragment;
import com.edmodo.androidlibrary.todo.detail.TimelineDetailContent;
import com.edmodo.androidlibrary.todo.priview.TimelineAssignmentPreviewActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.ChatUtil;
import com.edmodo.androidlibrary.util.track.TrackParents;

public class ParentsAssignmentDetailFragment extends TimelineAssignmentDetailFragment {

    private LinearLayout mLlMsgTeacher;
    private TextView mTvMsgTeacher;

    /**
     * Puts the item into the arguments directly as a Parcelable under "timeline_item", unlike the
     * quiz fragment, which routes it through CacheHelper.
     */
    public static TimelineAssignmentDetailFragment newInstance(TimelineItem item) {
        TimelineAssignmentDetailFragment fragment = new ParentsAssignmentDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable("timeline_item", item);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parents_assignment_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The steps below read mTimelineItem and mTimelineDetailContent, so the base setup runs
        // first.
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the content is an Assignment; the null check only covers missing
        // content.
        Assignment assignment = (Assignment) mTimelineItem.getContent();
        if (assignment != null && assignment.getSubmission() != null) {
            mTimelineDetailContent.setSubmissionDate(assignment.getSubmittedAt());

            // createTimelineDetailContent returns this type, and the guard keeps a subclass
            // override from failing the cast below.
            if (mTimelineDetailContent instanceof ParentsTimelineDetailContent) {
                ((ParentsTimelineDetailContent) mTimelineDetailContent).setGrade(
                        assignment.getGrade(), this::startAssignmentDetailActivity);
            }
        }

        mLlMsgTeacher = (LinearLayout) view.findViewById(R.id.ll_msg_teacher);
        mTvMsgTeacher = (TextView) view.findViewById(R.id.tv_msg_teacher);

        // Must come after both findViewById calls, because updateMsgTeacherBtn dereferences those
        // views.
        updateMsgTeacherBtn();
    }

    @Override
    protected TimelineDetailContent createTimelineDetailContent(View rootView) {
        return new ParentsTimelineDetailContent(rootView);
    }

    private void updateMsgTeacherBtn() {
        // The button is hidden if there is no item, no creator, or a creator who is not a teacher.
        if (mTimelineItem == null || mTimelineItem.getCreator() == null || !mTimelineItem.getCreator().isTeacher()) {
            mLlMsgTeacher.setVisibility(View.GONE);
            return;
        }

        mLlMsgTeacher.setVisibility(View.VISIBLE);
        mTvMsgTeacher.setOnClickListener(view -> {
            TimelineContent content = mTimelineItem.getContent();
            // Falls back to an empty title when the content is not Attachable, so the chat message
            // still gets a format argument.
            String title = content instanceof Attachable ? ((Attachable) content).getTitle() : "";
            new TrackParents.TrackDueTeacherClick().send();

            // The creator is read again at click time, so it is checked again here.
            if (mTimelineItem.getCreator() != null) {
                ChatUtil.messageTeacher(getActivity(), mTimelineItem.getCreator().getId(),
                        R.string.lib_assignment_reply_message, title);
            }
        });
    }

    /**
     * Passed to setGrade as a method reference, so it runs when the view-submission link is
     * tapped.
     */
    protected void startAssignmentDetailActivity() {
        ActivityUtil.startActivity(this, TimelineAssignmentPreviewActivity.createIntent(
                getContext(), mTimelineItem));
    }
}
