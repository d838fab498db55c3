/*
 * Hosts one grading screen. An assignment-recipient extra selects the assignment grade form;
 * without it, the quiz-question form is built from a question id and a maximum score. The two
 * createIntent variants set exactly the extras that createMainContentFragment reads.
 */
package com.edmodo.progress.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;

public class GradeActivity extends BaseActivity {

    public static Intent createIntent(Context context, AssignmentRecipient assignmentRecipient) {
        Intent intent = new Intent(context, GradeActivity.class);
        intent.putExtra("assignment_recipient", assignmentRecipient);
        return intent;
    }

    public static Intent createIntent(Context context, long questionId, double maxScore) {
        Intent intent = new Intent(context, GradeActivity.class);
        intent.putExtra("quiz_question_id", questionId);
        intent.putExtra("grade_total", maxScore);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        setClearHomeAsUpIndicator();
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The recipient extra decides which form is built. An intent from the quiz variant lacks
        // it and falls through, and a missing id or score defaults to 0.
        if (getIntent().getParcelableExtra("assignment_recipient") != null) {
            AssignmentRecipient assignmentRecipient =
                    getIntent().getParcelableExtra("assignment_recipient");
            return GradeFragment.newInstance(assignmentRecipient);
        } else {
            long questionId = getIntent().getLongExtra("quiz_question_id", 0);
            double maxScore = getIntent().getDoubleExtra("grade_total", 0);
            return QuizGradeFragment.newInstance(questionId, maxScore);
        }
    }

}
