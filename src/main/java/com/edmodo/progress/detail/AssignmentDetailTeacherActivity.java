/*
 * Hosts the teacher's assignment detail screen. createIntent puts the recipient into the intent,
 * and the main content fragment is built from that extra, with a back button shown in the app bar.
 */
package com.edmodo.progress.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;

public class AssignmentDetailTeacherActivity extends BaseActivity {

    public static Intent createIntent(Context context, AssignmentRecipient assignmentRecipient){

        Intent intent = new Intent(context, AssignmentDetailTeacherActivity.class);
        // The key must match the one read in createMainContentFragment.
        intent.putExtra("assignment_recipient", assignmentRecipient);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {

        AssignmentRecipient assignmentRecipient = (AssignmentRecipient) getIntent().
                getParcelableExtra("assignment_recipient");

        return AssignmentDetailTeacherFragment.newInstance(assignmentRecipient);
    }
}
