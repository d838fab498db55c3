package com.edmodo.snapshot.taker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.snapshot.Choice;
import com.edmodo.androidlibrary.datastructure.snapshot.Question;
import com.edmodo.androidlibrary.datastructure.snapshot.QuestionSet;
import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.datastructure.snapshot.QuizSession;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.snapshot.taker.GetQuestionSetRequest;
import com.edmodo.androidlibrary.network.post.CreateSnapshotQuizSessionRequest;
import com.edmodo.androidlibrary.network.post.PostAnswerRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

/**
 * Manages and coordinates everything to do with the Snapshot taker: network requests to download
 * questions and stimuli, user interaction with questions and stimuli, etc.
 */
public class SnapshotTakerActivity extends SnapshotTakerBaseActivity {
    /**
     * Container that holds the question fragment; each question loaded later replaces the fragment
     * held here.
     */
    private static final int QUESTION_CONTAINER_ID = R.id.FrameLayout_question;
    private static final int STIMULUS_CONTAINER_ID = R.id.FrameLayout_stimulus;
    private static final int ID_LOADING_VIEW = R.id.progressbar_loading;
    private static final int ID_NEXT_QUESTION_TEXTVIEW = R.id.textview_next_question;
    private static final int ID_FINISH_TEXTVIEW = R.id.textview_finish;

    /**
     * Public result key. The activity never sets it itself; results are forwarded through the
     * results activity instead.
     */
    public static final String RESULT_ARG_QUIZ_ID = "resultArgQuizId";
    private static final String IS_POST_ANSWER_IN_PROGRESS_KEY = "isPostAnswerInProgress";
    private static final String IS_TIMER_FINISHED_KEY = "isTimerFinishedKey";
    private static final String QUESTION_SET_KEY = "questionSetKey";
    private static final String QUIZ_SESSION_KEY = "quizSessionKey";
    private static final String QUESTION_SET_QUESTION_INDEX_KEY = "questionSetQuestionIndexKey";
    private static final String QUESTION_LOADED_TIME_KEY = "questionLoadedTimeKey";

