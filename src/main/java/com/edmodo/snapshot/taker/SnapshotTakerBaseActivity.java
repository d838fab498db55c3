package com.edmodo.snapshot.taker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.datastructure.snapshot.QuizSession;

/**
 * Base activity for Snapshot taking: full screen without a title, no options menu, and the quiz
 * and quiz session passed through the intent.
 */
public abstract class SnapshotTakerBaseActivity extends BaseActivity {
    /**
     * Extra keys shared by every activity built with createIntent, so subclasses must read them
     * back through the getters.
     */
    private static final String QUIZ_ARG = "quizArg";
    private static final String QUIZ_SESSION_ARG = "quizSessionArg";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Hide the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Show the activity full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning true with no items keeps the menu empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu items are added.
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Swallow the menu key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected static Intent createIntent(final Context context, final Class<?> activityClass, final Quiz quiz,
                                         final QuizSession quizSession) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(QUIZ_ARG, quiz);
        // The session may be null; subclasses treat a missing session as one that still has to be
        // created.
        intent.putExtra(QUIZ_SESSION_ARG, quizSession);

        return intent;
    }

    protected Quiz getQuizFromIntent() {
        return getIntent().getParcelableExtra(QUIZ_ARG);
    }

    protected QuizSession getQuizSessionFromIntent() {
        return getIntent().getParcelableExtra(QUIZ_SESSION_ARG);
    }
}
