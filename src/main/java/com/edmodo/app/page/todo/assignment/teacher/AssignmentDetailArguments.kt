/*
 * Packs the arguments for the teacher assignment detail fragment into a Bundle. The class is
 * itself a function of a Bundle and the fragment, and it writes only into the bundle: the
 * assignment id, the group list, the selected group, submitter and tab indexes, and the grading
 * flag, each under a fixed string key.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import android.os.Bundle
import com.edmodo.library.util.cache.CacheHelper

class AssignmentDetailArguments(
    private val assignmentId: Long,
    private val assignmentGroups: List<AssignmentGroup>?,
    private val selectedAssignmentGroupIndex: Int,
    private val selectedSubmitterIndexInGroup: Int,
    private val selectedTab: Int,
    private val wantToGrade: Boolean
) : (Bundle, AssignmentDetailTeacherFragment) -> Unit {
    override fun invoke(bundle: Bundle, fragment: AssignmentDetailTeacherFragment) {
        bundle.putLong("assignment_id", assignmentId)
        // The group list, which may be null, goes through CacheHelper with the bundle passed
        // twice, not through a plain put.
        CacheHelper.putParcelListCache(bundle, bundle, "assignment_groups", assignmentGroups)
        bundle.putInt("selected_group_position", selectedAssignmentGroupIndex)
        bundle.putInt("selected_submitter_position_in_group", selectedSubmitterIndexInGroup)
        bundle.putInt("selected_tab", selectedTab)
        bundle.putBoolean("want_to_grade", wantToGrade)
    }
}
