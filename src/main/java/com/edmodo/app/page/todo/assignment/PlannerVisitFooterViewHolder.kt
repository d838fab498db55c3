/*
 * Holds a list's footer row whose link text passes taps to the listener its owner supplies; the
 * owner can change the padding of the whole row through setPadding.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R

/**
 * 查看地供夹网站
 */
class PlannerVisitFooterViewHolder(itemView: View, listener: View.OnClickListener?) :
    RecyclerView.ViewHolder(itemView) {

    private var mTvVisitPlanner: TextView = itemView.findViewById(R.id.tv_visit_planner)

    init {
        mTvVisitPlanner.setOnClickListener(listener)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        itemView.setPadding(left, top, right, bottom)
    }

}
