/*
 * Hosts one group member's detail screen. It takes the membership and the viewing user's role from
 * intent extras, titles itself with the member's user type, and hands both values to
 * GroupMemberDetailFragment as its main content.
 */
package com.edmodo.groups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.app.util.StringUtil;

public class GroupMemberDetailActivity extends BaseActivity {

    private GroupMembership mGroupMembership;
    private Role mCurrentUserRole;

    /**
     * The extra keys here must match the ones onCreate reads, and they are the same keys the
     * fragment uses for its own arguments.
     */
    public static Intent createIntent(
            Context context,
            GroupMembership groupMembership,
            Role currentUserRole) {
        Intent intent = new Intent(context, GroupMemberDetailActivity.class);

        intent.putExtra("group_membership", groupMembership);
        intent.putExtra("group_current_user_role", currentUserRole);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so the fields are already set during
        // anything the base class does in that call.
        mGroupMembership = getIntent().getParcelableExtra("group_membership");
        mCurrentUserRole = getIntent().getParcelableExtra("group_current_user_role");

        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // title shows the member's user type
        if (mGroupMembership.getUser() != null) {
            // Runs on every resume. When the membership has no user, the title is left unchanged.
            setTitle(StringUtil.capitalize(
                    User.getUserTypeLocalizedString(
                            mGroupMembership.getUser().getUserType())));
        }
    }

    @Override
    protected Fragment createMainContentFragment() {
        return GroupMemberDetailFragment.newInstance(mGroupMembership, mCurrentUserRole);
    }
}