    private static final Class<?> CLASS = SnapshotTakerActivity.class;
    private static final int TIME_REMAINING_TEXT_WARNING_COLOR =
            BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.snapshot_time_warning_text);
    private static final int TIME_REMAINING_TEXT_NORMAL_COLOR =
            BaseEdmodoContext.getColorById(com.edmodo.androidlibrary.R.color.snapshot_time_remaining_text);
    /** How often the countdown timer notifies that time has passed and updates the time label. */
    private static final long COUNTDOWN_FREQUENCY_MS = 10000;
    /** How much (as a percentage of whole time) is remaining that determines what is a critical time
     *  period. */
    private static final int CRITICAL_TIME_REMAINING_PERCENTAGE = 20;

    private Quiz mQuiz;
    private QuizSession mQuizSession;
    private QuestionSet mQuestionSet;
    private int mQuestionSetQuestionIndex;
    private ViewStateManager mBottomBarViewStateManager;
    private View mStimulusView;
    /** Time when current question is displayed to the student, i.e. when the user can start trying
     *  to answer it. */
    private long mTimeWhenCurrentQuestionWasLoaded;
    private TextView mTimeRemainingTextView;
    private TextView mCurrentQuestionTextView;
    private FrameLayout mBottomBarContainer;
    private SnapshotTakerQuestionFragment mQuestionFragment;
    /** Whether answer-posting network request is in progress. */
    private boolean mIsPostAnswerInProgress;
    /** Whether countdown timer has finished, and the user should be redirected to the results
     *  screen after the current submitted answer finishes being posted. This flag is only relevant
     *  when there is a countdown timer. */
    private boolean mIsTimerFinished;
    /** Repeating time that ticks. Not applicable when Snapshot is unlimited time. */
    @Nullable
    private CountDownTimer mCountdownTimer;

    /**
     * Launches the activity to take the Snapshot, passing in the Snapshot and its quiz session.
     * Uses the {@link Intent#FLAG_ACTIVITY_FORWARD_RESULT} flag.
     */
    public static void launch(final Context context, final Quiz quiz,
                              final QuizSession quizSession) {
        // Both launch methods build the same intent with the same flag, so they behave the same
        // way.
        Intent intent = createIntent(context, CLASS, quiz, quizSession);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        context.startActivity(intent);
    }

    /** Launches the activity to forward/chain its result. Mainly this uses the
     *  {@link Intent#FLAG_ACTIVITY_FORWARD_RESULT} flag. */
    public static void launchForwardResult(final Context context, final Quiz quiz,
                                           final QuizSession quizSession) {
        Intent intent = createIntent(context, CLASS, quiz, quizSession);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The base class sets window features before calling super, so they take effect before any
        // content is set.
        super.onCreate(savedInstanceState);

        // Prevent the screen from turning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mQuiz = getQuizFromIntent();
        // Without a quiz there is nothing to show, so the activity cancels before initViews, which
        // reads quiz fields.
        if (mQuiz == null) {
            LogUtil.e(() -> "No quiz information was passed to the activity.");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        if (savedInstanceState != null) {
            // Restored state wins over the intent. The saved session reflects answers posted since
            // launch, while the intent copy does not.
            mQuizSession = savedInstanceState.getParcelable(QUIZ_SESSION_KEY);
            mQuestionSet = savedInstanceState.getParcelable(QUESTION_SET_KEY);
            mQuestionSetQuestionIndex = savedInstanceState.getInt(QUESTION_SET_QUESTION_INDEX_KEY);
            mIsPostAnswerInProgress = savedInstanceState.getBoolean(IS_POST_ANSWER_IN_PROGRESS_KEY);
            mIsTimerFinished = savedInstanceState.getBoolean(IS_TIMER_FINISHED_KEY);
            mTimeWhenCurrentQuestionWasLoaded = savedInstanceState.getLong(QUESTION_LOADED_TIME_KEY);
        } else {
            mQuizSession = getQuizSessionFromIntent();
        }

        // Runs before the session exists when one must still be created. The labels tolerate a
        // null session: the question number shows 0 and the time shows the full limit.
        initViews(mQuiz);

        if (mQuizSession == null) {
            createQuizSession();
        } else {
            // The activity was killed and recreated, or the quiz session was created before the
            // activity was launched, and in either case, the quiz session was retrieved from the
            // parcelable.
            initQuizSession(mQuizSession);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof SnapshotTakerQuestionFragment) {
            // Also re-attaches the fragment that the system recreates after the activity is
            // rebuilt. Without this, mQuestionFragment would stay null after a restore.
            mQuestionFragment = (SnapshotTakerQuestionFragment) fragment;
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable(QUIZ_SESSION_KEY, mQuizSession);
        outState.putParcelable(QUESTION_SET_KEY, mQuestionSet);
        outState.putInt(QUESTION_SET_QUESTION_INDEX_KEY, mQuestionSetQuestionIndex);
        outState.putBoolean(IS_POST_ANSWER_IN_PROGRESS_KEY, mIsPostAnswerInProgress);
        outState.putBoolean(IS_TIMER_FINISHED_KEY, mIsTimerFinished);
        outState.putLong(QUESTION_LOADED_TIME_KEY, mTimeWhenCurrentQuestionWasLoaded);

        // All fields are written before super so the bundle is complete. A null session or
        // question set is stored as null and restored as null.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mQuizSession != null && !mQuiz.isUnlimitedTime() && mCountdownTimer == null) {
            startTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The timer is dropped here and restarted in onStart. The remaining
        // time comes from the session, not from elapsed ticks.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the user has to confirm in the exit dialog.
        showExitWarningDialog();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.snapshot_taker_activity;
    }

    /**
     * Sets listener and other values for all views, and loads the information about the Snapshot
     * quiz into the views.
     */
    private void initViews(final Quiz quiz) {
        // Initialize view fields.
        final View view = getWindow().getDecorView().getRootView();
        mBottomBarViewStateManager =
                new ViewStateManager(view, ID_LOADING_VIEW, ID_NEXT_QUESTION_TEXTVIEW,
                        ID_FINISH_TEXTVIEW);
        mCurrentQuestionTextView = (TextView) findViewById(R.id.TextView_currentQuestionNumber);
        mTimeRemainingTextView = (TextView) findViewById(R.id.TextView_timeRemaining);
        mStimulusView = findViewById(R.id.FrameLayout_stimulus);

        // Set up the views.
        String name = quiz.getName();
        TextView nameTextView = (TextView) findViewById(R.id.TextView_snapshotName);
        nameTextView.setText(name);

        updateQuestionNumberLabel();
        if (quiz.isUnlimitedTime()) {
            hideTimeRemainingField();
        } else {
            initTimeRemainingField();
        }
        mBottomBarContainer = (FrameLayout) findViewById(R.id.viewstatemanager_next_question_bar);
        mBottomBarContainer.setOnClickListener((v -> onNextQuestionOrFinishClick()));
        updateBottomButtonBar();
        findViewById(R.id.ImageButton_close).setOnClickListener(v -> showExitWarningDialog());
    }

    private void hideTimeRemainingField() {
        findViewById(R.id.View_timeRemainingSeparator).setVisibility(View.GONE);
        mTimeRemainingTextView.setVisibility(View.GONE);
    }

    private void initTimeRemainingField() {
        String minRemainingLabel = BaseEdmodoContext.getStringById(R.string.x_min, getMinutesRemaining());
        mTimeRemainingTextView.setText(minRemainingLabel);
    }

    /** Attempts to create the quiz session, and handles the onSuccess and onError cases. */
    private void createQuizSession() {
        NetworkCallback<QuizSession> callback = new NetworkCallback<QuizSession>() {
            @Override
            public void onSuccess(QuizSession quizSession) {
                // Runs on both success and retry. A retry from the error dialog calls
                // createQuizSession again.
                initQuizSession(quizSession);
            }

            @Override
            public void onError(NetworkError networkError) {
                LogUtil.e(networkError, () -> "Unable to create quiz session.");
                showStartQuizSessionNetworkErrorDialog();
            }
        };
        new CreateSnapshotQuizSessionRequest(callback, mQuiz.getId()).addToQueue(this);
    }

    /**
     * Initializes flow of actual quiz session. This is called once the quiz session has been
     * successfully created, or if the quiz session was already created, i.e. an activity was
     * destroyed and recreated and the quiz session was retrieved from the parcelable.
     */
    private void initQuizSession(final QuizSession quizSession) {
        mQuizSession = quizSession;
        // Every call starts a new timer using the session's remaining time at that moment.
        if (!mQuiz.isUnlimitedTime()) {
            startTimer();
        }

        // A restored question set means the download step was already done; only the stimulus view
        // has to be rebuilt.
        if (mQuestionSet == null) {
            downloadNextQuestionSet();
        } else {
            // The question set was restored from the saved state rather than downloaded, so the
            // stimulus, which is part of the question set, has to be loaded here.
            loadStimulus(mQuestionSet.getStimulusContentHtml());
        }
    }

    /** Start the countdown timer that displays how much time is remaining in the quiz session. */
    private void startTimer() {
        long timeRemainingMs = mQuizSession.getTimeRemainingMs();
        mCountdownTimer = new CountDownTimer(timeRemainingMs, COUNTDOWN_FREQUENCY_MS) {
            @Override
            public void onTick(long msUntilFinished) {
                updateTimeRemainingLabel();
            }

            @Override
            public void onFinish() {
                // Ending the quiz mid-post would drop the answer. The flag lets the post callbacks
                // end the quiz once the post completes.
                if (mIsPostAnswerInProgress) {
                    // Wait for answer to finish being posted before redirecting to results.
                    mIsTimerFinished = true;
                } else {
                    endQuiz();
                }
            }
        };
        mCountdownTimer.start();
    }

    private void endQuiz() {
        updateTimeRemainingLabel();
        showResults();
    }

    /** Posts the answer if a choice is selected, otherwise warns that the question is unanswered. */
    private void onNextQuestionOrFinishClick() {
        // A negative checked index means no choice is selected. Skipping is still posted through
        // the warning dialog's confirm button.
        if (isCurrentQuestionAnswered()) {
            postAnswer();
        } else {
            showUnansweredQuestionWarningDialog();
        }
    }

    /**
     * Posts answer to server, disables the "next question" button, and shows a loading spinner on
     * the button.
     */
    private void postAnswer() {
        // The choices are disabled and the bar locked so the answer can't change or be sent twice
        // while the request runs.
        mQuestionFragment.setEnabled(false);
        mIsPostAnswerInProgress = true;
        showLoadingView();

        int checkedIndex = mQuestionFragment.getCheckedIndex();
        NetworkCallback<Void> callback = new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onPostAnswerSuccess();
            }

            @Override
            public void onError(NetworkError networkError) {
                onPostAnswerError(networkError);
            }
        };
        Question question = mQuestionSet.getQuestion(mQuestionSetQuestionIndex);
        Choice choice = (question != null) ? question.getChoice(checkedIndex) : null;
        // A skipped question, or an index with no matching choice, is posted as choice id -1.
        int choiceId = (choice == null) ? -1 : (int) choice.getId();
        // Whole seconds, truncated. For example, 12,900 ms gives 12.
        int timeSpentSeconds = (int) ((System.currentTimeMillis() -
                mTimeWhenCurrentQuestionWasLoaded) / 1000);
        PostAnswerRequest request = new PostAnswerRequest(callback, mQuizSession.getId(),
                (question != null) ? question.getId() : "", choiceId, timeSpentSeconds);
        request.addToQueue(this);
    }

    /** Either proceeds to the next question, or to the results if no questions remain. */
    private void onPostAnswerSuccess() {
        // The session count is decremented locally only after the server accepts the answer, so a
        // failed post leaves the count unchanged.
        mQuizSession.decNumQuestionsLeft();
        mIsPostAnswerInProgress = false;
        // Checked before the timer flag, so the last answer goes to results even if time ran out
        // during the post.
        if (mQuizSession.getNumQuestionsLeft() == 0) {
            // No questions remain.
            showResults();
        } else if (mIsTimerFinished) {
            endQuiz();
        } else {
            // Pre-increments the field so the saved index points at the question now shown.
            proceedToQuestion(++mQuestionSetQuestionIndex);
        }
    }

    /**
     * Shows dialog telling user that posting the selected choice failed, and to try again, or ends
     * the quiz if the timer has finished in the meantime.
     */
    private void onPostAnswerError(final NetworkError networkError) {
        // Fix UI.
        mQuestionFragment.setEnabled(true);
        mIsPostAnswerInProgress = false;
        LogUtil.e(networkError, () -> "Unable to post answer.");

        if (mIsTimerFinished) {
            endQuiz();
        } else {
            updateBottomButtonBar();
            showPostAnswerNetworkErrorDialog();
        }
    }

    private void proceedToQuestion(int mQuestionSetQuestionIndex) {
        Question nextQuestion = mQuestionSet.getQuestion(mQuestionSetQuestionIndex);
        // A null question past the end of the set triggers fetching the next set from the server.
        if (nextQuestion == null) {
            // No more questions left in the fetched question set.
            downloadNextQuestionSet();
        } else {
            loadQuestion(nextQuestion);
        }
    }

    private void loadQuestion(final Question question) {
        updateQuestionNumberLabel();
        updateBottomButtonBar();
        // A new fragment per question; the field is updated at once rather than waiting for
        // onAttachFragment.
        mQuestionFragment = SnapshotTakerQuestionFragment.newInstance(question);
        ActivityExtension.replaceFragment(this, QUESTION_CONTAINER_ID, mQuestionFragment);
        mTimeWhenCurrentQuestionWasLoaded = System.currentTimeMillis();
    }

    private void downloadNextQuestionSet() {
        showLoadingView();
        NetworkCallback<QuestionSet> callback = new NetworkCallback<QuestionSet>() {
            @Override
            public void onSuccess(QuestionSet questionSet) {
                onDownloadQuestionSetSuccess(questionSet);
            }

            @Override
            public void onError(NetworkError networkError) {
                onDownloadQuestionSetError(networkError);
            }
        };
        // The server decides which set comes next from the session id alone.
        new GetQuestionSetRequest(callback, mQuizSession.getId()).addToQueue(this);
    }

    /**
     * Either proceeds to the next question, or to the results if no questions remain.
     *
     * @param   questionSet     The successfully fetched question set.
     */
    private void onDownloadQuestionSetSuccess(final QuestionSet questionSet) {
        mQuestionSet = questionSet;

        // A null set from a successful request means the server has no more questions.
        if (mQuestionSet == null) {
            // No more questions remain.
            showResults();
        } else {
            loadStimulus(mQuestionSet.getStimulusContentHtml());
            // Reset before proceeding, so the index is relative to the new set.
            mQuestionSetQuestionIndex = 0;
            proceedToQuestion(mQuestionSetQuestionIndex);
        }
    }

    /**
     * Shows a dialog telling user that downloading the question set failed; the dialog for the
     * first question set offers a retry.
     */
    private void onDownloadQuestionSetError(final NetworkError networkError) {
        LogUtil.e(networkError, () -> "Unable to download question set.");

        // An index of 0 is used to mean the first set. Only then does the dialog offer a retry;
        // later failures just restore the button bar.
        if (mQuestionSetQuestionIndex == 0) {
            showDownloadFirstQuestionSetNetworkErrorDialog();
        } else {
            updateBottomButtonBar();
            showDownloadQuestionSetNetworkErrorDialog();
        }
    }

    private void loadStimulus(final String stimulusHtml) {
        // Sets with no stimulus hide the pane, and the previous stimulus fragment stays in place
        // but invisible.
        if (Check.isNullOrEmpty(stimulusHtml)) {
            mStimulusView.setVisibility(View.GONE);
            return;
        } else {
            mStimulusView.setVisibility(View.VISIBLE);
        }

        SnapshotTakerStimulusFragment fragment = SnapshotTakerStimulusFragment
                .newInstance(stimulusHtml);
        ActivityExtension.replaceFragment(this, STIMULUS_CONTAINER_ID, fragment);
    }

    /**
     * Shows a dialog to the user saying something went wrong with starting the Snapshot, and
     * asks to either quit the Snapshot (onNegativeClick) or try to start it again (onPositiveClick).
     */
    private void showStartQuizSessionNetworkErrorDialog() {
        AlertDialogFactory.showSnapshotQuizSessionErrorDialog(
                this,
                (dialog, whichButton) -> createQuizSession(),
                (dialog, whichButton) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                });
    }

    private void showPostAnswerNetworkErrorDialog() {
        AlertDialogFactory.showSnapshotErrorPostingAnswerDialog(this);
    }

    private void showDownloadFirstQuestionSetNetworkErrorDialog() {
        AlertDialogFactory.showSnapshotQuestionSetDownloadErrorDialog(this,
                (dialog, whichButton) -> downloadNextQuestionSet());
    }

    private void showDownloadQuestionSetNetworkErrorDialog() {
        AlertDialogFactory.showSnapshotErrorDownloadingQuestionsDialog(this);
    }

    private void showUnansweredQuestionWarningDialog() {
        AlertDialogFactory.showSnapshotSkipQuestionDialog(this,
                getCurrentQuestionNum(),
                (dialog, whichButton) -> postAnswer());
    }

    private int getCurrentQuestionNum() {
        // One-based. For example, 10 total with 7 left gives question 4.
        return mQuiz.getTotalQuestionsCount() - mQuizSession.getNumQuestionsLeft() + 1;
    }

    /** Shows a dialog with a message warning the student that he hasn't answered all the questions
     *  yet, and to quit/continue. */
    private void showExitWarningDialog() {
        // Before a session exists, every question is counted as unanswered.
        int unansweredCount = (mQuizSession == null) ? mQuiz.getTotalQuestionsCount() :
                mQuizSession.getNumQuestionsLeft();
        AlertDialogFactory.showSnapshotUnansweredQuestionsDialog(
                this,
                BaseEdmodoContext.getQuantityString(R.plurals.you_have_x_unanswered_questions, unansweredCount,
                        unansweredCount),
                (dialog, whichButton) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                });
    }

    private void showResults() {
        showLoadingView();
        
        // The result is forwarded, so whatever the results activity returns reaches this
        // activity's caller.
        SnapshotTakerResultsActivity.launchForwardResult(this, mQuiz, mQuizSession);
        finish();
    }

    private void updateQuestionNumberLabel() {
        int totalQuestionsCount = mQuiz.getTotalQuestionsCount();
        int currentQuestionNum = 0; // 0 is the placeholder default.
        if (mQuizSession != null) {
            currentQuestionNum = getCurrentQuestionNum();
        }
        String text = BaseEdmodoContext.getStringById(R.string.x_slash_y, currentQuestionNum, totalQuestionsCount);
        mCurrentQuestionTextView.setText(text);
    }

    private void updateBottomButtonBar() {
        if (isLastQuestion()) {
            mBottomBarViewStateManager.show(ID_FINISH_TEXTVIEW);
        } else {
            mBottomBarViewStateManager.show(ID_NEXT_QUESTION_TEXTVIEW);
        }
        mBottomBarContainer.setEnabled(true);
    }

    /** Shows loading spinner in the next-question button. */
    private void showLoadingView() {
        mBottomBarViewStateManager.show(ID_LOADING_VIEW);
        mBottomBarContainer.setEnabled(false);
    }

    private void updateTimeRemainingLabel() {
        int minutesRemaining = getMinutesRemaining();
        String text = BaseEdmodoContext.getStringById(R.string.x_min, minutesRemaining);
        mTimeRemainingTextView.setText(text);
        // Use warning or regular text color, depending on how much time is remaining.
        int color = TIME_REMAINING_TEXT_NORMAL_COLOR;
        if (isTimeRunningOut(minutesRemaining)) {
            color = TIME_REMAINING_TEXT_WARNING_COLOR;
        }
        mTimeRemainingTextView.setTextColor(color);
    }

    private int getMinutesRemaining() {
        if (mQuizSession == null) {
            return mQuiz.getTimeLimitMinutes();
        }
        // Rounds up, so 61 seconds shows as 2 min and any non-zero remainder shows at least 1.
        return (int) Math.ceil(mQuizSession.getTimeRemainingMs() * 1.0 / (60 * 1000));
    }

    /**
     * @return  True if at most one minute or at most 20 percent of the Snapshot time remains.
     */
    private boolean isTimeRunningOut(final int minutesRemaining) {
        // With no session there is no running clock, so the warning colour is never used.
        if (mQuizSession == null) {
            return false;
        } else if (minutesRemaining <= 1) {
            return true;
        }

        // Integer math. For example, 5 of 30 minutes gives 500/30 = 16, which is at most 20 and so
        // critical.
        return minutesRemaining * 100 / mQuiz.getTimeLimitMinutes() <= CRITICAL_TIME_REMAINING_PERCENTAGE;
    }

    private boolean isLastQuestion() {
        // With no session the bar shows "next", never "finish".
        return mQuizSession != null && mQuizSession.getNumQuestionsLeft() == 1;
    }

    private boolean isCurrentQuestionAnswered() {
        return mQuestionFragment.getCheckedIndex() >= 0;
    }
}
