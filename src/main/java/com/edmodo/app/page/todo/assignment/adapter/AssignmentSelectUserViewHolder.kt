/*
 * Shows one selectable user row with avatar, name, status text and a checkbox. The click listener
 * is set once in init and sends whichever user was last bound to the OnItemListener, so a recycled
 * holder reports its current row. A click before any bind does nothing, because user is still
 * null.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil
import kotlinx.android.synthetic.main.assignment_select_user_item.view.*

class AssignmentSelectUserViewHolder(
  itemView: View,
  val callback: OnItemListener
) : BaseViewHolder(itemView) {
  companion object {
    fun create(parent: ViewGroup, callback: OnItemListener): AssignmentSelectUserViewHolder {
      val view = parent.inflate(R.layout.assignment_select_user_item)
      return AssignmentSelectUserViewHolder(view, callback)
    }
  }

  private var user: AssignmentUser? = null

  init {
    itemView.setOnClickListener {
      user?.run(callback::onItemClick)
    }
  }

  fun bind(user: AssignmentUser, selected: Boolean) {
    this.user = user

    ImageUtil.loadUserAvatarImage(itemView.context, user.smallAvatar, containerView.ivIcon, true)
    containerView.tvName.text = user.name
    // A GRADED user shows score over total only when a grade exists and hasScore is true. In every
    // other case, and for every other status, the row shows the status label.
    containerView.tvStatus.text = when (val status = user.status) {
      AssignmentStatus.GRADED -> {
        when (val grade = user.grade) {
          null -> status.label
          else -> {
            if (grade.hasScore) getString(
              R.string.score_total_grade,
              grade.gradeScore,
              grade.gradeTotal
            ) else status.label
          }
        }
      }
      else -> status.label
    }
    // The checkbox is set from the selected value on every bind, so a recycled row never keeps the
    // previous user's check state.
    containerView.cbSelect.isChecked = selected
  }

  interface OnItemListener {
    fun onItemClick(user: AssignmentUser)
  }
}
