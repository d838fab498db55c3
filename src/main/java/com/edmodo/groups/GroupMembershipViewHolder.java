/*
 * Binds one group-member row: it stores the membership read by the click listener set up in the
 * constructor, then calls UserViewHolder.initUser. The values passed include the list name and
 * username flag from GroupUserPermissionManager and a flag that decides whether the message button
 * shows. Tapping that button from a FragmentActivity sends a tracking event, requests recipients
 * for the member, and opens ComposeChatRoomActivity with them, or shows a toast if the request
 * fails.
 */
package com.edmodo.groups;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.page.chat.ComposeChatRoomActivity;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetRecipientsRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackGroupPage;
import com.edmodo.app.page.profile.view.UserViewHolder;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

class GroupMembershipViewHolder extends UserViewHolder
{
    public static final int LAYOUT_ID = R.layout.user_item;
    /**
     * Set on every bind; the row click listener reads it at tap time, so a recycled row reports
     * its current member.
     */
    private GroupMembership mGroupMembership;

    interface GroupMembershipViewHolderListener {
        void onGroupMemberClick(GroupMembership membership);
    }

    GroupMembershipViewHolder(View itemView, final GroupMembershipViewHolderListener listener) {
        super(itemView);

        // The listener is created once per holder and reads the field when tapped; a tap before
        // the first bind passes null.
        itemView.setOnClickListener(v -> {
            listener.onGroupMemberClick(mGroupMembership);
        });
    }

    /**
     *
     * @param targetMembership the member that is shown on the item.
     * @param targetMemberRole the role of the user.
     * @param currentMember the membership of the current user.
     * @param longPressEnabled True if the message button may be shown.
     */
    void initGroupMembership(GroupMembership targetMembership, Role targetMemberRole,
            GroupMembership currentMember, boolean longPressEnabled) {
        mGroupMembership = targetMembership;
        // The shown member's own role, parsed from its type strings; together with the caller's
        // targetMemberRole it feeds the permission checks below.
        Role role = mGroupMembership != null ? GroupUserPermissionManager
                .parseRole(mGroupMembership.getUserTypeString(),
                        mGroupMembership.getTypeString()) : null;
        // When the membership or its user is null, initUser is skipped and the row keeps whatever
        // it showed before.
        if (mGroupMembership != null && mGroupMembership.getUser() != null) {
            boolean showMessage = longPressEnabled;

            // Without full data for the current member, showMessage keeps the longPressEnabled
            // value. With that data, it needs different user ids, a true result from
            // shouldShowMessage, and a group user type int equal to 1.
            if (longPressEnabled &&
                    currentMember != null &&
                    currentMember.getUser() != null &&
                    currentMember.getGroup() != null) {
                // don't show chat icon when the target member is the current user
                showMessage = currentMember.getUser().getId() !=
                        mGroupMembership.getUser().getId() && GroupUserPermissionManager.
                        shouldShowMessage(targetMemberRole, role) && currentMember.getGroup().
                        getGroupUserTypeInt() == 1;
            }

            // Captured in a final local so the message tap uses the membership from this bind
            // rather than whatever the field holds later.
            final GroupMembership membership = mGroupMembership;
            initUser(mGroupMembership.getUser(),
                    GroupUserPermissionManager.getMemberNameInList(targetMemberRole, role),
                    GroupUserPermissionManager.shouldShowMemberUsernameInList(role),
                    false, false, showMessage,
                    view -> {
                        // Nothing happens when the row's context is not a FragmentActivity.
                        if (itemView.getContext() instanceof FragmentActivity) {
                            // Tracking is skipped when the membership has no group, but the chat
                            // request is still sent.
                            if (membership.getGroup() != null) {
                                new TrackGroupPage.GroupMemberMessageButtonClick()
                                        .send(membership.getGroup().getId(), membership.getUser().getId(),
                                                getTrackRoleName(role), getTrackRoleName(targetMemberRole));
                            }
                            final FragmentActivity context = (FragmentActivity) itemView.getContext();
                            new GetRecipientsRequest(membership.getUser().getId(),
                                    "chat_member",
                                    new NetworkCallback<List<BaseRecipient>>() {
                                        @Override
                                        public void onSuccess(List<BaseRecipient> response) {
                                            Intent intent = ComposeChatRoomActivity
                                                    .createIntent(response == null ? new ArrayList<>() : new ArrayList<>(response));
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void onError(NetworkError error) {
                                            LogUtil.e(error, () -> "Unable to create chat_room");
                                            ToastUtil.showLong(com.edmodo.androidlibrary.R.string
                                                    .could_not_message_group_member);
                                        }
                                    }).addToQueue(context);
                        }
                    });
        }
    }

    /**
     * Checks run in the order owner, co-teacher, teacher, student, so a role that matches more
     * than one gets the first name; a role matching none gets an empty string.
     */
    private String getTrackRoleName(Role role){
        if (GroupUserPermissionManager.isOwner(role)) {
            return "owner";
        } else if (GroupUserPermissionManager.isCoTeacher(role)) {
            return "co_teacher";
        } else if (GroupUserPermissionManager.isTeacher(role)) {
            return "teacher";
        } else if (GroupUserPermissionManager.isStudent(role)) {
            return "student";
        }
        return "";
    }
}
