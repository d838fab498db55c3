/*
 * Builds the owner's group settings screen as a RecyclerView list whose rows sit at fixed
 * positions, from the group-code access section through profile, institution level and advanced
 * switches down to the archive and delete buttons. getItemViewType picks a view type for each
 * position, onCreateViewHolder builds the two types handled here and hands the rest to the base
 * adapter, and onBindViewHolder fills each row, so both switch statements must apply the same
 * condition to the same position. Switch changes and text edits write straight into the shared
 * mGroup and are reported through mListener.onGroupUpdated. Lock, unlock and code reset go through
 * network requests whose responses replace mGroup and redraw the whole list. The institution
 * status is built once in the constructor and is later read or changed through the two public
 * accessors at the end.
 */
package com.edmodo.app.page.group.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.put.LockGroupRequest;
import com.edmodo.app.model.network.put.ResetGroupCodeRequest;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.SwitchItemViewHolder;
import com.edmodo.app.page.common.view.TextAreaViewHolder;
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder;
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder;
import com.edmodo.app.page.group.GroupAndClassHelperKt;
import com.edmodo.app.page.group.permission.GroupUserPermissionManager;
import com.edmodo.app.page.group.role.Role;
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.EnterpriseHelperKt;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.library.core.LogUtil;

import java.util.Locale;

/**
 * Acts as its own GroupUserInputTextWatcherListener, so the name and description watchers created
 * while binding call back into onGroupUserInputChange here.
 */
