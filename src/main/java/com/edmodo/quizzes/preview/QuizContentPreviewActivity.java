/*
 * Screen that hosts a single quiz preview fragment, opened through one of two intent factories.
 * One intent carries only quiz content, for previewing the questions. The other carries the quiz,
 * a submission and a creator id, for showing results. createMainContentFragment reads the intent
 * and chooses the matching fragment factory according to which extras are present.
 */
package com.edmodo.quizzes.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;

public class QuizContentPreviewActivity extends SingleFragmentActivity
{
    /**
     * Preview form: only the "quiz_content" extra is set, and its presence is what selects preview
     * mode later.
     */
    public static Intent createIntent(Context context, QuizContent quizContent)
    {
        Intent intent = new Intent(context, QuizContentPreviewActivity.class);
        intent.putExtra("quiz_content", quizContent);
        return intent;
    }

    /**
     * Result form: it must not also carry "quiz_content", or the activity would open the preview
     * instead.
     */
    public static Intent createIntent(Context context, Quiz quiz, QuizSubmission quizSubmission,
                                      long creatorId)
    {
        Intent intent = new Intent(context, QuizContentPreviewActivity.class);
        intent.putExtra("quiz", quiz);
        intent.putExtra("quiz_submission", quizSubmission);
        intent.putExtra("creator_id", creatorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected boolean shouldShowSearchViewMenu()
    {
        return false;
    }

    @Override
    protected Fragment createMainContentFragment()
    {
        Intent intent = getIntent();
        QuizContentPreviewFragment fragment;
        // Tested first, so an intent holding both sets of extras is treated as a preview.
        if (intent.hasExtra("quiz_content"))
        {
            final QuizContent previewQuizContent = intent.getParcelableExtra("quiz_content");
            fragment = QuizContentPreviewFragment.newInstance(previewQuizContent);
        }
        else
        {
            Quiz quiz = intent.getParcelableExtra("quiz");
            QuizSubmission submission = intent.getParcelableExtra("quiz_submission");
            // A missing creator id reads as 0.
            long creatorId = intent.getLongExtra("creator_id", 0L);
            fragment = QuizContentPreviewFragment.newInstance(quiz, submission, creatorId);
        }

        return fragment;
    }
}
