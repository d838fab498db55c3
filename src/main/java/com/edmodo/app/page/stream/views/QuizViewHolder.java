package com.edmodo.app.page.stream.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.MarkwonHelper;

import java.util.Date;

/**
 * @see BaseMessageViewHolder
 * @see Quiz
 */
public class QuizViewHolder extends BaseMessageViewHolder {
    // LAYOUT
    public static final int LAYOUT_ID = R.layout.stream_layout_quiz;

    // VIEWS
    protected ImageView mQuizIconImageView;

    protected ImageView mQuizIconBackgourndImageView;

    protected TextView mQuizNameTextView;

    protected TextView mDueDateTextView;

    protected TextView mContentTextView;

    protected TextView mSubmittedTextView;

    protected Button mActionButton;

    /**
     * Constructor
     *
     * @param view     {@link View}
     * @param callback {@link MessageCallback}
     * @param flagComment selects which of the two masks is passed on
     */
    public QuizViewHolder(View view, MessageCallback callback,
            boolean flagComment) {
        // The two masks are passed to BaseMessageViewHolder unchanged; their meaning is defined
        // there, so change them only together with that class.
        this(view, callback,
                flagComment ? 65469
                        : 65506);
    }

    /**
     * Constructor with a mask.
     */
    public QuizViewHolder(View view, MessageCallback callback, int mask) {
        // The superclass binds its own views first; initView then looks up only the quiz-specific
        // views in the same root.
        super(view, callback, mask);
        initView(view);
    }

    /**
     * Initializes the view
     */
    private void initView(View root) {
        mQuizIconImageView = (ImageView) root.findViewById(R.id.image_view_thumbnail);
        mQuizIconBackgourndImageView =  (ImageView) root.findViewById(R.id.circle_crop);
        mQuizNameTextView = (TextView) root.findViewById(R.id.text_view_quiz_name);
        mDueDateTextView = (TextView) root.findViewById(R.id.tv_due_date);
        mContentTextView = (TextView) root.findViewById(R.id.tv_content);
        mSubmittedTextView = (TextView) root.findViewById(R.id.tv_submitted);
        mActionButton = (Button) root.findViewById(R.id.btn_go);
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);

        setContent(message);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean containsBodyText() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean containsAttachments() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    /**
     * Sets Quiz content including Quiz name, number of latest submissions,
     * due date, submission date and button.
     *
     * @param message {@link Message} containing TimelineItem
     */
    protected void setContent(final Message message) {
        // Set class color as the quiz icon background
        mQuizIconBackgourndImageView.setBackgroundColor(getClassColor(message));
        // Raised above the class-color circle so the icon stays visible over the background it
        // shares a parent with.
        mQuizIconImageView.bringToFront();

        TimelineItem header = (TimelineItem) message.getContent();
        // A missing header, a non-quiz payload or a quiz with no content all show the generic
        // deleted text instead of failing on a cast or null below.
        if (header == null || !(header.getContent() instanceof Quiz)
                || ((Quiz) header.getContent()).getQuizContent() == null) {
            setDeletedQuiz(itemView.getContext().getResources().getString(
                    R.string.quiz_has_been_deleted));
            return;
        }

        Quiz quiz = (Quiz) header.getContent();
        QuizContent quizContent = quiz.getQuizContent();
        QuizSubmission submission = quiz.getSubmission();

        // If quiz has been deleted
        if (quizContent != null && quizContent.getId() == 0L && quizContent.getCreator() == null) {
            // A quiz with id 0 and no creator is treated as deleted; its description supplies the
            // text shown in the due-date slot.
            setDeletedQuiz(quizContent.getDescription());
            return;
        }

        // Set Quiz name, number of latest submissions and content
        if (quizContent != null) {
            Context context = mSubmittedTextView.getContext();

            mQuizNameTextView.setText(quizContent.getTitle());
            mSubmittedTextView.setText(context.getString(R.string.show_submitted,
                            header.getNumLatestSubmissions()));
            MarkwonHelper.setupMarkwon(mContentTextView, quizContent.getDescription());
            // Visibility is restored here because setDeletedQuiz hides these views and the holder
            // may be rebound to a live quiz.
            mSubmittedTextView.setVisibility(View.VISIBLE);
            mQuizNameTextView.setVisibility(View.VISIBLE);
            mContentTextView.setVisibility(View.VISIBLE);
            mDueDateTextView.setVisibility(View.VISIBLE);
        }

        // Graders always get the results button; everyone else gets results or take-quiz depending
        // on their submission.
        if (header.isUserCanGrade()) {
            setTeacherView(quiz);
            mActionButton.setText(R.string.view_results);
            mActionButton.setVisibility(View.VISIBLE);
        } else {
            setStudent(quiz, submission);

            if (submission != null) {
                // Statuses 2, 3 and 4 show the results
                int status = submission.getStatus();
                // Any other status, or no submission at all, falls back to take-quiz.
                if (status == 2 ||
                        status == 3 ||
                        status == 4) {
                    mActionButton.setText(R.string.view_results);
                } else {
                    mActionButton.setText(R.string.take_quiz);
                }
            } else {
                mActionButton.setText(R.string.take_quiz);
            }
            // Parents see the student layout but never get the action button.
            mActionButton.setVisibility(Session.isParent() ? View.GONE
                    : View.VISIBLE);
        }

        // The listener is replaced on every bind so a recycled holder never reports the previous
        // message; mCallback may be null.
        mActionButton.setOnClickListener(v -> {
                    if (mCallback != null) {
                        mCallback.onQuizActionButtonClick(message);
                    }
                }
        );
    }

