/*
 * Builds the rows of a student member's detail list for a RecyclerView. Positions 0 and 1 fall
 * through to the base adapter. Positions 2 and 3 are neutral text buttons for reset password and
 * invite parents. Positions 4 and 5 are a spacer and a remove button, which exist only when the
 * permission check in caculateItemCount passes. Each button click is forwarded to the shared
 * listener held by the base class.
 */
package com.edmodo.groups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.views.TextButtonNegativeViewHolder;
import com.edmodo.androidlibrary.views.TextButtonNeutralViewHolder;
import com.seltadex.edmodo.R;

class StudentMemberDetailAdapter extends BaseGroupMemberDetailAdapter {
    /**
     * These are fixed row indices, and caculateItemCount must agree with them: its base count of 4
     * covers positions 0 to 3, and adding 2 exposes 4 and 5.
     */
    private static final int POSITION_RESET_PASSWORD = 2;
    private static final int POSITION_INVITE_PARENTS = 3;
    private static final int POSITION_SPACER = 4;
    private static final int POSITION_REMOVE_FROM_GROUP = 5;

    StudentMemberDetailAdapter(
            Role currentUserRole,
            Role currentMemberRole,
            int groupUserType,
            BaseGroupMemberDetailAdapterListener listener) {
        super(currentUserRole, currentMemberRole, groupUserType, listener);
    }

    @Override
    public int getItemCount() {
        // The count is recomputed on each call from the two roles, so a changed permission result
        // takes effect on the next layout pass.
        return caculateItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        final int viewType;
        // Each view type returned here must match the holder class cast in onBindViewHolder for
        // that row, or the cast there fails with ClassCastException.
        switch (position) {
            case POSITION_RESET_PASSWORD:
            case POSITION_INVITE_PARENTS:
                viewType = 3;
                break;

            case POSITION_SPACER:
                viewType = 4;
                break;

            case POSITION_REMOVE_FROM_GROUP:
                viewType = 2;
                break;

            default:
                // Only positions 0 and 1 reach this branch while the item count is 4 or 6.
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (position) {
            // Both neutral rows share view type 3, so both are cast to
            // TextButtonNeutralViewHolder.
            case POSITION_RESET_PASSWORD:
                ((TextButtonNeutralViewHolder) viewHolder).setViews(
                            R.string.reset_password,
                            new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onResetPasswordClick();
                    }
                });

                break;

            case POSITION_INVITE_PARENTS:
                ((TextButtonNeutralViewHolder) viewHolder).setViews(
                        R.string.invite_parents_to_edmodo,
                        new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.onInviteParentClick();
                    }
                });

                break;

            case POSITION_SPACER:
                // Do nothing.
                break;

            case POSITION_REMOVE_FROM_GROUP:
                // A group of unknown user type falls back to the group text, so the row is always
                // bound when it is counted.
                int resId =
                        Group.groupOrClassRes(mGroupUserType, R.string.remove_student_from_group,
                                              R.string.remove_student_from_group);
                // A result of 0 leaves the recycled holder as it was, with no text or click
                // handler set here.
                if (resId != 0) {
                    ((TextButtonNegativeViewHolder) viewHolder).setViews(
                            resId,
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.onRemoveFromGroupClick();
                        }
                    });
                }
                break;

            default:
                super.onBindViewHolder(viewHolder, position);
                break;
        }
    }

    /**
     * Four rows are always shown. The permission check adds the spacer and remove rows, for 6 in
     * total, so positions 4 and 5 are never requested when it returns false.
     */
    private int caculateItemCount() {
        int count = 4;
        if (GroupUserPermissionManager.shouldRemovePermission(mCurrentUserRole,
                                                              mCurrentMemberRole)) {
            // Spacer and remove button.
            count += 2;
        }
        return count;
    }
}
