/*
 * Hosts a GroupFragment for one group membership, passed in through the launching intent.
 */
package com.edmodo.progress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.datastructures.oneapi.GroupMembership;

/**
 * Group overview activity.
 */
public class GroupActivity extends SingleFragmentActivity {

    /**
     * Stores the membership under GROUP_MEMBERSHIP, the same key createMainContentFragment reads
     * back.
     */
    public static Intent createIntent(final Context context, final GroupMembership groupMembership) {
        final Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra(GROUP_MEMBERSHIP, groupMembership);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Reads the membership from the intent that createIntent built and forwards it to the
        // fragment's arguments.
        final GroupMembership groupMembership = getIntent().getParcelableExtra(GROUP_MEMBERSHIP);
        return GroupFragment.newInstance(groupMembership);
    }

    private static final String GROUP_MEMBERSHIP = "group_membership";
}
