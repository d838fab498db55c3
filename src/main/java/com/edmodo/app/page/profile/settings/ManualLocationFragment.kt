/*
 * Lets the user search for a location: each change in the search view stores the text and, once
 * 700 ms pass with no further change, hands it to ManualLocationAdapter. Tapping a result returns
 * that item's text and the current keyword to the calling activity as an OK result, then finishes
 * it. onDestroy drops any pending delayed update and then releases the adapter.
 */
package com.edmodo.app.page.profile.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.library.core.kotlin.getColor

class ManualLocationFragment : BaseFragment() {

    private var mAdapter: ManualLocationAdapter? = null
    /**
     * The no-argument constructor binds the handler to the Looper of the thread that creates the
     * fragment.
     */
    private val mHandler: Handler = Handler()
    /**
     * Latest query text, read by the delayed runnable and when an item is tapped, so the returned
     * search is what was typed even if the list has not yet refreshed for it.
     */
    private var mKeyword: String? = null

    override fun getLayoutId(): Int {
        return R.layout.manual_location_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reaches the SearchView's inner text field by the AppCompat id to restyle hint, text
        // colour and size; if either view is missing, the cast yields null and styling is skipped.
        val searchEditText = requireView().findViewById<SearchView>(R.id.sv_keyword)?.findViewById(androidx.appcompat.R.id.search_src_text) as SearchView.SearchAutoComplete?
        searchEditText?.setHintTextColor(searchEditText.getColor(R.color.secondary_text))
        searchEditText?.setTextColor(Color.BLACK)
        searchEditText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.context.resources.getDimension(R.dimen.font_body))

        requireView().findViewById<SearchView>(R.id.sv_keyword)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView's default handling; the list
                // updates only through text changes.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                updateKeyword(newText)
                return false
            }
        })

        mAdapter = ManualLocationAdapter().apply {
            setOnItemSelectedListener(object : ManualLocationAdapter.OnItemSelectedListener {
                override fun onItemSelected(position: Int, view: View?) {
                    val intent = Intent()
                    // Reads mAdapter rather than the apply receiver; the assignment has finished
                    // before any tap can happen, so it is set here.
                    intent.putExtra(ManualLocationActivity.FIELD_LOCATION_NAME, mAdapter?.getItemText(position))
                    intent.putExtra(ManualLocationActivity.FIELD_LOCATION_SEARCH, mKeyword)
                    FragmentExtension.setResult(this@ManualLocationFragment, Activity.RESULT_OK, intent)
                    FragmentExtension.finish(this@ManualLocationFragment)
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.rv_location)?.let {
            it.layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_location)?.let {
            it.adapter = mAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rv_location)?.let {
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun getTitle(): String {
        return getString(R.string.location)
    }

    private val mRunnable: Runnable = object : Runnable {
        override fun run() {
            mAdapter?.updateKeyword(mKeyword)
        }
    }

    private fun updateKeyword(keyword: String?) {
        mKeyword = keyword
        // Removing the pending runnable before reposting restarts the delay, e.g. typing "a",
        // "ab", "abc" less than 700 ms apart triggers one adapter update, for "abc".
        mHandler.removeCallbacks(mRunnable)
        mHandler.postDelayed(mRunnable, 700)
    }

    override fun onDestroy() {
        // A null token removes every pending callback, mRunnable included, so no update reaches
        // the adapter after release.
        mHandler.removeCallbacksAndMessages(null)
        mAdapter?.release()
        super.onDestroy()
    }
}