public class GroupSettingsOwnerAdapter
        extends BaseGroupSettingsAdapter
        implements GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    /**
     * Adapter positions are fixed: a row whose feature is off keeps its slot and gets TYPE_UNKNOWN
     * from getItemViewType instead of being removed, so these values match adapter positions one
     * to one.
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
    public static final int POSITION_GROUP_INSTITUTION_HEADER = 9;
    public static final int POSITION_GROUP_INSTITUTION_LEVEL = 10;
    private static final int POSITION_ADVANCED_HEADER = 11;
    private static final int POSITION_READ_ONLY_SWITCH = 12;
    private static final int POSITION_MODERATE_POSTS_SWITCH = 13;
    private static final int POSITION_HIDE_FROM_PARENTS_SWITCH = 14;
    private static final int POSITION_DISABLE_GIPHY_SWITCH = 15;
    private static final int POSITION_ARCHIVE_BUTTON = 16;
    private static final int POSITION_DELETE_BUTTON = 17;
    /**
     * Row count before getItemCount subtracts from it; positions at or above the reduced count are
     * never bound. Example: with one permission check failing the count is 17, so only positions 0
     * to 16 appear.
     */
    private static final int POSITION_END = 18;

    /**
     * View types created in this class; onCreateViewHolder passes every other type on to the base
     * adapter.
     */
    private static final int TYPE_GROUP_CODE = 8;
    private static final int TYPE_GROUP_INSTITUTION_LEVEL = 9;

    /**
     * Viewer's role, checked for owner status and permissions when rows are counted, typed and
     * bound.
     */
    private final Role mCurrentMemberRole;
    /**
     * Handed to each institution-level view holder when it is created.
     */
    private final GroupInstitutionLevelView.OnGroupInstitutionLevelListener institutionListener;
    /**
     * Mutable status shared with the institution row; built in the constructor and later changed
     * in place by updateInstitutionInfo.
     */
    private GroupInstitutionLevelView.GroupInstitutionLevelStatus institutionStatus;

    public GroupSettingsOwnerAdapter(final Group group,
                                     final GroupMetadata groupMetadata,
                                     final Role currentMemberRole,
                                     final BaseGroupSettingsAdapterListener listener,
                                     final GroupInstitutionLevelView.OnGroupInstitutionLevelListener institutionListener) {
        super(group, listener);
        mGroupMetadata = groupMetadata;
        mCurrentMemberRole = currentMemberRole;
        this.institutionListener = institutionListener;
        // Must run after super has set mGroup, because the status is derived from it.
        initInstitutionLevelStatus();
        mapSubSubjects();
    }

    /**
     * The main type is the enterprise or private group type depending on the group kind, while
     * listing type, institution id and institution name come only from the first listing entry.
     * With a null group or an empty listing they stay null, 0 and null.
     */
    private void initInstitutionLevelStatus() {
        final String mainType = (GroupAndClassHelperKt.isEnterpriseGroup(mGroup))
                ? "main_type_enterprise_group"
                : "main_type_private_group";
        String listingType = null;
        long instId = 0L;
        String instName = null;

        if (mGroup != null && !Check.isNullOrEmpty(mGroup.getGroupListing())) {
            listingType = mGroup.getGroupListing().get(0).getListingType();
            instId = mGroup.getGroupListing().get(0).getListedInId();
            instName = mGroup.getGroupListing().get(0).getInstitutionName();
        }
        institutionStatus = new GroupInstitutionLevelView.GroupInstitutionLevelStatus(mainType, listingType, instId,
                instName);
    }

    /**
     * The group code row inflates its own layout and the institution row comes from its holder's
     * factory with the listener attached; any other type is built by the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_GROUP_CODE) {
            return new GroupCodeViewHolder(inflater.inflate(GroupCodeViewHolder.LAYOUT_ID, parent, false));
        } else if (viewType == TYPE_GROUP_INSTITUTION_LEVEL) {
            return GroupInstitutionLevelViewHolder.create(parent, institutionListener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Each case casts holder to the class that getItemViewType's type produces for that position,
     * so a condition added to one method must be added to the other or the cast throws
     * ClassCastException. Cases guarded by a condition leave the row unbound when it is false,
     * matching the TYPE_UNKNOWN that getItemViewType returns for it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case POSITION_PROFILE_HEADER:
                int profileResId;

                // New-version groups relabel this header as name and description and reuse the
                // subject slot for a description area.
                if (isNewGroupVersion()) {
                    profileResId = R.string.name_and_description;
                } else {
                    profileResId = R.string.profile;
                }
                ((SectionHeaderViewHolder) holder).setSectionName(profileResId);
                break;
            case POSITION_ACCESS_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(R.string.label_access);
                break;
            case POSITION_GROUP_CODE:
                ((GroupCodeViewHolder) holder).setGroupCode(mGroup);
                break;
            case POSITION_LOCK_UNLOCK_GROUP_CODE:
                // The label offers the opposite of the current state: a locked group shows the
                // unlock text, an unlocked one the lock text.
                int resId = mGroup.orClassRes(mGroup.isLocked()
                        ? R.string.unlock_group_code
                        : R.string.lock_group_code);

                ((TextButtonPositiveViewHolder) holder).setViews(resId, getLockUnlockOnClickListener());
                break;
            case POSITION_RESET_GROUP_CODE_BUTTON:
                // Bound only while unlocked; for a locked group this row is TYPE_UNKNOWN, so
                // casting it here would fail.
                if (!mGroup.isLocked()) {
                    resId = mGroup.orClassRes(R.string.reset_group_code);
                    ((TextButtonPositiveViewHolder) holder).setViews(resId, getResetGroupCodeClickListener());
                }
                break;
            case POSITION_WITHDRAW_BUTTON:
                // Owners get no withdraw row; this role check matches the one in getItemViewType.
                if (!GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
                    onBindWithdrawButton(mGroup, (TextButtonPositiveViewHolder) holder, mListener);
                }
                break;
            case POSITION_NAME_INPUT:
                // A new watcher is made on every bind and writes each typed name into mGroup.
                TextWatcherAdapter textWatcher = new GroupUserInputTextWatcher(mGroup,
                        GroupUserInputTextWatcher.TARGET_NAME, this);
                ((LabelEditTextViewHolder) holder).setViews(R.string.name, mGroup.getName(), textWatcher);
                break;
            case POSITION_SUBJECT_SELECTION: {
                // One slot, two row kinds: new-version groups edit the description in a text area,
                // older ones open subject selection through the listener.
                if (isNewGroupVersion()) {
                    textWatcher = new GroupUserInputTextWatcher(mGroup,
                            GroupUserInputTextWatcher.TARGET_DESCRIPTION, this);
                    ((TextAreaViewHolder) holder).setViews(R.string.description, mGroup.getDescription(), textWatcher);
                } else {
                    resId = R.string.subject_area;
                    ((SelectItemViewHolder) holder).setViews(resId, getSubjectString(), view -> {
                        mListener.onSelectSubjectClick();
                    });
                }
                break;
            }
            case POSITION_ADVANCED_HEADER:
                ((SectionHeaderViewHolder) holder).setSectionName(R.string.advanced);
                break;
            case POSITION_GRADE_SELECTION:
                if (!isNewGroupVersion()) {
                    ((GradeLevelViewHolder) holder).setGradeLevel();
                }
                break;
            case POSITION_GROUP_INSTITUTION_HEADER:
                // Both institution rows are filled only when hasPermissionToChangeInstitution
                // holds and the holder has the expected class; otherwise getItemViewType gave
                // TYPE_UNKNOWN and the row stays unbound.
                if (hasPermissionToChangeInstitution() && holder instanceof SectionHeaderViewHolder) {
                    ((SectionHeaderViewHolder) holder).setSectionName(R.string.enterprise_group_type_public);
                }
                break;
            case POSITION_GROUP_INSTITUTION_LEVEL:
                if (hasPermissionToChangeInstitution() && holder instanceof GroupInstitutionLevelViewHolder) {
                    ((GroupInstitutionLevelViewHolder) holder).setGroupInstitutionLevel(institutionStatus);
                }
                break;
            case POSITION_READ_ONLY_SWITCH: {
                // A membership type value of 1 shows the switch as on; toggling writes the
                // read-only or read-write membership string back into mGroup and reports the
                // change.
                boolean isOn = mGroup.getDefaultMembershipTypeInt() == 1;
                resId = R.string.read_only_setting;
                ((SwitchItemViewHolder) holder).setViews(resId, isOn,
                        (view, isChecked) -> {
                            if (isChecked) {
                                mGroup.setDefaultMembershipType("read_only_member");
                            } else {
                                mGroup.setDefaultMembershipType("read_write_member");
                            }
                            mListener.onGroupUpdated();
                        });
                break;
            }
            case POSITION_MODERATE_POSTS_SWITCH: {
                boolean isOn = mGroup.isModeratePostsAndReplies();
                resId = R.string.moderate_all;
                ((SwitchItemViewHolder) holder).setViews(resId, isOn,
                        (view, isChecked) -> {
                            mGroup.setModeratePostsAndReplies(isChecked);
                            mListener.onGroupUpdated();
                        });
                break;
            }
            case POSITION_HIDE_FROM_PARENTS_SWITCH:
                // Older group versions only; for new-version groups the row is TYPE_UNKNOWN.
                if (!isNewGroupVersion()) {
                    boolean isOn = mGroup.isParentCannotViewPosts();
                    resId = R.string.hide_all_posts_from_parents;
                    ((SwitchItemViewHolder) holder).setViews(resId, isOn, (view, isChecked) -> {
                        mGroup.setParentCannotViewPosts(isChecked);
                        mListener.onGroupUpdated();
                    });
                }
                break;
            case POSITION_DISABLE_GIPHY_SWITCH:
                // Shown only while GifStreamHelper.isGifABEnable returns true; the switch reads
                // and writes the group's GIF attachment flag.
                if (GifStreamHelper.isGifABEnable()) {
                    resId = mGroup.orClassRes(R.string.group_member_gif_picker, 0);
                    ((SwitchItemViewHolder) holder).setViews(resId, mGroup.isEnableGifAttachment(), (view, isChecked) -> {
                        mGroup.setEnableGifAttachment(isChecked);
                        mListener.onGroupUpdated();
                    });
                }
                break;
            case POSITION_ARCHIVE_BUTTON:
                // Archive and delete are bound without a condition here; only getItemCount decides
                // whether their positions are reached.
                onBindArchiveButton(mGroup, (TextButtonPositiveViewHolder) holder, mListener);
                break;
            case POSITION_DELETE_BUTTON:
                onBindDeleteButton(mGroup, (TextButtonNegativeViewHolder) holder, mListener);
                break;
            default:
                break;
        }
    }

    /**
     * Starts from all 18 positions and subtracts one per failed permission check; since positions
     * are fixed, each subtraction hides the highest remaining position. Example: both checks
     * failing gives 16, so positions 16 and 17, archive and delete, are not shown.
     */
    @Override
    public int getItemCount() {
        int count = POSITION_END;

        // Trailing rows are dropped for each permission the role lacks
        if (!GroupUserPermissionManager.checkPermission(mCurrentMemberRole, 1024L)) {
            count--;
        }
        if (!GroupUserPermissionManager.checkPermission(mCurrentMemberRole, 2048L)) {
            count--;
        }
        return count;
    }

    /**
     * Maps each fixed position to a row type; rows whose feature is off report TYPE_UNKNOWN, as
     * does any position outside the listed cases.
     */
    @Override
    public int getItemViewType(int position) {
        int result = TYPE_UNKNOWN;

        switch (position) {
            case POSITION_PROFILE_HEADER:
            case POSITION_ACCESS_HEADER:
            case POSITION_ADVANCED_HEADER:
                result = TYPE_SECTION_HEADER;
                break;
            case POSITION_GROUP_CODE:
                result = TYPE_GROUP_CODE;
                break;
            case POSITION_LOCK_UNLOCK_GROUP_CODE:
                result = TYPE_TEXT_BUTTON_POSITIVE;
                break;
            case POSITION_RESET_GROUP_CODE_BUTTON:
                // Follows the lock state, so notifyDataSetChanged after a lock change turns this
                // row between a button and TYPE_UNKNOWN.
                if (!mGroup.isLocked()) {
                    result = TYPE_TEXT_BUTTON_POSITIVE;
                }
                break;
            case POSITION_WITHDRAW_BUTTON:
                if (!GroupUserPermissionManager.isOwner(mCurrentMemberRole)) {
                    result = TYPE_TEXT_BUTTON_POSITIVE;
                }
                break;
            case POSITION_NAME_INPUT:
                result = TYPE_TEXT_INPUT;
                break;
            case POSITION_SUBJECT_SELECTION: {
                result = isNewGroupVersion() ? TYPE_TEXT_AREA : TYPE_SELECT_ITEM;
                break;
            }
            case POSITION_MODERATE_POSTS_SWITCH:
            case POSITION_READ_ONLY_SWITCH:
                result = TYPE_SWITCH;
                break;
            case POSITION_HIDE_FROM_PARENTS_SWITCH: { //hide from parents switch
                result = isNewGroupVersion() ? TYPE_UNKNOWN : TYPE_SWITCH;
                break;
            }
            case POSITION_DISABLE_GIPHY_SWITCH:
                result = GifStreamHelper.isGifABEnable() ? TYPE_SWITCH : TYPE_UNKNOWN;
                break;
            case POSITION_GRADE_SELECTION:
                result = isNewGroupVersion() ? TYPE_UNKNOWN : TYPE_GRADE_LEVEL;
                break;
            case POSITION_GROUP_INSTITUTION_HEADER:
                result = hasPermissionToChangeInstitution() ? TYPE_SECTION_HEADER : TYPE_UNKNOWN;
                break;
            case POSITION_GROUP_INSTITUTION_LEVEL:
                result = hasPermissionToChangeInstitution() ? TYPE_GROUP_INSTITUTION_LEVEL : TYPE_UNKNOWN;
                break;
            case POSITION_ARCHIVE_BUTTON:
                result = TYPE_TEXT_BUTTON_POSITIVE;
                break;
            case POSITION_DELETE_BUTTON:
                result = TYPE_TEXT_BUTTON_NEGATIVE;
                break;
        }
        return result;
    }

    /**
     * && binds tighter than ||, so this is true when the new-group flag is on and the group
     * reports the new version, or when the user is an enterprise user and the main type is
     * enterprise or private group. Example: a non-enterprise user with the flag off always gets
     * false.
     */
    private boolean isNewGroupVersion() {
        String mainType = GroupAndClassHelperKt.obtainMainType(mGroup);
        return isNewGroupUpdatesEnabled && mGroup.isNewGroupVersion()
                || EnterpriseHelperKt.isEnterpriseUser()
                && (TextUtils.equals("main_type_enterprise_group", mainType)
                || TextUtils.equals("main_type_private_group", mainType));
    }

    /**
     * All four must hold: enterprise user, enterprise or private group, not at public group level,
     * and the viewer is owner. It gates both the institution header row and the level row.
     */
    private boolean hasPermissionToChangeInstitution() {
        return EnterpriseHelperKt.isEnterpriseUser()
                && (GroupAndClassHelperKt.isEnterpriseGroup(mGroup)
                || GroupAndClassHelperKt.isPrivateGroup(mGroup))
                && !GroupAndClassHelperKt.isPublicGroupLevel(mGroup)
                && GroupUserPermissionManager.isOwner(mCurrentMemberRole);
    }

    /**
     * Called by each name or description watcher after it has written the new text into mGroup.
     */
    @Override
    public void onGroupUserInputChange() {
        mListener.onGroupUpdated();
    }

    /**
     * Rebinds only the subject row so it shows the updated subject string after the base class
     * applies the change.
     */
    @Override
    public void updateSubject(Group group) {
        super.updateSubject(group);
        notifyItemChanged(POSITION_SUBJECT_SELECTION);
    }

    /**
     * Created on every bind; each click sends one lock or unlock request.
     */
    private View.OnClickListener getLockUnlockOnClickListener() {
        return (view) -> fireGroupLockUnlockRequest();
    }

    /**
     * The lock state is checked again at click time, so a click on a button left over from before
     * a lock sends no request.
     */
    private View.OnClickListener getResetGroupCodeClickListener() {
        return view -> {
            if (!mGroup.isLocked()) {
                ResetGroupCodeRequest networkService = new ResetGroupCodeRequest(mGroup.getId(), new NetworkCallback<Group>() {
                    @Override
                    public void onSuccess(Group group) {
                        // A null response keeps the current mGroup and shows the error toast.
                        // Otherwise the response replaces mGroup, the listener receives the new
                        // code and the whole list is redrawn.
                        if (group != null) {
                            mGroup = group;
                            ToastUtil.showShort(mGroup.orClassRes(R.string.reset_group_code_success));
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
                });
                networkService.addToQueue();
            }
        };
    }

    /**
     * Sends the inverse of the current locked state. notifyDataSetChanged is needed on success
     * because the lock label, the code row and whether the reset row exists all depend on
     * isLocked.
     */
    private void fireGroupLockUnlockRequest() {
        LockGroupRequest networkService = new LockGroupRequest(mGroup.getId(), !mGroup.isLocked(), new NetworkCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                // The response replaces mGroup before the toast is chosen, so the toast reflects
                // the new state.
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
                // mGroup is unchanged on error, so a locked group means the failed attempt was an
                // unlock, and the toast matches that.
                if (mGroup.isLocked()) {
                    ToastUtil.showShort(mGroup.orClassRes(R.string.unlock_class_error));
                } else {
                    ToastUtil.showShort(mGroup.orClassRes(R.string.lock_class_error));
                }
                LogUtil.e(error, () -> "Error locking or unlocking group.");
            }
        });
        networkService.addToQueue();
    }

    /**
     * Shows the group code with its label and description and, while unlocked, lets a tap on the
     * row copy the code.
     */
    private static class GroupCodeViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID = R.layout.group_settings_group_code_item;

        private final TextView mTextViewLabel;
        private final TextView mGroupCodeTextView;
        private final TextView mTextViewDescription;
        private final View mRootView;

        GroupCodeViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView.findViewById(R.id.root_view);
            mTextViewLabel = itemView.findViewById(R.id.text_view_label);
            mGroupCodeTextView = itemView.findViewById(R.id.text_view_group_code);
            mTextViewDescription = itemView.findViewById(R.id.text_view_description);
        }

        /**
         * A null group returns early and leaves whatever the holder showed before.
         */
        private void setGroupCode(Group group) {
            if (group == null) {
                return;
            }
            mTextViewDescription.setText(group.orClassRes(R.string.group_code_description));

            mTextViewLabel.setText(group.orClassRes(R.string.group_code));

            if (group.isLocked()) {
                // Uppercased with Locale.US so the result does not depend on the device locale.
                // The click listener is cleared because a recycled holder would otherwise keep the
                // copy action from an earlier unlocked bind.
                mGroupCodeTextView.setText(mGroupCodeTextView.getContext().getString(R.string.locked).toUpperCase(Locale.US));
                mRootView.setOnClickListener(null);
            } else {
                mGroupCodeTextView.setText(group.getCode());
                // The lambda captures this group, so a tap copies the code bound at this time.
                mRootView.setOnClickListener(view -> {
                    DeviceUtil.copyToClipboard(group.getCode());
                    ToastUtil.showLong(group.orClassRes(R.string.group_code_copied));
                });
            }
        }
    }

    /**
     * Returns the live status object; changes made through it are seen by the institution row the
     * next time it is bound.
     */
    public GroupInstitutionLevelView.GroupInstitutionLevelStatus getInstitutionStatus() {
        return institutionStatus;
    }

    /**
     * Changes the shared status in place without notifying the adapter, so the institution row
     * shows the new values only once it is rebound.
     */
    public void updateInstitutionInfo(long listedInId, String institutionName) {
        institutionStatus.updateInstitution(listedInId, institutionName);
    }
}
