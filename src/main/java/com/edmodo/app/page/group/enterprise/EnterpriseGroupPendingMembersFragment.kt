/*
 * Shows a paged, searchable list of pending join requests for one group and lets the user approve
 * or decline a single request or all loaded ones. The group membership arrives through the
 * arguments and is restored in onCreate. getPageResult uses its classId and the current query to
 * fetch each page, then posts the returned total into requestCount, which the view observer turns
 * into the title. Submitting a search or clearing its text changes query and reloads the list.
 * Each successful action sets result 515 and refreshes the data.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships
import com.edmodo.app.page.group.view.EnterpriseGroupPendingMemberAdapter
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setSuspendOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.cache.CacheHelper
import kotlinx.coroutines.delay

class EnterpriseGroupPendingMembersFragment :
    BasePagedFragment<Parcelable, GroupMembership, EnterpriseGroupPendingMemberAdapter>(),
    EnterpriseGroupPendingMemberAdapter.OnItemClickCallback {
    private var groupMembership: GroupMembership? = null
    private var query: String? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null
    /**
     * Starts at 0 and is written only by getPageResult. postValue is used because the fetch is
     * suspending and may not finish on the main thread.
     */
    private var requestCount = MutableLiveData<Int>(0)

    companion object {
        @JvmStatic
        fun newInstance(groupMembership: GroupMembership?): EnterpriseGroupPendingMembersFragment =
            EnterpriseGroupPendingMembersFragment().applyArguments {
                // The "group_membership" key must match the one read in onCreate and written in
                // onSaveInstanceState.
                CacheHelper.putParcelCache(this, it, "group_membership", groupMembership)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over arguments, so after recreation the membership comes from
        // onSaveInstanceState rather than the original arguments.
        val bundle = savedInstanceState ?: arguments
        bundle?.let {
            groupMembership = CacheHelper.getParcelCache<GroupMembership>(it, "group_membership")
        }
    }

    override fun getLayoutId(): Int = R.layout.enterprise_group_pending_member_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSearchView()
        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll).setSuspendOnClickListener {
            onDeclineAllClick()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll).setSuspendOnClickListener {
            onApprovalAllClick()
        }

        // Bound to viewLifecycleOwner, so the title updates only while the view exists. For
        // example, a page reporting total 7 gives the count-formatted title with 7.
        requestCount.observe(
            viewLifecycleOwner,
            Observer<Int> {
                setTitle(getString(R.string.join_requests_with_count, it))
            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "group_membership", groupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): EnterpriseGroupPendingMemberAdapter =
        EnterpriseGroupPendingMemberAdapter(this)

    override fun onResume() {
        super.onResume()
        showBackButton(R.drawable.svg_ic_close_black)
    }

    private fun initSearchView() {
        requireView().findViewById<SearchView>(R.id.contentSearchView)?.isVisible = true

        searchViewMenuItem = SearchViewMenuItem(
            context,
            requireView().findViewById<SearchView>(R.id.contentSearchView),
            activity?.componentName,
            SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED,
            false
        )
            .apply {
                setHint(R.string.search)
                setHintTextColor(R.color.text_grey)
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Returning true marks the submit as handled. updateQueryResult reloads only
                    // if the text differs from the current query.
                    override fun onQueryTextSubmit(query: String?) = true.also {
                        updateQueryResult(query)
                    }

                    override fun onQueryTextChange(query: String?) =
                        false.also {
                            // Non-empty typing does not fetch until submit. Clearing the field
                            // resets the search to the unfiltered list.
                            if (query.isNullOrEmpty()) {
                                updateQueryResult(null)
                            }
                        }
                })
            }
    }

    /**
     * With no membership the group id falls back to 0.
     */
    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? =
        OneAPI.service.getPendingMemberships(
            groupId = groupMembership?.classId ?: 0,
            page = page,
            query = query
        ).also {
            // A null result reports a count of 0.
            requestCount.postValue(it?.total ?: 0)
        }

    override fun getNoDataString(): String = getString(R.string.no_requests_yet)

    override fun showStateView(viewId: Int) {
        // The bulk approve/decline bar is shown only alongside the normal content view and is
        // hidden for the other state views.
        requireView().findViewById<ConstraintLayout>(R.id.llBottomController).isVisible = viewId == normalViewId
        super.showStateView(viewId)
    }

    override fun onMemberApproveClick(membership: GroupMembership?) {
        if (membership == null) {
            return
        }

        launchUI {
            // Flags the row as sending so the adapter can reflect the in-flight request.
            adapter.updateMember(membership, isApproveSending = true)
            try {
                withIO {
                    OneAPI.service.approvePendingMember(membership.id)
                }
                setResult(515)
                // After a 2000 ms pause the row is removed locally and then the list is reloaded
                // from the server.
                delay(2000L)
                adapter.removeMember(membership)
                refreshData()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                NetworkErrorHandler.showToast(e)
                adapter.updateMember(membership, isApproveSending = false)
            }
        }
    }

    override fun onMemberDeclineClick(membership: GroupMembership?) {
        if (membership == null) {
            return
        }

        launchUI {
            // Same flow as approval, but it deletes the membership and flags the decline side of
            // the row.
            adapter.updateMember(membership, isDeclineSending = true)
            try {
                withIO {
                    OneAPI.service.deleteGroupMembershipsById(membership.id)
                }
                setResult(515)
                delay(2000L)
                adapter.removeMember(membership)
                refreshData()
            } catch (e: NetworkError) {
                LogUtil.e(e)
                NetworkErrorHandler.showToast(e)
                adapter.updateMember(membership, isDeclineSending = false)
            }
        }
    }

    private suspend fun onApprovalAllClick() {
        // Acts only on the pending members the adapter currently holds, meaning those from pages
        // already loaded.
        val members = adapter.allPendingMember()
        if (members.isEmpty()) {
            return
        }

        // Shown before any request starts and always hidden again by the finally block, on success
        // or failure.
        showWaitIndicator(false)

        try {
            adapter.updateAllPendingMember(
                members = members,
                isApproveSending = true
            )
            // map starts every request before the first await, so they run concurrently. Awaiting
            // in list order rethrows the first failure met in that order.
            members.map { member ->
                asyncIO {
                    OneAPI.service.approvePendingMember(member.id)
                }
            }.forEach {
                it.await()
            }

            setResult(515)
            refreshData()
        } catch (e: NetworkError) {
            // Reloads so the list reflects whichever requests succeeded before the failure, then
            // passes the error up to the caller.
            refreshData()
            throw e
        } finally {
            hideWaitIndicator()
        }
    }

    private suspend fun onDeclineAllClick() {
        val members = adapter.allPendingMember()
        if (members.isEmpty()) {
            return
        }

        showWaitIndicator(false)

        try {
            adapter.updateAllPendingMember(
                members = members,
                isDeclineSending = true
            )
            // Same concurrent pattern as approve-all, using the membership delete call for each
            // member.
            members.map { member ->
                asyncIO {
                    OneAPI.service.deleteGroupMembershipsById(member.id)
                }
            }.forEach {
                it.await()
            }

            setResult(515)
            refreshData()
        } catch (e: NetworkError) {
            refreshData()
            throw e
        } finally {
            hideWaitIndicator()
        }
    }

    private fun updateQueryResult(query: String?) {
        // Skips redundant reloads. Submitting "math" twice fetches once, and clearing an already
        // empty query does nothing.
        if (this.query != query) {
            this.query = query
            refreshData()
        }
    }
}
