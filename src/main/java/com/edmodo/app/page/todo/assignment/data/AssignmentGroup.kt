/*
 * Wraps a group with its users and keeps two lazily rebuilt views of them: a sorted copy, and a
 * filtered list built from that copy. sort() and filter() only mark these caches stale, and the
 * next read of userSorted or users rebuilds them. Because of this, direct edits to sourceUsers
 * show up only after a sort change marks the sorted copy stale. Parceling writes the group, users,
 * sort name and filters in one fixed order that the Creator reads back.
 */
package com.edmodo.app.page.todo.assignment.data

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.todo.assignment.tool.IAssignmentFilter
import com.edmodo.app.page.todo.assignment.tool.IUserFilter
import com.edmodo.app.page.todo.assignment.tool.Sort
import com.edmodo.app.page.todo.assignment.tool.SortTool

/**
 * 班级-封装
 *
 * [group] 班级
 * [users] 此班级下的所有用户，Assignment在筛选后，这里的数据将加入此属性
 * [filters] Assignment对个某Group的过滤条件
 *
 */
data class AssignmentGroup(val group: Group,
                           val sourceUsers: MutableList<AssignmentUser> = ArrayList(),
                           private var sort: Sort = Sort.NAME_ASC,
                           private val filters: MutableList<IAssignmentFilter<*>> = ArrayList()): Parcelable {

    val groupColor: String?
        get() = group.hexColor

    val groupName: String?
        get() = group.name

    /**
     * Returns a sorted copy of sourceUsers, using one comparator per Sort value, and keeps it
     * until sort() switches to another order.
     */
    val userSorted: List<AssignmentUser>
        get() {
            if (isSortUserInvalid) {
                // The when has no else branch, so adding a Sort constant needs a new branch here.
                usersAfterSort = when (sort) {
                    Sort.NAME_ASC -> sourceUsers.sortedWith(SortTool.nameAsc)
                    Sort.NAME_DESC -> sourceUsers.sortedWith(SortTool.nameDesc)
                    Sort.GRADE_ASC -> sourceUsers.sortedWith(SortTool.gradeAsc)
                    Sort.GRADE_DESC -> sourceUsers.sortedWith(SortTool.gradeDesc)
                }

                isSortUserInvalid = false
            }

            return usersAfterSort
        }

    private var usersAfterSort: List<AssignmentUser> = emptyList()
    private var isSortUserInvalid: Boolean = true

    /**
     * Hands out the same mutable list instance each time, cleared and refilled on rebuild, so
     * anyone holding it sees its contents change.
     */
    val users: MutableList<AssignmentUser>
        get() {
            if (isFilterUserInvalid) {
                usersAfterFilter.clear()

                // Only IUserFilter entries apply here; filters of other types are stored but
                // ignored by this getter.
                val userFilters = filters.filterIsInstance<IUserFilter>()

                if (userFilters.isEmpty()) {
                    // 进入这个分支，说明没有此Group下的User过滤条件
                    usersAfterFilter.addAll(userSorted)
                } else {
                    // 我们采用or的方式过滤多个user条件。
                    usersAfterFilter.addAll(userSorted.filter { user ->
                        userFilters.any {
                            // A user is kept if any filter accepts it: with filters A and B, a
                            // user matching only B stays.
                            it.filter(user)
                        }
                    })
                }

                isFilterUserInvalid = false
            }

            return usersAfterFilter
        }
    private var usersAfterFilter: MutableList<AssignmentUser> = ArrayList()
    private var isFilterUserInvalid: Boolean = true

    fun sort(condition: Sort) {
        // Setting the current order again returns early and keeps both caches.
        if (sort == condition) {
            return
        }

        sort = condition

        invalidSortUser()
        // The filtered list is built from userSorted, so it has to be rebuilt too.
        invalidFilterUser()
    }

    /**
     * Replaces all filters; with no user filters left, users returns every sorted user.
     */
    fun filter(filters: List<IAssignmentFilter<*>>) {
        this.filters.clear()
        this.filters.addAll(filters)

        invalidFilterUser()
    }

    private fun invalidSortUser() {
        isSortUserInvalid = true
    }

    private fun invalidFilterUser() {
        isFilterUserInvalid = true
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        group.writeToParcel(parcel, 0)

        parcel.writeInt(sourceUsers.size)
        sourceUsers.forEach { it.writeToParcel(parcel, 0) }

        // The sort is stored by enum name and restored with valueOf, so constant names must match
        // on both sides.
        parcel.writeString(sort.name)

        parcel.writeInt(filters.size)
        // writeParcelable stores each filter's class name, so readParcelable can rebuild the
        // concrete type.
        filters.forEach { parcel.writeParcelable(it, flags) }
    }

    class Creator: Parcelable.Creator<AssignmentGroup> {

        override fun createFromParcel(parcel: Parcel): AssignmentGroup {
            val group = Group.CREATOR.createFromParcel(parcel)

            val groupSize = parcel.readInt()
            val user = ArrayList<AssignmentUser>(groupSize).apply {
                for (i in 0 until groupSize) {
                    add(AssignmentUser.CREATOR.createFromParcel(parcel))
                }
            }

            // valueOf throws if the string matches no Sort constant.
            val sort = Sort.valueOf(parcel.readString())

            val filterSize = parcel.readInt()
            val filters = ArrayList<IAssignmentFilter<*>>(filterSize).apply {
                for (i in 0 until filterSize) {
                    // Filter classes are resolved through this class's class loader.
                    add(parcel.readParcelable(AssignmentGroup::class.java.classLoader))
                }
            }

            // The new instance starts with both caches stale, so its first read rebuilds them.
            return AssignmentGroup(group, user, sort, filters)
        }

        override fun newArray(size: Int): Array<AssignmentGroup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignmentGroup> = Creator()

        // 当此Group ID等于此值，说明此Group不属于Class，为Direct模式保留；
        // 在界面上，应用此ID的Group名称应使用[R.string.label_direct_submitted]
        const val DIRECT_SUBMITTED_GROUP_ID = Long.MIN_VALUE

        /**
         * Builds the group for direct submissions with the sentinel ID and a fixed color; its name
         * is the label_direct_submitted string, looked up at call time.
         */
        fun createDirectGroup(): AssignmentGroup {
            return AssignmentGroup(
                    Group(DIRECT_SUBMITTED_GROUP_ID, "group",
                            Edmodo.getStringById(R.string.label_direct_submitted), "#00ff00", false))
        }
    }
}
