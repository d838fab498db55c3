/*
 * Builds the rows of a teacher member's detail list for a RecyclerView. Positions 0 and 1 come
 * from the base adapter. When the current user may remove this member, a spacer (position 2) and a
 * negative remove button (position 3) are appended, and a click on the button goes to the base
 * listener's onRemoveFromGroupClick.
 */
package com.edmodo.groups;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.views.TextButtonNegativeViewHolder;
import com.seltadex.edmodo.R;

class TeacherMemberDetailAdapter extends BaseGroupMemberDetailAdapter {
    /**
     * Indices here follow the two base rows, so changing the base row count means shifting both
     * constants and the count in caculateItemCount.
     */
    private static final int POSITION_SPACER = 2;
    private static final int POSITION_REMOVE_FROM_GROUP = 3;

    TeacherMemberDetailAdapter(
            Role currentUserRole,
            Role currentMemberRole,
            int groupUserType,
            BaseGroupMemberDetailAdapterListener listener) {
        super(currentUserRole, currentMemberRole, groupUserType, listener);
    }

    @Override
    public int getItemCount() {
        return caculateItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        final int viewType;
        switch (position) {
            // The spacer and remove types must match the holder cast in onBindViewHolder; the
            // remove row is cast to TextButtonNegativeViewHolder.
            case POSITION_SPACER:
                viewType = 4;
                break;

            case POSITION_REMOVE_FROM_GROUP:
                viewType = 2;
                break;

            default:
                // Reached for positions 0 and 1, the only others within the count.
                viewType = super.getItemViewType(position);
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (position) {
            case POSITION_SPACER:
                // Do nothing.
                break;

            case POSITION_REMOVE_FROM_GROUP:
                // A group of unknown user type falls back to the group text, so the row is always
                // bound when it is counted.
                int resId =
                        Group.groupOrClassRes(mGroupUserType, R.string.remove_teacher_from_group,
                                R.string.remove_teacher_from_group);
                // A result of 0 leaves the recycled holder unbound by this method.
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
     * Returns 2 when removal is not permitted and 4 when it is, so positions 2 and 3 are requested
     * only when permission allows.
     */
    private int caculateItemCount() {
        int count = 2;
        if (GroupUserPermissionManager.shouldRemovePermission(mCurrentUserRole,
                                                              mCurrentMemberRole)) {
            // Spacer and remove button.
            count += 2;
        }
        return count;
    }
}
