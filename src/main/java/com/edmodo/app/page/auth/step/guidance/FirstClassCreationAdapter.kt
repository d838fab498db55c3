/*
 * Supplies the rows of the first-class creation form: class name input, subject selection, an
 * optional sub-subject selection and grade level. Both the row count and the type of row at
 * position 2 depend on whether a parent subject is set. Without one there are 3 rows and position
 * 2 is the grade row. With one there are 4 rows: position 2 is the sub-subject row and grade moves
 * to position 3. hasParent records whether the fourth row has already been announced to the
 * RecyclerView, so that updateSubject sends either an insert or a change notification.
 */
package com.edmodo.app.page.auth.step.guidance

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.GroupSubject
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.view.SectionHeaderViewHolder
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter
import com.edmodo.app.page.group.view.BaseGroupSettingsAdapter.BaseGroupSettingsAdapterListener
import com.edmodo.app.page.group.view.GroupUserInputTextWatcher
import com.edmodo.app.page.group.view.GroupUserInputTextWatcher.GroupUserInputTextWatcherListener
import com.edmodo.library.core.kotlin.inflate

class FirstClassCreationAdapter(
    group: Group?,
    parentGroup: GroupSubject?,
    groupMetadata: GroupMetadata?,
    listener: BaseGroupSettingsAdapterListener
) : BaseGroupSettingsAdapter(group, listener), GroupUserInputTextWatcherListener {

    /**
     * Seeded in init from whether a parent subject was passed in, then set to true on the first
     * updateSubject call.
     */
    private var hasParent: Boolean
    override fun getItemCount(): Int = if (mParentSubject == null) {
        3
    } else {
        4
    }

    // View types: 3 name input, 4 subject selection, 7 sub-subject selection, 6 grade level, 0 section header
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            POSITION_NAME_INPUT -> 3
            POSITION_SUBJECT_SELECTION -> 4
            // The same position maps to different rows, so getItemCount and this check must stay
            // consistent.
            POSITION_SUB_SUBJECT_SELECTION -> if (mParentSubject != null) {
                TYPE_SELECT_SUB_ITEM
            } else {
                6
            }
            POSITION_GRADE_SELECTION -> 6
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            3 -> LabelBorderInputViewHolder(parent.inflate(LabelBorderInputViewHolder.LAYOUT_ID))
            4 -> LabelBorderSelectionViewHolder(
                    parent.inflate(LabelBorderSelectionViewHolder.LAYOUT_ID), 0)
            TYPE_SELECT_SUB_ITEM -> LabelBorderSelectionViewHolder(parent.inflate(LabelBorderSelectionViewHolder.LAYOUT_ID), 8)
            6 -> GroupGradeLevelViewHolder(parent.inflate(GroupGradeLevelViewHolder.LAYOUT_ID))
            else -> SectionHeaderViewHolder(parent.inflate(SectionHeaderViewHolder.LAYOUT_ID))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The watcher gets this adapter as its listener, so name edits arrive in
            // onGroupUserInputChange and are forwarded as onGroupUpdated.
            3 -> (holder as? LabelBorderInputViewHolder)?.setViews(
                R.string.class_name, mGroup.name,
                GroupUserInputTextWatcher(mGroup, GroupUserInputTextWatcher.TARGET_NAME, this))
            4 -> (holder as? LabelBorderSelectionViewHolder)?.setViews(
                R.string.subject_area, parentSubjectString) {
                mListener.onSelectSubjectClick()
            }
            // A null click handler means this binding attaches no tap action to the sub-subject
            // row.
            TYPE_SELECT_SUB_ITEM -> (holder as? LabelBorderSelectionViewHolder)?.setViews(
                R.string.subject_area, subjectString, null)
            6 -> (holder as? GroupGradeLevelViewHolder)?.setGradeLevel(
                mGroupMetadata, mGroup, mListener)
            else -> {
            }
        }
    }

    override fun updateParentSubject(groupSubject: GroupSubject) {
        super.updateParentSubject(groupSubject)
        notifyItemChanged(POSITION_SUBJECT_SELECTION)
    }

    override fun updateSubject(group: Group) {
        super.updateSubject(group)
        // The first call inserts the row at position 2, which pushes the grade row from 2 to 3
        // (for example, 3 rows become 4). Later calls only refresh that row.
        if (!hasParent) {
            hasParent = true
            notifyItemInserted(POSITION_SUB_SUBJECT_SELECTION)
        } else notifyItemChanged(POSITION_SUB_SUBJECT_SELECTION)
    }

    override fun onGroupUserInputChange() {
        mListener.onGroupUpdated()
    }

    companion object {
        private const val POSITION_NAME_INPUT = 0
        private const val POSITION_SUBJECT_SELECTION = 1
        private const val POSITION_SUB_SUBJECT_SELECTION = 2
        private const val POSITION_GRADE_SELECTION = 3
        private const val TYPE_SELECT_SUB_ITEM = 7
    }

    /**
     * Parent subject and metadata are assigned before mapSubSubjects runs and before any binding
     * reads them.
     */
    init {
        mParentSubject = parentGroup
        mGroupMetadata = groupMetadata
        mapSubSubjects()
        hasParent = parentGroup != null
    }
}
