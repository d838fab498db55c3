/*
 * Assignment detail screen for students, inheriting its behaviour from
 * UserAssignmentDetailActivity. It adds a static launch helper that stores the post as an intent
 * extra and starts the screen through ActivityUtil.
 */
package com.edmodo.gradebook;

import android.content.Context;
import android.content.Intent;

import com.edmodo.datastructures.postsstream.AssignmentPost;
import com.edmodo.app.util.ActivityUtil;

public class StudentAssignmentDetailActivity extends UserAssignmentDetailActivity {

    public static void launch(Context source, AssignmentPost assignment) {
        Intent intent = new Intent(source, StudentAssignmentDetailActivity.class);
        // The post travels under the extra key "assignmentPostKey".
        intent.putExtra("assignmentPostKey", assignment);
        ActivityUtil.startActivity(source, intent);
    }

}
