/*
 * Binds one assignment user to a list row: avatar, name, status label, a grade cell and an unread
 * marker. The grade cell's text, color and clickability depend on the grade and submission state.
 * Rows are built through create and filled by bind, which also stores the callback. The three
 * click listeners are fixed fields that read that callback only when a click happens, so a
 * recycled holder rebound to another user sends clicks to the new callback without replacing any
 * listener. Each grade branch sets the listener, text and color again, so state from the previous
 * user does not carry over.
 */
package com.edmodo.app.page.todo.assignment.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.edmodo.androidlibrary.R
import com.edmodo.app.page.todo.assignment.data.AssignmentUser
import com.edmodo.library.core.kotlin.getColor
import com.edmodo.library.core.kotlin.getColorStateList
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

class AssignmentUserViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    /**
     * Null until bind first runs. The listeners read it at click time, so a click before the first
     * bind does nothing.
     */
    var callback: IUserCallback? = null

    companion object {
        fun create(parent: ViewGroup): AssignmentUserViewHolder {
            val itemView = parent.inflate(R.layout.assignment_user_item)

            return AssignmentUserViewHolder(itemView)
        }
    }

    fun bind(user: AssignmentUser, callback: IUserCallback) {
        val context = itemView.context

        val smallAvatarUrl = user.smallAvatar
        ImageUtil.loadUserAvatarImage(
            context,
            smallAvatarUrl,
            containerView.findViewById<ImageView>(R.id.ivIcon),
            true
        )

        containerView.findViewById<TextView>(R.id.tvName).text = user.name
        containerView.findViewById<TextView>(R.id.tvStatus).text = user.status.label

        this.callback = callback

        val grade = user.grade
        val latestSubmission = user.latestSubmission

        val tvGrade = containerView.findViewById<TextView>(R.id.tvGrade)

        // A grade takes precedence over latestSubmission. A submission makes the cell a Grade
        // action only when no grade exists, and with neither the row shows the not-submitted
        // label.
        when {
            grade != null -> {
                when {
                    grade.hasScore -> {
                        tvGrade.also {
                            // Clearing the listener does not make the view unclickable, and an
                            // earlier bind on this recycled holder may have left it clickable, so
                            // isClickable is turned off explicitly. The not-submitted branch does
                            // the same.
                            it.setOnClickListener(null)
                            it.isClickable = false
                            it.text =
                                    getString(R.string.score_total_grade, grade.gradeScore, grade.gradeTotal)
                            it.setTextColor(getColor(R.color.gray9))
                        }
                    }

                    else -> {
                        tvGrade.also {
                            // setOnClickListener makes the view clickable again after a branch
                            // that disabled it, so a grade without a score becomes a tappable
                            // Grade action.
                            it.setOnClickListener(gradeClickListener)
                            it.text = getString(R.string.grade)
                            it.setTextColor(getColorStateList(R.color.blue2_text_selector))
                        }
                    }
                }
            }

            latestSubmission != null -> {
                tvGrade.also {
                    it.setOnClickListener(gradeClickListener)
                    it.text = getString(R.string.grade)
                    it.setTextColor(getColorStateList(R.color.blue2_text_selector))
                }
            }

            else -> {
                tvGrade.also {
                    it.setOnClickListener(null)
                    it.isClickable = false
                    it.text = getString(R.string.label_not_submitted)
                    it.setTextColor(getColor(R.color.gray9))
                }
            }
        }

        // The unread listener is attached whether or not the marker is shown, but a GONE view
        // receives no clicks.
        containerView.findViewById<AppCompatImageView>(R.id.ivUnread).also {
            it.visibility = if (user.isUnread) View.VISIBLE else View.GONE
            it.setOnClickListener(unreadClickListener)
        }

        itemView.setOnClickListener(itemClickListener)
    }

    /**
     * Created once per holder as property initializers and shared across every bind.
     */
    private val gradeClickListener = View.OnClickListener {
        callback?.onGradeClick()
    }

    private val unreadClickListener = View.OnClickListener {
        callback?.onUnreadClick()
    }

    private val itemClickListener = View.OnClickListener {
        callback?.onItemClick()
    }

    /**
     * No method receives the user or a position, so any row identity must come from the callback
     * instance passed to bind.
     */
    interface IUserCallback {

        fun onGradeClick()

        fun onUnreadClick()

        fun onItemClick()
    }
}
