/*
 * Lists the available search filters with the current selections and sends the selections back
 * when apply is tapped. onCreate loads both lists from saved state or arguments. onViewCreated
 * hands them to StaticSearchFilterAdapter with this fragment as listener, and onSelectsChange then
 * replaces mSelects with each list the adapter reports. Apply returns the latest mSelects as
 * RESULT_OK under search_selects and ends the host activity.
 */
package com.edmodo.app.page.search.filter

import com.edmodo.app.base.setResult
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.page.search.data.SearchFilter
import com.edmodo.app.page.search.filter.view.StaticSearchFilterAdapter
import com.edmodo.library.core.kotlin.applyArguments

class StaticSearchFilterFragment : BaseFragment(), StaticSearchFilterAdapter.OnSelectsChangeListener {

    /**
     * Assigned only in onViewCreated, so any read before that throws.
     */
    private lateinit var mAdapter: StaticSearchFilterAdapter

    private var mFilters: ArrayList<SearchFilter>? = null
    private var mSelects: ArrayList<SearchFilter>? = null

    override fun getLayoutId() = R.layout.search_filter_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.button_apply_filter)?.setOnClickListener {
            val intent = Intent()
            intent.putParcelableArrayListExtra("search_selects", mSelects)
            this.setResult(Activity.RESULT_OK, intent)
            // If the fragment is detached the activity is null and nothing finishes.
            activity?.supportFinishAfterTransition()
        }
        view.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(context)
        // Built after onCreate has read both lists, and null lists are passed through unchanged.
        mAdapter = StaticSearchFilterAdapter(mFilters, mSelects, this)
        view.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    override fun onSelectsChange(selects: ArrayList<SearchFilter>?) {
        // The reported list replaces the old one rather than being merged, and a null here makes
        // apply send a null extra.
        mSelects = selects
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins, so selections saved in onSaveInstanceState come back after recreation.
        val bundle = if (savedInstanceState != null) {
            savedInstanceState
        } else {
            arguments
        }

        bundle?.let{
            mFilters = it.getParcelableArrayList("search_filters")
            mSelects = it.getParcelableArrayList("search_selects")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("search_filters", mFilters)
        // Saves the latest selections from onSelectsChange rather than the ones the screen opened
        // with.
        outState.putParcelableArrayList("search_selects", mSelects)

        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(filters: List<SearchFilter>?, selects: List<SearchFilter>?) =
                StaticSearchFilterFragment().applyArguments {
                    // Null entries are dropped, and a null list is stored as null.
                    putParcelableArrayList("search_filters", filters?.filterNotNullTo(ArrayList()))
                    putParcelableArrayList("search_selects", selects?.filterNotNullTo(ArrayList()))
                }
    }
}
