/*
 * Binds one weekday row, showing the item's label and checkbox state. Taps on either the row or
 * its checkbox go to the listener with the position last given to setItem.
 */
package com.edmodo.app.page.todo.event

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.library.core.kotlin.inflate

import kotlinx.android.extensions.LayoutContainer

class WeekDaySelectViewHolder @JvmOverloads constructor(parent: ViewGroup, private var listener: OnItemClickViewHolderListener?, override val containerView: View = parent.inflate(R.layout.remind_participants_list_item, false)) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Updated on every bind, so the click handlers created once in init report the row's current
     * position rather than its position at creation.
     */
    private var mPosition = 0

    interface OnItemClickViewHolderListener {
        fun onItemClick(position: Int)
    }

    init {
        containerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener?.onItemClick(mPosition)
            }
        })

        // The checkbox needs its own handler because its clicks do not reach the row's listener;
        // both send the same position.
        containerView.findViewById<CheckBox>(R.id.rbSelect).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener?.onItemClick(mPosition)
            }

        })

    }

    fun setItem(position: Int, eventOptionItem: EventOptionItem?) {
        this.mPosition = position
        // The position is stored before the null check. A null item still routes clicks to the
        // right row but leaves the previous label and check state showing.
        eventOptionItem ?: return

        val tvValue = containerView.findViewById<TextView>(R.id.tvItemName)
        tvValue.text = eventOptionItem.value

        val rbSelect = containerView.findViewById<CheckBox>(R.id.rbSelect)
        rbSelect.isChecked = eventOptionItem.isSelect
    }
}
