/*
 * Shows assignment groups as one flat RecyclerView list, with each group as a header row followed
 * by one row per entry in its users. submit, doSort and doFilter store their input and then call
 * applyChange. applyChange rebuilds filterGroups from groups, runs sort and filter on each kept
 * group and refreshes the whole list. Every position-based method turns a flat position into a
 * group index and a user index through getItemGroupPosition.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.tool.IAssignmentFilter
import com.edmodo.app.page.todo.assignment.tool.IGroupFilter
import com.edmodo.app.page.todo.assignment.tool.Sort

class AssignmentGroupAdapter(
  var callback: IGroupUserCallback? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  companion object {
    /**
     * In a position pair, a user index of INVALID_POSITION marks a group header row, and a group
     * index of INVALID_POSITION marks a position past the last row.
     */
    const val INVALID_POSITION = -1
    const val TYPE_GROUP = 1
    const val TYPE_USER = 2
  }

  /**
   * Holds the list from submit unfiltered. All row lookups and callback indexes refer to
   * filterGroups, not to this list.
   */
  var groups: List<AssignmentGroup> = listOf()
    private set
  var filterGroups: List<AssignmentGroup> = listOf()
    private set
  var filters: List<IAssignmentFilter<*>> = listOf()
    private set

  private var sort = Sort.NAME_ASC

  fun doSort(sort: Sort) {
    if(this.sort == sort) return
    this.sort = sort
    applyChange()
  }

  fun doFilter(filters: List<IAssignmentFilter<*>>) {
    // Filters are compared with List equality, so a new list with equal filters in the same order
    // causes no refresh.
    if(this.filters == filters) return
    this.filters = filters
    applyChange()
  }

  fun submit(data: List<AssignmentGroup>) {
    groups = data
    applyChange()
  }

  private fun applyChange() {
    // A group is kept when any of the group filters accepts it
    filterGroups = when (val groupFilter = filters.filterIsInstance<IGroupFilter>()) {
      // The when branch matches by equality, so any empty list of group filters keeps every group,
      // copied with toList.
      emptyList<IGroupFilter>() -> groups.toList()
      else -> groups.filter { group -> groupFilter.any { it -> it.filter(group) } }
    }
    // Each kept group gets the current sort and the full filter list, including filters that are
    // not group filters. This runs on every submit, not only when the sort or filters change.
    filterGroups.forEach { group ->
      group.sort(sort)
      group.filter(filters)
    }
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    // Counts one header row per group plus one row per user, after sort and filter have run on
    // each group.
    return filterGroups.size + filterGroups.sumBy { it.users.size }
  }

  override fun getItemViewType(position: Int): Int {
    val (groupPosition, userPosition) = getItemGroupPosition(position)
    return when {
      // Positions past the last row fall back to the base view type, and onCreateViewHolder turns
      // that into an UnknownTypeViewHolder.
      groupPosition == INVALID_POSITION -> super.getItemViewType(position)
      userPosition == INVALID_POSITION -> TYPE_GROUP
      else -> TYPE_USER
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      TYPE_GROUP -> AssignmentGroupViewHolder.create(parent)
      TYPE_USER -> AssignmentUserViewHolder.create(parent)
      else -> UnknownTypeViewHolder(parent)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is AssignmentGroupViewHolder -> {
        val (groupPosition, _) = getItemGroupPosition(position)
        val group = filterGroups[groupPosition]
        holder.bind(group)
      }
      is AssignmentUserViewHolder -> {
        // These indexes are fixed when the row is bound and point into filterGroups and its users,
        // so a callback receiver must resolve them against filterGroups.
        val (groupPosition, userPosition) = getItemGroupPosition(position)
        val user = filterGroups[groupPosition].users[userPosition]
        holder.bind(user, object: AssignmentUserViewHolder.IUserCallback{
          override fun onGradeClick() {
            callback?.onGradeClick(groupPosition, userPosition)
          }

          override fun onUnreadClick() {
            callback?.onUnreadClick(groupPosition, userPosition)
          }

          override fun onItemClick() {
            callback?.onItemClick(groupPosition, userPosition)
          }
        })
      }
    }
  }

  /**
   * start tracks the flat position of the current group's header. For example, take groups of 2
   * and 3 users and position 4. In group 0, start becomes 1, and index 3 is not below 2, so start
   * becomes 3. In group 1, start becomes 4 and index is 0, so the result is 1 to 0. Position 3
   * equals start at group 1's header and gives 1 to INVALID_POSITION.
   */
  private fun getItemGroupPosition(position: Int): Pair<Int, Int> {
    var start = 0
    for (i in 0 until filterGroups.size) {
      if (position == start) {
        return i to INVALID_POSITION
      }
      start++
      val index = position - start
      if (index < filterGroups[i].users.size) {
        return i to index
      }
      start += filterGroups[i].users.size
    }
    return INVALID_POSITION to INVALID_POSITION
  }

  interface IGroupUserCallback {
    fun onGradeClick(groupPosition: Int, userPosition: Int)
    fun onUnreadClick(groupPosition: Int, userPosition: Int)
    fun onItemClick(groupPosition: Int, userPosition: Int)
  }
}
