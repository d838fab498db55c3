/*
 * Lists group memberships with an icon, name, member count, a small-groups line and a join button.
 * Small-group names are loaded on demand. Binding a row whose group has small groups but no cached
 * string calls onFetchSmallGroups, and the caller answers through setSmallGroupString, which
 * caches the joined names and rebinds every row. A set of joined ids, fed by
 * setJoinedGroupMemberships and addJoinedGroupMembership, decides for each row whether a click
 * opens the group or a join button is shown. setList resets the small-group cache for each new
 * list.
 */
package com.edmodo.app.page.group.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GroupsListAdapter extends BaseRecyclerAdapter<GroupMembership> {


    private static final int LAYOUT_LIST_ITEM_ID = R.layout.group_list_item;

    private final GroupsListAdapterListener mCallback;

    /**
     * Cache of comma-joined small-group names per group. A null value means the names have not
     * been fetched yet.
     */
    private final HashMap<Group, String> mSmallGroupsMap = new HashMap<>();

    /**
     * Null until setJoinedGroupMemberships gets a non-null list. While it is null, every row is
     * treated as joined.
     */
    private HashSet<Long> mJoinedGroupIds;



    public GroupsListAdapter(int layoutId, GroupsListAdapterListener callback) {
        super(layoutId, callback);
        mCallback = callback;
    }

    /**
     * Set joined group membership list to filter out those joined groups from the list.
     *
     * @param joinedMembershipList The joined membership list.
     */
    public void setJoinedGroupMemberships(List<GroupMembership> joinedMembershipList) {
        // A null argument keeps the previous set. No rebind is triggered here, so the new set
        // takes effect on the next bind.
        if (joinedMembershipList != null) {
            mJoinedGroupIds = new HashSet<>();
            for (GroupMembership joinedGroup : joinedMembershipList) {
                // Stores class ids: the rows are made by fromGroup, so their id is the group id.
                mJoinedGroupIds.add(joinedGroup.getClassId());
            }
        }
    }

    @Override
    public void setList(List<? extends GroupMembership> list) {
        // Clearing first drops names cached for the previous list, so each group is fetched again
        // once its row binds.
        mSmallGroupsMap.clear();
        for (GroupMembership membership : list) {
            mSmallGroupsMap.put(membership.getGroup(), null);
        }
        super.setList(list);
    }

    /**
     * Add newly joined group so it can be updated immediately without re-fetching joined group list.
     *
     * @param newlyJoinedGroup Newly joined group.
     */
    public void addJoinedGroupMembership(GroupMembership newlyJoinedGroup) {
        // Does nothing before a joined list has been set, since all rows already count as joined
        // then.
        if (mJoinedGroupIds != null) {
            mJoinedGroupIds.add(newlyJoinedGroup.getClassId());
            notifyDataSetChanged();
        }
    }

    public void setSmallGroupString(Group group, List<GroupMembership> smallGroupMemberships) {
        int size = smallGroupMemberships.size();
        // An empty list stores nothing, so the group stays uncached and its next bind asks for the
        // names again.
        if (size > 0) {
            StringBuilder smallGroupBuilder = new StringBuilder();
            // Joins names with commas; for example, Math A and Math B give Math A, Math B.
            for (int i = 0; i < size; i++) {
                smallGroupBuilder.append(smallGroupMemberships.get(i).getGroupName());
                if (i < size - 1) {
                    smallGroupBuilder.append(", ");
                }
            }
            mSmallGroupsMap.put(group, smallGroupBuilder.toString());
            // Rebinds all rows, so the matching row picks up the new string.
            notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(LAYOUT_LIST_ITEM_ID, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupMembership groupMembership = getItem(position);
        // A null item leaves the holder unbound.
        if (groupMembership != null) {
            ((ViewHolder) holder).init(groupMembership);
        }
    }

    public interface GroupsListAdapterListener extends BaseRecyclerAdapterListener {

        void onGroupClick(GroupMembership groupMembership);

        void onFetchSmallGroups(Group group);

        void onPremiumOrgJoinGroupClick(GroupMembership groupMembership);

    }

    /**
     * An inner class rather than a static one, so it reads the adapter's cache, joined ids and
     * callback directly.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private final View mView;

        private final ImageView mGroupIconImageView;

        private final TextView mGroupNameTextView;

        private final TextView mNumOfMembersTextView;

        private final TextView mSmallGroupsTextView;

        private final View mJoinButton;

        ViewHolder(View view) {
            super(view);

            mView = view;
            mGroupIconImageView = view.findViewById(R.id.imageview_group_icon);
            mGroupNameTextView = view.findViewById(R.id.textview_group_name);
            mNumOfMembersTextView = view.findViewById(R.id.textview_num_of_members);
            mSmallGroupsTextView = view.findViewById(R.id.textview_small_groups);
            mJoinButton = view.findViewById(R.id.join);
        }

        void init(final GroupMembership membership) {
            Context context = mGroupIconImageView.getContext();

            // Set group icon.
            Drawable drawable = context.getResources().getDrawable(R.drawable.search_filter_groups);
            ViewUtil.setDrawableColorFilter(drawable, membership.getHexColor());
            mGroupIconImageView.setImageDrawable(drawable);

            // Set group name.
            mGroupNameTextView.setText(membership.getGroupName());

            // Set number of members.
            int numOfMembers = membership.getGroup() != null ?
                    membership.getGroup().getNumMembers() : 0;
            String membersCountText = context.getResources().getQuantityString(R.plurals.x_members_plural,
                    numOfMembers, numOfMembers);
            mNumOfMembersTextView.setText(membersCountText);

            // Set small groups string.
            if (membership.isSmallGroup()) {
                mSmallGroupsTextView.setText(context.getString(R.string.small_group));
                mSmallGroupsTextView.setVisibility(View.VISIBLE);
            } else if (membership.getGroup() != null
                    && membership.getGroup().getNumSmallGroups() > 0) {
                // Small groups string shows only if the group has any small groups.

                Group group = membership.getGroup();
                String smallGroupsString = mSmallGroupsMap.get(group);

                if (smallGroupsString != null) {
                    mSmallGroupsTextView.setText(context.getString(R.string.small_groups_x, smallGroupsString));
                    mSmallGroupsTextView.setVisibility(View.VISIBLE);
                } else {
                    mSmallGroupsTextView.setVisibility(View.GONE);
                    // Every bind of this row calls the fetch again until setSmallGroupString
                    // stores a string for the group.
                    mCallback.onFetchSmallGroups(group);
                }
            } else {
                mSmallGroupsTextView.setVisibility(View.GONE);
            }

            if (mJoinedGroupIds == null) {
                setJoinedGroupViews(membership);
            } else if (mJoinedGroupIds.contains(membership.getId())) {
                setJoinedGroupViews(membership);
            } else {
                // Holders are recycled, so this clears a row click left over from a joined
                // binding; only the join button acts here.
                mView.setOnClickListener(null);
                mJoinButton.setVisibility(View.VISIBLE);
                mJoinButton.setOnClickListener(v -> {
                    mCallback.onPremiumOrgJoinGroupClick(membership);
                });
            }
        }

        private void setJoinedGroupViews(GroupMembership membership) {
            mView.setOnClickListener(v -> mCallback.onGroupClick(membership));
            // Also hides a join button left visible by an earlier binding of this holder.
            mJoinButton.setVisibility(View.GONE);
        }
    }
}
