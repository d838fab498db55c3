/*
 * Builds launch intents for a screen that shows an assignment's submissions, and turns those
 * extras back into an AssignmentSubmissionsFragment. Each createIntent overload writes a different
 * set of extras under the keys below. createMainContentFragment checks only whether the assignment
 * extra is present, so an intent carrying both an assignment and a message uses the assignment.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.Message;

/**
 * Hosts an AssignmentSubmissionsFragment built from either an Assignment plus group id or a stream
 * Message, chosen by which extras the launching intent carries.
 */
public class AssignmentActivity extends SingleFragmentActivity {

    /**
     * Keys shared by the createIntent overloads and createMainContentFragment; both sides must use
     * the same strings.
     */
    private static final String KEY_ASSIGNMENT = "assignment", KEY_GROUP_ID = "group_id", KEY_MESSAGE = "message";

    public static Intent createIntent(Context context, Assignment assignment, long groupId) {
        Intent intent = new Intent(context, AssignmentActivity.class);
        intent.putExtra(KEY_ASSIGNMENT, assignment);
        intent.putExtra(KEY_GROUP_ID, groupId);
        return intent;
    }

    public static Intent createIntent(Context context, Message message) {
        Intent intent = new Intent(context, AssignmentActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        return intent;
    }

    /**
     * Without a group id extra, the fragment gets a group id of 0 from the getLongExtra default.
     */
    public static Intent createIntent(Context context, Assignment assignment) {
        Intent intent = new Intent(context, AssignmentActivity.class);
        intent.putExtra(KEY_ASSIGNMENT, assignment);
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        AssignmentSubmissionsFragment fragment;
        if (intent.hasExtra(KEY_ASSIGNMENT)) {
            Assignment assignment = intent.getParcelableExtra(KEY_ASSIGNMENT);
            // Reads 0 when the intent came from the overload that carries no group id.
            long groupId = intent.getLongExtra(KEY_GROUP_ID, 0);
            fragment = AssignmentSubmissionsFragment.newInstance(assignment, groupId);
        } else {
            // Reached for the message overload; if neither an assignment nor a message was put in
            // the intent, the message is null.
            Message message = intent.getParcelableExtra(KEY_MESSAGE);
            fragment = AssignmentSubmissionsFragment.newInstance(message);
        }
		return fragment;
	}
}
