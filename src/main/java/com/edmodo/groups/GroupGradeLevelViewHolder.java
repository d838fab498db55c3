/*
 * Lets the user pick a start and end grade on a range bar whose ticks are the metadata's levels,
 * and shows the chosen level names in two labels. setGradeLevel sizes the bar and places the
 * thumbs from the group's current level keys. It then attaches a listener so that each drag goes
 * through onGradeChanged, which updates the labels and writes the selected level keys back into
 * the group. getGradeLevelPosition converts a stored key into a tick index.
 */
package com.edmodo.groups;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.util.Check;
import com.edmodo.rangebar.RangeBar;
import com.edmodo.app.util.RangeBarUtil;
import com.seltadex.edmodo.R;

import java.util.List;

public class GroupGradeLevelViewHolder extends RecyclerView.ViewHolder {

    /**
     * The constructor looks up the range bar and both labels by id in this layout, so the layout
     * must contain all three.
     */
    @LayoutRes
    public static final int LAYOUT_ID = R.layout.group_grade_level_selection_item;

    /* Views */
    private RangeBar mGradeLevelRangeBar;
    private TextView mGradeLevelStartTextView;
    private TextView mGradeLevelEndTextView;

    public GroupGradeLevelViewHolder(View itemView) {
        super(itemView);

        mGradeLevelRangeBar = (RangeBar) itemView.findViewById(R.id.rangebar_grade_level);
        mGradeLevelStartTextView = (TextView) itemView.findViewById(R.id.textview_start_grade_level);
        mGradeLevelEndTextView = (TextView) itemView.findViewById(R.id.textview_end_grade_level);

        // The range bar is configured once per holder. Later binds change only its tick count,
        // thumbs and listener.
        RangeBarUtil.configureRangeBar(mGradeLevelRangeBar);
    }

    public void setGradeLevel(
            final GroupMetadata groupMetadata,
            final Group group,
            final BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener listener) {
        // With no levels the method returns before touching the bar, so a reused holder keeps the
        // tick count and listener from its earlier bind.
        if (groupMetadata.getLevels() == null)
            return;
        mGradeLevelRangeBar.setTickCount(groupMetadata.getLevels().size());

        // The listener is cleared first so that placing the thumbs in code cannot reach an old or
        // new change listener and report an update the user did not make.
        mGradeLevelRangeBar.setOnRangeBarChangeListener(null);
        int startIndex = getGradeLevelPosition(groupMetadata, group.getStartLevel());
        int endIndex = getGradeLevelPosition(groupMetadata, group.getEndLevel());
        // -1 comes back only for a null or empty key, or null metadata; then the thumbs and labels
        // are left as they are. A key that is not found gives 0, so the thumb moves to the first
        // level.
        if (startIndex != -1 && endIndex != -1) {
            mGradeLevelRangeBar.setThumbIndices(startIndex, endIndex);
            // This also writes the keys back into the group. A stored key that was not found is
            // replaced by the key of level 0.
            onGradeChanged(groupMetadata, group, startIndex, endIndex);
        }

        mGradeLevelRangeBar.setOnRangeBarChangeListener(
                (rangeBar, leftThumbIndex, rightThumbIndex) -> {
                    // Each user drag updates the labels and the group's keys first, then tells the
                    // listener, if one was given.
                    onGradeChanged(groupMetadata, group, leftThumbIndex, rightThumbIndex);
                    if (listener != null) {
                        listener.onGroupUpdated();
                    }
                });
    }

    private void onGradeChanged(GroupMetadata groupMetadata, Group group, int leftThumbIndex, int rightThumbIndex) {
        List<GroupLevel> gradeLevels = groupMetadata.getLevels();
        if (gradeLevels == null || gradeLevels.isEmpty()) {
            return;
        }

        // Thumb indices past the end are clamped to the last level; for example, index 7 with 5
        // levels reads level 4. Negative indices are not clamped.
        GroupLevel startGradeLevel = gradeLevels.get(Math.min(leftThumbIndex, gradeLevels.size() - 1));
        GroupLevel endGradeLevel = gradeLevels.get(Math.min(rightThumbIndex, gradeLevels.size() - 1));

        // When both thumbs sit on one tick, both labels show the start level's name.
        if (leftThumbIndex != rightThumbIndex) {
            mGradeLevelStartTextView.setText(startGradeLevel.getName());
            mGradeLevelEndTextView.setText(endGradeLevel.getName());
        } else {
            mGradeLevelStartTextView.setText(startGradeLevel.getName());
            mGradeLevelEndTextView.setText(startGradeLevel.getName());
        }

        // The keys are stored even when start and end are the same level, so a single-level range
        // keeps equal start and end keys.
        group.setStartLevel(startGradeLevel.getKey());
        group.setEndLevel(endGradeLevel.getKey());
    }

    /**
     * Returns -1 for null metadata, null levels or an empty key; the index of the first level
     * whose key matches; or 0 when none matches. For example, with keys [a, b, c], "b" gives 1,
     * "z" gives 0 and "" gives -1.
     */
    private int getGradeLevelPosition(GroupMetadata groupMetadata, String key) {
        // early exit if any param is null or empty
        if (groupMetadata == null
                || groupMetadata.getLevels() == null
                || Check.isNullOrEmpty(key)) {
            return -1;
        }

        List<GroupLevel> gradeLevels = groupMetadata.getLevels();
        if (gradeLevels != null) {
            for (int i = 0; i < gradeLevels.size(); i++) {
                GroupLevel currentLevel = gradeLevels.get(i);
                if (currentLevel != null
                        && currentLevel.getKey() != null
                        && currentLevel.getKey().equals(key)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
