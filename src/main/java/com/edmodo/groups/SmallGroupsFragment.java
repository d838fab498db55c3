/*
 * Lists the small groups inside one parent group and lets admins of that group create new ones. It
 * reuses the ClassesFragment paging flow: the first load and every later page both fetch group
 * memberships for the parent's id, and results replace or extend the adapter. The parent group and
 * the viewer's membership in it come from the arguments or saved state. Admin membership decides
 * whether the floating menu and the empty-state call to action appear. Creating shows a name
 * dialog, posts a group that copies the parent's levels, subject and user type, then refreshes the
 * list.
 */
package com.edmodo.groups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.FragmentVisibleToUserListener;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipsRequest;
import com.edmodo.androidlibrary.network.post.CreateGroupRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

public class SmallGroupsFragment extends ClassesFragment implements GroupInitFABListener {
    /**
     * Parent group whose small groups are listed; its id scopes both the fetch and the create
     * request.
     */
    private Group mGroup;
    /**
     * The viewer's membership in the parent group; its admin flag gates the create entry points.
     */
    private GroupMembership mGroupMembership;
    private FragmentVisibleToUserListener mVisibleToUserListener;

    public static SmallGroupsFragment newInstance(Group group, GroupMembership groupMembership) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        args.putParcelable("group_membership", groupMembership);
        SmallGroupsFragment fragment = new SmallGroupsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_group_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Optional, since a host that does not implement the interface simply gets no visibility
        // reports.
        if (context instanceof FragmentVisibleToUserListener) {
            mVisibleToUserListener = (FragmentVisibleToUserListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is preferred over arguments; both use the "group" and "group_membership"
        // keys.
        if (savedInstanceState != null) {
            mGroup = savedInstanceState.getParcelable("group");
            mGroupMembership = savedInstanceState.getParcelable("group_membership");
        } else if (getArguments() != null) {
            Bundle args = getArguments();
            mGroup = args.getParcelable("group");
            mGroupMembership = args.getParcelable("group_membership");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Floating Action Menu is only set through inflateFAB
        mFloatingActionMenu = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVisibleToUserListener != null) {
            // Reports the fixed value 3 to the host on every resume.
            mVisibleToUserListener.onFragmentVisibleToUser(3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("group", mGroup);
        outState.putParcelable("group_membership", mGroupMembership);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // Always true, so an empty list shows the no-data view with the texts below.
        return true;
    }

    @Override
    protected void initFloatingActionMenu(View rootView) {
        // Still null when inflateFAB has not run or the viewer is not an admin.
        if (mFloatingActionMenu == null) {
            return;
        }

        // With the sub-buttons removed, a tap on the main menu button goes straight to the create
        // dialog.
        mFloatingActionMenu.removeAllMenuButtons();
        mFloatingActionMenu.setOnMenuButtonClickListener(v -> onCreateClassButtonClick());
    }

    @Override
    protected boolean shouldShowFloatingActionMenu() {
        // The menu's visibility is instead set in inflateFAB from the admin flag.
        return false;
    }

    @Override
    protected void onCreateClassButtonClick() {
        AlertDialogFactory.showCreateSmallGroupDialog(getActivity(),
                (dialog, which, name) -> {
                    // Without a parent group no request is sent and only a generic error toast
                    // appears.
                    if (mGroup != null) {
                        NetworkCallback<Group> callback = new NetworkCallback<Group>() {
                            @Override
                            public void onSuccess(Group Group) {
                                ToastUtil.showShort(R.string.small_group_created);
                                // Reloads the list so the new small group shows, then passes the
                                // new group's id to createOrJoinClassSuccessfully.
                                refreshData();
                                createOrJoinClassSuccessfully(getContext(), Group.getId());
                            }

                            @Override
                            public void onError(NetworkError error) {
                                ToastUtil.showShort(R.string.error_creating_small_group);
                                LogUtil.e(error, () -> "Unable to create small group");
                            }
                        };
                        // The new small group copies the parent's start and end level, subject and
                        // user type, and the parent's id is passed as the last value before the
                        // callback.
                        new CreateGroupRequest(name,
                                mGroup.getStartLevel(),
                                mGroup.getEndLevel(),
                                mGroup.getSubject(),
                                mGroup.getGroupUserTypeInt(),
                                mGroup.getId(), callback).addToQueue(this);
                    } else {
                        ToastUtil.showShort(R.string.error_general);
                    }
                }
        );
    }

    @Override
    protected String getNoDataString() {
        // 2 is the student user type
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            return getString(com.edmodo.androidlibrary.R.string.no_small_group_student);
        }
        return getString(com.edmodo.androidlibrary.R.string.no_small_group_created);
    }

    @Override
    protected String getNoDataDescription() {
        // Checked before the admin case, so a student who is also an admin still gets the student
        // tip.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            return getString(com.edmodo.androidlibrary.R.string.no_small_group_student_tip);
        }
        if (mGroupMembership != null && mGroupMembership.isAdmin()) {
            return getString(com.edmodo.androidlibrary.R.string.no_small_group_admin_tip);
        }
        return getString(com.edmodo.androidlibrary.R.string.no_small_group_tip);
    }

    @Override
    protected CharSequence getNoDataCTATitle() {
        // Non-admins get the base class's title.
        if (mGroupMembership != null && mGroupMembership.isAdmin()) {
            return getString(com.edmodo.androidlibrary.R.string.no_small_group_cta);
        }
        return super.getNoDataCTATitle();
    }

    @Override
    protected void onNoDataCtaButtonClick(View view) {
        onCreateClassButtonClick();
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int limit) {
        return getGroupMembershipsRequest(callback, limit);
    }

    @Override
    protected EdmodoRequest<List<GroupMembership>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int offset) {
        // The same helper receives the limit on the first load and the offset on later pages, both
        // in its batchFirst slot.
        return getGroupMembershipsRequest(callback, offset);
    }

    @Override
    protected void onInitialDataDownloaded(List<GroupMembership> groupMemberships) {
        mAdapter.setList(groupMemberships);
    }

    @Override
    protected void onMoreDataDownloaded(List<GroupMembership> groupMemberships) {
        mAdapter.add(groupMemberships);
    }

    @Override
    protected void onSavedDataRestored(List<GroupMembership> groupMemberships) {
        mAdapter.setList(groupMemberships);
    }

    private GetGroupMembershipsRequest getGroupMembershipsRequest(
            NetworkCallbackWithHeaders<List<GroupMembership>> callback, int batchFirst) {
        if (mGroup != null) {
            // Returns null when there is no parent group, so no membership request object is
            // built.
            return new GetGroupMembershipsRequest(0,
                    mGroup.getId(), null, null, null, null,
                    batchFirst, callback);
        }
        return null;
    }

    @Override
    public void inflateFAB(FloatingActionMenu floatingActionMenu) {
        // For non-admins the menu is hidden and mFloatingActionMenu stays null, so no create
        // button is wired.
        if (mGroupMembership != null && mGroupMembership.isAdmin()) {
            floatingActionMenu.setVisibility(View.VISIBLE);
            mFloatingActionMenu = floatingActionMenu;
            // Passing null is fine because initFloatingActionMenu here ignores its root view.
            initFloatingActionMenu(null);
        } else {
            floatingActionMenu.setVisibility(View.GONE);
        }
    }
}
