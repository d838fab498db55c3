/*
 * Comparators for assignment users, by name or by status value; each descending one swaps its
 * arguments. compareValues puts null before any non-null value, so nulls lead when ascending and
 * trail when descending.
 */
package com.edmodo.app.page.todo.assignment.tool

import com.edmodo.app.page.todo.assignment.data.AssignmentUser

object SortTool {
    val nameAsc = Comparator<AssignmentUser>{
            o1, o2 -> compareValues(o1?.name, o2?.name)
    }

    val nameDesc = Comparator<AssignmentUser>{
            o1, o2 -> compareValues(o2?.name, o1?.name)
    }

    val gradeAsc = Comparator<AssignmentUser>{
            o1, o2 -> compareValues(o1?.status?.value, o2?.status?.value)
    }

    val gradeDesc = Comparator<AssignmentUser>{
            o1, o2 -> compareValues(o2?.status?.value, o1?.status?.value)
    }
}
