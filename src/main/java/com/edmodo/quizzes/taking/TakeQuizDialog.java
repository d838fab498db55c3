/*
 * Shows a quiz's title, question count, time limit and due date, and starts the student's attempt
 * from the positive button. The message ID, the quiz and an optional existing submission travel in
 * the fragment arguments, are read back in onCreate, and are written to saved state so a recreated
 * dialog keeps them, including a quiz or submission obtained from the server later. Creating the
 * view fills the fields from the quiz it has, then asks the server for a fresh copy that replaces
 * mQuiz. The positive button shows the locked-quiz dialog, creates a new submission first, or
 * resumes the existing one, and each of these paths ends by dismissing this dialog.
 */
package com.edmodo.quizzes.taking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.BaseDialogFragment;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.get.GetQuizRequest;
import com.edmodo.network.post.CreateQuizSubmissionRequest;
import com.seltadex.edmodo.R;

/**
 * Dialog to get the student to take the given quiz.
 */
public class TakeQuizDialog extends BaseDialogFragment {
    public static final String TAG = TakeQuizDialog.class.getSimpleName();
    /**
     * Package-visible so QuizSubmissionUpdateCallback can log under the same tag as this dialog.
     */
    static final Class CLASS = TakeQuizDialog.class;

    private static final int LAYOUT_ID = R.layout.take_quiz_dialog;

    private long mMessageId;
    /**
     * Starts as the quiz passed in and is replaced by the server copy when requestQuiz succeeds,
     * so the lock check and the launched activity use the fresh copy if it has arrived.
     */
    private Quiz mQuiz;
    /**
     * Null means no attempt exists yet; onPositiveButtonClick reads null as the signal to create
     * one before starting the activity.
     */
    private QuizSubmission mQuizSubmission;

    /**
     * Factory method to create new instance.
     *
     * @param messageId ID of the message the quiz belongs to.
     * @param quiz Quiz to take.
     * @param quizSubmission If given, the existing quiz submission/attempt. If null, a new attempt
     *                       will be created.
     * @return The new dialog.
     */
    public static TakeQuizDialog newInstance(long messageId,
                                             Quiz quiz,
                                             QuizSubmission quizSubmission) {
        // These keys must match the ones read in onCreate and written in onSaveInstanceState; a
        // null submission is stored as null and read back as null.
        Bundle args = new Bundle();

        args.putLong("message_id", messageId);

        args.putParcelable("quiz", quiz);

        args.putParcelable("quiz_submission", quizSubmission);

        TakeQuizDialog dialog = new TakeQuizDialog();

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // New or restore.
        if (savedInstanceState == null) {
            Bundle args = getArguments();

            // Message ID
            mMessageId = args.getLong("message_id");

            // Quiz.
            mQuiz = args.getParcelable("quiz");

            // Quiz submission/attempt.
            mQuizSubmission = args.getParcelable("quiz_submission");
        } else {
            // Message ID
            mMessageId = savedInstanceState.getLong("message_id");

            // Quiz.
            mQuiz = savedInstanceState.getParcelable("quiz");

            // Quiz submission/attempt.
            mQuizSubmission = savedInstanceState.getParcelable(
                    "quiz_submission");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate and setup the layout.
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        // The fields are filled once from the quiz held at this point; the copy fetched below
        // replaces mQuiz but does not refill these views.
        QuizContent quizContent = mQuiz.getQuizContent();

        // Quiz name.
        TextView quizNameTextView = (TextView) layout.findViewById(R.id.textview_quiz_name);
        quizNameTextView.setText(quizContent.getTitle());

        // Total questions count.
        TextView totalQuestionsTextView =
                (TextView) layout.findViewById(R.id.textview_total_questions);
        totalQuestionsTextView.setText(getString(R.string.questions_colon_x,
                quizContent.getNumOfQuestions()));

        // Time limit.
        TextView timeLimitTextView = (TextView) layout.findViewById(R.id.textview_time_limit);
        // Integer division by 60 drops any remainder, so a limit of 90 displays as 1.
        timeLimitTextView.setText(getString(R.string.time_limit_colon_x_minutes,
                quizContent.getTimeLimit() / 60L));

        // Due date.
        TextView dueDateTextView = (TextView) layout.findViewById(R.id.textview_due_date);
        dueDateTextView.setText(getString(R.string.due_date_x,
                DateUtil.getDateTimeString(mQuiz.getDueAt())));

        // Request the quiz.
        setPositiveButtonLoading(true);
        requestQuiz();

        return layout;
    }

    /**
     * Uses the same keys as newInstance so onCreate can read either bundle the same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Message ID
        outState.putLong("message_id", mMessageId);

        // Quiz.
        outState.putParcelable("quiz", mQuiz);

        // Quiz submission/attempt.
        outState.putParcelable("quiz_submission", mQuizSubmission);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.take_quiz);
    }

    @Override
    protected void onPositiveButtonClick() {
        // Locked quiz?
        if (mQuiz.isLocked()) {
            // The lock check comes first, so a locked quiz never creates or resumes a submission,
            // even when one already exists.
            showLockedQuizDialog();
        // New attempt?
        } else if (mQuizSubmission == null) {
            // The activity is started from the creation request's success callback, so it always
            // receives the new submission.
            createQuizSubmission();
        // Continue quiz submission.
        } else {
            startQuizTakingActivity();
        }
    }

    /**
     * Fetches the quiz by its ID and swaps the response into mQuiz; the request is queued, so the
     * callback runs later, not during onCreateView.
     */
    private void requestQuiz() {
        // Send the request.
        new GetQuizRequest(mQuiz.getId(), new NetworkCallback<Quiz>() {
            @Override
            public void onSuccess(Quiz response) {
                mQuiz = response;
                setPositiveButtonLoading(false);
            }

            @Override
            public void onError(NetworkError error) {
                // Loading is cleared on both outcomes so the button does not stay in the loading
                // state after a failure.
                setPositiveButtonLoading(false);

                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(CLASS, "Error downloading quiz.", error);
            }
        }).addToQueue();
    }

    private void createQuizSubmission() {
        // Send request.
        new CreateQuizSubmissionRequest(mQuiz.getId(), 1,
                new NetworkCallback<QuizSubmission>() {
                    @Override
                    public void onSuccess(QuizSubmission response) {
                        // Stored before starting the activity so the intent carries the new
                        // submission.
                        mQuizSubmission = response;

                        // Start the activity to take the quiz.
                        startQuizTakingActivity();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // On failure the dialog stays open and mQuizSubmission stays null, so
                        // pressing the button again retries the creation.
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(CLASS, "Error creating quiz submission.", error);
                    }
                }).addToQueue();
    }

    private void startQuizTakingActivity() {
        // Added to fragment manager.
        if (isAdded()) {
            Activity activity = getActivity();

            // Start the quiz taking activity.
            Intent intent = QuizTakingActivity.createIntent(activity, mMessageId, mQuiz,
                    mQuizSubmission);

            ActivityUtil.startActivityForResult(activity, intent,
                    114);
        }

        dismiss();
    }

    private void showLockedQuizDialog() {
        // Shown only while attached, since it needs the activity; dismissal happens either way.
        if (isAdded()) {
            DialogFragmentFactory.showLockedQuizDialog(mQuiz.getQuizContent().getTitle(),
                    getActivity());
        }

        dismiss();
    }
}
