/*
 * Creates the launch intent for one assignment seen for one user, and hosts its detail:
 * createIntent stores the assignment and user ids as long extras, and createMainContentFragment
 * reads them back under the same keys and passes them to AssignmentDetailFragment.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;

public class AssignmentDetailActivity extends SingleFragmentActivity {

	public static Intent createIntent(Context context, long assignmentId, long userId) {
		Intent intent = new Intent(context, AssignmentDetailActivity.class);
		intent.putExtra("assignment_id", assignmentId);
		intent.putExtra("user_id", userId);
		return intent;
	}
	
	@Override
	public void onBackPressed() {
        // Sets RESULT_OK on back, so a caller that started this screen for a result gets a success
        // code.
        setResult(RESULT_OK);
        finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	protected Fragment createMainContentFragment() {
		Intent intent = getIntent();
		
		long assignmentId = intent.getLongExtra("assignment_id", 0);
		long userId = intent.getLongExtra("user_id", 0);
		
		return AssignmentDetailFragment.newInstance(assignmentId, userId);
	}
}
