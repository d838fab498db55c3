/*
 * Prepares and shows the screen that comes before a Snapshot quiz. The launchForResult overloads
 * form an asynchronous chain. The quiz is downloaded by id, then its session is looked up,
 * treating not-found as no session. Next the server is asked whether the user has seen the welcome
 * pages, and only then is the activity started for a result with that flag. On create, a user who
 * has not seen the welcome is sent to SnapshotWelcomeActivity and this screen finishes; otherwise
 * the quiz details, a start or continue button and a toggleable instructions panel are shown. The
 * panel's visibility survives recreation through the saved instance state.
 */
package com.edmodo.snapshot.taker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.datastructure.snapshot.QuizSession;
import com.edmodo.androidlibrary.datastructure.snapshot.SeenWelcome;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.snapshot.taker.GetQuizSessionRequest;
import com.edmodo.androidlibrary.network.get.snapshot.taker.GetSeenWelcomeRequest;
import com.edmodo.androidlibrary.network.get.snapshot.taker.GetSnapshotQuizRequest;
import com.edmodo.app.util.AnimationUtil;
import com.edmodo.app.util.StringUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.util.NetworkErrorUtil;
import com.seltadex.edmodo.R;

/**
 * Activity responsible for displaying information about a quiz/session, e.g. number of questions, time limit, quiz instructions, etc.
 */
public class SnapshotTakerStartActivity extends SnapshotTakerBaseActivity {

    /**
     * Target class handed to the base createIntent helper by both launch paths.
     */
    private static final Class<?> CLASS = SnapshotTakerStartActivity.class;

    /**
     * Saved-state key for whether the instructions panel was visible, written in
     * onSaveInstanceState and read in initInstructionsView.
     */
    private static final String STATE_INSTRUCTIONS_SHOWING = "state_instructions_showing";
    /**
     * Intent extra carrying the seen-welcome flag; when it is absent onCreate reads false and
     * redirects to the welcome pages.
     */
    private static final String EXTRA_HAS_SEEN_SNAPSHOT = "extra_has_seen_snapshot";


    /**
     * The instruction image's two-state drawable, run forward when the panel is shown and reversed
     * when it is hidden, so it stays in step with mInstructionsView.
     */
    private TransitionDrawable mInstructionsDrawable;
    private View mInstructionsView;





    /***********************************************
     * Launcher Methods
     ***********************************************/

    /**
     * Told when the quiz to start could not be downloaded.
     */
    public interface LaunchSnapshotFailListener {
        /**
         * Reached only when the quiz download fails; errors in the later session and welcome steps
         * do not call it.
         */
        void onLaunchSnapshotFail();
    }

    public static void launchForResult(final Activity sourceActivity, String quizId,
                                       final int requestCode) {
        // Same as the four-argument form, with no failure listener.
        launchForResult(sourceActivity, quizId, requestCode, null);
    }

    public static void launchForResult(final Activity sourceActivity, String quizId,
                                       final int requestCode,
                                       @Nullable final LaunchSnapshotFailListener failListener) {
        NetworkCallback<Quiz> networkCallback = new NetworkCallback<Quiz>() {
            @Override
            public void onSuccess(Quiz quiz) {
                launchForResult(sourceActivity, quiz, requestCode);
            }

            @Override
            public void onError(NetworkError error) {
                // A failed quiz download stops the chain with a log entry and a toast, then
                // notifies the listener if one was given.
                LogUtil.e(error, () -> "Unable to download Snapshot quiz " + quizId);
                ToastUtil.showLong(R.string.fail_to_start_quiz);
                if (failListener != null) {
                    failListener.onLaunchSnapshotFail();
                }
            }
        };
        // Starts the chain; each later step is started from the previous step's success callback.
        new GetSnapshotQuizRequest(networkCallback, quizId).addToQueue(null);
    }

