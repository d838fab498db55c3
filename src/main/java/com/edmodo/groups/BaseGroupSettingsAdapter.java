/*
 * Abstract RecyclerView adapter for group settings screens. onCreateViewHolder turns each row-type
 * id into its view holder, and the onBind*Button helpers label the archive, withdraw and delete
 * buttons and route their clicks to the listener. The adapter holds the group being edited and its
 * metadata. mapSubSubjects has to run before getSubjectString, because the sub-subject map stays
 * null until then. The grade-level row writes range-bar changes back into mGroup. That row,
 * updateParentSubject and updateSubject each call the listener's onGroupUpdated so the host can
 * react to the edit.
 */
package com.edmodo.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.LabelEditTextViewHolder;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.androidlibrary.views.SelectItemViewHolder;
import com.edmodo.androidlibrary.views.SwitchItemViewHolder;
import com.edmodo.androidlibrary.views.TextAreaViewHolder;
import com.edmodo.androidlibrary.views.TextButtonNegativeViewHolder;
import com.edmodo.androidlibrary.views.TextButtonPositiveViewHolder;
import com.edmodo.rangebar.RangeBar;
import com.edmodo.app.util.RangeBarUtil;
import com.seltadex.edmodo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseGroupSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row-type ids that onCreateViewHolder switches on; any id it does not match, such as
     * TYPE_UNKNOWN, falls through to the unknown-type holder.
     */
    static final int TYPE_TEXT_BUTTON_POSITIVE = 1;
    static final int TYPE_TEXT_BUTTON_NEGATIVE = 2;
    static final int TYPE_TEXT_AREA = 7;
    static final int TYPE_UNKNOWN = 404;
    protected static final int TYPE_SECTION_HEADER = 0;
    protected static final int TYPE_TEXT_INPUT = 3;
    protected static final int TYPE_SELECT_ITEM = 4;
    static final int TYPE_SWITCH = 5;
    protected static final int TYPE_GRADE_LEVEL = 6;
    /**
     * Read once from the A/B flag in the constructor and not refreshed for the life of the
     * adapter.
     */
    protected boolean isNewGroupUpdatesEnabled;
    /**
     * Equals TYPE_TEXT_AREA, the highest of the matched ids; TYPE_UNKNOWN (404) lies beyond it.
     */
    static final int LAST_VIEW_TYPE = 7;

    protected GroupMetadata mGroupMetadata;

    protected Group mGroup;
    protected GroupSubject mParentSubject;
    /**
     * Maps sub-subject key to display name; null until mapSubSubjects first runs.
     */
    @Nullable
    private Map<String, String> mSubSubjectMap;
    protected BaseGroupSettingsAdapterListener mListener;

    protected BaseGroupSettingsAdapter(Group group, BaseGroupSettingsAdapterListener listener) {
        mGroup = group;
        mListener = listener;
        isNewGroupUpdatesEnabled = ABTestUtils.isNewGroupUpdatesEnabled();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION_HEADER:
                View sectionHeaderView = ViewUtil.inflateView(
                        SectionHeaderViewHolder.LAYOUT_ID, parent);
                return new SectionHeaderViewHolder(sectionHeaderView);
            case TYPE_TEXT_BUTTON_POSITIVE:
                return TextButtonPositiveViewHolder.inflate(parent);
            case TYPE_TEXT_BUTTON_NEGATIVE:
                View textButtonNegativeView = ViewUtil.inflateView(
                        TextButtonNegativeViewHolder.LAYOUT_ID, parent);
                return new TextButtonNegativeViewHolder(textButtonNegativeView);
            case TYPE_TEXT_INPUT:
                View textInputView = ViewUtil.inflateView(LabelEditTextViewHolder.LAYOUT_ID, parent);
                return new LabelEditTextViewHolder(textInputView);
            case TYPE_SELECT_ITEM:
                View selectItemView = ViewUtil.inflateView(SelectItemViewHolder.LAYOUT_ID, parent);
                return new SelectItemViewHolder(selectItemView);
            case TYPE_SWITCH:
                View switchView = ViewUtil.inflateView(SwitchItemViewHolder.LAYOUT_ID, parent);
                return new SwitchItemViewHolder(switchView);
            case TYPE_GRADE_LEVEL:
                View gradeLevelView = ViewUtil.inflateView(GradeLevelViewHolder.LAYOUT_ID, parent);
                return new GradeLevelViewHolder(gradeLevelView);
            case TYPE_TEXT_AREA:
                View textAreaView = ViewUtil.inflateView(TextAreaViewHolder.LAYOUT_ID, parent);
                return new TextAreaViewHolder(textAreaView, 260);
            // Any unmatched view type, including TYPE_UNKNOWN, gets the unknown-type holder
            // instead of failing.
            default:
                View unknownView = ViewUtil.inflateView(
                        UnknownTypeViewHolder.LAYOUT_ID, parent);
                return new UnknownTypeViewHolder(unknownView);
        }
    }

    /**
     * Rebuilds the map from scratch on each call, skipping null subjects, sub-subject lists,
     * entries, keys and names. A key seen twice keeps its last name because HashMap.put
     * overwrites. With no metadata the map ends up empty rather than null, so later lookups return
     * null instead of throwing.
     */
    protected void mapSubSubjects() {
        mSubSubjectMap = new HashMap<>();
        if (mGroupMetadata != null && mGroupMetadata.getSubjectAreas() != null) {
            for (GroupSubject groupSubject : mGroupMetadata.getSubjectAreas()) {
                if (groupSubject != null && groupSubject.getSubSubjects() != null) {
                    for (GroupSubject.SubSubject subSubject : groupSubject.getSubSubjects()) {
                        if (subSubject != null && subSubject.getKey() != null && subSubject.getName() != null) {
                            mSubSubjectMap.put(subSubject.getKey(), subSubject.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the chosen parent subject and tells the listener the group changed, so the host can
     * rebind or save.
     */
    public void updateParentSubject(GroupSubject parentSubject) {
        mParentSubject = parentSubject;
        mListener.onGroupUpdated();
    }

    public void updateSubject(Group group) {
        mGroup = group;
        mListener.onGroupUpdated();
    }
    /**
     * The branch tests the adapter's mGroup: a parent group id of 0 picks the group label, and any
     * other id picks the small-group label. The chosen label then goes through the group
     * argument's orClassRes to get the final resource.
     */
    void onBindArchiveButton(Group group, TextButtonPositiveViewHolder textPositiveViewHolder, final BaseGroupSettingsAdapterListener listener) {
        if (mGroup.getParentGroupId() == 0) {
            int textRes = group.orClassRes(R.string.archive_group);
            textPositiveViewHolder.setViews(textRes, v -> listener.onArchiveGroupButtonClick());
        } else {
            int textRes = group.orClassRes(R.string.archive_small_group);
            textPositiveViewHolder.setViews(textRes, v -> listener.onArchiveGroupButtonClick());
        }
    }

    /**
     * Small groups use the withdraw string directly, while others go through orClassRes. A result
     * of 0 leaves the holder unbound. The listener is null-checked only when the click happens.
     */
    void onBindWithdrawButton(final Group group, TextButtonPositiveViewHolder textButtonPositiveViewHolder, final BaseGroupSettingsAdapterListener listener) {
        int textResId = group.isSmallGroup() ? R.string.withdraw_from_group :
                group.orClassRes(R.string.withdraw_from_group);
        if (textResId != 0) {
            textButtonPositiveViewHolder.setViews(textResId, v -> {
                if (listener != null) {
                    listener.onWithdrawFromGroupButtonClick();
                }
            });
        }
    }

    /**
     * Same branching as the archive button: a parent group id of 0 gets the group label, and any
     * other id gets the small-group label.
     */
    void onBindDeleteButton(Group group, TextButtonNegativeViewHolder textButtonNegativeViewHolder, BaseGroupSettingsAdapterListener listener) {
        if (mGroup.getParentGroupId() == 0) {
            int textRes = group.orClassRes(R.string.delete_group);
            textButtonNegativeViewHolder.setViews(textRes, v -> listener.onDeleteGroupButtonClick());
        } else {
            int textRes = group.orClassRes(R.string.delete_small_group);
            textButtonNegativeViewHolder.setViews(textRes, v -> listener.onDeleteGroupButtonClick());
        }
    }

    /**
     * Looks up mGroup's subject key in the sub-subject map. It returns null when the key is absent
     * and needs mapSubSubjects to have run first, since the map is read without a null check.
     */
    protected String getSubjectString() {
        //noinspection ConstantConditions
        return mSubSubjectMap.get(mGroup.getSubject());
    }

    protected String getParentSubjectString() {
        return (mParentSubject != null) ? mParentSubject.getName() : null;
    }

    /**
     * Inner, non-static holder, so it reads and writes the enclosing adapter's mGroupMetadata,
     * mGroup and mListener directly.
     */
    class GradeLevelViewHolder extends RecyclerView.ViewHolder {
        private TextView mGradeLevelTextView;
        private RangeBar mGradeLevelRangeBar;

        private static final int LAYOUT_ID = R.layout.group_settings_grade_selection_item;

        GradeLevelViewHolder(View itemView) {
            super(itemView);
            mGradeLevelTextView =
                    itemView.findViewById(R.id.text_view_grade_level);
            mGradeLevelRangeBar =
                    (RangeBar) itemView.findViewById(R.id.range_bar_grade_level);

            // Configured once per holder at creation; setGradeLevel only changes ticks, thumbs and
            // listener on each bind.
            RangeBarUtil.configureRangeBar(mGradeLevelRangeBar);
        }

        /**
         * Expects mGroupMetadata to be non-null, since it is dereferenced before any check. It
         * gives the bar one tick per metadata level, for example 13 ticks for 13 levels.
         */
        void setGradeLevel() {
            if (mGroupMetadata.getLevels() != null) {
                mGradeLevelRangeBar.setTickCount(mGroupMetadata.getLevels().size());
            } else {
                // No levels available, so set tick count to 0.
                mGradeLevelRangeBar.setTickCount(0);
            }

            // Start with listener null so change listener is not called when indices are set
            mGradeLevelRangeBar.setOnRangeBarChangeListener(null);

            // Set the positions initially
            int startIndex = getGradeLevelPosition(mGroup.getStartLevel());
            // A start or end key missing from the levels maps to index 0, so the thumb sits on the
            // first tick.
            int endIndex = getGradeLevelPosition(mGroup.getEndLevel());
            mGradeLevelRangeBar.setThumbIndices(startIndex, endIndex);

            // Set text view description
            onGradeChanged(startIndex, endIndex);
            // Set our listener for any range changed
            mGradeLevelRangeBar.setOnRangeBarChangeListener((rangeBar, leftThumbIndex, rightThumbIndex) -> {
                // Updates the label and mGroup before notifying the listener, so the host sees the
                // new start and end level keys.
                onGradeChanged(leftThumbIndex, rightThumbIndex);
                mListener.onGroupUpdated();
            });
        }

        /**
         * Turns thumb indices into level names for the label and writes the matching level keys
         * into mGroup. With no levels it changes nothing.
         */
        private void onGradeChanged(int leftThumbIndex, int rightThumbIndex) {
            // Get the grade levels from our group
            List<GroupLevel> groupLevels = mGroupMetadata.getLevels();

            // Need to validate (?) in case we are getting a size mismatch from
            // RangeBar vs. Group Levels
            if (null == groupLevels || groupLevels.isEmpty()) {
                return;
            }

            // Clamps both indices into the list. With 5 levels, an index of 7 becomes min(7, 4) =
            // 4 and an index of -1 becomes max(0, -1) = 0.
            leftThumbIndex = Math.max(0, Math.min(leftThumbIndex, groupLevels.size() - 1));
            rightThumbIndex = Math.max(0, Math.min(rightThumbIndex, groupLevels.size() - 1));

            // Get the selected grade levels
            GroupLevel leftGroupLevel = groupLevels.get(leftThumbIndex);
            GroupLevel rightGroupLevel = groupLevels.get(rightThumbIndex);

            // If we are selecting a range of levels
            if (leftThumbIndex != rightThumbIndex) {
                String text = mGradeLevelTextView.getContext().getString(
                        R.string.x_dash_y, leftGroupLevel.getName(), rightGroupLevel.getName());
                mGradeLevelTextView.setText(text);
            } else {
                mGradeLevelTextView.setText(leftGroupLevel.getName());
            }
            // Update the result of the range bar
            mGroup.setStartLevel(leftGroupLevel.getKey());
            mGroup.setEndLevel(rightGroupLevel.getKey());
        }

        /**
         * Linear search by level key that returns the first matching index. A null metadata, a
         * null level list, an empty key or no match all return 0, which cannot be told apart from
         * a real match at the first level.
         */
        private int getGradeLevelPosition(@Nullable String gradeLevel) {
            if (null == mGroupMetadata || null == mGroupMetadata.getLevels() ||
                    Check.isNullOrEmpty(gradeLevel)) {
                return 0;
            }

            List<GroupLevel> groupLevels = mGroupMetadata.getLevels();
            if (groupLevels != null) {
                for (int i = 0; i < groupLevels.size(); i++) {
                    // Get level from list
                    GroupLevel groupLevel = groupLevels.get(i);
                    if (groupLevel != null && gradeLevel.equals(groupLevel.getKey())) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Callbacks to the screen hosting the adapter; this adapter fires the button clicks and
     * onGroupUpdated after each edit.
     */
    public interface BaseGroupSettingsAdapterListener {
        void onArchiveGroupButtonClick();
        void onDeleteGroupButtonClick();
        void onWithdrawFromGroupButtonClick();
        void onCreateGroupClick();
        void onGroupUpdated();
        void onSelectSubjectClick();
        void onGroupCodeChange(Group group);
    }
}
