/*
 * Hosts an AssignQuizFragment for the quiz passed in through createIntent, with the up button
 * shown and the search menu turned off.
 */
package com.edmodo.quizzes.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;

public class AssignQuizActivity extends SingleFragmentActivity {

    public static Intent createIntent(final Context context, final QuizContent quizContent) {
        final Intent intent = new Intent(context, AssignQuizActivity.class);
        intent.putExtra("quiz_content", quizContent);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Reads the extra under the same "quiz_content" key that createIntent writes; an intent
        // built another way leaves the quiz null here.
        final QuizContent quizContent = getIntent().getParcelableExtra("quiz_content");
        return AssignQuizFragment.newInstance(quizContent);
    }

    @Override
    protected boolean shouldShowSearchViewMenu() {
        return false;
    }
}
