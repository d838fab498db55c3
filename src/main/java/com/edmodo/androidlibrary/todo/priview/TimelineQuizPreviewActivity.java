/*
 * Hosts the quiz preview screen: createIntent packs the quiz, its submission and the creator's id
 * under fixed keys, and createMainContentFragment reads them back to build a
 * TimelineQuizPreviewFragment, with a back button shown.
 */
package com.edmodo.androidlibrary.todo.priview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;

public class TimelineQuizPreviewActivity extends BaseActivity {
    public static Intent createIntent(Context context, Quiz quiz, QuizSubmission quizSubmission, long quizCreatorID){
        Intent intent =new Intent(context, TimelineQuizPreviewActivity.class);
        intent.putExtra("quiz", quiz);
        intent.putExtra("quiz_submission", quizSubmission);
        intent.putExtra("creator_id", quizCreatorID);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        Quiz quiz = intent.getParcelableExtra("quiz");
        QuizSubmission quizSubmission = intent.getParcelableExtra("quiz_submission");
        // A missing creator id falls back to 0, while a missing quiz or submission arrives as
        // null.
        long quizCreatorId = intent.getLongExtra("creator_id", 0);
        return TimelineQuizPreviewFragment.newInstance(quiz, quizSubmission, quizCreatorId);
    }
}
