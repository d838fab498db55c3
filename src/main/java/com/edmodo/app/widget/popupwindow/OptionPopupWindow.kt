/*
 * Shows a list of EventOptionItem entries in a focusable PopupWindow whose content is a
 * RecyclerView backed by the private OptionAdapter. Callers build it fluently: setOptions appends
 * items, setSelection marks one, setWidth and setOnItemClickListener configure the window, and a
 * showAsDropDown or showAsPopupGravity overload displays it. The showAsPopupGravity path turns
 * PopupGravity flags into anchor offsets using an estimated height, while showAsDropDown passes
 * its gravity straight to the platform. Each show ends by refreshing the adapter, so item or
 * selection changes made before showing appear in the list.
 */
package com.edmodo.app.widget.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.library.ui.util.UiUtil
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.option_popup_window_recycler_item.*

class OptionPopupWindow(context: Context) {

    private val popupWindow = PopupWindow(context)
    private val optionAdapter = OptionAdapter()


    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.option_popup_window, null)
        popupWindow.contentView = view
        popupWindow.isFocusable = true

        // Below API 23 the popup is sized WRAP_CONTENT and given a transparent background; from
        // API 23 on it gets no background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
            popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT

            popupWindow.setBackgroundDrawable(
                    ColorDrawable(
                            ResourcesCompat.getColor(context.resources, android.R.color.transparent, context.theme)
                    )
            )
        } else {
            popupWindow.setBackgroundDrawable(null)
        }

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = optionAdapter
        }
    }

    // The height is estimated, not measured: each row counts as 16 dp plus 14 sp in pixels, times
    // the item count. If a row converts to 32 + 28 = 60 px, three items give 180. Only
    // showAsPopupGravity reads it, for vertical offsets.
    private val popupHeight: Int
        get() = (UiUtil.convertDpToPx(Edmodo.getInstance(), 16) + UiUtil.convertSpToPx(Edmodo.getInstance(), 14f)) * optionAdapter.data.size

    // This appends rather than replaces, so calling it twice lists the items twice; null leaves
    // the list unchanged.
    fun setOptions(optionItems: MutableList<EventOptionItem>?): OptionPopupWindow {
        optionItems?.let { optionAdapter.addData(it) }
        return this
    }

    fun setWidth(width: Int): OptionPopupWindow {
        popupWindow.width = width
        return this
    }

    fun showAsDropDown(anchor: View?) {
        showAsDropDown(
                anchor = anchor,
                xOffset = DEFAULT_DATE_SELECTOR_X_OFFSET,
                yOffset = DEFAULT_DATE_SELECTOR_Y_OFFSET,
                gravity = Gravity.END
        )
    }

    fun showAsDropDown(anchor: View?, xOffset: Int) {
        showAsDropDown(
                anchor = anchor,
                xOffset = xOffset,
                yOffset = DEFAULT_DATE_SELECTOR_Y_OFFSET,
                gravity = Gravity.END
        )
    }

    fun showAsDropDown(anchor: View?, xOffset: Int, yOffset: Int) {
        showAsDropDown(
                anchor = anchor,
                xOffset = xOffset,
                yOffset = yOffset,
                gravity = Gravity.END
        )
    }

    // The default y offset is read from a dimension resource on each call. The adapter is
    // refreshed after the popup is shown, so any setOptions or setSelection change made beforehand
    // is drawn.
    fun showAsDropDown(anchor: View?, xOffset: Int = DEFAULT_DATE_SELECTOR_X_OFFSET, yOffset: Int = DEFAULT_DATE_SELECTOR_Y_OFFSET, gravity: Int = Gravity.END) {
        popupWindow.showAsDropDown(
                anchor,
                xOffset,
                yOffset,
                gravity
        )

        optionAdapter.notifyDataSetChanged()
    }

    fun showAsPopupGravity(anchor: View?) {
        showAsPopupGravity(
                anchor = anchor,
                popupGravity = PopupGravity.TO_BOTTOM or PopupGravity.ALIGN_LEFT,
                xMerge = DEFAULT_POPUP_GRAVITY_X_MERGE,
                yMerge = DEFAULT_POPUP_GRAVITY_Y_MERGE
        )
    }

    fun showAsPopupGravity(anchor: View?, popupGravity: Int) {
        showAsPopupGravity(
                anchor = anchor,
                popupGravity = popupGravity,
                xMerge = DEFAULT_POPUP_GRAVITY_X_MERGE,
                yMerge = DEFAULT_POPUP_GRAVITY_Y_MERGE
        )
    }

    fun showAsPopupGravity(anchor: View?, popupGravity: Int, xMerge: Int) {
        showAsPopupGravity(
                anchor = anchor,
                popupGravity = popupGravity,
                xMerge = xMerge,
                yMerge = DEFAULT_POPUP_GRAVITY_Y_MERGE
        )
    }

    // A null anchor shows nothing. The offsets come from the window's current width and the
    // estimated popupHeight, and then xMerge and yMerge are added. With the default TO_BOTTOM or
    // ALIGN_LEFT both offsets are 0, which places the popup just under the anchor's left edge.
    fun showAsPopupGravity(anchor: View?, popupGravity: Int = PopupGravity.TO_BOTTOM or PopupGravity.ALIGN_LEFT, xMerge: Int = DEFAULT_POPUP_GRAVITY_X_MERGE, yMerge: Int = DEFAULT_POPUP_GRAVITY_Y_MERGE) {
        if (anchor == null) {
            return
        }

        val (xOffset, yOffset) = PopupGravity.getOffset(
                anchor = anchor,
                popupWidth = popupWindow.width,
                popupHeight = popupHeight,
                gravity = popupGravity
        )
        popupWindow.showAsDropDown(anchor, xOffset + xMerge, yOffset + yMerge)

        optionAdapter.notifyDataSetChanged()
    }

    // This only marks items already added, so call it after setOptions. Every item whose index
    // matches is selected and all others are cleared. The adapter is not notified here, so the
    // change appears when a show call refreshes the list.
    fun setSelection(selectIndex: Int): OptionPopupWindow {
        optionAdapter.data.forEach {
            it.isSelect = it.index == selectIndex
        }
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?): OptionPopupWindow {
        optionAdapter.setOnItemClickListener(onItemClickListener)
        return this
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    private class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {

        val data = mutableListOf<EventOptionItem>()

        private var itemClickListener: OnItemClickListener? = null

        /**
         * The listener is handed to each holder when it is created, so setOnItemClickListener must
         * run before rows are created; holders made earlier keep the old listener.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
                OptionViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.option_popup_window_recycler_item, parent, false),
                        itemClickListener
                )

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.setItem(data[position])
        }

        override fun getItemCount(): Int = data.size

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.itemClickListener = onItemClickListener
        }

        fun addData(list: MutableList<EventOptionItem>?) {
            list ?: return
            data.addAll(list)
        }
    }

    private class OptionViewHolder(
            itemView: View,
            listener: OnItemClickListener?,
            override val containerView: View = itemView
    ) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        private var optionItem: EventOptionItem? = null

        init {
            // Clicks that come before the first bind find no item and are ignored.
            itemView.setOnClickListener {
                optionItem?.let {
                    listener?.onItemClick(optionItem = it)
                }
            }
        }

        fun setItem(item: EventOptionItem) {
            optionItem = item
            tv_option.text = item.value
            // The selected item's text is shown disabled.
            tv_option.isEnabled = !item.isSelect
        }
    }

    interface OnItemClickListener {
        fun onItemClick(optionItem: EventOptionItem)
    }

    companion object {
        private const val DEFAULT_DATE_SELECTOR_X_OFFSET = 0
        /**
         * This is a getter, so the dimension is looked up through the application on every access
         * rather than once.
         */
        private val DEFAULT_DATE_SELECTOR_Y_OFFSET: Int
            get() = Edmodo.getDimensionPixelSize(R.dimen.guide_spacing_6)
        private const val DEFAULT_POPUP_GRAVITY_X_MERGE = 0
        private const val DEFAULT_POPUP_GRAVITY_Y_MERGE = 0
    }
}
