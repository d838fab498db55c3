/*
 * Binds a tappable row that shows a label hint and the currently selected value, with its starting
 * visibility fixed by the constructor.
 */
package com.edmodo.app.page.auth.step.guidance

import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.base.BaseViewHolder

class LabelBorderSelectionViewHolder(itemView: View, visibility: Int) : BaseViewHolder(itemView) {
    init {
        itemView.visibility = visibility
    }

    fun setViews(labelResId: Int, selectedItem: String?, onClickListener: View.OnClickListener?) {
        // A row built as GONE becomes visible once it has a non-empty selection, and nothing here
        // hides it again.
        if (itemView.visibility == View.GONE && !selectedItem.isNullOrEmpty()) {
            itemView.visibility = View.VISIBLE
        }
        containerView.findViewById<TextView>(R.id.textview_label)?.setHint(labelResId)
        // A null or empty selection leaves the label's hint showing.
        containerView.findViewById<TextView>(R.id.textview_label)?.text = selectedItem
        itemView.setOnClickListener(onClickListener)
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.label_border_selection_list_item
    }
}
