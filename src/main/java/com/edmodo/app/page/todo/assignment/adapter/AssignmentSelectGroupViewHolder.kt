/*
 * Holds a group header row for AssignmentSelectGroupAdapter. create inflates the select group item
 * layout, and bind sets the class color view from the group's color and the name text from its
 * name, keeping no state.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder
import kotlinx.android.synthetic.main.assignment_select_group_item.view.*

class AssignmentSelectGroupViewHolder(
  itemView: View
) : BaseViewHolder(itemView) {
  companion object {
    fun create(parent: ViewGroup): AssignmentSelectGroupViewHolder {
      val view = parent.inflate(R.layout.assignment_select_group_item)
      return AssignmentSelectGroupViewHolder(view)
    }
  }

  fun bind(group: AssignmentGroup) {
    ClassColorUtil.setColor(containerView.vClassColor, group.groupColor)
    containerView.tvClassName.text = group.groupName
  }
}
