/*
 * Lets the user switch event options on or off and hands the resulting list back to the screen
 * that opened it. The items arrive in the arguments under "event_option_item" and are read in
 * onCreate. onViewCreated then gives them to the adapter, so onCreate must have run first. Each
 * row click flips that item's isSelect and redraws the row. Save returns the non-null entries of
 * eventOptionItems under the same key and closes the screen.
 */
package com.edmodo.app.page.todo.event

import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.getParcelableList
import com.edmodo.library.core.kotlin.putParcelableList

class ZoomSettingFragment : BaseFragment() {

    private var adapter: ZoomSettingAdapter? = null
    private var eventOptionItems: List<EventOptionItem>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_zoom_setting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row clicks from the view holder are passed on to onItemClick with the adapter position.
        adapter = ZoomSettingAdapter(object : ZoomSettingViewHolder.onItemClickViewHolderListener {
            override fun onItemClick(position: Int) {
                this@ZoomSettingFragment.onItemClick(position)
            }
        })
        // eventOptionItems is null when no list was passed in newInstance.
        adapter?.add(eventOptionItems)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(context)
        // With no item animator, the notifyItemChanged call in onItemClick redraws the row without
        // a change animation.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
    }

    override fun getTitle(): String {
        return getString(R.string.zoom_setting)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_save) {
            // filterNotNullTo drops null entries and builds the ArrayList that
            // putParcelableArrayListExtra needs. If the list was never set, the extra is null.
            this.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("event_option_item", eventOptionItems?.filterNotNullTo(ArrayList())))
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * When the adapter returns no item for the position, nothing changes. Otherwise the selection
     * flips, so two taps restore the original state.
     */
    private fun onItemClick(position: Int) {
        val item = adapter?.getItem(position)
        item ?: return
        item.isSelect = !item.isSelect
        adapter?.notifyItemChanged(position, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true);
        // This is the same key written by newInstance. It stays null when there are no arguments.
        eventOptionItems = arguments?.getParcelableList("event_option_item")
    }

    companion object {
        @JvmStatic
        fun newInstance(items: List<EventOptionItem>?) =
            ZoomSettingFragment().applyArguments {
                putParcelableList("event_option_item", items)
            }
    }
}
