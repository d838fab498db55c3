/*
 * Drives a fixed ten-row group-creation form in a RecyclerView, where each row's position decides
 * both its view type and how it is bound. The constructor fixes isNewGroupVersion once. That flag
 * changes what two positions show and gives two others type 404, the same type as the default
 * case, which onBindViewHolder leaves unbound. The GIF row depends on
 * GifStreamHelper.isGifABEnable() in the same way. Every edit writes straight into the shared
 * mGroup and then calls mListener.onGroupUpdated(), so the listener always reads the current form
 * state from the group rather than from the views.
 */
package com.edmodo.groups;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.ButtonViewHolder;
import com.edmodo.androidlibrary.views.LabelEditTextViewHolder;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.androidlibrary.views.SelectItemViewHolder;
import com.edmodo.androidlibrary.views.SwitchItemViewHolder;
import com.edmodo.androidlibrary.views.TextAreaViewHolder;
import com.edmodo.gif.GifStreamHelper;

class GroupCreationAdapter extends BaseGroupSettingsAdapter
        implements GroupUserInputTextWatcher.GroupUserInputTextWatcherListener {

    private static final int POSITION_PROFILE_HEADER = 0;
    private static final int POSITION_NAME_INPUT = 1;
    private static final int POSITION_SUBJECT_SELECTION = 2;
    private static final int POSITION_GRADE_SELECTION = 3;
    private static final int POSITION_ADVANCED_HEADER = 4;
    private static final int POSITION_READ_ONLY_SWITCH = 5;
    private static final int POSITION_MODERATE_POSTS_SWITCH = 6;
    private static final int POSITION_HIDE_FROM_PARENTS_SWITCH = 7;
    private static final int POSITION_DISABLE_GIPHY_SWITCH= 8;
    private static final int POSITION_CREATE_GROUP_BUTTON = 9;
    private static final int POSITION_END = 10;

    /**
     * This is a view-type number, not a position, so it is separate from
     * POSITION_DISABLE_GIPHY_SWITCH even though both are 8; getItemViewType returns it only for
     * the create-button row.
     */
    private static final int TYPE_CREATE_GROUP_BUTTON = 8;

    /**
     * Set only in the constructor, so getItemViewType and onBindViewHolder always agree on which
     * version of each row a position holds for the adapter's whole life.
     */
    private final boolean isNewGroupVersion;

    GroupCreationAdapter(
            @NonNull Group group,
            @NonNull GroupMetadata groupMetadata,
            @NonNull BaseGroupSettingsAdapterListener listener) {
        super(group, listener);
        mGroupMetadata = groupMetadata;
        mapSubSubjects();

        // isNewGroupUpdatesEnabled is read after super() has run, and both it and the group's own
        // version check must be true for the new layout.
        isNewGroupVersion = isNewGroupUpdatesEnabled && mGroup.isNewGroupVersion();

        // In the new layout the subject picker and grade range bar are not shown, so the user
        // cannot set these values; they are seeded from the metadata defaults instead. Start and
        // end both get the same default level key, so the range covers a single level. This writes
        // into the group object passed in.
        if (isNewGroupVersion) {
            group.setSubject(mGroupMetadata.getDefaultSubSubjectKey());
            group.setStartLevel(mGroupMetadata.getDefaultGroupLevelKey());
            group.setEndLevel(mGroupMetadata.getDefaultGroupLevelKey());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the create-button type is built here; every other type, including 404, is left to
        // the base adapter.
        if (viewType == TYPE_CREATE_GROUP_BUTTON) {
            return new ButtonViewHolder(ViewUtil.inflateView(ButtonViewHolder.LAYOUT_ID, parent));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding switches on position rather than view type. Each cast assumes the holder made
        // for this position's type from getItemViewType has that class, so the two switches must
        // be changed together.
        switch (position) {
            case POSITION_PROFILE_HEADER:
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.setSectionName(isNewGroupVersion ?
                        R.string.name_and_description : com.seltadex.edmodo.R.string.profile);
                break;
            case POSITION_NAME_INPUT:
                LabelEditTextViewHolder editTextViewHolder = (LabelEditTextViewHolder) holder;
                // A new text watcher is made on every bind. The adapter passes itself as the
                // listener, so each keystroke reaches onGroupUserInputChange; the name row passes
                // 1 and the description row 2.
                editTextViewHolder.setViews(
                        R.string.name,
                        mGroup.getName(),
                        new GroupUserInputTextWatcher(mGroup, 1, this));
                break;
            case POSITION_SUBJECT_SELECTION:
                // In the new layout this position holds a description text area (type 7) in place
                // of the subject picker (type 4), and the cast follows the same flag.
                if (isNewGroupVersion) {
                    final TextAreaViewHolder textAreaViewHolder = (TextAreaViewHolder) holder;
                    textAreaViewHolder.setViews(
                            R.string.description,
                            mGroup.getDescription(),
                            new GroupUserInputTextWatcher(mGroup, 2, this));
                } else {
                    final SelectItemViewHolder selectItemViewHolder = (SelectItemViewHolder) holder;
                    selectItemViewHolder.setViews(
                            com.seltadex.edmodo.R.string.subject_area,
                            getSubjectString(),
                            v -> mListener.onSelectSubjectClick());
                }
                break;
            case POSITION_GRADE_SELECTION:
                // In the new layout this row has type 404 and is left unbound.
                if (!isNewGroupVersion) {
                    GradeLevelViewHolder gradeViewHolder = (GradeLevelViewHolder) holder;
                    gradeViewHolder.setGradeLevel();
                }
                break;
            case POSITION_ADVANCED_HEADER:
                sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.setSectionName(com.seltadex.edmodo.R.string.advanced);
                break;
            case POSITION_READ_ONLY_SWITCH:
                SwitchItemViewHolder switchItemViewHolder = (SwitchItemViewHolder) holder;
                // The switch starts checked when the group's membership type is read-only.
                // Toggling it stores the membership as a string, read_only_member or
                // read_write_member, rather than as the int constant it is compared against.
                switchItemViewHolder.setViews(com.seltadex.edmodo.R.string.read_only_setting,
                        mGroup.getDefaultMembershipTypeInt() == Group.MEMBERSHIP_READ_ONLY,
                        (compoundButton, isChecked) -> {
                    if (isChecked) {
                        mGroup.setDefaultMembershipType("read_only_member");
                    } else {
                        mGroup.setDefaultMembershipType("read_write_member");
                    }
                    mListener.onGroupUpdated();
                });
                break;
            case POSITION_MODERATE_POSTS_SWITCH:
                switchItemViewHolder = (SwitchItemViewHolder) holder;
                switchItemViewHolder.setViews(com.seltadex.edmodo.R.string.moderate_all,
                        mGroup.isModeratePostsAndReplies(),
                        (compoundButton, isChecked) -> {
                    mGroup.setModeratePostsAndReplies(isChecked);
                    mListener.onGroupUpdated();
                });
                break;
            case POSITION_HIDE_FROM_PARENTS_SWITCH:
                // Same rule as the grade row: in the new layout this position has type 404 and
                // gets no binding.
                if (!isNewGroupVersion) {
                    switchItemViewHolder = (SwitchItemViewHolder) holder;
                    switchItemViewHolder.setViews(com.seltadex.edmodo.R.string.hide_all_posts_from_parents,
                            mGroup.isParentCannotViewPosts(),
                            (compoundButton, isChecked) -> {
                        mGroup.setParentCannotViewPosts(isChecked);
                        mListener.onGroupUpdated();
                    });
                }
                break;
            case POSITION_DISABLE_GIPHY_SWITCH:
                // Checked again here with the same call getItemViewType uses; when it is false
                // that position has type 404 and nothing is bound.
                if(GifStreamHelper.isGifABEnable()){
                    // The label resource comes from mGroup.orClassRes, with 0 as its second
                    // argument.
                    int disableGifResource = mGroup.orClassRes(com.seltadex.edmodo.R.string.group_member_gif_picker,0);
                    switchItemViewHolder = (SwitchItemViewHolder) holder;
                    switchItemViewHolder.setViews(disableGifResource,
                            mGroup.isEnableGifAttachment(),
                            (compoundButton, isChecked) -> {
                                mGroup.setEnableGifAttachment(isChecked);
                                mListener.onGroupUpdated();
                            });
                }
                break;
            case POSITION_CREATE_GROUP_BUTTON:
                int buttonStrResId = mGroup.orClassRes(com.seltadex.edmodo.R.string.create_group,0);
                // If orClassRes gives 0, the holder is left without setViews, so the button has no
                // label and no click handler.
                if(buttonStrResId!=0) {
                    ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                    buttonViewHolder.setViews(
                            buttonStrResId,
                            R.drawable.button_blue,
                            com.seltadex.edmodo.R.color.white,
                            v -> mListener.onCreateGroupClick());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps positions to view types: 0 for headers, 3 for name input, 4 for the subject picker,
        // 5 for switches, 6 for grade, 7 for the description area and 8 for the button. For
        // example, position 3 gives 6 in the old layout and 404 in the new one. Any position not
        // listed also gives 404.
        switch (position) {
            case GroupCreationAdapter.POSITION_PROFILE_HEADER:
                return 0;
            case GroupCreationAdapter.POSITION_ADVANCED_HEADER:
                return 0;
            case GroupCreationAdapter.POSITION_NAME_INPUT:
                return 3;
            case GroupCreationAdapter.POSITION_READ_ONLY_SWITCH:
                return 5;
            case GroupCreationAdapter.POSITION_MODERATE_POSTS_SWITCH:
                return 5;
            case GroupCreationAdapter.POSITION_SUBJECT_SELECTION:
                if (isNewGroupVersion) {
                    return 7;
                } else {
                    return 4;
                }
            case GroupCreationAdapter.POSITION_GRADE_SELECTION:
                if(isNewGroupVersion){
                    return 404;
                }else {
                    return 6;
                }
            case GroupCreationAdapter.POSITION_HIDE_FROM_PARENTS_SWITCH:
                if (isNewGroupVersion)
                    return 404;
                else
                    return 5;
            case GroupCreationAdapter.POSITION_DISABLE_GIPHY_SWITCH:
                if(GifStreamHelper.isGifABEnable()){
                    return 5;
                }else{
                    return 404;
                }
            case GroupCreationAdapter.POSITION_CREATE_GROUP_BUTTON:
                return TYPE_CREATE_GROUP_BUTTON;
            default:
                return 404;
        }
    }

    /* GroupUserInputTextWatcherListener implementation */
    @Override
    public void onGroupUserInputChange() {
        // Each text change through either watcher is forwarded as a general group update, the same
        // signal the switches send.
        mListener.onGroupUpdated();
    }

    @Override
    public void updateSubject(Group group) {
        // Only the subject row is redrawn so it shows the new getSubjectString(). In the new
        // layout that position holds the description area, so the rebind shows the description
        // again.
        super.updateSubject(group);
        notifyItemChanged(POSITION_SUBJECT_SELECTION);
    }

    @Override
    public int getItemCount() {
        // The count stays 10 in both layouts; rows that are not shown still take up their
        // positions with type 404, which keeps every POSITION_ constant valid.
        return POSITION_END;
    }
}
