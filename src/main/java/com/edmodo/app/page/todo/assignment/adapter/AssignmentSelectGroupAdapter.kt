/*
 * Shows assignment groups as header rows, each followed by rows for its userSorted entries, with a
 * checkbox per user driven by a set of selected user ids. The adapter passes itself as the
 * OnItemListener of each user row. A row click therefore comes back to onItemClick, which toggles
 * that user's id in the set and refreshes the whole list. Positions are mapped by the same
 * header-then-users walk over groups as the other group adapter, without any sort or filter step.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.data.AssignmentUser

class AssignmentSelectGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
  AssignmentSelectUserViewHolder.OnItemListener {
  companion object {
    const val INVALID_POSITION = -1
    const val TYPE_GROUP = 1
    const val TYPE_USER = 2
  }

  var groups: List<AssignmentGroup> = listOf()
    private set
  /**
   * Holds the same set object passed to submit, so toggles made by onItemClick are visible to
   * whoever supplied it.
   */
  var selectedReminder: HashSet<Long> = hashSetOf()
    private set

  fun submit(data: List<AssignmentGroup>, selected: HashSet<Long>) {
    groups = data
    selectedReminder = selected
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return groups.size + groups.sumBy { it.userSorted.size }
  }

  override fun getItemViewType(position: Int): Int {
    val (groupPosition, userPosition) = getItemGroupPosition(position)
    return when {
      groupPosition == INVALID_POSITION -> super.getItemViewType(position)
      userPosition == INVALID_POSITION -> TYPE_GROUP
      else -> TYPE_USER
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      TYPE_GROUP -> AssignmentSelectGroupViewHolder.create(parent)
      TYPE_USER -> AssignmentSelectUserViewHolder.create(parent, this)
      else -> UnknownTypeViewHolder(parent)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is AssignmentSelectGroupViewHolder -> {
        val (groupPosition, _) = getItemGroupPosition(position)
        val group = groups[groupPosition]
        holder.bind(group)
      }
      is AssignmentSelectUserViewHolder -> {
        val (groupPosition, userPosition) = getItemGroupPosition(position)
        val user = groups[groupPosition].userSorted[userPosition]
        holder.bind(user, isSelected(user))
      }
    }
  }

  /**
   * For groups of 1 and 2 users, position 2 is group 1's header and gives 1 to INVALID_POSITION,
   * and position 3 gives 1 to 0.
   */
  private fun getItemGroupPosition(position: Int): Pair<Int, Int> {
    var start = 0
    for (i in groups.indices) {
      if (position == start) {
        return i to INVALID_POSITION
      }
      start++
      val index = position - start
      if (index < groups[i].userSorted.size) {
        return i to index
      }
      start += groups[i].userSorted.size
    }
    return INVALID_POSITION to INVALID_POSITION
  }

  private fun isSelected(user: AssignmentUser): Boolean {
    // Selection is checked by user id, so a user id that appears in two groups is checked or
    // unchecked in both places.
    return selectedReminder.contains(user.id)
  }

  override fun onItemClick(user: AssignmentUser) {
    if (selectedReminder.contains(user.id)) {
      selectedReminder.remove(user.id)
    } else {
      selectedReminder.add(user.id)
    }
    notifyDataSetChanged()
  }
}
