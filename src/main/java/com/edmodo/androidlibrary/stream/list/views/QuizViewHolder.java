/*
 * Binds a quiz stream item into the shared title, date, description and action-button views of
 * MessageContentViewHolder. setContent first decides whether the quiz counts as deleted and, if
 * so, collapses the card to a single line of text through setDeletedQuiz. Otherwise it shows the
 * title, Markdown description and due date, and picks the button label from the grading right and
 * the submission status. A button click hands the whole message back to MessageCallback.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.MarkwonHelper;

import java.util.Date;

public class QuizViewHolder extends MessageContentViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_quiz;

    public QuizViewHolder(View itemView, MessageCallback callback, boolean approvalsEnabled) {
        super(itemView, callback, approvalsEnabled);
    }

    public QuizViewHolder(View itemView, MessageCallback callback, int messageType) {
        super(itemView, callback, messageType);
    }

    @Override
    protected void setContent(final Message message) {
        // Assumes the message content is a TimelineItem; any other content type makes this cast
        // throw.
        TimelineItem timelineItem = (TimelineItem) message.getContent();
        // A missing timeline item, content that is not a Quiz, or a Quiz without QuizContent all
        // fall back to the localized "quiz has been deleted" text.
        if (timelineItem == null || !(timelineItem.getContent() instanceof Quiz) || ((Quiz) timelineItem.getContent()).getQuizContent() == null) {
            setDeletedQuiz(itemView.getContext().getResources().getString(R.string.quiz_has_been_deleted));
            return;
        }

        Quiz quiz = (Quiz) timelineItem.getContent();
        QuizContent quizContent = quiz.getQuizContent();
        QuizSubmission submission = quiz.getSubmission();
        // Content with id 0 and no creator is also treated as deleted, but here the card shows the
        // content's own description as its title text.
        if (quizContent != null && quizContent.getId() == 0 && quizContent.getCreator() == null) {
            setDeletedQuiz(quizContent.getDescription());
            return;
        }

        // Restores the date, description and button visibility, because setDeletedQuiz may have
        // hidden these views during an earlier bind of this same recycled view.
        if (quizContent != null) {
            mTitleTextView.setText(quizContent.getTitle());
            mStartDateTextView.setVisibility(View.GONE);
            mEndDateTextView.setVisibility(View.VISIBLE);
            mDescriptionTextView.setVisibility(View.VISIBLE);
            mActionButton.setVisibility(View.VISIBLE);
            MarkwonHelper.setupMarkwon(mDescriptionTextView, quizContent.getDescription());
        }

        // Users who can grade always get "view results". Other users get "take quiz" when there is
        // no submission and a submission-dependent label otherwise.
        if (timelineItem.isUserCanGrade()) {
            mActionButton.setText(R.string.view_results);
        } else {
            if (submission == null) {
                mActionButton.setText(R.string.take_quiz);
            } else {
                int submissionStatus = submission.getStatus();
                // Statuses 2, 3 and 4 mean the quiz has already been submitted
                mActionButton.setText(
                        (submissionStatus == 2
                                || submissionStatus == 3
                                || submissionStatus == 4)
                                ? R.string.view_results
                                : R.string.take_quiz
                );
            }
        }

        // The listener passes the whole message rather than the quiz, so the callback reads the
        // quiz from it again.
        mActionButton.setOnClickListener(view -> mCallback.onQuizActionButtonClick(message));

        Date enddate = quiz.getDueAt();
        String dateTime = DateUtil.getDateTimeString(enddate);
        String sdate = itemView.getResources().getString(R.string.due_date_x, dateTime);
        mEndDateTextView.setText(sdate);
    }

    /**
     * Leaves only the title visible, which then holds the supplied text, and hides the dates,
     * description and action button.
     */
    private void setDeletedQuiz(String deleteDescription) {
        mTitleTextView.setText(deleteDescription);
        mStartDateTextView.setVisibility(View.GONE);
        mEndDateTextView.setVisibility(View.GONE);
        mDescriptionTextView.setVisibility(View.GONE);
        mActionButton.setVisibility(View.GONE);
    }

    /**
     * The quiz card draws no image preview, attachments or body text, so the base class skips
     * those sections.
     */
    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected boolean containsBodyText() {
        return false;
    }
}
