/*
 * Lists the permission levels a viewer may assign to one group member and reports the tapped level
 * to its listener. getItemCount and toFixedPosition apply the same permission checks on the
 * viewer's role, so a hidden row shrinks the count and later positions shift onto the next visible
 * slot. Binding compares each row's level with the listener's current level to tick at most one
 * box. Levels 2, 3 and 1 belong to the read-write, read-only and co-teacher rows.
 */
package com.edmodo.groups;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.permission.ManagementPermissionGroup;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.ImageTextCheckBoxViewHolder;
import com.edmodo.androidlibrary.views.SpacerViewHolder;
import com.seltadex.edmodo.R;

/**
 * Fixed rows: read-write, read-only, spacer, co-teacher. Positions are mapped to these rows,
 * skipping the rows the current user may not see.
 */
class SelectPermissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE_TEXT_CHECKBOX = 0;
    private static final int TYPE_SPACER = 1;
    /**
     * Besides being a view type, 404 serves as the "no level" value in onBindViewHolder and
     * matches the 404 sentinel used by SelectPermissionFragment.
     */
    private static final int TYPE_UNKNOWN = 404;

    /**
     * Fixed row indexes; adapter positions are mapped to them by toFixedPosition so missing rights
     * skip rows.
     */
    private static final int POSITION_READ_WRITE = 0;
    private static final int POSITION_READ_ONLY = 1;
    private static final int POSITION_SPACER = 2;
    private static final int POSITION_CO_TEACHER = 3;

    private SelectPermissionAdapterListener mCallback;

    /**
     * Used only for permission checks. It is passed straight to GroupUserPermissionManager.
     */
    Role mCurrentUserRole;
    /**
     * Null when the fragment could not parse a member role. getReadOnlyText and getReadWriteText
     * then fall back to the unknown string.
     */
    Role mCurrentMemberRole;

    SelectPermissionAdapter(Role currentUserRole, Role currentMemberRole, SelectPermissionAdapterListener callback) {
        mCurrentUserRole = currentUserRole;
        mCurrentMemberRole = currentMemberRole;
        mCallback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_SPACER:
                return new SpacerViewHolder(ViewUtil.inflateView(SpacerViewHolder.LAYOUT_ID,
                        parent));
            case TYPE_IMAGE_TEXT_CHECKBOX:
                return new ImageTextCheckBoxViewHolder(ViewUtil.inflateView(
                        ImageTextCheckBoxViewHolder.LAYOUT_ID,parent));
            default:
                // handle unknown view types;
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid view type."));
                // Reached for TYPE_UNKNOWN, which getItemViewType returns when a position maps to
                // no visible slot.
                return new UnknownTypeViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // reset the title and permission level to unknown for later check.
        int title = R.string.unknown;
        boolean toggle = false;
        int permissionLevel = TYPE_UNKNOWN;

        // Uses the same position mapping as getItemViewType, so each branch matches the holder
        // type created for it.
        switch (toFixedPosition(position)) {
            case POSITION_READ_WRITE:
                title = getReadWriteText();
                permissionLevel = 2;
                // A current level outside 1, 2 and 3, such as the fragment's 404, ticks no row.
                toggle = (mCallback.getCurrentPermissionLevel() == 2);
                break;
            case POSITION_READ_ONLY:
                title = getReadOnlyText();
                permissionLevel = 3;
                toggle = (mCallback.getCurrentPermissionLevel() == 3);
                break;
            case POSITION_SPACER:
                // just a spacer, do nothing.
                return;
            case POSITION_CO_TEACHER:
                title = R.string.co_teacher;
                permissionLevel = 1;
                toggle = (mCallback.getCurrentPermissionLevel() == 1);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid GroupMemberShip Type"));
                break;
        }

        // bind values to view holder;
        if (permissionLevel != TYPE_UNKNOWN) {
            // A final copy is needed for the click lambda to capture the level.
            final int finalPermissionLevel = permissionLevel;
            ((ImageTextCheckBoxViewHolder) holder).setViews(title, toggle,
                    view -> mCallback.onPermissionSelected(finalPermissionLevel));
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;

        if (GroupUserPermissionManager.checkPermission(mCurrentUserRole, ManagementPermissionGroup.PM_SET_READ_WRITE)) {
            itemCount += 1;
        }
        if (GroupUserPermissionManager.checkPermission(mCurrentUserRole, ManagementPermissionGroup.PM_SET_READ_ONLY)) {
            itemCount += 1;
        }
        // spacer and co-teacher rows only when the user may manage and the member is a teacher or co-teacher.
        if (GroupUserPermissionManager.checkPermission(mCurrentUserRole, ManagementPermissionGroup.PM_PROMOTE)
                && (GroupUserPermissionManager.isTeacher(mCurrentMemberRole)
                || GroupUserPermissionManager.isCoTeacher(mCurrentMemberRole))) {
            // Adds two because the spacer and co-teacher rows are always shown together.
            itemCount += 2;
        }

        return itemCount;
    }


    private int getReadOnlyText() {

        // Any non-null member role gets the same read-only label.
        if(mCurrentMemberRole != null) {
            return R.string.member_teacher_or_student_read_only;
        } else {
            return R.string.unknown;
        }
    }

    private int getReadWriteText() {

        if (mCurrentMemberRole != null) {

            if (GroupUserPermissionManager.isTeacher(mCurrentMemberRole) || GroupUserPermissionManager.isCoTeacher(mCurrentMemberRole)) {
                return R.string.member_teacher;
            } else if (GroupUserPermissionManager.isStudent(mCurrentMemberRole)) {
                return R.string.member_student_contributor;
            }
        }

        // Roles other than teacher, co-teacher or student, and a null role, fall through to the
        // unknown label.
        return R.string.unknown;
    }

    /**
     * Maps an adapter position to its fixed slot among the rows that are shown, or -1.
     */
    private int toFixedPosition(int position) {
        // This condition must stay identical to the one in getItemCount, or positions and the item
        // count drift apart.
        boolean coTeacher = GroupUserPermissionManager.checkPermission(mCurrentUserRole, ManagementPermissionGroup.PM_PROMOTE)
                && (GroupUserPermissionManager.isTeacher(mCurrentMemberRole)
                || GroupUserPermissionManager.isCoTeacher(mCurrentMemberRole));
        boolean[] shown = {GroupUserPermissionManager.checkPermission(mCurrentUserRole, ManagementPermissionGroup.PM_SET_READ_WRITE),
                GroupUserPermissionManager.checkPermission(mCurrentUserRole, ManagementPermissionGroup.PM_SET_READ_ONLY), coTeacher, coTeacher};
        for (int fixed = 0; fixed < shown.length; fixed++) {
            // The post-decrement compares first and then counts down, and only visible slots
            // consume a position. Example: shown {false, true, true, true} with position 1 skips
            // slot 0, decrements to 0 at slot 1, and returns 2 (the spacer) at slot 2.
            if (shown[fixed] && position-- == 0) {
                return fixed;
            }
        }
        // Reached only for a position past the last visible row.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {

        switch (toFixedPosition(position)) {
            case POSITION_READ_WRITE:
                return TYPE_IMAGE_TEXT_CHECKBOX;
            case POSITION_READ_ONLY:
                return TYPE_IMAGE_TEXT_CHECKBOX;
            case POSITION_SPACER:
                return TYPE_SPACER;
            case POSITION_CO_TEACHER:
                return TYPE_IMAGE_TEXT_CHECKBOX;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * Implemented by SelectPermissionFragment, which supplies the member's current level and
     * handles the selection.
     */
    interface SelectPermissionAdapterListener {
        int getCurrentPermissionLevel();
        void onPermissionSelected(int groupPermissionLevel);

    }
}
