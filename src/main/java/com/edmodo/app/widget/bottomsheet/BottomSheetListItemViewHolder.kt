package com.edmodo.app.widget.bottomsheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R

/**
 * A row of a bottom sheet list; a click on it hands its option to the listener.
 */
class BottomSheetListItemViewHolder(
        itemView: View,
        private val listener: BottomSheetListItemViewHolderListener?
) : RecyclerView.ViewHolder(itemView) {

    interface BottomSheetListItemViewHolderListener {
        fun onOptionSelected(option: BottomSheetOption)
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.list_selection_bottom_sheet_item
    }

    private val highlightBadge: ImageView? = itemView.findViewById(R.id.imageviewHighlightBadge)
    private val iconView: ImageView? = itemView.findViewById(R.id.ivLeft)
    private val textView: TextView = itemView.findViewById(R.id.textViewOption)
    private val secondaryTextView: TextView? = itemView.findViewById(R.id.textViewSecondaryText)

    private var option: BottomSheetOption? = null

    init {
        itemView.setOnClickListener {
            option?.let { listener?.onOptionSelected(it) }
        }
    }

    fun setOption(option: BottomSheetOption?) {
        this.option = option
        textView.text = option?.text
        highlightBadge?.visibility = if (option?.showHighlightBadge == true) View.VISIBLE else View.GONE
        secondaryTextView?.let {
            it.text = option?.description
            it.visibility = if (option?.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        iconView?.let {
            val iconRes = option?.iconRes ?: 0
            if (iconRes != 0) {
                it.setImageResource(iconRes)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }
}
