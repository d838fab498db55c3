/*
 * SpinnerHelper runs one EdmodoSpinner that switches between calendar, planner, messaging and
 * parent stream-source modes by swapping its adapter. The calendar, planner and messaging adapters
 * are created once and cached, so each mode keeps its selection when the user comes back to it.
 * The stream-source adapter is rebuilt every time its data changes. requestParentStreamSources
 * fetches cached and network data on IO and then calls setupParentStreamSpinner on the UI thread.
 * That method carries the previous selection over and reports changes to the SpinnerListener.
 */
package com.edmodo.app.page.launch.navigation.spinner

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.toSourceList
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.NavigationSpinnerAdapter
import com.edmodo.app.page.todo.calendar.adapter.CalendarSpinnerAdapter
import com.edmodo.app.widget.EdmodoSpinner
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class SpinnerHelper(
    private val listener: SpinnerListener,
    private val spinner: EdmodoSpinner
) {

    /**
     * Rebuilt on every setupParentStreamSpinner call, unlike the three navigation adapters below,
     * which are reused.
     */
    private var streamSourceSpinnerAdapter: StreamSourceSpinnerAdapter? = null
    private var messagingSpinnerAdapter: NavigationSpinnerAdapter<*>? = null
    private var calendarSpinnerAdapter: NavigationSpinnerAdapter<*>? = null
    private var plannerSpinnerAdapter: NavigationSpinnerAdapter<*>? = null
    private var streamSourcesJob: Job? = null

    /**
     * The background follows the spinner's open and closed events, starting in the closed look.
     */
    init {
        spinner.background = spinner.context.getDrawable(com.edmodo.androidlibrary.R.drawable.planner_closed_spinner_background)
        spinner.setSpinnerEventsListener(object : EdmodoSpinner.OnSpinnerEventsListener {
            override fun onSpinnerOpened() {
                spinner.background = spinner.context.getDrawable(com.edmodo.androidlibrary.R.drawable.planner_open_spinner_background)
            }

            override fun onSpinnerClosed() {
                spinner.background = spinner.context.getDrawable(com.edmodo.androidlibrary.R.drawable.planner_closed_spinner_background)
            }
        })
    }

    fun setupCalendarSpinner(switchCalendarTabFragment: () -> Unit) {
        // Reusing the cached adapter keeps its selectedItemPosition, so setSelection restores the
        // tab that was last chosen in this mode.
        val adapter: NavigationSpinnerAdapter<*> = calendarSpinnerAdapter
            ?: CalendarSpinnerAdapter(spinner.context).also {
                calendarSpinnerAdapter = it
            }
        spinner.adapter = adapter
        spinner.setSelection(adapter.selectedItemPosition)
        // Positions equal to the stored one are ignored, such as the selection event echoed by
        // setSelection above, so the fragment only switches on a real change.
        spinner.setOnItemSelectedListener { position ->
            if (position != adapter.selectedItemPosition) {
                adapter.selectedItemPosition = position
                adapter.notifyDataSetChanged()
                switchCalendarTabFragment()
            }
        }
        // Only the calendar mode uses a fixed width; the planner and messaging modes reset it to
        // WRAP_CONTENT.
        spinner.layoutParams.width = spinner.resources.getDimensionPixelOffset(com.edmodo.androidlibrary.R.dimen.calendar_spinner_width)
    }

    fun setupPlannerSpinner(switchPlannerTabFragment: () -> Unit) {
        val adapter: NavigationSpinnerAdapter<*> = plannerSpinnerAdapter
            ?: PlannerSpinnerAdapter(spinner.context).also {
                plannerSpinnerAdapter = it
            }
        spinner.adapter = adapter
        spinner.setSelection(adapter.selectedItemPosition)
        spinner.setOnItemSelectedListener { position ->
            if (position != adapter.selectedItemPosition) {
                adapter.selectedItemPosition = position
                adapter.notifyDataSetChanged()
                switchPlannerTabFragment()
            }
        }
        spinner.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setupMessagesSpinner(switchChatRoomsFragment: () -> Unit) {
        val adapter: NavigationSpinnerAdapter<*> = messagingSpinnerAdapter
            ?: MessagingSpinnerAdapter(spinner.context).also {
                messagingSpinnerAdapter = it
            }
        spinner.adapter = adapter
        spinner.setSelection(adapter.selectedItemPosition)
        spinner.setOnItemSelectedListener { position ->
            if (position != adapter.selectedItemPosition) {
                adapter.selectedItemPosition = position
                adapter.notifyDataSetChanged()
                switchChatRoomsFragment()
            }
        }
        spinner.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Null until setupParentStreamSpinner has run at least once.
     */
    fun getSelectedStreamSource() = streamSourceSpinnerAdapter?.selectedStreamSource

    /**
     * @param streamSourceList stream sources to show, or null to reuse the current ones
     * @param replaceSpinner   as for whether or not to replace the spinner
     */
    fun setupParentStreamSpinner(
        streamSourceList: List<ParentStreamSource>? = null,
        replaceSpinner: Boolean
    ) {
        // Uses the given list first, then the current adapter's data, then an empty array.
        val streamSources = streamSourceList?.toTypedArray()
            ?: streamSourceSpinnerAdapter?.data
            ?: emptyArray()
        val previousSelectedSource = getSelectedStreamSource()
        // indexOfFirst gives -1 when the previous source is absent, and max turns that into 0. For
        // example, if the selected child no longer appears in the list, item 0 is selected
        // instead.
        val startingPosition = Math.max(0, streamSources.indexOfFirst { source ->
            source.isSameWith(previousSelectedSource)
        })
        val adapter = StreamSourceSpinnerAdapter(spinner.context, streamSources)
        streamSourceSpinnerAdapter = adapter
        adapter.selectedItemPosition = startingPosition
        // When the spinner is showing another mode and no replacement is asked for, the new
        // adapter is only stored. It waits until the spinner is switched back to stream sources.
        if (replaceSpinner || spinner.adapter is StreamSourceSpinnerAdapter) {
            spinner.adapter = adapter
            spinner.setSelection(startingPosition)
            spinner.setOnItemSelectedListener { position ->
                if (position != adapter.selectedItemPosition) {
                    adapter.selectedItemPosition = position
                    getSelectedStreamSource()?.let {
                        listener.onParentsStreamSourceChanged(it)
                    }
                }
            }
        }
        // A rebuild can change the selection by itself, for example on the first load when
        // position 0 is picked. The listener is told about that too, but not when the list is
        // empty.
        val newSelectedSource = getSelectedStreamSource()
        if (newSelectedSource != null && !newSelectedSource.isSameWith(previousSelectedSource))
            listener.onParentsStreamSourceChanged(newSelectedSource)
    }

    fun requestParentStreamSources() {
        // Cancelling the active load keeps older results from overwriting the spinner after a
        // newer request.
        streamSourcesJob?.takeIf { it.isActive }?.cancel(CancellationException("reload stream sources!"))
        // All four requests start before any await, so the cache and network reads run in
        // parallel.
        streamSourcesJob = launchIO(spinner) {
            try {
                val cachedParentUserModel = asyncIO { OneAPI.userCache.getMe() }
                val parentUserModel = asyncIO { OneAPI.user.getMe() }
                // The cache is only read while no stream sources are shown yet
                val cachedParentStreamsContainersDef = if (streamSourceSpinnerAdapter?.data.isNullOrEmpty()) {
                    asyncIO { OneAPI.streamCache.getParentStreamsContainers() }
                } else {
                    null
                }
                val parentStreamsContainerDef = asyncIO { OneAPI.stream.getParentStreamsContainers() }
                val cachedParentUser = cachedParentUserModel.await()
                val cachedChildrenEnterpriseFeatures = cachedParentUser?.childrenEnterpriseFeatures
                val cachedParentStreamsContainers =
                    cachedParentStreamsContainersDef?.await().toSourceList(cachedChildrenEnterpriseFeatures)
                // Non-empty cached sources are shown at once. The network result below then
                // replaces them, and isSameWith keeps the same item selected.
                cachedParentStreamsContainers
                    ?.takeIf { it.isNotEmpty() }?.let { parentStreamSources ->
                        withUI { setupParentStreamSpinner(parentStreamSources, false) }
                    }

                val parentUser = parentUserModel.await()
                val childrenEnterpriseFeatures = parentUser?.childrenEnterpriseFeatures
                val parentStreamsContainers =
                    parentStreamsContainerDef.await().toSourceList(childrenEnterpriseFeatures) ?: emptyList()
                // An empty network result still rebuilds the spinner with no items before the
                // listener is told the list is empty.
                withUI {
                    setupParentStreamSpinner(parentStreamsContainers, false)
                    if (parentStreamsContainers.isEmpty()) {
                        listener.onParentsStreamSourceEmpty()
                    }
                }
            } finally {
                // Runs on normal completion, on failure and on cancellation.
                streamSourcesJob = null
            }
        }
    }

    /**
     * Sources match when their type, id and announcement flag are equal, so two nulls count as the
     * same. A null against a source matches only if all three of that source's fields are null.
     */
    private fun ParentStreamSource?.isSameWith(streamSource: ParentStreamSource?) =
        this?.streamSourceType == streamSource?.streamSourceType
                && this?.streamSourceId == streamSource?.streamSourceId
                && this?.streamAnnouncementEnable == streamSource?.streamAnnouncementEnable

    /**
     * Turns the AdapterView listener into a callback on the position alone; onNothingSelected does
     * nothing.
     */
    private fun EdmodoSpinner.setOnItemSelectedListener(onItemSelected: (Int) -> Unit) {
        setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onItemSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    /**
     * Callbacks come from setupParentStreamSpinner and requestParentStreamSources on the UI
     * thread.
     */
    interface SpinnerListener {
        fun onParentsStreamSourceChanged(source: ParentStreamSource)
        fun onParentsStreamSourceEmpty()
    }

}
