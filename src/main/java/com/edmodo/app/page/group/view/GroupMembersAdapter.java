/*
 * Lists group memberships under an optional header row that shows the number of pending requests.
 * The header is added as a header item of type TYPE_PENDING_MEMBERS carrying the count. Binding
 * tells header and member rows apart by that view type. Member rows get the viewer's role and
 * membership, the message-button AB flag and whether the group is enterprise. updateMember and
 * removeMember find entries by membership id.
 */
package com.edmodo.app.page.group.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.group.GroupAndClassHelperKt;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class GroupMembersAdapter extends BaseRecyclerAdapter<GroupMembership> {
    /**
     * View type for the pending-requests header; onCreateItemViewHolder treats every other type as
     * a member row.
     */
    private static final int TYPE_PENDING_MEMBERS = 1500;
    public static final int HEADER_INVITE = 1001;

    private Role mCurrentGroupRole;
    private GroupMembership mCurrentGroupMembership;
    private final GroupMembersAdapterListener mListener;
    private Group mGroup;
    private boolean mIsMessageEnable;

    /**
     * One listener covers both row types, so the same object is passed to both view holders.
     */
    public interface GroupMembersAdapterListener
        extends GroupMembershipViewHolder.GroupMembershipViewHolderListener,
            GroupPendingMemberHeaderViewHolder.GroupPendingMemberHeaderListener {
    }

    public GroupMembersAdapter(GroupMembersAdapterListener listener,
                               Role currentGroupRole,
                               GroupMembership currentGroupMembership,
                               Group group) {
        mListener = listener;
        mCurrentGroupRole = currentGroupRole;
        mCurrentGroupMembership = currentGroupMembership;
        mGroup = group;
        // Read once here, so a later change to the AB setting does not reach an existing adapter.
        mIsMessageEnable = ABTestUtils.isGroupMemberMessagesButtonEnable();
    }

    /**
     * Finds the corresponding member by membership id, then updates its stored value to be that of
     * the provided membership.
     */
    public void updateMember(@Nullable GroupMembership groupMembership) {
        if (groupMembership == null) {
            return;
        }

        // Linear scan that skips null entries. Only the first entry with a matching id is
        // replaced.
        for (int i = 0; i < getListSize(); i++) {
            GroupMembership member = getList().get(i);
            if (member == null) {
                continue;
            }
            if (member.getId() == groupMembership.getId()) {
                // Passes the list index i as is, while removeMember passes getBodyPosition(i).
                update(i, groupMembership);
                return;
            }
        }
    }

    /**
     * Find and remove corresponding member by membership id
     */
    public void removeMember(@Nullable GroupMembership groupMembership) {
        if (groupMembership == null) {
            return;
        }

        // Same first-match scan as updateMember. A membership that isn't found leaves the list
        // unchanged.
        for (int i = 0; i < getListSize(); i++) {
            GroupMembership member = getList().get(i);
            if (member == null) {
                continue;
            }
            if (member.getId() == groupMembership.getId()) {
                // remove is given getBodyPosition(i) rather than the list index.
                remove(getBodyPosition(i));
                return;
            }
        }
    }

    public void updateGroup(Group group) {
        mGroup = group;
        // Every row is rebound because each member bind reads the enterprise status from mGroup.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The pending header holder is built from the parent, and every other type inflates a
        // member row.
        if (viewType == TYPE_PENDING_MEMBERS) {
            return new GroupPendingMemberHeaderViewHolder(parent, mListener);
        } else {
            return new GroupMembershipViewHolder(
                    inflater.inflate(GroupMembershipViewHolder.LAYOUT_ID, parent, false),
                    mListener);
        }
    }

    @Override
    protected void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Called for every position, but the result is used only for member rows.
        GroupMembership membership = getItem(position);
        if (viewType == TYPE_PENDING_MEMBERS) {
            // The header's data is the count stored by showPendingMembersHeader. Anything that is
            // not an Integer shows 0.
            Object data = getRealItem(position);
            int pendingMemberCount = 0;
            if (data instanceof Integer) {
                pendingMemberCount = (int) data;
            }
            ((GroupPendingMemberHeaderViewHolder) holder).showPendingRequestCount(pendingMemberCount);

        } else {
            ((GroupMembershipViewHolder) holder).initGroupMembership(
                    membership,
                    mCurrentGroupRole,
                    mCurrentGroupMembership,
                    mIsMessageEnable,
                    GroupAndClassHelperKt.isEnterpriseGroup(mGroup));
        }
    }

    public void showPendingMembersHeader(int pendingMemberCount) {
        // The count becomes the header's data and is read back through getRealItem when the header
        // is bound.
        addHeaderItem(TYPE_PENDING_MEMBERS, pendingMemberCount);
    }

    public void hidePendingMembersHeader() {
        removeHeaderItem(TYPE_PENDING_MEMBERS);
    }
}
