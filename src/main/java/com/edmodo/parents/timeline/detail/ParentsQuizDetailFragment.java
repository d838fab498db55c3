/*
 * Shows a quiz on the parent timeline detail screen. In initViews it shows the error view unless
 * the item holds a Quiz. Otherwise it runs the base setup, then fills in the submission date and a
 * grade row that opens the quiz preview, then sets up the message-teacher button. The stream
 * source comes from the hosting activity when that activity implements StreamSourceSelector. The
 * source's id is used as the user whose submission is loaded, and for relationship sources it is
 * also passed to the quiz request.
 */
package com.edmodo.parents.timeline.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.get.GetQuizRequest;
import com.edmodo.androidlibrary.todo.detail.TimelineDetailContent;
import com.edmodo.androidlibrary.todo.detail.TimelineQuizDetailFragment;
import com.edmodo.androidlibrary.todo.priview.TimelineQuizPreviewActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.androidlibrary.util.ChatUtil;
import com.edmodo.androidlibrary.util.track.TrackParents;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector;

public class ParentsQuizDetailFragment extends TimelineQuizDetailFragment {

    private LinearLayout mLlMsgTeacher;
    private TextView mTvMsgTeacher;

    /**
     * Stores the id as a plain string, but stores the item through CacheHelper.putParcelCache
     * under "timeline_item" rather than parcelling it into the Bundle.
     */
    public static ParentsQuizDetailFragment newInstance(TimelineItem item) {
        ParentsQuizDetailFragment fragment = new ParentsQuizDetailFragment();

        Bundle args = new Bundle();
        args.putString("id", item.getId());
        CacheHelper.putParcelCache(args, fragment, "timeline_item", item);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_parents_quiz_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLlMsgTeacher = (LinearLayout) view.findViewById(R.id.ll_msg_teacher);
        mTvMsgTeacher = (TextView) view.findViewById(R.id.tv_msg_teacher);
    }

    @Override
    protected TimelineDetailContent createTimelineDetailContent(View rootView) {
        return new ParentsTimelineDetailContent(rootView);
    }

    @Override
    protected void initViews() {
        // Rejects a missing item and any non-quiz content before the base setup and the cast below
        // run.
        if (mTimelineItem == null || !(mTimelineItem.getContent() instanceof Quiz)) {
            showErrorView();
            return;
        }
        super.initViews();

        Quiz quiz = (Quiz) mTimelineItem.getContent();
        QuizSubmission quizSubmission = quiz != null ? quiz.getSubmission() : null;
        if (quizSubmission != null) {
            int submissionStatus = quizSubmission.getStatus();
            // The submission date is shown only for these two status values; with any other status
            // the date is not set, but the grade row is still shown.
            if (submissionStatus == 3 || submissionStatus == 4) {
                mTimelineDetailContent.setSubmissionDate(quizSubmission.getSubmittedAt());
            }

            // A null grade is allowed: setGrade then hides the grade views but still shows the
            // view-submission link.
            Grade grade = quiz.getGrade();
            ((ParentsTimelineDetailContent) mTimelineDetailContent).setGrade(grade, () -> {
                Intent intent = TimelineQuizPreviewActivity.createIntent(getActivity(), quiz,
                        quizSubmission, getStreamSourceId());
                ActivityUtil.startActivity(getActivity(), intent);
            });
        }

        // Runs whether or not there is a submission. It needs the views bound in onViewCreated to
        // be set already.
        updateMsgTeacherBtn();
    }

    private void updateMsgTeacherBtn() {
        if (mTimelineItem == null || mTimelineItem.getCreator() == null || !mTimelineItem.getCreator().isTeacher()) {
            mLlMsgTeacher.setVisibility(View.GONE);
            return;
        }

        // The creator is captured once here, so the click handler uses this reference rather than
        // re-reading the item.
        User creator = mTimelineItem.getCreator();
        mLlMsgTeacher.setVisibility(View.VISIBLE);
        mTvMsgTeacher.setOnClickListener(view -> {
            new TrackParents.TrackDueTeacherClick().send();

            if (creator != null) {
                // Sends the item's content text as the argument of the quiz reply string.
                ChatUtil.messageTeacher(getActivity(), creator.getId(),
                        R.string.lib_quiz_reply_message, mTimelineItem.getContentText());
            }
        });
    }

    @Override
    protected GetQuizRequest getQuizRequest(String id) {
        ParentStreamSource streamSource = getStreamSource();
        // For a relationship stream source, the request carries that source's id; every other
        // case, including no source, uses the base request.
        if (streamSource != null && "relationship".equalsIgnoreCase(
                streamSource.getStreamSourceType())) {
            return new GetQuizRequest(id, streamSource.getStreamSourceId(), null);
        }
        return super.getQuizRequest(id);
    }

    @Override
    protected long getQuizSubmissionUserId() {
        // Loads the submission of the selected stream source's user, or 0 when no source is
        // available.
        return getStreamSourceId();
    }

    protected ParentStreamSource getStreamSource() {
        // Returns null when the context is not a StreamSourceSelector, including when the fragment
        // is detached and getContext() is null.
        return getContext() instanceof StreamSourceSelector
                ? ((StreamSourceSelector) getContext()).getSelectedStreamSource() : null;
    }

    protected long getStreamSourceId() {
        ParentStreamSource streamSource = getStreamSource();
        // Falls back to 0 when there is no stream source; that value also reaches the quiz preview
        // intent.
        return streamSource != null ? streamSource.getStreamSourceId() : 0L;
    }
}
