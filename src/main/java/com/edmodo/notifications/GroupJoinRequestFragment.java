/*
 * Handles one group-join request from a notification. The notification's creator is the only row
 * of a GroupJoinRequestAdapter, and this fragment is the adapter's listener. onCreateView fetches
 * the creator's pending memberships and keeps the one whose group matches the notification's
 * target, which switches the row from loading to active. Approve updates that membership and deny
 * deletes it. Either success then deletes the notification and calls finish(), while a failure
 * shows a toast and returns the row to active.
 */
package com.edmodo.notifications;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.edmodo.BaseFragment;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.delete.DeleteGroupMembershipRequest;
import com.edmodo.network.delete.DeleteNotificationRequest;
import com.edmodo.network.get.GetPendingGroupMemberships;
import com.edmodo.network.put.UpdateGroupMembershipRequest;
import com.seltadex.edmodo.R;

import java.util.List;

public class GroupJoinRequestFragment extends BaseFragment
                                      implements GroupJoinRequestAdapter.JoinRequestsAdapterListener {

    private static final int LAYOUT_ID = R.layout.group_join_request_fragment;
    private static final String KEY_NOTIFICATION = "notification";

    private Notification mNotification;
    private GroupJoinRequestAdapter mAdapter;
    /**
     * Null until the fetch finds a match. The row becomes active only then, so the approve and
     * deny callbacks depend on it being set.
     */
    private GroupMembership mGroupMembership;

    public static GroupJoinRequestFragment newInstance(Notification notification) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_NOTIFICATION, notification);

        GroupJoinRequestFragment fragment = new GroupJoinRequestFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are used on first creation and saved state on restore, both under
        // KEY_NOTIFICATION.
        if (savedInstanceState == null) {
            mNotification = getArguments().getParcelable(KEY_NOTIFICATION);
        } else {
            mNotification = savedInstanceState.getParcelable(KEY_NOTIFICATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LAYOUT_ID, container, false);

        ListView listView = (ListView) layout.findViewById(R.id.listview);
        mAdapter = new GroupJoinRequestAdapter(new User[] { mNotification.getCreator() }, this);
        listView.setAdapter(mAdapter);

        // Row 0 is put into loading at once, so its buttons have no handlers until the membership
        // is known.
        mAdapter.changeStatus(0, GroupJoinRequestAdapter.STATUS_LOADING);
        new GetPendingGroupMemberships(mNotification.getCreator().getId(),
            new NetworkCallback<List<GroupMembership>>() {
                @Override
                public void onSuccess(List<GroupMembership> response) {
                    long groupId = ((Group)mNotification.getTarget()).getId();
                    for (GroupMembership membership : response) {
                        // Group ids are compared as primitive longs. The first matching membership
                        // is kept and the loop stops.
                        if (membership.getGroup().getId() == groupId) {
                            mGroupMembership = membership;
                            mAdapter.changeStatus(0, GroupJoinRequestAdapter.STATUS_ACTIVE);
                            break;
                        }
                    }

                    // No match, including an empty list, is treated like a network failure: a
                    // toast, a log entry and finish().
                    if (mGroupMembership == null) {
                        onErrorRetrievingMembership(new Resources.NotFoundException(
                            "Group membership was not in the list retrieved."));
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    onErrorRetrievingMembership(error);
                }
            }).addToQueue();

        return layout;
    }

    private void onErrorRetrievingMembership(Exception error) {
        ToastUtil.showShort(R.string.error_general);
        LogUtil.e(getClass(), "Unable to retrieve group-membership.", error);

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the activity title only while the fragment is attached, using the target group's
        // name.
        if (isAdded()) {
            Group group = (Group) mNotification.getTarget();
            String title = getString(R.string.notification_join_group_header, group.getName());

            getActivity().setTitle(title);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_NOTIFICATION, mNotification);

        super.onSaveInstanceState(outState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onApproveButtonClick(final int position) {
        // Replaces the approve-pending state that the adapter just set with loading, which spins
        // both buttons.
        mAdapter.changeStatus(0, GroupJoinRequestAdapter.STATUS_LOADING);

        // Update membership to set type to member
        mGroupMembership.setType(2);
        new UpdateGroupMembershipRequest(mGroupMembership, new NetworkCallback<GroupMembership>() {
            @Override
            public void onSuccess(GroupMembership response) {
                deleteNotificationAndExit(position, "Unable to approve join request.");
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(getClass(), "Unable to approve join request.", error);

                mAdapter.changeStatus(position, GroupJoinRequestAdapter.STATUS_ACTIVE);
            }
        }).addToQueue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDenyButtonClick(final int position) {
        // The adapter has already moved the row to deny pending before this call, so only the deny
        // button spins.
        new DeleteGroupMembershipRequest(mGroupMembership.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                deleteNotificationAndExit(position, "Unable to deny group-join request.");
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(getClass(), "Unable to delete group-membership.", error);

                mAdapter.changeStatus(position, GroupJoinRequestAdapter.STATUS_ACTIVE);
            }
        }).addToQueue();
    }

    /**
     * Shared tail of approve and deny. The errorMessage names which action was in progress for the
     * log. On failure the row returns to active so the user can respond again.
     */
    private void deleteNotificationAndExit(final int position, final String errorMessage) {
        new DeleteNotificationRequest(mNotification.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                finish();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(getClass(), errorMessage, error);

                mAdapter.changeStatus(position, GroupJoinRequestAdapter.STATUS_ACTIVE);
            }
        }).addToQueue();
    }
}
