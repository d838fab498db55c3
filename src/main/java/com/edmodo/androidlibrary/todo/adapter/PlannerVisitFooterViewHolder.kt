/*
 * Holds a footer row whose planner link forwards taps to the listener passed in; the adapter can
 * change the row's padding later.
 */
package com.edmodo.androidlibrary.todo.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R

class PlannerVisitFooterViewHolder(itemView: View, mListener: View.OnClickListener) :
    RecyclerView.ViewHolder(itemView) {

    private val mTvVisitPlanner: TextView = itemView.findViewById(R.id.tv_visit_planner)

    init {
        // This is set once per holder, so rebinding the row never replaces it.
        mTvVisitPlanner.setOnClickListener(mListener)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        itemView.setPadding(left, top, right, bottom)
    }
}
