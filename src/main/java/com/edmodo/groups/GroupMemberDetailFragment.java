package com.edmodo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteGroupMembershipRequest;
import com.edmodo.androidlibrary.network.put.UpdatePasswordRequest;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.page.parents.InviteParentActivity;
import com.seltadex.edmodo.R;

/**
 * Shows the details of one group membership in a list. It picks a teacher or student adapter from
 * the member's user type, and that adapter calls back through the listener methods for profile,
 * permission, password, removal and parent-invite actions. A permission change comes back through
 * onActivityResult as result 510. It replaces the membership, recomputes the member's role and
 * passes 510 on. A successful removal returns 511 with the removed membership and closes the
 * screen.
 */
public class GroupMemberDetailFragment extends BaseFragment
        implements BaseGroupMemberDetailAdapter.BaseGroupMemberDetailAdapterListener {

    /**
     * Used to start the permission screen and to recognise its result in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_PERMISSION = 509;

    private GroupMembership mGroupMembership;
    private Role mCurrentUserRole;
    /**
     * Derived from the membership's type strings, never saved. It is rebuilt in onViewCreated and
     * after a permission change.
     */
    private Role mCurrentMemberRole;

    private BaseGroupMemberDetailAdapter mAdapter;

    public static GroupMemberDetailFragment newInstance(GroupMembership groupMembership, Role currentUserRole) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("group_membership", groupMembership);
        bundle.putParcelable("group_current_user_role", currentUserRole);

        GroupMemberDetailFragment fragment = new GroupMemberDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the arguments, so a membership replaced by a permission change
        // survives recreation instead of reverting to the one first passed in.
        if (savedInstanceState != null) {
            mGroupMembership = savedInstanceState.getParcelable("group_membership");
            mCurrentUserRole = savedInstanceState.getParcelable("group_current_user_role");

        } else if (getArguments() != null) {
            mGroupMembership = getArguments().getParcelable("group_membership");
            mCurrentUserRole = getArguments().getParcelable("group_current_user_role");
        }

        // The fields are set before super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_member_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        EdmodoDividerItemDecoration dividerItemDecoration = new EdmodoDividerItemDecoration(
                getActivity(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        // A membership without a group passes 0 as the group membership type.
        int groupMembershipType = mGroupMembership.getGroup() != null ? mGroupMembership.getGroup().getGroupUserTypeInt() : 0;
        mCurrentMemberRole = GroupUserPermissionManager.parseRole(mGroupMembership.getUserTypeString(), mGroupMembership.getTypeString());

        // user type 2 is a student
        if (mGroupMembership.getUser() != null
                && mGroupMembership.getUser().getUserType() != User.TYPE_STUDENT) {
            // Any member whose user type is not student gets the teacher adapter. A membership
            // with no user falls through to the student adapter.
            mAdapter = new TeacherMemberDetailAdapter(
                    mCurrentUserRole,
                    mCurrentMemberRole,
                    groupMembershipType,
                    this);
        } else {
            mAdapter = new StudentMemberDetailAdapter(
                    mCurrentUserRole,
                    mCurrentMemberRole,
                    groupMembershipType,
                    this);
        }

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PERMISSION:
                // Only result 510 is handled. The membership is taken from the returned data; if
                // that extra is missing the field becomes null and the adapter is not updated, but
                // 510 is still passed on.
                if (resultCode == 510) {
                    // update membership type
                    mGroupMembership = data.getParcelableExtra("group_membership");
                    if (mGroupMembership != null) {
                        mCurrentMemberRole = GroupUserPermissionManager.parseRole(mGroupMembership.getUserTypeString(),mGroupMembership.getTypeString());
                        mAdapter.updateCurrentMemberRole(mCurrentMemberRole);
                        // A full refresh is used because the new role can change which rows the
                        // adapter shows.
                        mAdapter.notifyDataSetChanged();
                    }

                    // let activity know to refresh
                    FragmentExtension.setResult(
                            this,
                            510,
                            data);
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current membership is saved, including one replaced after a permission change, and
        // onCreate restores it in preference to the arguments.
        outState.putParcelable("group_membership", mGroupMembership);
        outState.putParcelable("group_current_user_role", mCurrentUserRole);

        super.onSaveInstanceState(outState);
    }

    /* BaseGroupMemberDetailAdapterListener Implementation */
    @Override
    public GroupMembership getGroupMembership() {
        // The adapter reads the membership through this method, so it sees the replacement after a
        // permission change without being rebuilt.
        return mGroupMembership;
    }

    @Override
    public void onViewProfileClick(User user) {
        ActivityUtil.startActivity(getActivity(),
                ProfileActivity.createIntent(user.getId()));
    }

    @Override
    public void onChangePermissionClick() {
        // The result returns to onActivityResult under REQUEST_CODE_SELECT_PERMISSION.
        ActivityUtil.startActivityForResult(this,
                SelectPermissionActivity.createIntent(
                        getActivity(),
                        mGroupMembership,
                        mCurrentUserRole),
                REQUEST_CODE_SELECT_PERMISSION);
    }

    @Override
    public void onResetPasswordClick() {
        // The password request is sent only from the dialog's callback, with the text the user
        // entered.
        AlertDialogFactory.showResetPasswordDialog(
                getActivity(),
                (dialog, which, inputString) -> updateStudentPassword(inputString));
    }

    @Override
    public void onRemoveFromGroupClick() {
        // Removal starts only after the user confirms in the dialog.
        AlertDialogFactory.showRemoveGroupMemberDialog(
                getActivity(),
                mGroupMembership,
                (dialog, which) -> removeGroupMember());
    }

    @Override
    public void onInviteParentClick() {
        // The student's id and name come from the membership and are passed to the invite screen
        // together with the fixed string organic.
        Long studentId = mGroupMembership.getUserId();
        String studentName = mGroupMembership.getUserName();
        ActivityUtil.startActivity(
                getActivity(),
                InviteParentActivity.createIntent("organic",
                        studentId,
                        studentName));
    }

    private void updateStudentPassword(String password) {
        // Queued against this fragment; success only shows a toast and leaves the membership and
        // list unchanged.
        new UpdatePasswordRequest(
                mGroupMembership.getUserId(),
                password,
                new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        ToastUtil.showShort(R.string.successfully_updated_students_password);
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(networkError, () -> "Error updating student's password.");
                    }
                }
        ).addToQueue(this);
    }

    private void removeGroupMember() {
        // Deletes by membership id, not user id. On success the removed membership goes back to
        // the caller with result 511 and the screen closes. On error the screen stays open with a
        // toast.
        new DeleteGroupMembershipRequest(
                mGroupMembership.getId(),
                new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Intent data = new Intent();
                        data.putExtra("group_membership", mGroupMembership);
                        FragmentExtension.setResult(
                                GroupMemberDetailFragment.this,
                                511,
                                data);
                        FragmentExtension.finish(GroupMemberDetailFragment.this);
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(networkError, () -> "Error deleting group membership.");
                    }
                }
        ).addToQueue(this);
    }
}
