/*
 * Builds the settings list for a small group, a shorter slot sequence with an access section and
 * withdraw button, a name field, a read-only switch, and archive and delete buttons. For an owner
 * every adapter position is shifted up by two, so the access header and the withdraw slot never
 * show. getItemCount, getItemViewType and onBindViewHolder must all apply that same shift.
 * Permission checks on the member's role trim archive and delete from the end, and edits change
 * mGroup in place and report through mListener.onGroupUpdated.
 */
package com.edmodo.groups;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.permission.ManagementPermissionGroup;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.views.LabelEditTextViewHolder;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.androidlibrary.views.SwitchItemViewHolder;
import com.edmodo.androidlibrary.views.TextButtonNegativeViewHolder;
import com.edmodo.androidlibrary.views.TextButtonPositiveViewHolder;

/**
 * Class used to adapt group settings data for a small group.
 */
class GroupSettingsSmallGroupAdapter extends BaseGroupSettingsAdapter implements
        GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    /**
     * Slot numbers before the owner shift; for an owner, adapter position 0 is
     * POSITION_PROFILE_HEADER.
     */
    private static final int POSITION_ACCESS_HEADER = 0;
    private static final int POSITION_WITHDRAW_BUTTON = 1;
    private static final int POSITION_PROFILE_HEADER = 2;
    private static final int POSITION_NAME_INPUT = 3;
    private static final int POSITION_ADVANCED_HEADER = 4;
    private static final int POSITION_READ_ONLY_SWITCH = 5;
    private static final int POSITION_ARCHIVE_BUTTON = 6;
    private static final int POSITION_DELETE_BUTTON = 7;
    private static final int POSITION_END = 8;

    private final Role mCurrentMemberRole;

    GroupSettingsSmallGroupAdapter(
            Group group,
            Role currentMemberRole,
            BaseGroupSettingsAdapterListener listener) {
        super(group, listener);
        mCurrentMemberRole = currentMemberRole;
    }

    //region Adapter
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same shift as in getItemViewType, so the slot chosen here matches the holder created for
        // this position; for example, an owner's position 3 becomes slot 5, the read-only switch.
        if (GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
            position += 2;
        }
        switch (position) {
            case POSITION_ACCESS_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(R.string.label_access);
                break;

            // Reached only by non-owners, because the shift moves owners past this slot.
            case POSITION_WITHDRAW_BUTTON:
                onBindWithdrawButton(
                        mGroup,
                        (TextButtonPositiveViewHolder) holder,
                        mListener);
                break;

            case POSITION_PROFILE_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(
                        com.seltadex.edmodo.R.string.profile);
                break;

            case POSITION_NAME_INPUT:
                ((LabelEditTextViewHolder) holder).setViews(
                        R.string.name,
                        mGroup.getName(),
                        new GroupUserInputTextWatcher(mGroup, 1, this));
                break;

            case POSITION_ADVANCED_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(
                        com.seltadex.edmodo.R.string.advanced);
                break;

            case POSITION_READ_ONLY_SWITCH:
                ((SwitchItemViewHolder) holder).setViews(
                        com.seltadex.edmodo.R.string.read_only_setting,
                        mGroup.getDefaultMembershipTypeInt() == Group.MEMBERSHIP_READ_ONLY,
                        (toggle, isChecked) -> {
                            // Checked means the group's default membership becomes read-only and
                            // unchecked means read-write, and the change is then reported through
                            // mListener.
                            if (isChecked) {
                                mGroup.setDefaultMembershipType(
                                        "read_only_member");
                            } else {
                                mGroup.setDefaultMembershipType("read_write_member");
                            }
                            mListener.onGroupUpdated();
                        });
                break;

            case POSITION_ARCHIVE_BUTTON:
                onBindArchiveButton(
                        mGroup,
                        (TextButtonPositiveViewHolder) holder,
                        mListener);
                break;

            case POSITION_DELETE_BUTTON:
                onBindDeleteButton(
                        mGroup,
                        (TextButtonNegativeViewHolder) holder,
                        mListener);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An owner sees two fewer rows, because positions are shifted by 2.
        int itemCount = POSITION_END;
        if (!GroupUserPermissionManager
                .checkPermission(mCurrentMemberRole, ManagementPermissionGroup.PM_ARCHIVED_CLASS)) {
            // Without PM_ARCHIVED_CLASS, delete and everything after it are dropped. PM_DELETE_CLASS
            // then removes one more row from the end.
            itemCount = POSITION_DELETE_BUTTON;
        }
        if (!GroupUserPermissionManager
                .checkPermission(mCurrentMemberRole, ManagementPermissionGroup.PM_DELETE_CLASS)) {
            itemCount = itemCount - 1;
        }
        // Worked counts: a non-owner with both permissions gets 8 rows; an owner lacking both gets
        // 8, then 7, 6 and finally 4, shown as profile header, name, advanced header and read-only
        // switch.
        if (GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
            itemCount = itemCount - 2;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Owners skip the access header and the withdraw button.
        if (GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
            position += 2;
        }

        int viewType;
        switch (position) {
            case POSITION_ACCESS_HEADER:
            case POSITION_PROFILE_HEADER:
            case POSITION_ADVANCED_HEADER:
                viewType = 0;
                break;

            // Withdraw and archive share positive button type 1 and delete uses negative button
            // type 2, matching the holder casts in onBindViewHolder.
            case POSITION_WITHDRAW_BUTTON:
            case POSITION_ARCHIVE_BUTTON:
                viewType = 1;
                break;

            case POSITION_NAME_INPUT:
                viewType = 3;
                break;

            case POSITION_READ_ONLY_SWITCH:
                viewType = 5;
                break;

            case POSITION_DELETE_BUTTON:
                viewType = 2;
                break;

            default:
                // Slots at or past POSITION_END get 404; getItemCount keeps adapter positions
                // below them.
                viewType = 404;
        }
        return viewType;
    }

    //endregion

    @Override
    public void onGroupUserInputChange() {
        // Receives the name watcher's callback and reports it as a group update.
        mListener.onGroupUpdated();
    }
}
