/*
 * Binds one GroupMembership into a class list row: color strip, group name, new-post badge, a
 * member and small-group summary, and an optional restore button. setData must run before any
 * click, because both the row and the restore button pass the membership last stored by setData to
 * the listener's onGroupClick. With the restore flag off, the whole row is clickable. With it on,
 * only the restore button is, and only for memberships whose isOwner is true.
 */
package com.edmodo.app.page.group.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.library.core.kotlin.ViewExtensionKt;

public class GroupViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<GroupMembership> {

    public static final int LAYOUT_ID = R.layout.classes_list_item;

    private final View mClassColorView;

    private final TextView mNameTextView;

    private final TextView mInfoTextView;

    private final TextView mBadgeTextView;

    private final Button mBtnRestore;

    private final GroupViewHolderListener mListener;

    /**
     * Read when a click fires, so a recycled holder reports the membership of its current binding.
     */
    private GroupMembership mGroupMembership;

    private final boolean mIsNeedShowRestore;

    public GroupViewHolder(View view, GroupViewHolderListener listener, boolean isNeedShowRestore) {
        super(view);
        mClassColorView = view.findViewById(R.id.class_color_view);
        mNameTextView = (TextView) view.findViewById(R.id.text_view_group_name);
        mInfoTextView = (TextView) view.findViewById(R.id.text_view_group_info);
        mBadgeTextView = (TextView) view.findViewById(R.id.text_view_badge_count);
        mBtnRestore = (Button) view.findViewById(R.id.btn_restore);
        mListener = listener;
        mIsNeedShowRestore = isNeedShowRestore;
        if (!isNeedShowRestore) {
            // Registered only once, because the handler reads mGroupMembership at click time. The
            // lambda returns null to satisfy the Kotlin function type the extension takes.
            ViewExtensionKt.setOnClickListener(view, 1000L, v -> {
                mListener.onGroupClick(mGroupMembership);
                return null;
            });
        }
    }

    @Override
    public void setData(GroupMembership groupMembership) {
        mGroupMembership = groupMembership;
        ClassColorUtil.setColor(mClassColorView, groupMembership);
        Group group = groupMembership.getGroup();
        if (group != null) {
            mNameTextView.setText(group.getName());
        } else {
            mNameTextView.setText("");
        }

        // check if it need show restore
        boolean isShowRestore = mIsNeedShowRestore && mGroupMembership.isOwner();
        // GONE, so the hidden button takes no space. A listener from an earlier binding may stay
        // attached but cannot be reached while the button is hidden.
        mBtnRestore.setVisibility(isShowRestore ? View.VISIBLE : View.GONE);
        if (isShowRestore) {
            ViewExtensionKt.setOnClickListener(mBtnRestore, 1000L, view -> {
                mListener.onGroupClick(mGroupMembership);
                return null;
            });
        }
        // Only show the badge when there are new posts.
        String newPostCount = groupMembership.getNewPostsCount();
        // 99+ is tested first because Integer.parseInt would throw on it. A count such as 3 shows
        // the badge, while 0, null or empty hides it.
        boolean hasNewPosts = "99+".equals(newPostCount) || (!Check.isNullOrEmpty(newPostCount) && Integer.parseInt(newPostCount) > 0);
        if (hasNewPosts) {
            mBadgeTextView.setVisibility(View.VISIBLE);
            mBadgeTextView.setText(newPostCount);
        } else {
            mBadgeTextView.setVisibility(View.GONE);
        }
        setGroupInfoSubTitle(group);
    }

    protected void setGroupInfoSubTitle(Group group) {
        Context context = mInfoTextView.getContext();
        // A missing group falls back to 0, which still gives the zero-members plural string.
        int numMembers = (group != null) ? group.getNumMembers() : 0;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        String membersCountString = context.getResources().getQuantityString(R.plurals.x_members_plural, numMembers, numMembers);
        int numSmallGroups = (group != null) ? group.getNumSmallGroups() : 0;
        // if group has smallgroup, show "39 members and 14 small groups", otherwise only show "39 members".
        if (numSmallGroups > 0) {
            String smallgroupsCountString = context.getResources().getQuantityString(R.plurals.x_small_groups_plural, numSmallGroups, numSmallGroups);
            // Each half is pluralized separately before R.string.x_and_y joins them.
            mInfoTextView.setText(context.getString(R.string.x_and_y, membersCountString, smallgroupsCountString));
        } else {
            mInfoTextView.setText(membersCountString);
        }
    }

    /**
     * Group ViewHolder Listener.
     */
    public interface GroupViewHolderListener {
        /**
         * User clicked on group.
         *
         * @param groupMembership Group membership the user clicked on.
         */
        void onGroupClick(GroupMembership groupMembership);
    }

}
