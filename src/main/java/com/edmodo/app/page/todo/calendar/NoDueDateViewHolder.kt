/*
 * Binds one no-due-date row. A null item hides the row's container. Task content sets an icon
 * chosen by category, plus the title text. Any other content is logged and leaves the views
 * unchanged.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Task
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.util.ExceptionLogUtil

import java.util.Locale

/**
 * ViewHolder for [TimelineItem] in [NoDueDateAdapter]
 *
 */

internal class NoDueDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val mLayoutContainer: View = view.findViewById<View>(R.id.layout_container_student_plan_content)

    private val mIvType: ImageView = view.findViewById<ImageView>(R.id.iv_type)

    private val mTvTitle: TextView? = view.findViewById<TextView>(R.id.tv_title)

    fun setItem(item: TimelineItem?) {
        if (item == null) {
            mLayoutContainer.visibility = View.GONE
        } else {
            val content = item.content
            if (content is Task) {
                setTask(content)
            } else {
                // Logs the unexpected type instead of throwing, so binding continues and the row
                // keeps its previous contents.
                ExceptionLogUtil.log(IllegalArgumentException(
                    "Invalid TimelineItem type: $content"))
            }
        }
    }

    private fun setTask(task: Task) {
        val category = task.category

        // Lowercases with the default locale and maps a null category to "task". For example,
        // "Quiz" becomes "quiz" and gets the quiz icon, while "Homework" falls to the task icon.
        val key = category?.toLowerCase(Locale.getDefault()) ?: "task"
        // TODO: Use sealed class to optimize it.
        val iconRes = when (key) {
            "assignment" -> R.drawable.ic_calendar_assignment
            "quiz" -> R.drawable.ic_calendar_quiz
            "event" -> R.drawable.ic_calendar_event
            else -> R.drawable.ic_calendar_task
        }

        mIvType.setImageResource(iconRes)
        // A null contentText shows as an empty title.
        mTvTitle!!.text = task.contentText ?: ""

    }

    companion object {

        /**
         * Layout that NoDueDateAdapter inflates for view type 2001.
         */
        @LayoutRes
        const val LAYOUT_ID: Int = R.layout.item_no_due_date
    }
}
