package com.edmodo.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.PagedRequestFragment;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * The paged list of the user's group memberships that ProgressGroupsListFragment fills: a
 * ViewStateFragment (so it stands as a page of ProgressFragment's tabs) over the older
 * GroupMembership model. Subclasses give the requests of the first and the later pages and what a
 * tap on a group does. Each row shows the group's icon in its colour, its name, its member count
 * and, for a small group, the "small group" label.
 */
public abstract class GroupMembershipsListFragment extends PagedRequestFragment<GroupMembership> {
    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    private GroupMembershipsAdapter mAdapter;

    /**
     * A tap on the row of a group.
     */
    public abstract void onGroupClick(GroupMembership groupMembership);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new GroupMembershipsAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_groups;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onInitialDataDownloaded(List<GroupMembership> data) {
        // The first page and restored data replace the list; later pages are appended.
        mAdapter.setList(data);
    }

    @Override
    protected void onMoreDataDownloaded(List<GroupMembership> data) {
        mAdapter.add(data);
    }

    @Override
    protected void onSavedDataRestored(List<GroupMembership> data) {
        mAdapter.setList(data);
    }

    private static class GroupMembershipsAdapter extends ListAdapter<GroupMembership> {
        private static final int LAYOUT_LIST_ITEM_ID = R.layout.group_list_item;

        private final GroupMembershipsListFragment mFragment;

        GroupMembershipsAdapter(GroupMembershipsListFragment fragment) {
            super(fragment);
            mFragment = fragment;
        }

        @Override
        protected View newView(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    LAYOUT_LIST_ITEM_ID, parent, false);
            view.setTag(new ViewHolder(view));
            return view;
        }

        @Override
        protected void bindView(View view, int position) {
            final GroupMembership groupMembership = getItem(position);
            ((ViewHolder) view.getTag()).init(groupMembership);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.onGroupClick(groupMembership);
                }
            });
        }
    }

    private static class ViewHolder {
        private final ImageView mGroupIconImageView;
        private final TextView mGroupNameTextView;
        private final TextView mNumOfMembersTextView;
        private final TextView mSmallGroupTextView;

        ViewHolder(View view) {
            mGroupIconImageView = (ImageView) view.findViewById(R.id.imageview_group_icon);
            mGroupNameTextView = (TextView) view.findViewById(R.id.textview_group_name);
            mNumOfMembersTextView = (TextView) view.findViewById(R.id.textview_num_of_members);
            mSmallGroupTextView = (TextView) view.findViewById(R.id.textview_small_groups);
            // Only the user's own memberships are listed: there is nothing to join.
            view.findViewById(R.id.join).setVisibility(View.GONE);
        }

        void init(GroupMembership groupMembership) {
            final Context context = mGroupIconImageView.getContext();
            // The shared drawable is tinted with the membership's colour.
            Drawable icon = context.getResources().getDrawable(R.drawable.search_filter_groups).mutate();
            ViewUtil.setDrawableColorFilter(icon, groupMembership.getHexColor());
            mGroupIconImageView.setImageDrawable(icon);

            final Group group = groupMembership.getGroup();
            mGroupNameTextView.setText(group != null ? group.getName() : null);

            final int members = group != null ? group.getNumOfMembers() : 0;
            mNumOfMembersTextView.setText(context.getResources().getQuantityString(
                    com.edmodo.androidlibrary.R.plurals.x_members_plural, members, members));

            if (groupMembership.isSmallGroup()) {
                mSmallGroupTextView.setText(R.string.small_group);
                mSmallGroupTextView.setVisibility(View.VISIBLE);
            } else {
                mSmallGroupTextView.setVisibility(View.GONE);
            }
        }
    }
}
