/*
 * Shows the user's group memberships plus a few fixed entries as checkable filters, then returns
 * the checked ids to the calling activity as a map from each id to true. The selection arrives
 * through arguments or saved state under "selected_group_position" and is pushed into
 * TimelineFilterAdapter. The adapter's current selection is read back on save and when the filter
 * button is pressed. refreshData loads the memberships and selects everything when no selection
 * exists. The reset menu item restores the ids first passed in, or reloads with everything
 * selected when none were passed.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.widget.adapter.itemdecoration.NoBottomDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import java.io.Serializable

class TimelineFilterFragment : BaseFragment() {

    private var adapter: TimelineFilterAdapter = TimelineFilterAdapter()
    private var showEvent: Boolean = false
    /**
     * Ids from the creation arguments; set only in onCreate and used as the target of reset.
     */
    private var originSelectedGroups: List<Long>? = null
    /**
     * Working selection taken from saved state or arguments; when null or empty, the next
     * successful load selects every entry.
     */
    private var selectedGroups: List<Long>? = null

    override fun getLayoutId(): Int = R.layout.fragment_timeline_filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView?>(R.id.filter_list)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView?>(R.id.filter_list)?.layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView?>(R.id.filter_list)?.addItemDecoration(NoBottomDividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView?>(R.id.filter_list)?.adapter = adapter

        requireView().findViewById<Button?>(R.id.filter_button)?.setOnClickListener {
            val intent = Intent()
            // A selection of [0, 5] becomes the HashMap {0=true, 5=true}; a null selection yields
            // an empty map.
            intent.putExtra("filter", HashMap(adapter.getSelectedGroups()?.map { Pair(it, true) }?.toMap() ?: emptyMap()) as Serializable)
            this@TimelineFilterFragment.setResult(Activity.RESULT_OK, intent)
            this@TimelineFilterFragment.finish()
        }

        // The adapter gets the known selection before the load starts, and onSuccess replaces it
        // only when selectedGroups is null or empty.
        adapter.setTypes(showEvent)
        adapter.setSelectedGroups(selectedGroups)
        adapter.notifyDataSetChanged()
        refreshData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.filter_reset_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.mnu_reset_filter -> {
            resetFilterSelections()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    private fun resetFilterSelections() {
        // With no original ids, clearing selectedGroups makes the reload select everything;
        // otherwise the original ids replace the adapter selection without a new request.
        if (originSelectedGroups.isNullOrEmpty()) {
            selectedGroups = null
            refreshData()
            return
        }
        adapter.setSelectedGroups(originSelectedGroups)
        adapter.notifyDataSetChanged()
    }

    override fun refreshData() {
        showLoadingView()
        GetGroupMembershipsRequest(0, 0, Session.getCurrentUserId(), null, "name", 1, object : NetworkCallback<List<GroupMembership>?>() {
            override fun onSuccess(response: List<GroupMembership>?) {
                adapter.setList(response)
                // Default selection is 0 and 1, then 2 when showEvent is set, then every non-null
                // group id; for example, showEvent false with groups 7 and 9 gives [0, 1, 7, 9].
                if(selectedGroups.isNullOrEmpty()){
                    val list = mutableListOf<Long>()
                    list.add(0)
                    list.add(1)
                    if (showEvent) {
                        //event
                        list.add(2)
                    }
                    list.addAll(response.orEmpty().mapNotNull { it?.group?.id })
                    adapter.setSelectedGroups(list)
                }
                adapter.notifyDataSetChanged()
                showNormalView()
            }

            override fun onError(error: NetworkError) {
                showErrorView()
            }
        }).addToQueue(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        originSelectedGroups = arguments?.getLongArray("selected_group_position")?.toList()

        // The let block yields Unit, so the arguments branch runs only when there is no saved
        // state, and saved state wins.
        savedInstanceState?.let {
            showEvent = it.getBoolean("show_event")
            selectedGroups = it.getLongArray("selected_group_position")?.toList()
        } ?: arguments?.let {
            showEvent = it.getBoolean("show_event")
            selectedGroups = it.getLongArray("selected_group_position")?.toList()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("show_event", showEvent)
        // Stores the adapter's live selection rather than selectedGroups, so checkmarks changed
        // but not yet applied survive recreation; onCreate reads it back with getLongArray.
        outState.putSerializable("selected_group_position", adapter.getSelectedGroups()?.toLongArray() as Serializable?)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Writes the two keys that onCreate reads; a null selectedGroups leads to everything being
         * selected on the first load.
         */
        @JvmStatic
        fun newInstance(showEvent: Boolean, selectedGroups: LongArray?): TimelineFilterFragment = TimelineFilterFragment()
                .applyArguments {
                    putBoolean("show_event", showEvent)
                    putLongArray("selected_group_position", selectedGroups)
                }
    }
}
