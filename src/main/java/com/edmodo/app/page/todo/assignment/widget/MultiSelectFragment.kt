/*
 * Shows a titled list of checkable items in a bottom sheet and reports the checked ones back.
 * newInstance writes the title and items into the arguments and keeps the callback on the
 * instance. onCreate reads them back, and onViewCreated hands the items to SelectAdapter. Each row
 * flips the selected flag on its own item object, and onCancel reads the selection from those same
 * objects, so the callback sees every toggle made while the sheet was open.
 */
package com.edmodo.app.page.todo.assignment.widget

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.widget.bottomsheet.ShowOnResumeBottomSheetDialogFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.util.cache.CacheHelper

class MultiSelectFragment : ShowOnResumeBottomSheetDialogFragment() {
    companion object {
        private const val TITLE = "select_title"
        private const val ITEMS = "select_items"

        /**
         * The title and items travel through the arguments Bundle, but the callback is only set as
         * a field on the returned instance.
         */
        fun newInstance(title: String, items: List<ISelectItem>, callback: ISelectCallback): MultiSelectFragment {
            val fragment = MultiSelectFragment().applyArguments {
                putString(TITLE, title)
                CacheHelper.putParcelListCache(this, items, ITEMS, items)
            }
            fragment.selectedCallback = callback
            return fragment
        }
    }

    private lateinit var title: String
    private lateinit var items: List<ISelectItem>

    private var selectedCallback: ISelectCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing title shows as an empty string, missing items give an empty list, and
        // filterNotNull drops any null entries read back from the cache.
        title = arguments?.getString(TITLE) ?: ""
        items = arguments?.let { CacheHelper.getParcelListCache<ISelectItem>(it, ITEMS) }?.filterNotNull() ?: emptyList()
    }

    override fun getLayoutId(): Int = R.layout.fragment_multi_select_item

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitle).text = title

        requireView().findViewById<RecyclerView>(R.id.rvSelectItems).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSelectItems).adapter = adapter
        // submit copies the list into the adapter, but the entries are the same objects, so
        // toggling a row changes the matching entry in items as well.
        adapter.submit(items)

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            LogUtil.d { "dialog click cancel text, dismiss!" }
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // Back consumes both its down and its up event, so the dialog's own back handling never
        // runs and dismiss happens once, on the up event; other keys return false and fall
        // through.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    LogUtil.d { "dialog back press, dismiss!" }
                    dismiss()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        LogUtil.d { "dialog cancel!" }
        // Only a cancel reports the checked items, because the dismiss() calls made for Back and
        // the cancel text do not go through onCancel.
        selectedCallback?.onSelect(adapter.getSelectItems())
    }

    /**
     * It is created with the fragment, before onCreate, so onViewCreated and onCancel can use it
     * without a null check.
     */
    private val adapter = SelectAdapter()
    class SelectAdapter : RecyclerView.Adapter<SelectViewHolder>() {
        val items = mutableListOf<ISelectItem>()

        // Keeps list order: with three items where the second and third are checked, the result is
        // [second, third].
        fun getSelectItems() = items.filter { it.selected }

        fun submit(list: List<ISelectItem>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder = SelectViewHolder.create(parent)

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    class SelectViewHolder(itemView: View) : BaseViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): SelectViewHolder {
                return SelectViewHolder(parent.inflate(R.layout.item_select_with_checkbox))
            }
        }

        fun bind(item: ISelectItem) {
            containerView.findViewById<CheckBox>(R.id.cbSelected).isChecked = item.selected
            containerView.findViewById<TextView>(R.id.tvTitle).text = item.name
            // The listener is set again on every bind, so a recycled row toggles the item it now
            // shows, and the checkbox is updated directly instead of rebinding the row.
            itemView.setOnClickListener {
                item.selected = !item.selected
                containerView.findViewById<CheckBox>(R.id.cbSelected).isChecked = item.selected
            }
        }
    }

    interface ISelectCallback {
        fun onSelect(selected: List<ISelectItem>)
    }

    interface ISelectItem : Parcelable {
        var selected: Boolean
        val name: String
    }
}
