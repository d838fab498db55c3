/*
 * Opens the permission picker for one membership. createIntent stores the membership and the
 * viewer's role as extras, and createMainContentFragment reads them back under the same keys to
 * build SelectPermissionFragment.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.group.role.Role;

public class SelectPermissionActivity extends BaseActivity {

    public static Intent createIntent(Context callingContext, GroupMembership groupMembership, Role role) {
        Intent intent = new Intent(callingContext, SelectPermissionActivity.class);

        intent.putExtra("group_membership", groupMembership);
        intent.putExtra("group_current_user_role", role);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {

        // The casts rely on the extras written by createIntent. A missing extra comes back as null
        // and is handed to the fragment as is.
        return SelectPermissionFragment.newInstance(
                (GroupMembership) getIntent().getParcelableExtra("group_membership"),
                (Role) getIntent().getParcelableExtra("group_current_user_role"));
    }
}
