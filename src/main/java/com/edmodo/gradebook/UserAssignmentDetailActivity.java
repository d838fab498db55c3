/*
 * Hosts the gradebook nav pane and a StudentAssignmentFragment showing one student's assignment.
 * The two launch overloads put either an AssignmentPost or a user, assignment and user-assignment
 * triple into the intent. createMainContentFragment chooses the matching StudentAssignmentFragment
 * factory by whether the post extra is present.
 */
package com.edmodo.gradebook;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.edmodo.DrillDownDrawerActivity;
import com.edmodo.EdmodoItemImagePreviewActivity;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.app.util.ActivityUtil;

/**
 * Visualize the contents of a student assignment.  This will have a fragment for the nav pane and
 * a fragment for the main content.
 */
public class UserAssignmentDetailActivity extends DrillDownDrawerActivity {

    /**
     * Intent extra keys shared by the launch methods and createMainContentFragment.
     */
    protected static final String USER_KEY = "userKey";
    protected static final String ASSIGNMENT_KEY = "assignmentKey";
    protected static final String USER_ASSIGNMENT_KEY = "userAssignmentKey";
    protected static final String ASSIGNMENT_POST_KEY = "assignmentPostKey";

    @Override
    protected NavPaneFragment createNavPaneFragment() {
        return new GradebookNavPaneFragment();
    }

    @Override
    protected Fragment createMainContentFragment() {

        // The post extra wins when present; otherwise the three lookup extras are read, and any
        // one that is missing comes back as null.
        if (getIntent().hasExtra(ASSIGNMENT_POST_KEY)) {
            AssignmentPost assignment =
                    (AssignmentPost) getIntent().getParcelableExtra(ASSIGNMENT_POST_KEY);

            return StudentAssignmentFragment.newInstance(assignment);
        } else {
            User user = getIntent().getParcelableExtra(USER_KEY);
            Assignment assignment = getIntent().getParcelableExtra(ASSIGNMENT_KEY);
            UserAssignment userAssignment =
                    getIntent().getParcelableExtra(USER_ASSIGNMENT_KEY);

            return StudentAssignmentFragment.newInstance(user, assignment, userAssignment);
        }
    }

    @Override
    public Class<? extends EdmodoItemImagePreviewActivity> getImagePreviewActivity() {
        // Image previews started from this activity open ImagePreviewActivity.
        return ImagePreviewActivity.class;
    }

    public static void launch(Context source, AssignmentPost assignment) {
        Intent intent = new Intent(source, UserAssignmentDetailActivity.class);
        intent.putExtra(ASSIGNMENT_POST_KEY, assignment);

        // Started through ActivityUtil rather than directly on the context.
        ActivityUtil.startActivity(source, intent);
    }

    /**
     * Sets no post extra, so createMainContentFragment takes its three-extra branch.
     */
    public static void launch(Context source, User user, Assignment assignment,
            UserAssignment userAssignment) {

        Intent intent = new Intent(source, UserAssignmentDetailActivity.class);
        intent.putExtra(USER_KEY, user);
        intent.putExtra(ASSIGNMENT_KEY, assignment);
        intent.putExtra(USER_ASSIGNMENT_KEY, userAssignment);

        ActivityUtil.startActivity(source, intent);
    }

}