    /**
     * Sets up UI for teacher.
     *
     * @param quiz {@link Quiz}
     */
    private void setTeacherView(Quiz quiz) {
        Date dueAt = quiz.getDueAt();
        Context context = mDueDateTextView.getContext();

        String dueDate = DateUtil.getDateTimeString(dueAt);
        String dueDateText = context.getString(R.string.due_date_x, dueDate);

        mDueDateTextView.setText(dueDateText);
        mDueDateTextView.setTextColor(ContextCompat.getColor(context, R.color.black2));

        // Teachers see the submission count; setStudent hides it for everyone else.
        mSubmittedTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up UI for student.
     *
     * @param quiz {@link Quiz}
     * @param submission Students submission,
     *            <code>null</code> if no submission is found.
     */
    private void setStudent(Quiz quiz, QuizSubmission submission) {
        Context context = mDueDateTextView.getContext();

        if (submission != null) {
            // With a submission the finish time replaces the due date, and no late styling
            // applies.
            String submittedDate = DateUtil.getDateTimeString(submission.getFinishedAt());
            String submittedDateText = context.getString(
                    R.string.submitted_date_x, submittedDate);

            mDueDateTextView.setText(submittedDateText);
            mDueDateTextView.setTextColor(ContextCompat.getColor(context, R.color.black2));
        } else {
            Date dueAt = quiz.getDueAt();
            String dueDate = DateUtil.getDateTimeString(dueAt);

            // When no due date text is produced the due-date view is hidden.
            if (Check.isNullOrEmpty(dueDate)) {
                mDueDateTextView.setVisibility(View.GONE);
            } else {
                boolean isBeforeCurrentDate = DateUtil.isBeforeCurrentDate(dueAt);
                String dueDateText;

                // A past due date shows the late wording in red; a future one uses the normal
                // wording in black.
                if (isBeforeCurrentDate) {
                    // Quiz is late
                    dueDateText = context.getString(R.string.late_due_date_x, dueDate);
                } else {
                    // Quiz due date is in the future
                    dueDateText = context.getString(R.string.due_date_x, dueDate);
                }

                // Set text
                mDueDateTextView.setText(dueDateText);

                // Change text color to red if quiz is late
                mDueDateTextView.setTextColor(isBeforeCurrentDate ?
                        ContextCompat.getColor(context, R.color.core_red) :
                        ContextCompat.getColor(context, R.color.black2));
            }
        }

        // Students never see the submission count, even though setContent made it visible just
        // before.
        mSubmittedTextView.setVisibility(View.GONE);
    }

    /**
     * Handles the message view object if quiz has been deleted.
     *
     * @param message the text shown in place of the deleted quiz.
     */
    private void setDeletedQuiz(String message) {
        // The due-date view is reused to carry the deletion text; every other view is hidden.
        mDueDateTextView.setText(message);
        mQuizNameTextView.setVisibility(View.GONE);
        mDueDateTextView.setVisibility(View.VISIBLE);
        mContentTextView.setVisibility(View.GONE);
        mSubmittedTextView.setVisibility(View.GONE);
        mActionButton.setVisibility(View.GONE);
    }
}
