/*
 * Shows the result screen after a Snapshot quiz session, built from the Quiz and QuizSession
 * passed in the launching intent. onCreate reads both extras. If either is missing it cancels and
 * finishes; otherwise it sets an OK result carrying the quiz id and fills the views. The headline
 * changes to a time's-up message when a timed quiz ran out of time. launchForwardResult starts the
 * screen with FLAG_ACTIVITY_FORWARD_RESULT, so its OK result goes to whatever activity was waiting
 * on the caller.
 */
package com.edmodo.snapshot.taker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.datastructure.snapshot.QuizSession;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

public class SnapshotTakerResultsActivity extends SnapshotTakerBaseActivity {

    private static final int LAYOUT_ID = R.layout.snapshot_taker_results_activity;

    /**
     * Extra keys written by launchForwardResult and read back in onCreate; both sides must use the
     * same strings.
     */
    private static final String QUIZARG = "quizArg";
    private static final String SESSIONARG = "sessionArg";

    private Quiz mQuiz;
    private QuizSession mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mQuiz = extras.getParcelable(QUIZARG);
            mSession = extras.getParcelable(SESSIONARG);
        }

        // The view setup below dereferences both objects, so a missing extra ends the screen here
        // with RESULT_CANCELED instead of filling any views.
        if (mQuiz == null || mSession == null) {
            LogUtil.e(() -> "No quiz or session information was passed to the activity.");

            setResult(RESULT_CANCELED);
            finish();
        }
        else {
            // The result is set before any interaction, so finishing by the return button or by
            // back both deliver RESULT_OK with the quiz id.
            setResultOk(mQuiz.getId());
            initViews(mQuiz, mSession);
        }
    }

    public static void launchForwardResult(Context context, @NonNull Quiz quiz, @NonNull QuizSession session) {
        Intent intent = new Intent(context, SnapshotTakerResultsActivity.class);
        intent.putExtra(QUIZARG, quiz);
        intent.putExtra(SESSIONARG, session);
        // With this flag the reply target of the calling activity moves to this one, so the result
        // set in onCreate reaches the original requester; the caller is expected to be an Activity
        // that was itself started for a result.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        context.startActivity(intent);
    }

    private void setResultOk(String quizId) {
        Intent intent = new Intent();
        // Receivers must read the quiz id with this exact literal key.
        intent.putExtra("resultArgQuizId", quizId);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * ***********************************************
     * Initiate Views
     */

    private void initViews(Quiz quiz, QuizSession session) {
        initMainMessageView(quiz, session);
        initReturnToEdmodoButton();
        initSnapshotInfo(quiz.getName(), quiz.getCreatorName());
        initTotalQuestionsResultStat(quiz);
        initAnsweredResultStat(quiz, session);
        initTimeLimitResultStat(quiz);
    }

    private void initMainMessageView(Quiz quiz, QuizSession session) {
        TextView mainMessageView = (TextView)findViewById(R.id.TextView_mainMessage);
        TextView subMessageView = (TextView)findViewById(R.id.TextView_subMessage);

        @DrawableRes int drawableResId;
        @StringRes int mainMsgResId;
        @StringRes int subMsgResId;

        // Time's up needs both a limit and no time left. A timed quiz with 0 ms remaining shows
        // time's up, while an unlimited quiz never does, whatever its remaining time.
        boolean isTimesUp = !quiz.isUnlimitedTime() && session.getTimeRemainingMs() <= 0;
        if (isTimesUp) {
            drawableResId = R.drawable.snapshot_result_timer_up;
            mainMsgResId = R.string.times_up;
            subMsgResId = R.string.snapshot_result_time_up_detailed_msg;
        }
        else {
            drawableResId = R.drawable.snapshot_result_checkmark;
            mainMsgResId = R.string.congratulations;
            subMsgResId = R.string.snapshot_result_completed_detailed_msg;
        }

        mainMessageView.setText(mainMsgResId);
        // Only the top slot gets a drawable; 0 leaves the start, end and bottom slots empty.
        mainMessageView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableResId, 0, 0);
        subMessageView.setText(subMsgResId);
    }

    private void initReturnToEdmodoButton() {
        Button returnToEdmodoButton = (Button)findViewById(R.id.Button_returnToEdmodo);
        // Closing here returns the RESULT_OK already set in onCreate.
        returnToEdmodoButton.setOnClickListener(view -> finish());
    }

    private void initSnapshotInfo(String quizName, String creatorName) {
        TextView snapshotNameTextView = (TextView)findViewById(R.id.TextView_snapshotName);
        snapshotNameTextView.setText(quizName);

        TextView createdByTextView = (TextView)findViewById(R.id.TextView_createdBy);
        String byQuizCreatorText = BaseEdmodoContext.getStringById(R.string.by_x, creatorName);
        createdByTextView.setText(byQuizCreatorText);
    }

    private void initTotalQuestionsResultStat(Quiz quiz) {
        initResultStat(R.id.TextView_totalQuestionsValue, quiz.getTotalQuestionsCount());
    }

    private void initAnsweredResultStat(Quiz quiz, QuizSession session) {
        // Answered count is total minus questions left, e.g. 10 questions with 3 left shows 7.
        initResultStat(R.id.TextView_answeredValue, (quiz.getTotalQuestionsCount() - session.getNumQuestionsLeft()));
    }

    private void initTimeLimitResultStat(Quiz quiz) {
        // An unlimited quiz shows localized text, while a timed one shows its limit in minutes as
        // a bare number.
        if (quiz.isUnlimitedTime()) {
            String unlimitedStr = BaseEdmodoContext.getStringById(R.string.unlimited);
            initResultStat(R.id.TextView_timeLimitValue, unlimitedStr);
        }
        else {
            initResultStat(R.id.TextView_timeLimitValue, quiz.getTimeLimitMinutes());
        }
    }

    /**
     * The number is turned into a String first because TextView.setText(int) would treat it as a
     * string resource id.
     */
    private void initResultStat(@IdRes int resultStatTextViewId, int resultStatValue) {
        initResultStat(resultStatTextViewId, String.valueOf(resultStatValue));
    }

    private void initResultStat(@IdRes int resultStatTextViewId, String resultStatValue) {
        TextView resultStatTextView = (TextView)findViewById(resultStatTextViewId);
        resultStatTextView.setText(resultStatValue);
    }


    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }
}
