package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.Message;

/**
 * Hosts AssignmentSubmissionsFragment, started either with an assignment (and possibly a group id)
 * or with a message whose timeline item holds the assignment.
 */
public class AssignmentSubmissionsActivity extends SingleFragmentActivity {

    /**
     * These keys are the ones the fragment's factory methods also use for their arguments.
     */
    private static final String KEY_ASSIGNMENT = "assignment";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_MESSAGE = "message";

    /**
     * Create an {@link Intent} that will start this {@link android.app.Activity}.
     *
     * @param context Any valid {@link Context}.
     * @param assignment The {@link Assignment} object.
     * @param groupId The ID of the group that the assignment is made for.
     * @return The {@link Intent} that will start this {@link android.app.Activity}.
     */
    public static Intent createIntent(Context context, Assignment assignment, long groupId) {
        Intent intent = new Intent(context, AssignmentSubmissionsActivity.class);
        intent.putExtra(KEY_ASSIGNMENT, assignment);
        intent.putExtra(KEY_GROUP_ID, groupId);
        return intent;
    }

    /**
     * Create an {@link Intent} that will start this {@link android.app.Activity} from a
     * {@link Message}.
     *
     * @param context Any valid {@link Context}.
     * @param message The {@link Message} whose timeline item holds the assignment.
     * @return The {@link Intent} that will start this {@link android.app.Activity}.
     */
    public static Intent createIntent(Context context, Message message) {
        // Sets no assignment extra, so createMainContentFragment falls through to the message
        // branch.
        Intent intent = new Intent(context, AssignmentSubmissionsActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        return intent;
    }

    /**
     * Create an {@link Intent} that will start this {@link android.app.Activity} for an
     * {@link Assignment}.
     *
     * @param context Any valid {@link android.content.Context}.
     * @param assignment The {@link Assignment} object.
     * @return The {@link android.content.Intent} that will start this {@link android.app.Activity}.
     */
    public static Intent createIntent(Context context, Assignment assignment) {
        // Leaves out the group id, so it is read back as 0.
        Intent intent = new Intent(context, AssignmentSubmissionsActivity.class);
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

        // The assignment extra wins when both are present; otherwise the message extra is
        // expected, and if it is missing too the fragment fails on a null message.
        if (intent.hasExtra(KEY_ASSIGNMENT)) {
            Assignment assignment = intent.getParcelableExtra(KEY_ASSIGNMENT);
            // 0 is the fallback when the intent came from the overload without a group id.
            long groupId = intent.getLongExtra(KEY_GROUP_ID, 0);
            fragment = AssignmentSubmissionsFragment.newInstance(assignment, groupId);
        } else {

            // from timeline item
            Message message = intent.getParcelableExtra(KEY_MESSAGE);
            fragment = AssignmentSubmissionsFragment.newInstance(message);
        }
        return fragment;
    }
}
