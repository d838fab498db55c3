/*
 * A stream card whose root is an ExpandableProgressView hosting a TourItemAdapter. create inflates
 * the layout and wraps it. bind fills the card's four titles, wires the close button, loads the
 * tour list into this holder's adapter, and forwards item clicks to the OnTourViewHolderClick
 * listener.
 */
package com.edmodo.app.page.stream.list.views

import android.view.View
import android.view.ViewGroup

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.tours.TourItem
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.ExpandableProgressView
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.ui.base.BaseViewHolder

class ToursViewHolder private constructor(private val view: ExpandableProgressView) :
        BaseViewHolder(view) {

    /**
     * One adapter is owned by each holder and reused across binds, so rebinding only swaps its
     * data and click listener.
     */
    private val adapter = TourItemAdapter()

    companion object {
        val LAYOUT_ID = R.layout.stream_layout_tours

        @JvmStatic
        fun create(parent: ViewGroup): ToursViewHolder {
            // The cast throws if the layout's root view is not an ExpandableProgressView.
            val view = ViewUtil.inflateView(LAYOUT_ID, parent) as ExpandableProgressView
            return ToursViewHolder(view)
        }
    }

    fun bind(list: List<TourItem>?, listener: OnTourViewHolderClick?) {
        view.collapsedTitle = getString(R.string.get_started_on_edmodo_three_step)
        view.expandedTitle = getString(R.string.get_started_on_edmodo)
        view.completedTitle = getString(R.string.start_edmodo_adventure)
        view.completedContent = getString(R.string.start_edmodo_adventure_tip)
        view.setOnCloseClickListener(View.OnClickListener { listener?.onCardCloseClick() })
        adapter.setData(list)
        // A fresh wrapper is installed on every bind. With a null listener, clicks on items and on
        // close do nothing.
        adapter.onItemClick = object : TourItemAdapter.OnItemClick {
            override fun onClickItem(item: TourItem) {
                listener?.onClickTourItem(item)
            }
        }
        view.setAdapter(adapter)
    }


    interface OnTourViewHolderClick {
        fun onCardCloseClick()
        fun onClickTourItem(item: TourItem)
    }
}
