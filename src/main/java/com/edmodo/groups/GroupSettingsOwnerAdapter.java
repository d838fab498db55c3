/*
 * Builds the group settings list shown to an owner-level member as a fixed sequence of sixteen row
 * slots, from the access section through profile and advanced settings to the archive and delete
 * buttons. Each adapter position is a slot constant. getItemViewType picks a holder type for each
 * slot from the group's lock state, the member's role, the new-group-version flag and the GIF test
 * flag. onBindViewHolder casts the holder to the class that type produces, so it must test the
 * same conditions. Switch and text edits change the shared mGroup in place and report through
 * mListener.onGroupUpdated, while lock and reset-code requests replace mGroup with the server's
 * group and rebind every row.
 */
package com.edmodo.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.group.permission.GroupUserPermissionManager;
import com.edmodo.androidlibrary.group.permission.ManagementPermissionGroup;
import com.edmodo.androidlibrary.group.role.Role;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.LockGroupRequest;
import com.edmodo.androidlibrary.network.put.ResetGroupCodeRequest;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.views.LabelEditTextViewHolder;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.androidlibrary.views.SelectItemViewHolder;
import com.edmodo.androidlibrary.views.SwitchItemViewHolder;
import com.edmodo.androidlibrary.views.TextAreaViewHolder;
import com.edmodo.androidlibrary.views.TextButtonNegativeViewHolder;
import com.edmodo.androidlibrary.views.TextButtonPositiveViewHolder;
import com.edmodo.gif.GifStreamHelper;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;

import java.util.Locale;

/**
 * Class used to adapt group settings data for the group's owner.
 */
