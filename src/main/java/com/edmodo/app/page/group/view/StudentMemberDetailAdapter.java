/*
 * Builds the member-detail list for a student member. Positions 0 and 1 are delegated to the base
 * adapter, followed by a reset-password row and an invite-parents row. A spacer and a
 * remove-from-group row are added only when the current user may remove this member. The item
 * count, the view types and the binding all key off the same fixed position constants, so moving
 * or adding one row means changing all three together.
 */
package com.edmodo.app.page.group.view;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder;
import com.edmodo.app.page.common.view.TextButtonNeutralViewHolder;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;

public class StudentMemberDetailAdapter extends BaseGroupMemberDetailAdapter {

    /**
     * Row positions must form an unbroken run after the base rows, because the item count only
     * cuts the list off at its end. Without remove permission, the list stops just before the
     * spacer.
     */
    private static final int POSITION_SPACER = 4;
    private static final int POSITION_RESET_PASSWORD = 2;
    private static final int POSITION_INVITE_PARENTS = 3;
    private static final int POSITION_REMOVE_FROM_GROUP = 5;
    public StudentMemberDetailAdapter(Role currentUserRole, Role groupMember, int groupUserType, BaseGroupMemberDetailAdapterListener listener) {
        super(currentUserRole, groupMember, groupUserType, listener);
    }

    @Override
    public int getItemCount() {
        return caculateItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        // view types: 3 = neutral text button, 4 = spacer, 2 = negative text button
        if(position == POSITION_RESET_PASSWORD || position == POSITION_INVITE_PARENTS) {
            return TYPE_TEXT_BUTTON_NEUTRAL;
        } else if(position == POSITION_SPACER) {
            return TYPE_SPACER;
        } else if(position == POSITION_REMOVE_FROM_GROUP) {
            return TYPE_TEXT_BUTTON_NEGATIVE;
        }

        // Positions 0 and 1, and any other position not matched above, take their view type from
        // the base adapter.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(position == POSITION_RESET_PASSWORD) {
            // This cast relies on getItemViewType returning the neutral button type for this same
            // position; the two methods must agree.
            TextButtonNeutralViewHolder buttonHolder = (TextButtonNeutralViewHolder) holder;
            buttonHolder.setViews(R.string.reset_password, v -> mListener.onResetPasswordClick());
        } else if(position == POSITION_INVITE_PARENTS) {
            TextButtonNeutralViewHolder buttonHolder = (TextButtonNeutralViewHolder) holder;
            buttonHolder.setViews(R.string.invite_parents_to_edmodo, v -> mListener.onInviteParentClick());
        } else if(position == POSITION_SPACER) {
            // the spacer has nothing to bind
        } else if(position == POSITION_REMOVE_FROM_GROUP) {
            // A group of unknown user type falls back to the group text, so the remove row is
            // always bound when it is counted.
            int stringResourceId = Group.groupOrClassRes(
                    mGroupUserType,
                    R.string.remove_student_from_group,
                    R.string.remove_student_from_group);

            // A zero resource id skips setViews, so the negative button is not bound with an
            // invalid string.
            if(stringResourceId!=0) {
                TextButtonNegativeViewHolder buttonHolder = (TextButtonNegativeViewHolder) holder;
                buttonHolder.setViews(stringResourceId, v -> mListener.onRemoveFromGroupClick());
            }
        } else {
            super.onBindViewHolder(holder, position);
        }


    }

    /**
     * With remove permission, the list runs through position 5, giving 6 rows. Without it, the
     * count is 4, so positions 0 to 3 show and both the spacer and the remove row are left out.
     */
    private int caculateItemCount() {
        boolean shouldRemould = GroupUserPermissionManager.shouldRemovePermission(mCurrentUserRole, mCurrentMemberRole);

        return shouldRemould ? POSITION_REMOVE_FROM_GROUP + 1 : POSITION_SPACER;
    }
}
