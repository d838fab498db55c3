/*
 * Shows the assignment center for an optional group. The group arrives as the "group" parcelable
 * extra and is kept across recreation in the saved state under the same key. It is passed to
 * AssignmentCenterTabFragment when the base activity asks for its main content.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.recipients.Group;

/**
 * This is the activity which displays the assignment center.
 */
public class AssignmentCenterActivity extends BaseActivity {

    private Group mGroup;

    public static Intent createIntent(Context context, Group group) {
        Intent intent = new Intent(context, AssignmentCenterActivity.class);
        intent.putExtra("group", group);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the launching intent. With neither, the group stays null, which
        // the tab fragment turns into group id 0.
        if (savedInstanceState != null) {
            mGroup = savedInstanceState.getParcelable("group");
        } else {
            if (getIntent() != null && getIntent().hasExtra("group")) {
                mGroup = getIntent().getParcelableExtra("group");
            } else {
                mGroup = null;
            }
        }
        // The group is resolved before super.onCreate so it is already set if the base class
        // builds the content fragment during its own onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group", mGroup);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityExtension.showBackButton(this);
        setTitle(com.edmodo.androidlibrary.R.string.whats_due);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return AssignmentCenterTabFragment.newInstance(mGroup);
    }

}
