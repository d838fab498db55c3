/*
 * Recycler adapter for a group's member list. Each row shows one GroupMembership, and an optional
 * header shows the number of pending join requests. The header is a header item of the base
 * adapter, keyed by TYPE_PENDING_MEMBERS, with the count stored as its item. Member rows are bound
 * with the viewer's role, the viewer's own membership and a message-button flag read once at
 * construction. Callers refresh single rows with updateMember and can replace the group with
 * updateGroup.
 */
package com.edmodo.groups;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

class GroupMembersAdapter extends BaseRecyclerAdapter<GroupMembership> {

    /**
     * Serves both as the header's view type and as the key passed to addHeaderItem and
     * removeHeaderItem.
     */
    private static final int TYPE_PENDING_MEMBERS = 1500;

    public static final int HEADER_INVITE = 1001;

    interface GroupMembersAdapterListener extends
            GroupMembershipViewHolder.GroupMembershipViewHolderListener,
            GroupPendingMemberHeaderViewHolder.GroupPendingMemberHeaderListener {
    }

    private final GroupMembersAdapterListener mListener;
    private Role mCurrentGroupRole;
    private GroupMembership mCurrentGroupMembership;
    private Group mGroup;
    private boolean mIsMessageEnable;

    GroupMembersAdapter(GroupMembersAdapterListener listener, Role currentGroupRole,
            GroupMembership currentGroupMembership, Group group) {
        mListener = listener;
        mCurrentGroupRole = currentGroupRole;
        mCurrentGroupMembership = currentGroupMembership;
        mGroup = group;
        // Read once here; binding reuses this value and does not read the flag again.
        mIsMessageEnable = ABTestUtils.isGroupMemberMessagesButtonEnable();
    }

    /**
     * 更新成员
     */
    void updateMember(GroupMembership membership) {
        if (membership == null) {
            return;
        }
        // Replaces every row whose id matches, not just the first one; null items are skipped.
        for (int i = 0; i < getListSize(); i++) {
            GroupMembership infoAt = getList().get(i);
            if (infoAt != null && infoAt.getId() == membership.getId()) {
                update(i, membership);
            }
        }
    }

    public void updateGroup(Group group) {
        mGroup = group;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The pending header holder builds its own view from the parent. Member rows inflate
        // user_item without attaching it, because RecyclerView attaches rows itself.
        if (viewType == TYPE_PENDING_MEMBERS) {
            return new GroupPendingMemberHeaderViewHolder(parent, mListener);
        } else {
            return new GroupMembershipViewHolder(inflater.inflate(
                R.layout.user_item, parent, false), mListener);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        GroupMembership groupMembership = getItem(position);
        if (type == TYPE_PENDING_MEMBERS) {
            // The header's item is the count given to showPendingMembersHeader. It is fetched with
            // getRealItem because getItem is typed as GroupMembership, and any value that is not
            // an Integer is shown as 0.
            Object object = getRealItem(position);
            int requestMemberCount = object instanceof Integer ? (int) object : 0;
            ((GroupPendingMemberHeaderViewHolder) viewHolder)
                .showPendingRequestCount(requestMemberCount);
        } else {
            ((GroupMembershipViewHolder) viewHolder).initGroupMembership(groupMembership,
                mCurrentGroupRole, mCurrentGroupMembership, mIsMessageEnable);
        }
    }

    /**
     * Show pending members header item.
     */
    public void showPendingMembersHeader(int requestMemberCount) {
        // Adds the header under TYPE_PENDING_MEMBERS with the request count as its item.
        addHeaderItem(TYPE_PENDING_MEMBERS, requestMemberCount);
    }

    /**
     * Hide pending members header item.
     */
    public void hidePendingMembersHeader() {
        removeHeaderItem(TYPE_PENDING_MEMBERS);
    }
}
