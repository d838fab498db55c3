/*
 * Shows a list of tour items as rows, each with a title button and an icon styled by whether that
 * tour is completed. setData replaces the list and redraws every row. completeTourType marks one
 * item done in place and redraws. completedCount lets the hosting ExpandableProgressView ask how
 * many tours are finished. Title clicks go to whatever onItemClick holds when a row is bound.
 */
package com.edmodo.app.page.stream.list.views

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.widget.ExpandableProgressView
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder

import kotlinx.android.synthetic.main.tour_list_item.view.*

class TourItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ExpandableProgressView.ICompletedCount {

    interface OnItemClick {
        fun onClickItem(item: TourItem)
    }

    private var dataList: List<TourItem> = listOf()

    var onItemClick: OnItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TeacherToursItemViewHolder(parent.inflate(R.layout.tour_list_item))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped for a position past the end of the list, so a stale position cannot
        // throw an index error.
        if (position < dataList.size) {
            (holder as TeacherToursItemViewHolder).bind(dataList[position], onItemClick)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setData(list: List<TourItem>?) {
        dataList = when {
            // Null and empty input both become an empty list, so dataList is never null. Any other
            // list is stored as given, not copied.
            list == null || list.isEmpty() -> listOf()
            else -> list
        }
        notifyDataSetChanged()
    }

    fun completeTourType(type: String) {
        // Only the first item whose tourKey matches is marked. The TourItem object itself is
        // changed, so the caller's list sees the flag too. With no match, nothing is redrawn.
        dataList.firstOrNull { it.tourKey == type }?.run {
            tourCompleted = true
            notifyDataSetChanged()
        }
    }

    // Counts the items flagged complete. For example, four tours with two finished gives 2.
    override fun completedCount(): Int = dataList.count { it.tourCompleted }

    class TeacherToursItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

        fun bind(tourItem: TourItem, onItemClick: OnItemClick?) {
            containerView.btnName.text = tourItem.title
            containerView.ivIcon.isEnabled = !tourItem.tourCompleted
            containerView.ivCompleted.visibility = if (tourItem.tourCompleted) View.VISIBLE else View.GONE
            containerView.ivIcon.setImageResource(tourItem.iconResId)
            // The listener is captured at bind time, so a later change to onItemClick only reaches
            // rows bound after that change.
            containerView.btnName.setOnClickListener { onItemClick?.onClickItem(tourItem) }
            if (tourItem.tourCompleted) {
                containerView.btnName.setBackgroundResource(R.drawable.button_gray_outline)
                // A saturation of 0 turns the icon grayscale for completed tours.
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                containerView.ivIcon.colorFilter = filter
            } else {
                containerView.btnName.setBackgroundResource(R.drawable.button_gray_disable_outline)
                // The filter must be cleared because a recycled holder may still carry the
                // grayscale filter from a completed item it showed before.
                containerView.ivIcon.clearColorFilter()
            }
        }
    }
}
