/*
 * Builds the permission picker as a list of checkbox rows plus a spacer, showing only the rows the
 * current user's role allows. getItemCount and toFixedPosition apply the same checks. Shown rows
 * are therefore numbered from 0, and each is mapped back to one of four fixed slots before its
 * view type is chosen and it is bound. Each checkbox row asks the listener for the current level
 * on every bind to set its checked state, and reports its own level on click.
 */
package com.edmodo.app.page.group.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.page.common.view.SpacerViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;

/**
 * Adapter for the select permissions screen.
 */
public class SelectPermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows have fixed slots: 0 read-write, 1 read-only, 2 spacer, 3 co-teacher.
     */
    private static final int TYPE_IMAGE_TEXT_CHECKBOX = 0;

    private static final int TYPE_SPACER = 1;

    /**
     * Returned by getItemViewType for unmapped positions. onCreateViewHolder logs it and falls
     * back to UnknownTypeViewHolder.
     */
    private static final int TYPE_UNKNOWN = 404;

    private static final int POSITION_READ_WRITE = 0;

    private static final int POSITION_READ_ONLY = 1;

    private static final int POSITION_SPACER = 2;

    private static final int POSITION_CO_TEACHER = 3;

    // Marks a position that has no selectable permission level.
    private static final int PERMISSION_LEVEL_UNKNOWN = 404;

    private SelectPermissionAdapterListener mCallback;

    /**
     * Role of the member whose permission is being set. It picks the row labels and, together with
     * the current user's role, whether the co-teacher rows appear.
     */
    Role mCurrentMemberRole;
    Role mCurrentUserRole;

    public SelectPermissionAdapter(Role currentUserRole,Role currentMemberRole,SelectPermissionAdapterListener callback) {
        mCurrentUserRole = currentUserRole;
        mCurrentMemberRole = currentMemberRole;
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_IMAGE_TEXT_CHECKBOX:
                View imageTextCheckBoxView = ViewUtil.inflateView(
                        ImageTextCheckBoxViewHolder.LAYOUT_ID, parent);
                viewHolder = new ImageTextCheckBoxViewHolder(imageTextCheckBoxView);
                break;
            case TYPE_SPACER:
                View spacerView = ViewUtil.inflateView(SpacerViewHolder.LAYOUT_ID, parent);
                viewHolder = new SpacerViewHolder(spacerView);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid view type."));
                viewHolder = new UnknownTypeViewHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int labelId;
        int permissionLevel;
        boolean checked = false;
        // Positions are mapped to fixed slots first, so the cases stay the same whichever rows are
        // hidden.
        switch (toFixedPosition(position)) {
            case POSITION_READ_WRITE:
                labelId = getReadWriteText();
                permissionLevel = GroupMembership.TYPE_READ_WRITE_MEMBER;
                checked = mCallback.getCurrentPermissionLevel() == permissionLevel;
                break;
            case POSITION_READ_ONLY:
                labelId = getReadOnlyText();
                permissionLevel = GroupMembership.TYPE_READ_ONLY_MEMBER;
                checked = mCallback.getCurrentPermissionLevel() == permissionLevel;
                break;
            case POSITION_SPACER:
                // no need to handle
                return;
            case POSITION_CO_TEACHER:
                labelId = R.string.co_teacher;
                permissionLevel = GroupMembership.TYPE_CO_TEACHER;
                checked = mCallback.getCurrentPermissionLevel() == permissionLevel;
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid GroupMemberShip Type"));
                labelId = R.string.unknown;
                // The unknown level skips the binding below, so after logging, an unmapped
                // position is left unbound.
                permissionLevel = PERMISSION_LEVEL_UNKNOWN;
                break;
        }
        if(permissionLevel != PERMISSION_LEVEL_UNKNOWN){
            // Copied into an effectively final local so the click lambda can capture it.
            int level = permissionLevel;
            ((ImageTextCheckBoxViewHolder) holder).setViews(labelId, checked,
                    view -> mCallback.onPermissionSelected(level));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Shown rows are packed from position 0 upward and mapped to their fixed slot by
        // toFixedPosition.
        if(GroupUserPermissionManager.checkPermission(mCurrentUserRole, 128L)){
            count ++;
        }
        if(GroupUserPermissionManager.checkPermission(mCurrentUserRole, 256L)){
            count = count + 1;
        }

        //如果授予的用户有这个权限，并且当前用户是教师或者是答题老师时，则显示单选框
        if(GroupUserPermissionManager.checkPermission(mCurrentUserRole, 512L)){
            if(GroupUserPermissionManager.isTeacher(mCurrentMemberRole) || GroupUserPermissionManager.isCoTeacher(mCurrentMemberRole)) {
                // The 512L check adds two rows, the spacer and the co-teacher row, which share one
                // condition in toFixedPosition.
                count = count + 2;
            }
        }
        //如果被授予着是学生，则不显示...
        return count;
    }

    private int getReadOnlyText() {
        // Any non-null member role gets the same read-only label.
        if(mCurrentMemberRole != null) {
            return R.string.member_teacher_or_student_read_only;
        }
        return R.string.unknown;
    }

    private int getReadWriteText() {
        if (mCurrentMemberRole != null) {
            if (GroupUserPermissionManager.isTeacher(mCurrentMemberRole) || GroupUserPermissionManager.isCoTeacher(mCurrentMemberRole))  {
                return R.string.member_teacher;
            }

            if (GroupUserPermissionManager.isStudent(mCurrentMemberRole)) {
                return R.string.member_student_contributor;
            }
        }

        // Reached for a null role, or for one that is neither teacher, co-teacher nor student.
        return R.string.unknown;
    }

    /**
     * Maps an adapter position to its fixed slot among the rows that are shown, or -1.
     */
    private int toFixedPosition(int position) {
        // Repeats the conditions of getItemCount. The two must change together, or positions and
        // count will disagree.
        boolean coTeacher = GroupUserPermissionManager.checkPermission(mCurrentUserRole, 512L)
                && (GroupUserPermissionManager.isTeacher(mCurrentMemberRole) || GroupUserPermissionManager.isCoTeacher(mCurrentMemberRole));
        boolean[] shown = {GroupUserPermissionManager.checkPermission(mCurrentUserRole, 128L),
                GroupUserPermissionManager.checkPermission(mCurrentUserRole, 256L), coTeacher, coTeacher};
        for (int fixed = 0; fixed < shown.length; fixed++) {
            // The && short-circuits, so position counts down only on shown slots. For example,
            // with 128L and 512L granted for a teacher member and 256L not, shown is {true, false,
            // true, true}, the count is 3, and positions 0, 1 and 2 map to slots 0, 2 and 3.
            if (shown[fixed] && position-- == 0) {
                return fixed;
            }
        }
        // Positions past the shown rows give -1, which falls to the default cases in binding and
        // view type.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        switch (toFixedPosition(position)) {
            case POSITION_READ_WRITE:
            case POSITION_READ_ONLY:
            case POSITION_CO_TEACHER:
                return TYPE_IMAGE_TEXT_CHECKBOX;
            case POSITION_SPACER:
                return TYPE_SPACER;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * This interface is used for the callback methods launched from
     * {@link RecyclerView.Adapter}.
     */
    public interface SelectPermissionAdapterListener {
        void onPermissionSelected(int permissionLevel);

        /**
         * When an item is selected, the adapter needs to get the current permission level selected.
         * @return The currently selected permission level.
         */
        int getCurrentPermissionLevel();
    }

}
