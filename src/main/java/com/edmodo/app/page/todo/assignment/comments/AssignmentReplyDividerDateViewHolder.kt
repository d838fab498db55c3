/*
 * Date divider row for the assignment comments list, inflated from its own layout unless a view is
 * passed in. setDividerDate formats the date. When the date is null it hides the text and sets its
 * height to zero, so the row collapses. A later non-null date restores visibility and WRAP_CONTENT
 * height on the recycled row.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.inflate

import java.util.Date

import kotlinx.android.extensions.LayoutContainer

class AssignmentReplyDividerDateViewHolder(
    parent: ViewGroup,
    override val containerView: View = parent.inflate(R.layout.assignment_reply_divider_item)
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setDividerDate(date: Date?) {
        val dateTextView = containerView.findViewById<TextView>(R.id.tvDividerDate)

        dateTextView.text = DateUtil.getDateByFormat(date, "EEE, MMM d")
        dateTextView.isVisible = date != null
        dateTextView.layoutParams.also {
            // Visibility and height are both set on every call, because the same holder is
            // recycled between dated and undated rows.
            it.height = when (date) {
                null -> {
                    0
                }

                else -> {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }
}
