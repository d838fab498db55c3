/*
 * Shows the schools matching the host activity's search text, plus a footer row that opens a
 * more-options bottom sheet. The host calls retrieveSchools on each query change and clearSchools
 * on empty text. Results reach FindSchoolAdapter only if they belong to the latest query. Taps on
 * a school go to the host through FindSchoolV2FragmentListener, and the sheet's choices go to the
 * host's OnMoreSchoolOptionsListener; both listeners are obtained in onAttach.
 */
package com.edmodo.app.page.community

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.SearchSchoolRequest
import com.edmodo.app.page.community.fragment.SchoolMoreOptionBottomSheetFragment
import com.edmodo.app.page.community.view.FindSchoolAdapter
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil

class SelectSchoolFragment : BaseFragment(), FindSchoolAdapter.FindSchoolV2AdapterListener {
    private var mCallback: FindSchoolV2FragmentListener? = null
    private var mMoreSchoolOptionsListener: SchoolMoreOptionBottomSheetFragment.OnMoreSchoolOptionsListener? = null

    /**
     * Created along with the fragment and outlives its view; onViewCreated attaches it to the
     * recycler view each time the view is built.
     */
    private val mAdapter = FindSchoolAdapter(this)

    // QueryText used to filter the results
    private var queryText: String? = null

    override fun getLayoutId() = R.layout.find_school_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let {
            it.addItemDecoration(EdmodoDividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
        // Adds the footer row, whose click comes back through onMoreSchoolOptionClick.
        mAdapter.addFooterItem(2002, FindSchoolAdapter.MORE_SCHOOL_ITEM)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).let {
            it.adapter = mAdapter
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Verify that the host activity implements the callback interface
        if (context is FindSchoolV2FragmentListener) {
            mCallback = context
        } else {
            // A host lacking the interface is only logged. mCallback then stays null and school
            // taps do nothing.
            ExceptionLogUtil.log(ClassCastException("$context must implement the FindSchoolFragmentListener"))
        }

        if (context is SchoolMoreOptionBottomSheetFragment.OnMoreSchoolOptionsListener) {
            // The same host is the listener for the bottom sheet's options; without it, the sheet
            // gets a null listener.
            mMoreSchoolOptionsListener = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the FindSchoolFragmentListener"))
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface FindSchoolV2FragmentListener {
        // Called when a school is selected from the recycler view
        fun onSearchedSchoolSelected(school: School?)
    }

    override fun onSchoolClick(school: School?) {
        mCallback?.onSearchedSchoolSelected(school)
    }

    override fun onMoreSchoolOptionClick() {
        // The sheet is built only while an activity is present, and is passed to showOnResume with
        // this fragment.
        runOnActivity { activity ->
            SchoolMoreOptionBottomSheetFragment.newInstance(activity)
                    .setMoreListener(mMoreSchoolOptionsListener)
                    .showOnResume(this@SelectSchoolFragment)
        }
    }

    fun clearSchools() {
        // Setting this to null makes any pending response fail the query check in retrieveSchools,
        // so it cannot refill the cleared list.
        queryText = null
        mAdapter.clear()
    }

    fun retrieveSchools(query: String?) {
        // Records the newest query; each callback keeps its own query to compare against this
        // field.
        queryText = query
        val networkCallback = object : NetworkCallback<List<School>>() {

            override fun onSuccess(schools: List<School>?) {
                // Drops stale replies. If the user typed "ab" and then "abc", a reply for "ab"
                // that arrives later sees queryText "abc" and is ignored.
                if (query == queryText) {
                    mAdapter.setList(schools)
                }
            }

            override fun onError(error: NetworkError) {
                // Errors are only logged, and the list keeps its current contents.
                LogUtil.e(error) { "Could not get searched schools data." }
            }
        }

        val findSchoolRequest = SearchSchoolRequest(query, networkCallback)
        findSchoolRequest.addToQueue(this)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SelectSchoolFragment {
            return SelectSchoolFragment()
        }
    }
}
