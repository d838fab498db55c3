/*
 * Binds one group member row on top of UserViewHolder and handles taps on the row and on its
 * message button. initGroupMembership resolves the member's role, then derives the role label,
 * username visibility and message-button visibility, and passes them to initUser. A row tap
 * reports the membership from the latest bind. A message tap sends a tracking event when the
 * membership has a group, requests chat recipients for the member's user, and opens
 * ComposeChatRoomActivity on success or shows a toast on error.
 */
package com.edmodo.app.page.group.view;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetRecipientsRequest;
import com.edmodo.app.page.chat.ComposeChatRoomActivity;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.app.track.TrackGroupPage;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;

import java.util.List;

/**
 * View holder for GroupMembership items
 *
 */
class GroupMembershipViewHolder extends UserViewHolder {

    public static final int LAYOUT_ID = R.layout.user_item;
    /**
     * Set on every bind and read by the row click listener at click time, so a tap reports the
     * currently bound member, which may be null.
     */
    private GroupMembership mGroupMembership;

    interface GroupMembershipViewHolderListener {
        void onGroupMemberClick(GroupMembership membership);
    }

    GroupMembershipViewHolder(final View itemView,
                              final GroupMembershipViewHolderListener listener) {
        super(itemView);
        // Attached once here, and it reads mGroupMembership when clicked rather than capturing a
        // value.
        itemView.setOnClickListener(v -> listener.onGroupMemberClick(mGroupMembership));
    }

    void initGroupMembership(@Nullable final GroupMembership groupMembership,
                             Role viewerRole,
                             GroupMembership viewerMembership,
                             boolean isMessageEnabled,
                             boolean isEnterprise) {
        mGroupMembership = groupMembership;
        // Stays null for a null membership. In that case initUser is not called, and only the
        // stored membership is reset.
        Role membershipRole = null;

        // Resolve the role of this member in the group
        if (mGroupMembership != null) {
            membershipRole = GroupUserPermissionManager.parseRole(mGroupMembership.getUserTypeString(), mGroupMembership.getTypeString());
        }

        if (mGroupMembership != null && mGroupMembership.getUser() != null) {
            boolean showMessageButton = isMessageEnabled;
            // Without full viewer membership data the enabled flag is used as is
            if (showMessageButton
                    && viewerMembership != null
                    && viewerMembership.getUser() != null
                    && viewerMembership.getGroup() != null) {
                // The button shows only when the users differ, shouldShowMessage allows the viewer
                // and member roles, and the viewer's group user type is 1.
                showMessageButton = viewerMembership.getUser().getId() != mGroupMembership.getUser().getId()
                        && GroupUserPermissionManager.shouldShowMessage(viewerRole, membershipRole)
                        && viewerMembership.getGroup().getGroupUserTypeInt() == 1;
            }

            // Enterprise groups use a separate label lookup for the member's role as seen by the
            // viewer.
            String userRole = isEnterprise
                    ? GroupUserPermissionManager.getEnterpriseMemberNameInList(viewerRole, membershipRole)
                    : GroupUserPermissionManager.getMemberNameInList(viewerRole, membershipRole);
            boolean showUsername = GroupUserPermissionManager.shouldShowMemberUsernameInList(membershipRole);

            // A final copy so the click lambda can capture the resolved role.
            final Role finalMembershipRole = membershipRole;
            initUser(mGroupMembership.getUser(),
                    userRole,
                    showUsername,
                    false,
                    false,
                    showMessageButton,
                    view -> {
                        // Starting an activity and queuing the request both use the
                        // FragmentActivity, so any other context makes the tap do nothing.
                        if (itemView.getContext() instanceof FragmentActivity) {
                            // Tracking needs the group id, so it is sent only when the membership
                            // has a group. The chat request below runs either way.
                            if (groupMembership.getGroup() != null) {
                                new TrackGroupPage.GroupMemberMessageButtonClick()
                                        .send(groupMembership.getGroup().getId(), groupMembership.getUser().getId(),
                                                getTrackRoleName(finalMembershipRole), getTrackRoleName(viewerRole));
                            }

                            final FragmentActivity context = (FragmentActivity) itemView.getContext();
                            // Requests recipients for the member's user id with the "chat_member"
                            // type. On success, the returned list seeds the compose intent.
                            GetRecipientsRequest request = new GetRecipientsRequest(
                                    groupMembership.getUser().getId(), "chat_member", new NetworkCallback<List<BaseRecipient>>() {
                                @Override
                                public void onSuccess(@NonNull List<BaseRecipient> chatMembers) {
                                    Intent messageForm = ComposeChatRoomActivity.createIntent(chatMembers);
                                    context.startActivity(messageForm);
                                }

                                @Override
                                public void onError(NetworkError error) {
                                    // On failure, the error is logged and a long toast is shown,
                                    // and no screen opens.
                                    LogUtil.e(error, () -> "Unable to create chat_room");
                                    ToastUtil.showLong(R.string.could_not_message_group_member);
                                }
                            });
                            request.addToQueue(context);
                        }
                    });
        }
    }

    /**
     * Returns the first match, checked from owner down to student. A role that matches none gives
     * an empty string.
     */
    private String getTrackRoleName(Role role) {
        if (GroupUserPermissionManager.isOwner(role)) {
            return "owner";
        } else if (GroupUserPermissionManager.isCoTeacher(role)) {
            return "co_teacher";
        } else if (GroupUserPermissionManager.isTeacher(role)) {
            return "teacher";
        } else if (GroupUserPermissionManager.isStudent(role)) {
            return "student";
        } else {
            return "";
        }
    }
}
