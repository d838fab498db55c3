/*
 * Lists group memberships as rows with an icon tinted by the membership colour, the name, the
 * member count, a small-group line, and a join button for groups not yet joined. Small-group names
 * are filled in lazily. setList seeds each row's group with null in mSmallGroupsMap. Binding a
 * parent that has small groups but no string asks the callback to fetch them, and
 * setSmallGroupString then stores the joined names and redraws. Joined state comes from
 * mJoinedGroupIds. Until a non-null list reaches setJoinedGroupMemberships, every row is treated
 * as joined.
 */
package com.edmodo.groups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;
import com.seltadex.edmodo.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GroupsListAdapter extends BaseRecyclerAdapter<GroupMembership> {
    private static final int LAYOUT_LIST_ITEM_ID = R.layout.group_list_item;

    private final GroupsListAdapterListener mCallback;

    /**
     * Null means joined state is unknown, and binding then treats all rows as joined.
     */
    private HashSet<Long> mJoinedGroupIds;

    /**
     * Keyed by Group objects, so lookups depend on Group's equals and hashCode. A null value means
     * the names have not arrived yet.
     */
    private final HashMap<Group, String> mSmallGroupsMap = new HashMap<>();

    public interface GroupsListAdapterListener extends BaseRecyclerAdapterListener {
        void onPremiumOrgJoinGroupClick(GroupMembership groupMembership);
        void onGroupClick(GroupMembership groupMembership);
        void onFetchSmallGroups(Group group);
    }

    public GroupsListAdapter(int emptyLayoutId, @NonNull GroupsListAdapterListener callback) {
        super(emptyLayoutId, callback);
        mCallback = callback;
    }

    /**
     * Built from getClassId: the rows are made by fromGroup, so their id is the group id.
     */
    public void setJoinedGroupMemberships(List<GroupMembership> joinedGroupMemberships) {
        // A null argument leaves any earlier set in place.
        if (joinedGroupMemberships != null) {
            mJoinedGroupIds = new HashSet<>();
            for (GroupMembership groupMembership : joinedGroupMemberships) {
                mJoinedGroupIds.add(groupMembership.getClassId());
            }
        }
    }

    @Override
    public void setList(List<? extends GroupMembership> list) {
        // Cleared on each setList, so cached names from a previous list never carry over.
        mSmallGroupsMap.clear();
        for (GroupMembership groupMembership : list) {
            mSmallGroupsMap.put(groupMembership.getGroup(), null);
        }
        super.setList(list);
    }

    public void addJoinedGroupMembership(GroupMembership groupMembership) {
        // Ignored until a joined set exists. Otherwise it adds the id and redraws every row.
        if (mJoinedGroupIds != null) {
            mJoinedGroupIds.add(groupMembership.getClassId());
            notifyDataSetChanged();
        }
    }

    public void setSmallGroupString(Group parentGroup, List<GroupMembership> smallGroupMemberships) {
        // An empty result stores nothing, so the entry stays null and the next bind of that parent
        // asks for the names again.
        int size = smallGroupMemberships.size();
        if (size > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                GroupMembership groupMembership = smallGroupMemberships.get(i);
                stringBuilder.append(groupMembership.getGroupName());
                // The separator goes between names only. For example, A, B and C give "A, B, C".
                if (i < size - 1) {
                    stringBuilder.append(", ");
                }
            }

            mSmallGroupsMap.put(parentGroup, stringBuilder.toString());
            notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(LAYOUT_LIST_ITEM_ID, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GroupMembership groupMembership = getItem(position);
        // A null item leaves the row's views as they were.
        if (groupMembership != null) {
            ViewHolder viewHolderCast = (ViewHolder) viewHolder;
            viewHolderCast.init(groupMembership);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;

        private final ImageView mGroupIconImageView;
        private final TextView mGroupNameTextView;
        private final TextView mNumOfMembersTextView;
        private final TextView mSmallGroupsTextView;

        private final View mJoinButton;

        ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mGroupIconImageView = itemView.findViewById(R.id.imageview_group_icon);
            mGroupNameTextView = itemView.findViewById(R.id.textview_group_name);
            mNumOfMembersTextView = itemView.findViewById(R.id.textview_num_of_members);
            mSmallGroupsTextView = itemView.findViewById(R.id.textview_small_groups);
            mJoinButton = itemView.findViewById(R.id.join);
        }

        void init(GroupMembership groupMembership) {
            Context context = mGroupIconImageView.getContext();
            Drawable icon = context.getResources().getDrawable(R.drawable.search_filter_groups);
            // The search-filter icon is tinted with the membership's hex colour.
            ViewUtil.setDrawableColorFilter(icon, groupMembership.getHexColor());
            mGroupIconImageView.setImageDrawable(icon);

            mGroupNameTextView.setText(groupMembership.getGroupName());

            int members;
            if (groupMembership.getGroup() != null) {
                members = groupMembership.getGroup().getNumMembers();
            } else {
                members = 0;
            }

            String membersString = context.getResources().getQuantityString(
                    com.edmodo.androidlibrary.R.plurals.x_members_plural, members, members);
            mNumOfMembersTextView.setText(membersString);

            // A small group labels itself. A parent with small groups lists their names instead.
            if (groupMembership.isSmallGroup()) {
                mSmallGroupsTextView.setText(context.getString(R.string.small_group));
                mSmallGroupsTextView.setVisibility(View.VISIBLE);
            } else if (groupMembership.getGroup() != null &&
                    groupMembership.getGroup().getNumSmallGroups() > 0 ){
                Group parentGroup = groupMembership.getGroup();
                String string = mSmallGroupsMap.get(parentGroup);

                if (string != null) {
                    mSmallGroupsTextView.setText(context.getString(R.string.small_groups_x, string));
                    mSmallGroupsTextView.setVisibility(View.VISIBLE);
                } else {
                    mSmallGroupsTextView.setVisibility(View.GONE);
                    // Hidden until the names arrive. setSmallGroupString then notifies the
                    // adapter, and rebinding shows the text.
                    mCallback.onFetchSmallGroups(parentGroup);
                }
            } else {
                mSmallGroupsTextView.setVisibility(View.GONE);
            }

            // We need to update the list without having to refresh (or better yet: make GroupMembership contain this information
            if (mJoinedGroupIds == null) {
                // With no joined set, every row gets the joined behaviour.
                setJoinedGroupViews(groupMembership);
            } else if (mJoinedGroupIds.contains(groupMembership.getId())) {
                setJoinedGroupViews(groupMembership);
            } else {
                // Clears any row click from a recycled joined row, so a non-joined row responds
                // only through its join button.
                mView.setOnClickListener(null);
                mJoinButton.setVisibility(View.VISIBLE);
                mJoinButton.setOnClickListener(v -> mCallback.onPremiumOrgJoinGroupClick(groupMembership));
            }
        }

        private void setJoinedGroupViews(GroupMembership groupMembership) {
            // A joined row opens the group on tap, and its join button is hidden.
            mView.setOnClickListener(v -> mCallback.onGroupClick(groupMembership));
            mJoinButton.setVisibility(View.GONE);
        }
    }
}
