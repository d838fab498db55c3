/*
 * Lets a viewer change one member's permission level. The fragment keeps the membership and viewer
 * role from arguments or saved state, derives the member's role when its view is built, and acts
 * as the adapter's listener. A pick rewrites the membership's type string in memory, redraws the
 * list and sends an update request. On success the returned membership goes back as a result with
 * code 510 and the screen closes; on error only a toast and a log follow.
 */
package com.edmodo.groups;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.UpdateGroupMembershipRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

public class SelectPermissionFragment extends BaseFragment implements
        SelectPermissionAdapter.SelectPermissionAdapterListener {

    private GroupMembership mGroupMembership;
    private Role mCurrentUserRole;
    private Role mCurrentMemberRole;
    private SelectPermissionAdapter mAdapter;

    public static SelectPermissionFragment newInstance(GroupMembership groupMembership, Role role) {
        Bundle args = new Bundle();

        args.putParcelable("group_membership", groupMembership);
        args.putParcelable("group_current_user_role", role);
        SelectPermissionFragment fragment = new SelectPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments. Both use the same keys that newInstance and
        // onSaveInstanceState write.
        if (savedInstanceState != null) {
            mGroupMembership = savedInstanceState.getParcelable("group_membership");
            mCurrentUserRole = savedInstanceState.getParcelable("group_current_user_role");
        } else if (getArguments() != null) {
            mGroupMembership = getArguments().getParcelable("group_membership");
            mCurrentUserRole = getArguments().getParcelable("group_current_user_role");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EdmodoDividerItemDecoration(getActivity(), layoutManager.getOrientation()));

        // parse current membership role;
        if (mGroupMembership != null && mGroupMembership.getUser() != null) {
            // The member role is recomputed on each view creation and is not saved. It stays null
            // when there is no membership or no user.
            mCurrentMemberRole = GroupUserPermissionManager.parseRole(
                    mGroupMembership.getUser().getUserTypeString(),
                    mGroupMembership.getTypeString());
        }
        // The adapter is built after the role is parsed so it receives the member role.
        mAdapter = new SelectPermissionAdapter(mCurrentUserRole, mCurrentMemberRole, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.single_select_item_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group_membership", mGroupMembership);
        outState.putParcelable("group_current_user_role", mCurrentUserRole);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.change_permission);
    }

    @Override
    public int getCurrentPermissionLevel() {

        if(mGroupMembership != null) {
            // The membership's type is compared with the adapter's levels 1, 2 and 3 to decide
            // which row is ticked.
            return mGroupMembership.getType();
        } else {
            // set up an invalid permission level, no highlight should happen on this.
            return 404;
        }
    }

    @Override
    public void onPermissionSelected(int permissionLevel) {

        // Ignores the 404 sentinel, so no request is sent for it.
        if (permissionLevel != 404) {
            if(mGroupMembership != null) {
                // The membership is updated in memory before the request. notifyDataSetChanged
                // makes the rows re-read the current level.
                mGroupMembership.setTypeString(GroupMembership.getTypeString(permissionLevel));
                mAdapter.notifyDataSetChanged();

                // make request to update group membership permission.
                new UpdateGroupMembershipRequest(mGroupMembership, new NetworkCallback<GroupMembership>() {
                    @Override
                    public void onSuccess(GroupMembership groupMembership) {

                        // finish activity with group membership;
                        Intent returnIntent = new Intent();

                        // The caller reads the updated membership under this key.
                        returnIntent.putExtra("group_membership", groupMembership);

                        // Uses result code 510 rather than RESULT_OK, so the caller must check for
                        // 510.
                        FragmentExtension.setResult(SelectPermissionFragment.this, 510, returnIntent);
                        FragmentExtension.finish(SelectPermissionFragment.this);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        ToastUtil.showShort(R.string.error_general);
                        LogUtil.e(error, () -> "Error updating group membership.");
                    }
                }).addToQueue(this);
            }
        }
    }
}
