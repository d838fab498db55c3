package com.edmodo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.progress.StudentAssignmentFragment;

public class UserAssignmentDetailActivity extends SingleFragmentActivity {
    /**
     * Launch this activity using data and a user that completed the assignment.
     *
     * @param context The Context.
     * @param user The user.
     * @param assignment The assignment.
     * @param submission The submission of the user.
     */
    public static void launch(final Context context, final User user, final Assignment assignment,
        final UserAssignment submission) {
        final Intent intent = new Intent(context, UserAssignmentDetailActivity.class);

        intent.putExtra("user", user);
        intent.putExtra("assignment", assignment);
        intent.putExtra("assignment_submission", submission);
        ActivityUtil.startActivity(context, intent);
    }

    /**
     * Launch this activity using an assignment and a notification creator.
     *
     * @param context The Context.
     * @param assignment The assignment.
     * @param notificationCreator The creator.
     */
    public static void launch(final Context context, final Assignment assignment,
        final User notificationCreator) {
        final Intent intent = new Intent(context, UserAssignmentDetailActivity.class);

        intent.putExtra("assignment", assignment);
        intent.putExtra("creator", notificationCreator);
        ActivityUtil.startActivity(context, intent);
    }

    /**
     * Launch this activity using a TimelineItem.
     *
     * @param context The Context.
     * @param item The TimelineItem.
     */
    public static void launch(final Context context, final TimelineItem item) {
        ActivityUtil.startActivity(context, createIntent(context, item));
    }

    /**
     * Creates another version of an intent so the caller can determine how to launch this
     * activity.
     *
     * @param context The Context.
     * @param item The TimelineItem.
     */
    public static Intent createIntent(final Context context, final TimelineItem item) {
        // Returned without starting, so the caller can add flags or pass it to a notification
        // before launch.
        final Intent i = new Intent(context, UserAssignmentDetailActivity.class);
        i.putExtra("timeline_item", item);
        return i;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        final Intent intent = getIntent();
        Fragment fragment;

        // The order of these checks matters. The user-and-submission launch also puts
        // "assignment", so this first branch skips intents that carry a submission and
        // leaves them to the third branch.
        if (intent.hasExtra("assignment") && !intent.hasExtra("assignment_submission")) {
            // Launching via assignment and creator.
            final Assignment assignment = intent.getParcelableExtra("assignment");
            // This is null when the caller passed a null creator.
            final User submissionCreator = intent.getParcelableExtra("creator");

            fragment = StudentAssignmentFragment.newInstance(assignment, submissionCreator);
        } else if (intent.hasExtra("timeline_item")) {
            // Launching via timeline item.
            final TimelineItem timelineItem = intent.getParcelableExtra("timeline_item");

            fragment = StudentAssignmentFragment.newInstance(timelineItem);
        } else if (intent.hasExtra("assignment_submission")) {
            // Launching from somewhere that would already have a UserAssignment item.
            final User user = intent.getParcelableExtra("user");
            final Assignment assignment = intent.getParcelableExtra("assignment");
            final UserAssignment assignmentSubmission = intent
                .getParcelableExtra("assignment_submission");

            fragment = StudentAssignmentFragment.newInstance(user, assignment, assignmentSubmission);
        } else {
            // Every launch and createIntent path sets one of these keys. An intent built elsewhere
            // without them crashes the activity here.
            throw new IllegalArgumentException("No extra data recognized.");
        }

        return fragment;
    }
}
