/*
 * Shows search filters in a RecyclerView, keeps a count of active choices on the clear button, and
 * on apply returns the choices as JSON. onCreate loads the filter list from saved state or
 * arguments before onViewCreated builds the adapter over that same list. Each check change calls
 * updateFilters, which reads the active flags back from that list to relabel the clear button.
 * Clear resets the adapter's checks and recounts, and apply serializes the list and finishes.
 * onSaveInstanceState writes the list back under KEY_FILTERS so it can be restored later.
 */
package com.edmodo.app.page.search.filter

import com.edmodo.app.base.setResult
import com.edmodo.app.base.finish
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.search.SearchFilter
import com.edmodo.app.page.search.filter.view.DynamicSearchFilterAdapter
import com.edmodo.app.page.search.fragment.ICheckChangeListener
import com.edmodo.library.core.kotlin.applyArguments
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DynamicSearchFilterFragment : BaseFragment() {

    private var mAdapter: DynamicSearchFilterAdapter? = null
    /**
     * Empty until onCreate fills it, and the adapter is given this same list.
     */
    private var filters = listOf<SearchFilter.Filter>()

    override fun getLayoutId() = R.layout.bottom_sheet_search_filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundResource(R.color.black_translucent)
        view.findViewById<RecyclerView>(R.id.rv_filters)?.layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.rv_filters)?.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        view.findViewById<RecyclerView>(R.id.rv_filters)?.setHasFixedSize(false)
        // mChangeListener is a property initialised at construction, so it is ready here even
        // though it is declared further down.
        mAdapter = DynamicSearchFilterAdapter(filters, mChangeListener)
        view.findViewById<RecyclerView>(R.id.rv_filters)?.adapter = mAdapter
        // Sets the clear label for filters that are already active when the screen opens.
        updateFilters()
        view.findViewById<Button>(R.id.btn_clear)?.setOnClickListener { clearAll() }
        view.findViewById<Button>(R.id.btn_apply)?.setOnClickListener { submit() }
    }

    private val mChangeListener = object : ICheckChangeListener {

        override fun onCheckChange(facets: SearchFilter.Facets, checked: Boolean) {
            updateFilters()
        }

        // Fold changes do not affect the count, so nothing is done.
        override fun onFoldChange(facets: SearchFilter.Facets) {
        }
    }

    /**
     * Sums countFilters over each top-level facet of every filter, and filters whose facets are
     * null add nothing.
     */
    private fun updateFilters() {
        var count = 0
        filters.forEach {
            it.facets?.forEach { facet ->
                count += countFilters(facet)
            }
        }
        // Zero shows the plain label. Otherwise the count is formatted in, so 3 active leaves
        // shows filter_clear_x with 3.
        if (count <= 0) {
            view?.findViewById<Button>(R.id.btn_clear)?.setText(R.string.filter_clear)
        } else {
            view?.findViewById<Button>(R.id.btn_clear)?.text = getString(R.string.filter_clear_x, count)
        }
    }

    // Counts active leaf facets, descending into nested facets.
    private fun countFilters(facets: SearchFilter.Facets?): Int {
        if (facets == null) return 0
        var finalCount = 0
        // Only leaves are counted. An active parent with two active leaf children yields 2, not 3,
        // because the parent itself is skipped once it has children.
        if (facets.active && facets.facets == null) finalCount++
        if (facets.facets != null) {
            facets.facets?.forEach {
                finalCount += countFilters(it)
            }
        }
        return finalCount
    }

    private fun clearAll() {
        // The recount afterwards resets the button label once the adapter has cleared the checks.
        mAdapter?.clearCheck()
        updateFilters()
    }

    private fun submit() {
        // Builds [{"category":"discover","filters":{<title>: <filter json>, ...}}].
        val results = JSONArray()
        try {
            val discoverCategory = JSONObject()
            discoverCategory.put("category", "discover")
            val discoverFilters = JSONObject()
            // Added before it is filled; because the JSONObject holds this reference, the later
            // puts still appear in the output.
            discoverCategory.put("filters", discoverFilters)
            filters.forEach {
                val categoryData = it.getJson()
                // Filters with null JSON or a null title are left out, and a repeated title
                // overwrites the earlier entry.
                if (categoryData != null) {
                    if (it.title != null) {
                        discoverFilters.put(it.title, categoryData)
                    }
                }
            }
            results.put(discoverCategory)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val data = Intent()
        data.putExtra(KEY_FILTERS, results.toString())
        // Also returns the filter objects, with their current states, under filter_list.
        data.putExtra("filter_list", ArrayList(filters))
        this.setResult(Activity.RESULT_OK, data)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes precedence, so the list written in onSaveInstanceState survives
        // recreation instead of the original arguments.
        val bundle = if (savedInstanceState != null) {
            savedInstanceState
        } else {
            arguments
        }

        if (bundle != null) {
            // A missing or null list becomes an empty list.
            filters = bundle.getParcelableArrayList<SearchFilter.Filter>(KEY_FILTERS) ?: listOf()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(KEY_FILTERS, ArrayList(filters))

        super.onSaveInstanceState(outState)
    }

    companion object {
        const val KEY_FILTERS = "filters"
        @JvmStatic
        fun newInstance(
            filters: List<SearchFilter.Filter>?
        ): DynamicSearchFilterFragment = DynamicSearchFilterFragment().applyArguments {
            // Null entries are dropped, and a null list is stored as null.
            putParcelableArrayList(KEY_FILTERS, filters?.filterNotNullTo(ArrayList()))
        }
    }
}
