/*
 * Binds a grade-range slider to a group's start and end grade-level keys, using the metadata's
 * level list as the slider's ticks. The constructor configures the bar once per view, and
 * setGradeLevel is called on each bind. That call positions the thumbs from the group's stored
 * keys and installs a listener for later user moves. onGradeChanged is the shared step for both
 * the initial position and every drag: it updates the two labels and writes the chosen level keys
 * straight back into the caller's Group object.
 */
package com.edmodo.app.page.auth.step.guidance

import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.util.RangeBarUtil
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.rangebar.RangeBar

class GroupGradeLevelViewHolder(itemView: View) : BaseViewHolder(itemView) {
    init {
        val rangeBar = containerView.findViewById<RangeBar>(R.id.rangebar_grade_level)
        RangeBarUtil.configureRangeBar(rangeBar)
    }

    fun setGradeLevel(
        metadata: GroupMetadata?,
        group: Group?,
        listener: BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener?
    ) {
        // Returns before touching the bar when the metadata or its level list is null.
        val gradeLevels = metadata?.levels ?: return
        if (metadata == null || group == null) {
            return
        }
        val rangebar = containerView.findViewById<RangeBar>(R.id.rangebar_grade_level)
        // There is one tick per level, so thumb index i maps to levels[i]; for example, 13 levels
        // give indices 0 to 12.
        rangebar?.tickCount = gradeLevels.size
        // The previous bind's listener, which captured another group, is cleared before the thumbs
        // are moved for this group.
        rangebar?.setOnRangeBarChangeListener(null)
        val startLevelIndex: Int = getGradeLevelPosition(metadata = metadata, gradeLevelKey = group.startLevel)
        val endLevelIndex: Int = getGradeLevelPosition(metadata = metadata, gradeLevelKey = group.endLevel)
        // If either stored key is empty or not found, the thumbs and labels are left as they were.
        if (startLevelIndex != -1 && endLevelIndex != -1) {
            rangebar?.setThumbIndices(startLevelIndex, endLevelIndex)
            // Called directly because no listener is attached at this point; it rewrites the same
            // keys the group already holds.
            onGradeChanged(metadata, group, startLevelIndex, endLevelIndex)
        }
        rangebar.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {

            // Each user move writes the new keys into the group first, then tells the adapter
            // listener that the group changed.
            override fun onIndexChangeListener(rangeBar: RangeBar, leftThumbIndex: Int, rightThumbIndex: Int) {
                onGradeChanged(metadata, group, leftThumbIndex, rightThumbIndex)
                listener?.onGroupUpdated()
            }
        })
    }

    /**
     * An index outside the level list yields a null level, which gives a null label and a null
     * key. When both thumbs sit on one index, both labels show that single level's name.
     */
    private fun onGradeChanged(metadata: GroupMetadata, group: Group, leftThumbIndex: Int, rightThumbIndex: Int) {
        val gradeLevels = metadata.levels
        val startLevel = gradeLevels?.getOrNull(index = leftThumbIndex)
        val endLevel = gradeLevels?.getOrNull(index = rightThumbIndex)
        if (leftThumbIndex != rightThumbIndex) {
            containerView.findViewById<TextView>(R.id.textview_start_grade_level)?.text = startLevel?.name
            containerView.findViewById<TextView>(R.id.textview_end_grade_level)?.text = endLevel?.name
        } else {
            val levelText = startLevel?.name
            containerView.findViewById<TextView>(R.id.textview_start_grade_level).text = levelText
            containerView.findViewById<TextView>(R.id.textview_end_grade_level).text = levelText
        }
        group.startLevel = startLevel?.key
        group.endLevel = endLevel?.key
    }

    /**
     * Does a linear scan and returns the first index whose key matches, or -1 for null levels, a
     * null or empty key, or no match; with keys ["a","b"], "b" gives 1.
     */
    private fun getGradeLevelPosition(metadata: GroupMetadata?, gradeLevelKey: String?): Int {
        if (metadata?.levels == null || gradeLevelKey.isNullOrEmpty()) {
            return -1
        }
        metadata.levels.forEachIndexed { index, item ->
            if (item?.key == gradeLevelKey) {
                return index
            }
        }
        return -1
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.group_grade_level_selection_item
    }
}
