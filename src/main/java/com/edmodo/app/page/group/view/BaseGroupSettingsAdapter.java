/*
 * Shared base for group settings lists. It creates holders for a fixed set of view types, and it
 * keeps the group being edited, its metadata, a chosen parent subject and a key-to-name map of
 * sub-subjects. mapSubSubjects fills that map from mGroupMetadata, so the metadata must be set,
 * and the map built, before getSubjectString runs. The grade level holder reads the allowed levels
 * from the metadata, shows the group's current range on a range bar and writes the chosen level
 * keys back into mGroup. Subject changes, level changes and the update methods all report to the
 * listener through onGroupUpdated.
 */
package com.edmodo.app.page.group.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.page.common.view.SectionHeaderViewHolder;
import com.edmodo.app.page.common.view.SwitchItemViewHolder;
import com.edmodo.app.page.common.view.TextAreaViewHolder;
import com.edmodo.app.page.common.view.TextButtonNegativeViewHolder;
import com.edmodo.app.page.common.view.TextButtonPositiveViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.RangeBarUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.rangebar.RangeBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Whichever code binds the items chooses the types; this class creates the holders and supplies
 * the shared bind helpers for archive, withdraw and delete buttons.
 */
public abstract class BaseGroupSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = 0;
    static final int TYPE_TEXT_BUTTON_POSITIVE = 1;
    static final int TYPE_TEXT_BUTTON_NEGATIVE = 2;
    protected static final int TYPE_TEXT_INPUT = 3;
    protected static final int TYPE_SELECT_ITEM = 4;
    static final int TYPE_SWITCH = 5;
    protected static final int TYPE_GRADE_LEVEL = 6;
    static final int TYPE_TEXT_AREA = 7;
    /**
     * Equal to TYPE_TEXT_AREA, the highest-numbered base view type.
     */
    static final int LAST_VIEW_TYPE = TYPE_TEXT_AREA;
    /**
     * Not handled in onCreateViewHolder, so it falls to the default branch and gets an
     * UnknownTypeViewHolder.
     */
    static final int TYPE_UNKNOWN = 404;

    protected BaseGroupSettingsAdapterListener mListener;

    /**
     * The constructor accepts null, but getSubjectString, the archive and delete binders and the
     * grade level holder all dereference mGroup, so it must be set before those run.
     */
    protected Group mGroup;

    /**
     * Never set in this class. Assign it before mapSubSubjects and before any grade level holder
     * is bound; setGradeLevel dereferences it without a null check.
     */
    protected GroupMetadata mGroupMetadata;

    protected GroupSubject mParentSubject;

    /**
     * Stays null until mapSubSubjects runs, and getSubjectString reads it directly.
     */
    private Map<String, String> mSubSubjectMap;

    /**
     * Read once when the adapter is constructed, so a later change to the flag does not affect an
     * existing adapter.
     */
    protected boolean isNewGroupUpdatesEnabled;

    protected BaseGroupSettingsAdapter(@Nullable final Group group, @NonNull final BaseGroupSettingsAdapterListener listener) {
        mGroup = group;
        mListener = listener;
        isNewGroupUpdatesEnabled = ABTestUtils.isNewGroupUpdatesEnabled();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION_HEADER:
                return new SectionHeaderViewHolder(ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
            case TYPE_TEXT_BUTTON_POSITIVE:
                return TextButtonPositiveViewHolder.inflate(parent);
            case TYPE_TEXT_BUTTON_NEGATIVE:
                return new TextButtonNegativeViewHolder(ViewUtil.inflateView(TextButtonNegativeViewHolder.LAYOUT_ID, parent));
            case TYPE_SWITCH:
                return new SwitchItemViewHolder(ViewUtil.inflateView(SwitchItemViewHolder.LAYOUT_ID, parent));
            case TYPE_TEXT_INPUT:
                return new LabelEditTextViewHolder(ViewUtil.inflateView(LabelEditTextViewHolder.LAYOUT_ID, parent));
            case TYPE_SELECT_ITEM:
                return new SelectItemViewHolder(ViewUtil.inflateView(SelectItemViewHolder.LAYOUT_ID, parent));
            case TYPE_GRADE_LEVEL:
                return new GradeLevelViewHolder(ViewUtil.inflateView(R.layout.group_settings_grade_selection_item, parent));
            case TYPE_TEXT_AREA:
                return new TextAreaViewHolder(ViewUtil.inflateView(TextAreaViewHolder.LAYOUT_ID, parent), 260);
            default:
                return new UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent));
        }
    }

    /**
     * Builds a fresh map each call and flattens the sub-subjects of every subject area into key to
     * name. Entries with a null subject, sub-subject list, key or name are skipped. On a duplicate
     * key the later one wins: if two areas both list key "k" with names "A" then "B", the map
     * holds "B". Without metadata the map is left empty, not null.
     */
    protected void mapSubSubjects() {
        mSubSubjectMap = new HashMap<>();
        if (mGroupMetadata != null && mGroupMetadata.getSubjectAreas() != null) {
            for (GroupSubject groupSubject : mGroupMetadata.getSubjectAreas()) {
                if (groupSubject != null && groupSubject.getSubSubjects() != null) {
                    for (GroupSubject.SubSubject subject : groupSubject.getSubSubjects()) {
                        if (subject != null && subject.getKey() != null && subject.getName() != null) {
                            mSubSubjectMap.put(subject.getKey(), subject.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the choice and then tells the listener, which can read the new value through
     * getParentSubjectString.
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
     * Looks up the group's subject key among the sub-subjects; gives null when the key is not in
     * the map.
     */
    protected String getSubjectString() {
        return mSubSubjectMap.get(mGroup.getSubject());
    }

    protected String getParentSubjectString() {
        return (mParentSubject != null) ? mParentSubject.getName() : null;
    }

    /**
     * Common behavior
     */

    void onBindArchiveButton(Group group, TextButtonPositiveViewHolder holder, BaseGroupSettingsAdapterListener listener) {
        // The choice between the plain and small-group string depends on mGroup's parent id, while
        // the text comes from the group argument's orClassRes.
        if (mGroup.getParentGroupId() == 0) {
            holder.setViews(group.orClassRes(R.string.archive_group), view -> listener.onArchiveGroupButtonClick());
        } else {
            holder.setViews(group.orClassRes(R.string.archive_small_group), view -> listener.onArchiveGroupButtonClick());
        }
    }

    void onBindWithdrawButton(Group group, TextButtonPositiveViewHolder holder, BaseGroupSettingsAdapterListener listener) {
        // Small groups use the withdraw string directly. Other groups go through orClassRes, and a
        // result of 0 leaves the holder unbound: no text and no click handler are set.
        int strResource = group.isSmallGroup() ? R.string.withdraw_from_group : group.orClassRes(R.string.withdraw_from_group);
        if (strResource != 0) {
            holder.setViews(strResource, view -> {
                if (listener != null) {
                    listener.onWithdrawFromGroupButtonClick();
                }
            });
        }
    }

    void onBindDeleteButton(Group group, TextButtonNegativeViewHolder holder, BaseGroupSettingsAdapterListener listener) {
        // A parent id of 0 picks the delete_group string and any other value picks
        // delete_small_group, the same split as the archive button.
        if (mGroup.getParentGroupId() == 0) {
            holder.setViews(group.orClassRes(R.string.delete_group), view -> listener.onDeleteGroupButtonClick());
        } else {
            holder.setViews(group.orClassRes(R.string.delete_small_group), view -> listener.onDeleteGroupButtonClick());
        }
    }

    /**
     * Not static, because it reads and writes the adapter's mGroupMetadata, mGroup and mListener.
     */
    class GradeLevelViewHolder extends RecyclerView.ViewHolder {

        private TextView mGradeLevelTextView;

        private RangeBar mGradeLevelRangeBar;

        GradeLevelViewHolder(View itemView) {
            super(itemView);

            mGradeLevelTextView = (TextView) itemView.findViewById(R.id.text_view_grade_level);

            mGradeLevelRangeBar = (RangeBar) itemView.findViewById(R.id.range_bar_grade_level);
            RangeBarUtil.configureRangeBar(mGradeLevelRangeBar);
        }

        /**
         * One tick is set per grade level, or zero ticks when the list is null.
         */
        void setGradeLevel() {
            if (mGroupMetadata.getLevels() != null) {
                mGradeLevelRangeBar.setTickCount(mGroupMetadata.getLevels().size());
            } else {
                mGradeLevelRangeBar.setTickCount(0);
            }
            // Reset previous OnRangeBarChangeListener
            mGradeLevelRangeBar.setOnRangeBarChangeListener(null);

            final int startLevelPosition = getGradeLevelPosition(mGroup.getStartLevel());
            final int endLevelPosition = getGradeLevelPosition(mGroup.getEndLevel());

            // The thumbs are placed before the listener is attached again, so the new listener is
            // not in place during this step.
            mGradeLevelRangeBar.setThumbIndices(startLevelPosition, endLevelPosition);
            // Called directly so the label matches the thumbs. It also writes level keys back into
            // mGroup: a stored key not in the list resolves to position 0, so that end is
            // rewritten to the first level's key.
            onGradeChanged(startLevelPosition, endLevelPosition);

            mGradeLevelRangeBar.setOnRangeBarChangeListener((rangeBar, leftThumbIndex, rightThumbIndex) -> {
                // Each user move updates mGroup's level keys first, then reports the change
                // through onGroupUpdated.
                onGradeChanged(leftThumbIndex, rightThumbIndex);
                mListener.onGroupUpdated();
            });
        }

        /**
         * Clamps both indices into 0 to size - 1 before reading levels. With 5 levels, a right
         * index of 7 becomes 4 and a left index of -1 becomes 0. With a null or empty list,
         * neither the label nor mGroup changes.
         */
        private void onGradeChanged(int leftThumbIndex, int rightThumbIndex) {
            List<GroupLevel> gradeLevels = mGroupMetadata.getLevels();
            if (gradeLevels != null && !gradeLevels.isEmpty()) {
                int startIndex = Math.max(0, Math.min(leftThumbIndex, gradeLevels.size() - 1));
                int endIndex = Math.max(0, Math.min(rightThumbIndex, gradeLevels.size() - 1));
                GroupLevel startLevel = gradeLevels.get(startIndex);
                GroupLevel endLevel = gradeLevels.get(endIndex);

                // Equal indices mean one grade, so one name is shown instead of an "x - y" range.
                if (startIndex != endIndex) {
                    // Set text view for page displaying
                    mGradeLevelTextView.setText(mGradeLevelTextView.getContext().getString(
                            R.string.x_dash_y, startLevel.getName(), endLevel.getName()));
                } else {
                    // Set text view for page displaying
                    mGradeLevelTextView.setText(startLevel.getName());
                }

                // Set up group for server query
                mGroup.setStartLevel(startLevel.getKey());
                mGroup.setEndLevel(endLevel.getKey());
            }
        }

        /**
         * Returns the index of the first level whose key equals levelKey. It returns 0 when the
         * metadata or level list is missing, when the key is null or empty, or when no level
         * matches, so an unknown grade lands on the first tick.
         */
        private int getGradeLevelPosition(String levelKey) {
            int levelPosition = 0;
            if (mGroupMetadata != null && mGroupMetadata.getLevels() != null &&
                    !Check.isNullOrEmpty(levelKey)) {
                List<GroupLevel> gradeLevels = mGroupMetadata.getLevels();
                if (gradeLevels != null) {
                    for (int i = 0; i < gradeLevels.size(); i++) {
                        GroupLevel level = gradeLevels.get(i);
                        if (level != null && levelKey.equals(level.getKey())) {
                            levelPosition = i;
                            break;
                        }
                    }
                }
            }
            return levelPosition;
        }

    }

    /**
     * The host implements these callbacks. onGroupUpdated fires after any edit made through this
     * class.
     */
    public interface BaseGroupSettingsAdapterListener {
        void onCreateGroupClick();

        void onArchiveGroupButtonClick();

        void onDeleteGroupButtonClick();

        void onWithdrawFromGroupButtonClick();

        void onSelectSubjectClick();

        void onGroupUpdated();

        void onGroupCodeChange(Group parentGroup);
    }
}
