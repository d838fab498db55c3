/*
 * Binds a quiz message to its row: after super.setItem, the content is unwrapped as TimelineItem
 * and then Quiz, and its QuizContent chooses between a bare description and the full details
 * block. The details block labels one action button from grading rights or submission status, and
 * sends its clicks to QuizViewHolderListener with the bound message. It also fills in the question
 * count and the due date.
 */
package com.edmodo.stream.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.util.DateUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class QuizViewHolder extends MessageViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_quiz;

    //===================================== Fields ====================================================
    private QuizViewHolderListener mCallback;

    // Quiz details
    private TextView mQuizNameTextView;

    // Quiz details container
    private LinearLayout mQuizDetailsContainer;

    // Action button for this quiz item (dynamic button)
    private Button mQuizActionButton;

    // Additional quiz details information
    private TextView mNumOfQuestionsTextView;
    private TextView mDueDateTextView;

    //===================================== Interface =================================================

    /**
     * Callbacks for quiz messages.
     */
    public interface QuizViewHolderListener extends MessageViewHolderListener {
        /**
         * The user has clicked on the action button in the quiz item.
         * Depending on the button text label, this can either be
         * take quiz, view results, etc.
         *
         * @param message The message the quiz belongs to
         */
        void onQuizActionButtonClick(Message message);
    }

    //========================= Constructor ===========================================================

    public QuizViewHolder(View view, QuizViewHolderListener callback, boolean isStreamItem) {
        super(view, callback, isStreamItem);

        mPostBodyView = (LinearLayout) view.findViewById(R.id.message_body);
        mQuizNameTextView = (TextView) view.findViewById(R.id.textview_quiz_name);
        mQuizDetailsContainer = (LinearLayout)view.findViewById(R.id.linearlayout_quiz_details);
        mQuizActionButton = (Button) view.findViewById(R.id.button_quiz_action);
        mNumOfQuestionsTextView = (TextView) view.findViewById(R.id.textview_num_of_questions);
        mDueDateTextView = (TextView) view.findViewById(R.id.textview_due_date);
        // Kept with the narrower listener type so the action button can call
        // onQuizActionButtonClick; super only receives it as MessageViewHolderListener.
        mCallback = callback;
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);
        setQuizContent(message);
    }

    private void setQuizContent(final Message message) {
        // Both casts assume a TimelineItem that wraps a Quiz; any other content shape throws
        // ClassCastException.
        TimelineItem timelineItem = (TimelineItem) message.getContent();
        Quiz quiz = (Quiz) timelineItem.getContent();
        QuizContent quizContent = quiz.getQuizContent();

        // Both conditions must hold to show only the description and hide the details. A content
        // with id 0 but a non-null creator still takes the full branch.
        if (quizContent.getId() == 0 && quizContent.getCreator() == null) {
            mQuizNameTextView.setText(quizContent.getDescription());
            mQuizDetailsContainer.setVisibility(View.GONE);
        } else {
            mQuizDetailsContainer.setVisibility(View.VISIBLE);
            mQuizNameTextView.setText(quiz.getQuizContent().getTitle());

            // Dynamic quiz action button, labelled by submission status
            if (timelineItem.isUserCanGrade()) {
                // Users who can grade get "view results" whatever their own submission holds.
                mQuizActionButton.setText(R.string.view_results);
            } else {
                QuizSubmission quizSubmission = quiz.getSubmission();
                if (quizSubmission != null) {
                    // Status 0 or 1 gives "take quiz", 2 or 3 gives "not graded", and 4 gives the
                    // score or "view results". Any other status leaves the label from the previous
                    // bind unchanged.
                    switch (quizSubmission.getStatus()) {
                        case 0:
                        case 1:
                            mQuizActionButton.setText(R.string.take_quiz);
                            break;
                        case 2:
                        case 3:
                            mQuizActionButton.setText(R.string.not_graded);
                            break;
                        case 4:
                            // Reads the same Quiz as quiz above. With a score of 8 and a total of
                            // 10, both values go into score_x_by_x; a null grade falls back to
                            // "view results".
                            Grade grade = ((Quiz) timelineItem.getContent()).getGrade();
                            if (grade != null) {
                                mQuizActionButton.setText(Edmodo.getStringById(R.string.score_x_by_x, grade.getGradeScore(), grade.getGradeTotal()));
                            } else {
                                mQuizActionButton.setText(R.string.view_results);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // A missing submission is labelled the same as statuses 0 and 1.
                    mQuizActionButton.setText(R.string.take_quiz);
                }
            }
            // The listener is set again on each bind, so a click reports the message captured in
            // this call rather than one from an earlier bind.
            mQuizActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onQuizActionButtonClick(message);
                }
            });

            // Number of questions
            mNumOfQuestionsTextView.setText(Edmodo.getQuantityString(R.plurals.n_questions,
                                                        quizContent.getNumOfQuestions(),
                                                        quizContent.getNumOfQuestions()));

            // Due date
            String dueAt = DateUtil.getDateTimeString(quiz.getDueAt());
            // The due time is formatted by DateUtil first and then inserted into the due_date_x
            // template.
            String dueDate = Edmodo.getStringById(R.string.due_date_x, dueAt);
            mDueDateTextView.setText(dueDate);
        }
    }

}
