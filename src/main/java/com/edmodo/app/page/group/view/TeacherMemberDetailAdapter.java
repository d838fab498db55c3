/*
 * Builds the member-detail list for a teacher member. Positions below 2 are delegated to the base
 * adapter. A spacer at 2 and a remove-from-group row at 3 are added only when the current user may
 * remove this member. The item count, view types and binding all depend on these two position
 * constants, so they must change together.
 */
package com.edmodo.app.page.group.view;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;

/**
 * The class customized {@link BaseGroupMemberDetailAdapter} for teachers
 */
public class TeacherMemberDetailAdapter extends BaseGroupMemberDetailAdapter {
    private static final int POSITION_SPACER = 2;

    /**
     * This constant is package-visible, unlike the spacer constant, so other classes in this
     * package can read the remove row's position.
     */
    static final int POSITION_REMOVE_FROM_GROUP = 3;

    public TeacherMemberDetailAdapter(Role currentUserRole, Role groupMember, int groupUserType, BaseGroupMemberDetailAdapterListener listener) {
        super(currentUserRole, groupMember, groupUserType, listener);
    }

    @Override
    public int getItemCount() {
        return caculateItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // view types: 2 = negative text button, 4 = spacer
        if(position == POSITION_REMOVE_FROM_GROUP) {
            return TYPE_TEXT_BUTTON_NEGATIVE;
        } else if(position == POSITION_SPACER) {
            return TYPE_SPACER;
        }
        // Positions 0 and 1 take their view type from the base adapter.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(position == POSITION_SPACER) {
            // the spacer has nothing to bind
        } else if(position == POSITION_REMOVE_FROM_GROUP) {

            // A group of unknown user type falls back to the group text, so the remove row is
            // always bound when it is counted.
            int stringResourceId = Group.groupOrClassRes(
                    mGroupUserType,
                    R.string.remove_teacher_from_group,
                    R.string.remove_teacher_from_group);

            // A zero resource id skips binding, so setViews is never called with an invalid string
            // id.
            if(stringResourceId!=0) {
                TextButtonNegativeViewHolder buttonHolder = (TextButtonNegativeViewHolder) holder;
                buttonHolder.setViews(stringResourceId, v -> mListener.onRemoveFromGroupClick());
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * With remove permission, the count is 3 + 1 = 4, covering positions 0 to 3. Without it, the
     * count is 2, so only the base rows at 0 and 1 appear and the spacer is dropped along with the
     * button.
     */
    private int caculateItemCount() {
        boolean shouldRemovePermission = GroupUserPermissionManager.shouldRemovePermission(mCurrentUserRole, mCurrentMemberRole);

        return shouldRemovePermission ? POSITION_REMOVE_FROM_GROUP + 1 : POSITION_SPACER;
    }
}