    private static void launchForResult(final Activity sourceActivity, final Quiz quiz, final int requestCode) {
        NetworkCallback<QuizSession> networkCallback = new NetworkCallback<QuizSession>() {
            @Override
            public void onSuccess(QuizSession quizSession) {
                launchForResult(sourceActivity, quiz, quizSession, requestCode);
            }

            @Override
            public void onError(NetworkError error) {
                // A not-found error means the quiz has no session yet, so the chain goes on with a
                // null session, which later shows the start label rather than continue. Any other
                // error ends the chain with only a toast.
                if (NetworkErrorUtil.isNotFoundError(error)) {
                    // No session exists yet, so start without one
                    launchForResult(sourceActivity, quiz, null, requestCode);
                }
                else {
                    LogUtil.e(error, () -> "Unable to get quiz session.");
                    ToastUtil.showLong(R.string.fail_to_start_quiz);
                }
            }
        };
        // The session is looked up by the downloaded quiz's id.
        new GetQuizSessionRequest(networkCallback, quiz.getId()).addToQueue(null);
    }

    public static void launchForResult(final Activity sourceActivity, final Quiz quiz, final QuizSession quizSession,
                                       final int requestCode) {
        NetworkCallback<SeenWelcome> networkCallback = new NetworkCallback<SeenWelcome>() {
            @Override
            public void onSuccess(SeenWelcome entitySeenWelcome) {
                // A null response counts as not seen.
                boolean hasSeenSnapshot = entitySeenWelcome != null && entitySeenWelcome.getSeen();
                launchForResult(sourceActivity, quiz, quizSession, hasSeenSnapshot, requestCode);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Unable to determine if user has seen Snapshot Taker welcome.");
                // If the check fails the flag defaults to false, so the user is sent through the
                // welcome pages instead of being blocked.
                launchForResult(sourceActivity, quiz, quizSession, false, requestCode);
            }
        };
        new GetSeenWelcomeRequest(networkCallback).addToQueue(null);
    }

    /**
     * Uses startActivity, so no result comes back to the caller; SnapshotWelcomeActivity opens
     * this screen this way with the flag set to true.
     */
    @Deprecated
    public static void launch(final Context context, Quiz quiz, QuizSession quizSession, boolean hasSeenSnapshot) {
        Intent intent = SnapshotTakerBaseActivity.createIntent(context, CLASS, quiz, quizSession);
        intent.putExtra(EXTRA_HAS_SEEN_SNAPSHOT, hasSeenSnapshot);
        context.startActivity(intent);
    }

    public static void launchForResult(final Activity activity, final Quiz quiz, final QuizSession quizSession,
                                       final boolean hasSeenSnapshot, final int requestCode) {
        Intent intent = SnapshotTakerBaseActivity.createIntent(activity, CLASS, quiz, quizSession);
        intent.putExtra(EXTRA_HAS_SEEN_SNAPSHOT, hasSeenSnapshot);
        // This is where the chain ends; the result comes back to the source activity under
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }





    /***********************************************
     * Overridden Methods
     ***********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean hasSeenSnapshot = getIntent().getBooleanExtra(EXTRA_HAS_SEEN_SNAPSHOT, false);
        // Without the flag the same quiz and session are handed to the welcome pages, and this
        // screen finishes without building its views.
        if (!hasSeenSnapshot) {
            SnapshotWelcomeActivity.launch(this, getQuizFromIntent(), getQuizSessionFromIntent());
            finish();
        }
        else {
            // Initiate views
            initViews(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Records panel visibility so initInstructionsView can show it again after recreation.
        outState.putBoolean(STATE_INSTRUCTIONS_SHOWING, mInstructionsView.getVisibility() == View.VISIBLE);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.snapshot_taker_start_activity;
    }





    /***********************************************
     * Initiate Views
     ***********************************************/

