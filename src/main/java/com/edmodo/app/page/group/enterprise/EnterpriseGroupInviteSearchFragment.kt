package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.isEnterpriseLevelGroup
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Fragment that has functionality to search and invite members into group.
 */
class EnterpriseGroupInviteSearchFragment : BasePagedFragment<Parcelable, UserSearchResult, EnterpriseInviteAdapter>(), EnterpriseInviteAdapter.GroupEnterpriseInviteItemListener {
    companion object {
        /**
         * Create fragment
         */
        @JvmStatic
        fun newInstance(groupId: Long, institutionName: String?, groupLevelType: String): EnterpriseGroupInviteSearchFragment {
            return EnterpriseGroupInviteSearchFragment().applyArguments {
                this.putLong("group_id", groupId)
                this.putString("institution_name", institutionName)
                this.putString("group_level_type", groupLevelType)
            }
        }
    }

    interface OnSearchResultListener {
        /**
         * Callback for when search result data is obtained.
         */
        fun onSearchResultObtained()

        /**
         * Callback for when search result item is selected.
         *
         * @param userResult Data to be selected.
         */
        fun onSearchResultItemSelected(userResult: UserSearchResult?)

        /**
         * Check if search result is selected.
         *
         * @return True if search result is selected.
         */
        fun isSearchResultCandidate(userId: Long): Boolean
    }

    // Data
    private var query: String? = null
    private var groupId: Long = 0L
    private var groupTypeLevel: String? = null
    var institutionName: String? = null

    // Listener
    var searchResultListener: OnSearchResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtain data
        groupId = arguments?.getLong("group_id") ?: 0L
        institutionName = arguments?.getString("institution_name")
        groupTypeLevel = arguments?.getString("group_level_type")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disable animation animator
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator?.addDuration = 0
        // Zero durations stop the list from animating rows as results load and as selection
        // changes.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator?.changeDuration = 0
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator?.moveDuration = 0
        requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator?.removeDuration = 0
        (requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun createAdapter(): EnterpriseInviteAdapter {
        return EnterpriseInviteAdapter("mode_search", this)
    }

    override suspend fun getPageResult(page: Int): PageResult<UserSearchResult> {
        val result = OneAPI.service.getGroupInviteSearchResult(groupId, query, page)
        // A null response becomes an empty page with a total and page count of 0, so a failed
        // search falls through to the no-data path.
        return PageResult(result?.data?.results?.filterNotNull(), result?.total ?: 0, result?.pageCount ?: 0)
    }

    override fun showNoDataView() {
        adapter.clear()
        // Notify for has obtained search result. Even it has no result, but it has obtained.
        searchResultListener?.onSearchResultObtained()

        // Special process for enterprise group
        if (requireView().findViewById<View>(R.id.noDataView) is TextView) {
            // Only enterprise-level groups get a message naming the group type; all other groups
            // fall back to the default no-result text.
            if (groupTypeLevel.isEnterpriseLevelGroup()) {
                // An unknown level leaves the type blank, so the message is still shown, just
                // without a type name.
                val type = when (groupTypeLevel) {
                    "public_type" -> getString(R.string.public_type)
                    "district_type" -> getString(R.string.district)
                    "enterprise_type" -> getString(R.string.org)
                    "school_type" -> getString(R.string.school)
                    else -> ""
                }
                (requireView().findViewById<View>(R.id.noDataView) as TextView).text = getString(
                        R.string.org_group_invite_search_no_result, type)
            }
            else {
                (requireView().findViewById<View>(R.id.noDataView) as TextView).text = getString(R.string.org_group_invite_search_no_result_default)
            }
        }

        // The text is set before the base class shows the no-data view, so the message is already
        // correct when it appears.
        super.showNoDataView()
    }

    override suspend fun onDataAvailable(data: List<UserSearchResult>, preData: List<UserSearchResult>,
                                         isCache: Boolean, page: Int) {
        // Listeners are notified only after the base class has handled the data, so they see the
        // updated list.
        super.onDataAvailable(data, preData, isCache, page)

        // Notify for search result data is obtained.
        searchResultListener?.onSearchResultObtained()
    }

    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_search_invite_fragment
    }

    /**
     * Callback for when result item is clicked.
     *
     * @param userResult Data item being selected.
     */
    override fun onItemClick(userResult: UserSearchResult?) {
        // Update not-selected and selected status.
        val itemIndex = adapter.list.indexOf(userResult)
        // indexOf returns -1 when the item is not in the current list, such as a result cleared
        // before the click arrived; no row is refreshed then.
        if (itemIndex >= 0) {
            adapter.notifyItemChanged(itemIndex)
        }

        // Notify listener of the selected item.
        searchResultListener?.onSearchResultItemSelected(userResult)
    }

    /**
     * Check if user is current selected invitation candidate.
     *
     * @return True if user is candidate.
     */
    override fun isItemCandidate(userId: Long): Boolean {
        // With no listener attached, no user counts as a candidate, so no row is shown as
        // selected.
        return searchResultListener?.isSearchResultCandidate(userId) ?: false
    }

    /**
     * Set search query.
     *
     * @param query Search query text.
     */
    fun setQuery(query: String?) {
        this.query = query
        // The query is stored before refreshing, so getPageResult searches with the new text.
        refreshData()
    }

    /**
     * Clear search query.
     */
    fun clearQuery() {
        adapter.clear()
        // Only the adapter and the query are cleared; no request is made, so the list stays empty
        // until setQuery is called again.
        this.query = null
    }

    /**
     * Call to notify to update data.
     */
    fun notifyUpdateData() {
        adapter.notifyDataSetChanged()
    }
}