class GroupSettingsOwnerAdapter extends BaseGroupSettingsAdapter implements
        GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    /**
     * Each constant is used directly as an adapter position with no offset, so reordering rows
     * means renumbering these and keeping POSITION_END one past the last slot.
     */
    private static final int POSITION_ACCESS_HEADER = 0;
    private static final int POSITION_GROUP_CODE = 1;
    private static final int POSITION_LOCK_UNLOCK_GROUP_CODE = 2;
    private static final int POSITION_RESET_GROUP_CODE_BUTTON = 3;
    private static final int POSITION_WITHDRAW_BUTTON = 4;
    private static final int POSITION_PROFILE_HEADER = 5;
    private static final int POSITION_NAME_INPUT = 6;
    private static final int POSITION_SUBJECT_SELECTION = 7;
    private static final int POSITION_GRADE_SELECTION = 8;
    private static final int POSITION_ADVANCED_HEADER = 9;
    private static final int POSITION_READ_ONLY_SWITCH = 10;
    private static final int POSITION_MODERATE_POSTS_SWITCH = 11;
    private static final int POSITION_HIDE_FROM_PARENTS_SWITCH = 12;
    private static final int POSITION_DISABLE_GIPHY_SWITCH = 13;
    private static final int POSITION_ARCHIVE_BUTTON = 14;
    private static final int POSITION_DELETE_BUTTON = 15;
    private static final int POSITION_END = 16;

    /**
     * View type for the group code row, whose holder is built in this class; every other type
     * returned by getItemViewType is created by super.onCreateViewHolder.
     */
    private static final int TYPE_GROUP_CODE = 8;


    /**
     * Role of the member viewing the settings; it is checked for owner status and for the archive
     * and delete permissions each time rows are counted, typed or bound.
     */
    private final Role mCurrentMemberRole;

    GroupSettingsOwnerAdapter(
            Group group,
            GroupMetadata groupMetadata,
            Role currentMemberRole,
            BaseGroupSettingsAdapterListener listener) {
        super(group, listener);
        // Assigned before mapSubSubjects is called, so the base class already holds this metadata
        // when that call runs.
        mGroupMetadata = groupMetadata;
        mCurrentMemberRole = currentMemberRole;

        mapSubSubjects();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP_CODE) {
            return new GroupCodeViewHolder(
                    layoutInflater.inflate(GroupCodeViewHolder.LAYOUT_ID, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    //region Adapter
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts holder to the class created for the type getItemViewType returns at the
        // same position, so the conditions here (locked, owner, new version, GIF flag) must match
        // those there or the cast throws.
        switch (position) {
            case POSITION_ACCESS_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(
                        com.edmodo.androidlibrary.R.string.label_access);
                break;

            case POSITION_GROUP_CODE:
                ((GroupCodeViewHolder) holder).setGroupCode(mGroup);
                break;

            // The label follows the current lock state: a locked group offers unlock and an
            // unlocked one offers lock, and the click asks the server for the opposite state.
            case POSITION_LOCK_UNLOCK_GROUP_CODE:
                ((TextButtonPositiveViewHolder) holder).setViews(
                        mGroup.orClassRes(mGroup.isLocked() ? R.string.unlock_group_code :
                                R.string.lock_group_code),
                        getLockUnlockOnClickListener());
                break;

            case POSITION_RESET_GROUP_CODE_BUTTON:
                // A locked group gets type 404 at this slot, so binding is limited to the unlocked
                // case, where getItemViewType gave the positive button type.
                if (!mGroup.isLocked()) {
                    ((TextButtonPositiveViewHolder) holder).setViews(
                            mGroup.orClassRes(R.string.reset_group_code),
                            getResetGroupCodeClickListener());
                }
                break;

            case POSITION_WITHDRAW_BUTTON:
                // Only a non-owner gets the withdraw button; for an owner this slot is typed 404
                // and left unbound.
                if (!GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
                    onBindWithdrawButton(
                            mGroup,
                            (TextButtonPositiveViewHolder) holder,
                            mListener);
                }
                break;

            case POSITION_PROFILE_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(
                        isNewGroupVersion() ?
                                com.edmodo.androidlibrary.R.string.name_and_description :
                                R.string.profile);
                break;

            // This adapter is passed as the watcher's listener, and onGroupUserInputChange below
            // forwards each edit as a group update.
            case POSITION_NAME_INPUT:
                ((LabelEditTextViewHolder) holder).setViews(
                        com.edmodo.androidlibrary.R.string.name,
                        mGroup.getName(),
                        new GroupUserInputTextWatcher(mGroup, 1, this));
                break;

            case POSITION_SUBJECT_SELECTION:
                // With the new group version this slot shows a description text area (type 7) in
                // place of the subject picker (type 4), and the grade and hide-from-parents slots
                // are typed 404 and skipped.
                if (isNewGroupVersion()) {
                    ((TextAreaViewHolder) holder).setViews(
                            com.edmodo.androidlibrary.R.string.description,
                            mGroup.getDescription(),
                            new GroupUserInputTextWatcher(mGroup, 2, this));
                } else {
                    // BINDS THE CHOOSE SUBJECT SELECTION CELL
                    ((SelectItemViewHolder) holder).setViews(
                            R.string.subject_area,
                            getSubjectString(),
                            view -> mListener.onSelectSubjectClick());
                }
                break;

            case POSITION_GRADE_SELECTION:
                if (!isNewGroupVersion()) {
                    // BINDS THE CHOOSE GRADE CELL
                    ((GradeLevelViewHolder) holder).setGradeLevel();
                }
                break;

            case POSITION_ADVANCED_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(R.string.advanced);
                break;

            // The switch is on when the group's default membership is read-only; toggling writes
            // the matching membership string into mGroup and then reports the change through
            // mListener.
            case POSITION_READ_ONLY_SWITCH:
                ((SwitchItemViewHolder) holder).setViews(
                        R.string.read_only_setting,
                        mGroup.getDefaultMembershipTypeInt() == Group.MEMBERSHIP_READ_ONLY,
                        (toggle, isChecked) -> {
                            if (isChecked) {
                                mGroup.setDefaultMembershipType(
                                        "read_only_member");
                            } else {
                                mGroup.setDefaultMembershipType("read_write_member");
                            }
                            mListener.onGroupUpdated();
                        });
                break;

            case POSITION_MODERATE_POSTS_SWITCH:
                ((SwitchItemViewHolder) holder).setViews(
                        R.string.moderate_all,
                        mGroup.isModeratePostsAndReplies(),
                        (toggle, isChecked) -> {
                            mGroup.setModeratePostsAndReplies(isChecked);
                            mListener.onGroupUpdated();
                        });
                break;

            case POSITION_HIDE_FROM_PARENTS_SWITCH:
                if (!isNewGroupVersion()) {
                    ((SwitchItemViewHolder) holder).setViews(
                            R.string.hide_all_posts_from_parents,
                            mGroup.isParentCannotViewPosts(),
                            (toggle, isChecked) -> {
                                mGroup.setParentCannotViewPosts(isChecked);
                                mListener.onGroupUpdated();
                            });
                }
                break;
            case POSITION_DISABLE_GIPHY_SWITCH:
                // Bound only when the GIF test flag is on, which is the same check that gives this
                // slot type 5 instead of 404.
                if (GifStreamHelper.isGifABEnable()) {
                    int resId = R.string.group_member_gif_picker;
                    resId = mGroup.orClassRes(resId, 0);
                    ((SwitchItemViewHolder) holder).setViews(
                            resId,
                            mGroup.isEnableGifAttachment(),
                            (toggle, isChecked) -> {
                                mGroup.setEnableGifAttachment(isChecked);
                                mListener.onGroupUpdated();
                            });
                }
                break;

            case POSITION_ARCHIVE_BUTTON:
                // The archive and delete rows appear only when getItemCount keeps them, which
                // depends on the archive and delete permissions.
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

        }
    }

    /**
     * Rows are cut only from the end. Without PM_ARCHIVED_CLASS the list stops before the delete row
     * (15 rows). Without PM_DELETE_CLASS one more row is dropped: normally delete (15), or archive
     * when delete is already gone (14).
     */
    @Override
    public int getItemCount() {
        // Worked counts: with both permissions the count is 16 and positions 0 to 15 all show;
        // with neither the count is 14, so the list ends at slot 13, the GIF switch.
        int itemCount = POSITION_END;
        if (!GroupUserPermissionManager
                .checkPermission(mCurrentMemberRole, ManagementPermissionGroup.PM_ARCHIVED_CLASS)) {
            itemCount = POSITION_DELETE_BUTTON;
        }
        if (!GroupUserPermissionManager
                .checkPermission(mCurrentMemberRole, ManagementPermissionGroup.PM_DELETE_CLASS)) {
            itemCount = itemCount - 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // SETS THE VIEWTYPE FOR EACH ITEM IN THE RECYCLER VIEW
        switch (position) {
            case POSITION_ACCESS_HEADER:
            case POSITION_PROFILE_HEADER:
            case POSITION_ADVANCED_HEADER:
                // All three headers share type 0, matching the SectionHeaderViewHolder casts in
                // onBindViewHolder.
                viewType = 0;
                break;

            case POSITION_GROUP_CODE:
                viewType = TYPE_GROUP_CODE;
                break;

            case POSITION_WITHDRAW_BUTTON:
                if (!GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
                    viewType = 1;
                } else {
                    viewType = 404;
                }
                break;

            case POSITION_NAME_INPUT:
                viewType = 3;
                break;

            case POSITION_SUBJECT_SELECTION:
                viewType = isNewGroupVersion() ? 7 : 4;
                break;

            case POSITION_GRADE_SELECTION:
                viewType = isNewGroupVersion() ? 404 : 6;
                break;

            case POSITION_READ_ONLY_SWITCH:
            case POSITION_MODERATE_POSTS_SWITCH:
                viewType = 5;
                break;

            case POSITION_HIDE_FROM_PARENTS_SWITCH:
                viewType = isNewGroupVersion() ? 404 : 5;
                break;
            case POSITION_DISABLE_GIPHY_SWITCH:
                boolean showGifAB = GifStreamHelper.isGifABEnable();
                viewType = showGifAB ? 5 : 404;
                break;

            // Type 1 is the positive text button, also used by withdraw for non-owners and by
            // reset when the group is unlocked.
            case POSITION_LOCK_UNLOCK_GROUP_CODE:
            case POSITION_ARCHIVE_BUTTON:
                viewType = 1;
                break;

            case POSITION_RESET_GROUP_CODE_BUTTON:
                // Reset is offered only while the group is unlocked, matching the check in
                // onBindViewHolder and the one in the click listener.
                viewType = mGroup.isLocked() ? 404 : 1;
                break;

            case POSITION_DELETE_BUTTON:
                viewType = 2;
                break;

            default:
                // Any position outside the slots, including POSITION_END and beyond, gets 404.
                viewType = 404;
        }
        return viewType;
    }

    //endregion

    @Override
    public void onGroupUserInputChange() {
        // Called by the name and description watchers, which were given this adapter as their
        // listener; it passes the edit on as a group update.
        mListener.onGroupUpdated();
    }

    @Override
    public void updateSubject(Group subject) {
        super.updateSubject(subject);
        // After the base class applies the new subject, only the subject slot (position 7) is
        // rebound so it shows the text from getSubjectString.
        notifyItemChanged(POSITION_SUBJECT_SELECTION);
    }

    private boolean isNewGroupVersion() {
        // True only when the base-class flag and the group's own new-version flag are both on; if
        // either is off, the older rows with subject, grade and hide-from-parents are used.
        return isNewGroupUpdatesEnabled && mGroup.isNewGroupVersion();
    }

    //region privates
    private View.OnClickListener getLockUnlockOnClickListener() {
        // The lock direction is decided when the click fires, by reading mGroup at that moment,
        // not when the row was bound.
        return view -> fireGroupLockUnlockRequest();
    }

    private View.OnClickListener getResetGroupCodeClickListener() {
        return view -> {
            // Checked again on click because the lock state in mGroup can change after this row
            // was bound.
            if (!mGroup.isLocked()) {
                NetworkCallback<Group> networkCallback = new NetworkCallback<Group>() {
                    @Override
                    public void onSuccess(Group group) {
                        if (group != null) {
                            // A non-null response replaces mGroup with the new code, and
                            // notifyDataSetChanged rebinds every row, including the code row and
                            // the lock button; a null response keeps the old group and shows only
                            // the error toast.
                            mGroup = group;
                            ToastUtil.showShort(
                                    mGroup.orClassRes(R.string.reset_group_code_success));
                            mListener.onGroupCodeChange(mGroup);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort(mGroup.orClassRes(R.string.reset_group_code_error));
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        ToastUtil.showShort(mGroup.orClassRes(R.string.reset_group_code_error));
                        LogUtil.e(error, () -> "Error locking or unlocking group.");
                    }
                };

                // Create the reset group code request with the network callback.
                ResetGroupCodeRequest request =
                        new ResetGroupCodeRequest(mGroup.getId(), networkCallback);

                // Add the request to the network queue.
                request.addToQueue();

            }
        };
    }

    private void fireGroupLockUnlockRequest() {
        // The request asks for the opposite of the current state: an unlocked group sends true and
        // a locked one sends false.
        boolean lockGroup = !mGroup.isLocked();

        NetworkCallback<Group> networkCallback = new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                // The server's group replaces mGroup, and the toast reports the state that group
                // now has rather than the state that was requested.
                mGroup = group;

                if (mGroup.isLocked()) {
                    ToastUtil.showShort(mGroup.orClassRes(R.string.lock_group_success));
                } else {
                    ToastUtil.showShort(mGroup.orClassRes(R.string.unlock_group_success));
                }
                mListener.onGroupCodeChange(mGroup);
                notifyDataSetChanged();
            }

            @Override
            public void onError(NetworkError error) {
                // mGroup is unchanged on error, so a group that is still locked means the failed
                // request was an unlock: a locked group shows the unlock error and an unlocked one
                // shows the lock error.
                if (mGroup.isLocked()) {
                    ToastUtil.showShort(mGroup.orClassRes(R.string.unlock_class_error));
                } else {
                    ToastUtil.showShort(mGroup.orClassRes(R.string.lock_class_error));
                }
                LogUtil.e(error, () -> "Error locking or unlocking group.");
            }
        };

        // Create the lock group request with the network callback.
        LockGroupRequest request =
                new LockGroupRequest(mGroup.getId(), lockGroup, networkCallback);

        // Add the request to the network queue.
        request.addToQueue();
    }
    //endregion

    private static class GroupCodeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inflated in onCreateViewHolder for TYPE_GROUP_CODE; the constructor looks up four views
         * by id in this layout, and setGroupCode writes to each of them.
         */
        private static final int LAYOUT_ID = R.layout.group_settings_group_code_item;

        private View mRootView;
        private TextView mTextViewLabel;
        private TextView mGroupCodeTextView;
        private TextView mTextViewDescription;

        GroupCodeViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.root_view);
            mTextViewLabel = itemView.findViewById(R.id.text_view_label);
            mGroupCodeTextView = itemView.findViewById(R.id.text_view_group_code);
            mTextViewDescription = itemView.findViewById(R.id.text_view_description);
        }

        //region privates
        private void setGroupCode(Group group) {
            // A null group leaves the row with whatever text and click listener it already had.
            if (group == null) {
                return;
            }

            mTextViewDescription.setText(group.orClassRes(R.string.group_code_description));
            mTextViewLabel.setText(group.orClassRes(R.string.group_code));
            if (group.isLocked()) {
                // When the group is locked, the code is hidden and the word locked is shown in
                // upper case using the device locale.
                mGroupCodeTextView.setText(
                        mGroupCodeTextView.getContext()
                                .getString(R.string.locked)
                                .toUpperCase(Locale.getDefault()));
                // Clearing the listener matters because holders are reused: a row bound earlier
                // for an unlocked group would otherwise still copy the code on tap.
                mRootView.setOnClickListener(null);
            } else {
                mGroupCodeTextView.setText(group.getCode());
                mRootView.setOnClickListener(view -> {
                    // The code is read at tap time from the group captured at bind, copied to the
                    // clipboard, and confirmed with a long toast.
                    DeviceUtil.copyToClipboard(group.getCode());
                    ToastUtil.showLong(group.orClassRes(R.string.group_code_copied));
                });
            }
        }
        //endregion
    }
}