    private void initViews(@Nullable Bundle savedInstanceState) {
        Quiz quiz = getQuizFromIntent();

        // Title
        ((TextView) findViewById(R.id.snapshot_title_text_view)).setText(quiz.getName());


        // Subtitle
        TextView subtitle = (TextView) findViewById(R.id.snapshot_subtitle_text_view);
        // The formatted string is run through StringUtil.fromHtml before display, like the other
        // detail lines below.
        subtitle
                .setText(StringUtil.fromHtml(getString(com.edmodo.androidlibrary.R.string.from_x, quiz.getCreatorName())));


        // Question Count
        TextView totalQuestionText = (TextView) findViewById(R.id.total_questions_text_view);
        totalQuestionText.setText(StringUtil.fromHtml(getString(R.string.total_questions_x, quiz.getTotalQuestionsCount())));


        // Time Limit
        TextView timeLimitText = (TextView) findViewById(R.id.time_limit_text_view);
        // An unlimited quiz gets its own message; a timed one has its minute count formatted into
        // the time_limit_x string.
        if (quiz.isUnlimitedTime()) {
            timeLimitText.setText(StringUtil.fromHtml(getString(R.string.time_limit_unlimited)));
        }
        else {
            timeLimitText.setText(StringUtil.fromHtml(getString(R.string.time_limit_x, quiz.getTimeLimitMinutes())));
        }


        // Body
        TextView bodyTextView = (TextView) findViewById(R.id.body_text_view);
        // Only a null note hides the body; an empty note still leaves the view visible.
        if (quiz.getNote() != null) {
            bodyTextView.setText(quiz.getNote());
        }
        else {
            bodyTextView.setVisibility(View.GONE);
        }


        // Start/Continue button
        Button startButton = (Button) findViewById(R.id.snapshot_start_button);
        // The label depends on whether a session exists: none means start, an existing one means
        // continue.
        startButton
                .setText(getQuizSessionFromIntent() == null
                        ? R.string.start_your_snapshot
                        : R.string.continue_your_snapshot);
        startButton.setOnClickListener(view -> startSnapshot());


        // Instructions
        initInstructionsView(savedInstanceState);
    }

    private void initInstructionsView(@Nullable Bundle savedInstanceState) {
        // The container View
        mInstructionsView = findViewById(R.id.snapshot_instructions_view);
        // The interactive image view
        ImageView instructionsImageView = (ImageView) findViewById(R.id.instructions_image_view);
        // Tapping the image is the only control for the instructions panel.
        instructionsImageView.setOnClickListener(view -> toggleInstructions());


        // Tips
        initTip(R.id.TextView_tip1, R.string.tip_1);
        initTip(R.id.TextView_tip2, R.string.tip_2);
        initTip(R.id.TextView_tip3, R.string.tip_3);
        initTip(R.id.TextView_tip4, R.string.tip_4);


        // Image view

        mInstructionsDrawable = (TransitionDrawable) instructionsImageView.getDrawable();

        // Show instructions if they were showing before
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_INSTRUCTIONS_SHOWING, false)) {
            showInstructions();
        }
    }

    private void initTip(@IdRes int tipResId, @StringRes int tipStringResId) {
        TextView tip1TextView = (TextView) findViewById(tipResId);
        // Each tip string gets a bullet, with spacing taken from the spacing_xsmall dimension.
        tip1TextView.setText(StringUtil.createBulletedText(R.dimen.spacing_xsmall, tipStringResId));
    }






    /***********************************************
     * Helper Methods
     ***********************************************/

    /**
     * Starts the Snapshot questions.
     */
    private void startSnapshot() {
        // Start the real Snapshot (The questions).
        SnapshotTakerActivity.launch(this, getQuizFromIntent(), getQuizSessionFromIntent());
        // Kill the quiz start activity.
        finish();
    }





    /***********************************************
     * Instructions Methods
     ***********************************************/

    private void toggleInstructions() {
        // The panel's current visibility decides the direction, so the view and the drawable must
        // be changed together to keep toggling correct.
        if (mInstructionsView.getVisibility() == View.VISIBLE) {
            hideInstructions();
        }
        else {
            showInstructions();
        }
    }

    private void hideInstructions() {
        // The fade and the drawable reversal both last 500 ms, so the image and the panel finish
        // together.
        AnimationUtil.fadeOutView(mInstructionsView, 0, 500, null);
        mInstructionsDrawable.reverseTransition(500);
    }

    private void showInstructions() {
        AnimationUtil.fadeInView(mInstructionsView, 0, 500, null);
        // Mirror of hideInstructions: 500 ms fade in paired with a 500 ms forward transition.
        mInstructionsDrawable.startTransition(500);
    }
}
