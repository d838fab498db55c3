/*
 * Pages through open enterprise groups of one institution type, filtered by an optional query
 * text. Each page comes from queryOpenGroupByType with the current type and query. Results are
 * shown by GroupEnterpriseSearchAdapter, and clicks go to the host if it implements the click
 * listener. The host changes the search through setQueryText and resetType; each change calls
 * refreshData so the list reloads.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Group enterprise search fragment.
 */
class GroupEnterpriseSearchFragment :
    BasePagedFragment<Parcelable, InstitutionGroupSimple, GroupEnterpriseSearchAdapter>() {

    /**
     * Stays null until setQueryText is called, and is passed to the service as it is.
     */
    private var queryText: String? = null
    private var searchItemClickListener: GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener? = null
    /**
     * The default is used when neither the saved state nor the arguments hold a type.
     */
    private var institutionType: String = "school"

    companion object {

        /**
         * Key for the institution type, used both in the arguments and in the saved state.
         */
        private const val TYPE = "type"

        /**
         * Creates new `GroupEnterpriseSearchFragment` for the given institution type.
         */
        fun newInstance(type: String): GroupEnterpriseSearchFragment {
            val fragment = GroupEnterpriseSearchFragment()
            return fragment.applyArguments {
                putString(TYPE, type)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_search_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state is read before the arguments, so after recreation a type changed by
        // resetType wins over the original one.
        institutionType = savedInstanceState?.getString(TYPE) ?: arguments?.getString(TYPE) ?: "school"
    }

    /**
     * The listener is kept only if the host implements the interface; otherwise the adapter gets
     * null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupEnterpriseSearchAdapter.GroupEnterpriseSearchItemClickListener) {
            searchItemClickListener = context
        }
    }

    override fun createAdapter(): GroupEnterpriseSearchAdapter {
        // The listener is read once, here, so it has to be set in onAttach before the adapter is
        // created.
        return GroupEnterpriseSearchAdapter(searchItemClickListener)
    }

    override suspend fun getPageResult(page: Int): PageResult<InstitutionGroupSimple> {
        // The page number from the base class is passed straight through to the service along with
        // the current type and query.
        return OneAPI.enterpriseGroupService.queryOpenGroupByType(institutionType, queryText, page)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the current type lets a type set by resetType survive recreation, since onCreate
        // reads it before the arguments.
        outState.putString(TYPE, institutionType)
        super.onSaveInstanceState(outState)
    }

    fun setQueryText(queryText: String?) {
        // Hides the keyboard on every search and then reloads the results with the new query.
        DeviceUtil.hideVirtualKeyboard(activity)
        this.queryText = queryText
        refreshData()
    }

    fun resetType(type: String) {
        // Asking for the current type again changes nothing: the query stays and the list is not
        // reloaded.
        if (institutionType != type) {
            institutionType = type
            // A new type clears the query to an empty string rather than null.
            this.queryText = ""
            refreshData()
        }
    }
}
