/*
 * Drives a fixed ten-row group creation form: a profile header, a name input, a subject or
 * description row, a grade row, an advanced header, three setting switches and a create button.
 * Row positions are constants. getItemViewType maps each position to a view type, and
 * onBindViewHolder casts the holder by the same position, so the two switches must agree.
 * isNewGroupVersion is fixed in the constructor. When true, the subject row becomes a description
 * text area, and the grade and hide-from-parents rows return TYPE_UNKNOWN and are left unbound.
 * Every control writes straight into mGroup and then calls mListener.onGroupUpdated.
 */
package com.edmodo.app.page.group.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.SwitchItemViewHolder;
import com.edmodo.app.page.common.view.TextAreaViewHolder;
import com.edmodo.app.page.stream.composer.gif.GifStreamHelper;
import com.edmodo.app.util.ViewUtil;

public class GroupCreationAdapter extends BaseGroupSettingsAdapter
        implements GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    /**
     * Each constant is both an adapter position and a case label in the bind and view-type
     * switches. POSITION_END is the row count returned by getItemCount.
     */
    private static final int POSITION_PROFILE_HEADER = 0;
    private static final int POSITION_NAME_INPUT = 1;
    private static final int POSITION_SUBJECT_SELECTION = 2;
    private static final int POSITION_GRADE_SELECTION = 3;
    private static final int POSITION_ADVANCED_HEADER = 4;
    private static final int POSITION_READ_ONLY_SWITCH = 5;
    private static final int POSITION_MODERATE_POSTS_SWITCH = 6;
    private static final int POSITION_HIDE_FROM_PARENTS_SWITCH = 7;
    private static final int POSITION_DISABLE_GIPHY_SWITCH = 8;
    private static final int POSITION_CREATE_GROUP_BUTTON = 9;
    private static final int POSITION_END = 10;
    /**
     * This view type is checked in onCreateViewHolder before delegating to the base class. If it
     * equaled one of the base TYPE_ constants, rows of that type would get a ButtonViewHolder.
     */
    private static final int TYPE_CREATE_GROUP_BUTTON = 8;

    /**
     * Set once in the constructor, so the form layout does not change for the adapter's lifetime.
     */
    private final boolean isNewGroupVersion;

    public GroupCreationAdapter(
            final Group group,
            final GroupMetadata groupMetadataResponse,
            final BaseGroupSettingsAdapterListener adapterListener) {
        super(group, adapterListener);

        // Assigned before the defaults below, which read it.
        mGroupMetadata = groupMetadataResponse;
        mapSubSubjects();

        // The new layout needs both the flag from the base adapter and the group's own
        // isNewGroupVersion.
        isNewGroupVersion = isNewGroupUpdatesEnabled && mGroup.isNewGroupVersion();
        if (isNewGroupVersion) {
            // The new form has no subject or grade selector, so the group passed in is preset with
            // the metadata defaults. Start and end level both get the same default level key.
            group.setSubject(mGroupMetadata.getDefaultSubSubjectKey());
            group.setStartLevel(mGroupMetadata.getDefaultGroupLevelKey());
            group.setEndLevel(mGroupMetadata.getDefaultGroupLevelKey());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
        if (viewType == TYPE_CREATE_GROUP_BUTTON) {
            return new ButtonViewHolder(ViewUtil.inflateView(
                    ButtonViewHolder.LAYOUT_ID, parent));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on position, not view type. Each cast relies on getItemViewType returning the
        // matching type for the same position and flag values.
        switch (position) {
            case POSITION_PROFILE_HEADER:
                final SectionHeaderViewHolder profileHeaderViewHolder =
                        (SectionHeaderViewHolder) holder;
                final int sectionNameId = isNewGroupVersion ?
                        R.string.name_and_description : R.string.profile;
                profileHeaderViewHolder.setSectionName(sectionNameId);
                break;

            case POSITION_NAME_INPUT:
                final LabelEditTextViewHolder nameInputViewHolder =
                        (LabelEditTextViewHolder) holder;

                // A new text watcher targeting the name is built on each bind. It writes edits
                // into mGroup and reports them through onGroupUserInputChange.
                nameInputViewHolder.setViews(
                        R.string.name,
                        mGroup.getName(),
                        new GroupUserInputTextWatcher(mGroup, GroupUserInputTextWatcher.TARGET_NAME, this));
                break;

            case POSITION_SUBJECT_SELECTION:
                // In the new version this position holds the description text area instead of the
                // subject picker.
                if (isNewGroupVersion) {
                    final TextAreaViewHolder descriptionViewHolder =
                            (TextAreaViewHolder) holder;
                    descriptionViewHolder.setViews(R.string.description, mGroup.getDescription(), new GroupUserInputTextWatcher(mGroup, GroupUserInputTextWatcher.TARGET_DESCRIPTION, this));
                } else {
                    final SelectItemViewHolder selectSubjectItemViewHolder =
                            (SelectItemViewHolder) holder;

                    // Tapping asks the listener to open the subject picker. updateSubject later
                    // rebinds this position, which redisplays getSubjectString.
                    selectSubjectItemViewHolder.setViews(R.string.subject_area,
                            getSubjectString(),
                            view -> mListener.onSelectSubjectClick());
                }
                break;

            case POSITION_GRADE_SELECTION:
                // In the new version this row is TYPE_UNKNOWN, so no cast or bind happens.
                if (!isNewGroupVersion) {
                    final GradeLevelViewHolder gradeLevelViewHolder =
                            (GradeLevelViewHolder) holder;
                    gradeLevelViewHolder.setGradeLevel();
                }
                break;

            case POSITION_ADVANCED_HEADER:
                final SectionHeaderViewHolder advancedSectionViewHolder =
                        (SectionHeaderViewHolder) holder;
                advancedSectionViewHolder.setSectionName(R.string.advanced);
                break;

            case POSITION_READ_ONLY_SWITCH:
                final SwitchItemViewHolder readOnlySwitchViewHolder =
                        (SwitchItemViewHolder) holder;
                // The switch is checked when getDefaultMembershipTypeInt returns 1. Checking it
                // stores "read_only_member" and unchecking stores "read_write_member", and both
                // then call onGroupUpdated.
                readOnlySwitchViewHolder.setViews(R.string.read_only_setting,
                        mGroup.getDefaultMembershipTypeInt() == 1,
                        (buttonView, isChecked) -> {
                    if (isChecked) {
                        mGroup.setDefaultMembershipType("read_only_member");
                    } else {
                        mGroup.setDefaultMembershipType("read_write_member");
                    }
                    mListener.onGroupUpdated();
                });
                break;

            case POSITION_MODERATE_POSTS_SWITCH:
                final SwitchItemViewHolder moderateSwitchViewHolder =
                        (SwitchItemViewHolder) holder;
                moderateSwitchViewHolder.setViews(R.string.moderate_all,
                        mGroup.isModeratePostsAndReplies(),
                        (buttonView, isChecked) -> {
                    mGroup.setModeratePostsAndReplies(isChecked);
                    mListener.onGroupUpdated();
                });
                break;

            case POSITION_HIDE_FROM_PARENTS_SWITCH:
                // Bound only in the old version, matching the TYPE_SWITCH case in getItemViewType.
                if (!isNewGroupVersion) {
                    final SwitchItemViewHolder hideFromParentsSwitchViewHolder =
                            (SwitchItemViewHolder) holder;
                    hideFromParentsSwitchViewHolder.setViews(R.string.hide_all_posts_from_parents,
                            mGroup.isParentCannotViewPosts(),
                            (buttonView, isChecked) -> {
                        mGroup.setParentCannotViewPosts(isChecked);
                        mListener.onGroupUpdated();
                    });
                }
                break;

            case POSITION_DISABLE_GIPHY_SWITCH:
                // Uses the same AB check as getItemViewType, so the holder is cast to
                // SwitchItemViewHolder only when that method returned TYPE_SWITCH.
                if (GifStreamHelper.isGifABEnable()) {
                    // The label comes from mGroup.orClassRes with 0 as its second argument.
                    int switchText = mGroup
                            .orClassRes(R.string.group_member_gif_picker, 0);
                    final SwitchItemViewHolder disableGifSwitchViewHolder =
                            (SwitchItemViewHolder) holder;
                    disableGifSwitchViewHolder.setViews(switchText,
                            mGroup.isEnableGifAttachment(),
                            (buttonView, isChecked) -> {
                        mGroup.setEnableGifAttachment(isChecked);
                        mListener.onGroupUpdated();
                    });
                }
                break;

            case POSITION_CREATE_GROUP_BUTTON:
                // The button is bound only when orClassRes yields a non-zero resource. Otherwise
                // the ButtonViewHolder is left as created.
                int buttonName = mGroup.orClassRes(R.string.create_group, 0);
                if (buttonName != 0) {
                    final ButtonViewHolder createGroupButtonViewHolder =
                            (ButtonViewHolder) holder;
                    createGroupButtonViewHolder.setViews(buttonName,
                            R.drawable.button_blue,
                            R.color.white,
                            view -> mListener.onCreateGroupClick());
                }
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Mirrors the position switch in onBindViewHolder; any change to a row's type needs a
        // matching change to its bind case.
        switch (position) {
            case POSITION_PROFILE_HEADER:
            case POSITION_ADVANCED_HEADER:
                return TYPE_SECTION_HEADER;

            case POSITION_NAME_INPUT:
                return TYPE_TEXT_INPUT;

            case POSITION_SUBJECT_SELECTION:
                // This is just the position of description in new group version.
                if (isNewGroupVersion) {
                    return TYPE_TEXT_AREA;
                }
                return TYPE_SELECT_ITEM;

            case POSITION_GRADE_SELECTION:
                if (isNewGroupVersion) {
                    return TYPE_UNKNOWN;
                }
                return TYPE_GRADE_LEVEL;

            case POSITION_READ_ONLY_SWITCH:
            case POSITION_MODERATE_POSTS_SWITCH:
                return TYPE_SWITCH;

            case POSITION_HIDE_FROM_PARENTS_SWITCH:
                if (isNewGroupVersion) {
                    return TYPE_UNKNOWN;
                }
                return TYPE_SWITCH;
            case POSITION_DISABLE_GIPHY_SWITCH:
                if (GifStreamHelper.isGifABEnable()) {
                    return TYPE_SWITCH;
                } else {
                    return TYPE_UNKNOWN;
                }
            case POSITION_CREATE_GROUP_BUTTON:
                return TYPE_CREATE_GROUP_BUTTON;

            // Covers any position outside 0 to 9, which getItemCount never produces.
            default:
                return TYPE_UNKNOWN;
        }
    }

    @Override
    public void onGroupUserInputChange() {
        // The text watcher has already written the edit into mGroup, so this only notifies the
        // listener.
        mListener.onGroupUpdated();
    }

    @Override
    public void updateSubject(final Group group) {
        // The base class runs first, then only this position is rebound. In the new version that
        // position is the description row.
        super.updateSubject(group);

        // Subject selection position updated
        notifyItemChanged(POSITION_SUBJECT_SELECTION);
    }

    @Override
    public int getItemCount() {
        // Always ten rows in either version. Rows that are turned off still count as items, with
        // TYPE_UNKNOWN.
        return POSITION_END;
    }
}
