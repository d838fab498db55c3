/*
 * Hosts the fragment for a single student submission of an assignment and reports RESULT_OK when
 * the user goes back. The assignment and the submission travel in the intent and are handed to the
 * fragment.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.SubmissionAndGrade;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.seltadex.edmodo.R;

/**
 * Discrete single submission in assignment
 */
public class SubmissionActivity extends SingleFragmentActivity {

    /**
     * The extra keys "assignment" and "submission_and_grade" must match the ones read in
     * createMainContentFragment.
     */
    public static Intent createIntent(
            final Context context, final Assignment assignment, final SubmissionAndGrade submissionAndGrade) {
        final Intent intent = new Intent(context, SubmissionActivity.class);
        intent.putExtra("assignment", assignment);
        intent.putExtra("submission_and_grade", submissionAndGrade);
        return intent;
    }

    /**
     * The result is set before finish so the caller receives RESULT_OK with an empty intent when
     * the activity closes.
     */
    @Override
    public void onBackPressed() {
        final Intent mIntent = new Intent();
        this.setResult(RESULT_OK, mIntent);
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
        // The title comes from the time_limit_15mins string resource.
        setTitle(getText(R.string.time_limit_15mins));
    }

    @Override
    protected Fragment createMainContentFragment() {
        final Assignment assignment = getIntent().getParcelableExtra("assignment");
        final SubmissionAndGrade submissionAndGrade = getIntent().getParcelableExtra("submission_and_grade");
        // Both values come from the intent extras set by createIntent and are passed to the
        // fragment's factory.
        return StudentAssignmentFragment.newInstance(assignment, submissionAndGrade);
    }
}
