/*
 * Binds a GroupMembership to a class-list row with a colour bar, group name, member and
 * small-group counts, and a new-post badge. The holder works in one of two modes fixed at
 * construction. When restore mode is off, tapping the whole row reports the membership to the
 * listener. When it is on, the row has no click handler, and only a restore button, shown for
 * owned memberships, reports it. Both click lambdas read mGroupMembership at tap time, so they
 * report whatever setData bound last.
 */
package com.edmodo.groups;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ClassColorUtil;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;
import com.seltadex.edmodo.R;

public class GroupViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<GroupMembership> {

    public static final int LAYOUT_ID = R.layout.classes_list_item;
    private final View mClassColorView;
    private final TextView mNameTextView;

    private final TextView mInfoTextView;
    private final TextView mBadgeTextView;

    private final Button mBtnRestore;
    private GroupMembership mGroupMembership;
    private final GroupViewHolderListener mListener;
    private final boolean mIsNeedShowRestore;

    public interface GroupViewHolderListener {
        void onGroupClick(GroupMembership groupMembership);
    }

    public GroupViewHolder(View itemView, @Nullable GroupViewHolder.GroupViewHolderListener listener,
                              boolean isNeedShowRestore) {
        super(itemView);

        mClassColorView = itemView.findViewById(R.id.class_color_view);
        mNameTextView = itemView.findViewById(R.id.text_view_group_name);
        mInfoTextView = itemView.findViewById(R.id.text_view_group_info);
        mBadgeTextView = itemView.findViewById(R.id.text_view_badge_count);
        mBtnRestore = itemView.findViewById(R.id.btn_restore);

        mListener = listener;
        mIsNeedShowRestore = isNeedShowRestore;
        // Registered once here rather than in setData. The lambda reads the field when tapped, so
        // recycled rows report their current membership.
        if (!mIsNeedShowRestore) {
            itemView.setOnClickListener(v -> {
                mListener.onGroupClick(mGroupMembership);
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

        // For example, restore mode with a non-owner membership hides the button and attaches no
        // listener in this binding.
        boolean enableClick = mIsNeedShowRestore && mGroupMembership.isOwner();
        mBtnRestore.setVisibility(enableClick ? View.VISIBLE : View.GONE);
        if (enableClick) {
            mBtnRestore.setOnClickListener(v -> {
                mListener.onGroupClick(mGroupMembership);
            });
        }

        Context context = mInfoTextView.getContext();
        // A missing group counts as 0 members, so the zero plural form is shown.
        int members;
        if (group != null) {
            members = group.getNumMembers();
        } else {
            members = 0;
        }

        String pluralString = context.getResources().getQuantityString(
                com.edmodo.androidlibrary.R.plurals.x_members_plural, members, members);

        String smallGroupsString = null;
        int smallGroupsNumber;
        if (group != null) {
            smallGroupsNumber = group.getNumSmallGroups();
        } else {
            smallGroupsNumber = 0;
        }

        String newPostsCount = groupMembership.getNewPostsCount();
        // The literal "99+" or any numeric string above zero shows the badge with that text. For
        // example, "5" shows "5", while "0", null or empty hides it.
        if ("99+".equals(newPostsCount)
                || (!Check.isNullOrEmpty(newPostsCount) && Integer.parseInt(newPostsCount) > 0)) {
            mBadgeTextView.setVisibility(View.VISIBLE);
            mBadgeTextView.setText(newPostsCount);
        } else {
            mBadgeTextView.setVisibility(View.GONE);
        }

        // With small groups, the text reads like "12 members" and "2 small groups" joined by
        // x_and_y. Without them, only the member string is shown.
        if (smallGroupsNumber > 0) {
            smallGroupsString = context.getResources().getQuantityString(R.plurals.x_small_groups_plural,
                    smallGroupsNumber, smallGroupsNumber);

            mInfoTextView.setText(context.getString(R.string.x_and_y, pluralString, smallGroupsString));
        } else {
            mInfoTextView.setText(pluralString);
        }
    }
}
