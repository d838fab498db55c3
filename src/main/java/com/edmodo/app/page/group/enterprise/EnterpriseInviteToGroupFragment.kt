/*
 * Lets the user search for people, collect them into a candidate list, and send group invitations
 * to that list in batches. Typed search text is debounced through a Handler and passed to a child
 * search fragment that is placed in layoutSearchResult. The child reports results and picks back
 * through listener callbacks. Each pick is stored in both the adapter and candidateSet, which the
 * child checks through isSearchResultCandidate. Every add or remove invalidates the options menu
 * so the invite item is recolored. Pressing invite splits the list into chunks of ten, sends all
 * chunks at once, then shows a toast and closes.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.addFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupInvitationSimple
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.params.BatchRequest
import com.edmodo.app.model.params.BatchRequestBody
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setTextColorResource

/**
 * An EnterpriseInviteToGroupFragment represents searching people to invite to class.
 *
 */
class EnterpriseInviteToGroupFragment : BaseFragment(), EnterpriseInviteAdapter.GroupEnterpriseInviteItemListener, EnterpriseGroupInviteSearchFragment.OnSearchResultListener {

    override fun getLayoutId(): Int = R.layout.enterprise_group_invite_fragment

    /**
     * Assigned in onViewCreated after setSearchView runs; the focus listener only touches it when
     * query is non-empty, so early focus events do not reach it.
     */
    private lateinit var searchInviteSearchFragment: EnterpriseGroupInviteSearchFragment

    private var searchViewMenuItem: SearchViewMenuItem? = null

    /**
     * Stays 0 when the "group_id" argument is missing.
     */
    private var groupId: Long = 0

    private var institutionName: String? = null

    private var groupTypeLevel: String? = null

    /**
     * Debounces search input: updateQueryText removes every pending callback before posting, so at
     * most one delayed setQuery is waiting at any time.
     */
    private val handler: Handler = Handler()
    /**
     * Latest search text; empty input is stored as null so the isNullOrEmpty checks treat it as no
     * query.
     */
    private var query: String? = null

    private val adapter: EnterpriseInviteAdapter = EnterpriseInviteAdapter("mode_candidate", this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The argument keys must match the ones written in newInstance.
        groupId = arguments?.getLong("group_id") ?: 0
        institutionName = arguments?.getString("institution_name")
        groupTypeLevel = arguments?.getString("group_level_type")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSearchView()

        // Initialize RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerViewSelected).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewSelected).adapter = adapter

        // When no level type was passed, the child receives "private_type".
        searchInviteSearchFragment = EnterpriseGroupInviteSearchFragment.newInstance(groupId, institutionName, groupTypeLevel
                ?: "private_type")
        // The listener is set before the child is added, so its first callbacks already reach this
        // fragment.
        searchInviteSearchFragment.searchResultListener = this
        addFragment(R.id.layoutSearchResult, searchInviteSearchFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.group_invitation_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Every item in group_invitation_menu must have an AppCompatTextView action view, because
        // the cast below is unchecked.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val textView = menuItem.actionView as AppCompatTextView

            // Update font size
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_body))

            // Update padding
            val paddingSmall = resources.getDimensionPixelOffset(R.dimen.guide_spacing_4)
            val paddingBig = resources.getDimensionPixelOffset(R.dimen.guide_spacing_12)
            textView.setPadding(paddingSmall, paddingSmall, paddingBig, paddingSmall)

            // Update text color
            val textColor = if (adapter.listSize > 0) R.color.black1 else R.color.gray11
            textView.setTextColorResource(textColor)

            // Put callback to handle menu item click
            textView.setOnClickListener { onOptionsItemSelected(menuItem) }
            textView.text = menuItem.title
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mnuInvite) {

            val invitationCount = adapter.listSize
            // With no candidates the click is consumed and nothing is sent.
            if (invitationCount <= 0) {
                return true
            }

            val requestList: MutableList<BatchRequest<GroupInvitationSimple>> = mutableListOf()
            var batchBodies: MutableList<BatchRequestBody<GroupInvitationSimple>>? = null
            // A new batch starts at indexes 0, 10, 20 and so on. For example, 23 identities give
            // three requests holding 10, 10 and 3 bodies.
            for ((index, identity) in adapter.list.withIndex()) {
                if (index % 10 == 0) {
                    val bodies = mutableListOf<BatchRequestBody<GroupInvitationSimple>>()
                    batchBodies = bodies
                    requestList.add(BatchRequest(bodies))
                }
                batchBodies?.add(BatchRequestBody(
                        "POST",
                        "/group_invitations",
                        GroupInvitationSimple(Session.getCurrentUserId(),
                                identity.id,
                                groupId)))
            }

            if (requestList.size > 0) {
                // All batches are started at once on IO and then awaited in order. The first
                // NetworkError thrown by an await skips the toast and finish(), so the fragment
                // stays open. The finally block always removes the wait indicator.
                launchUI {
                    showWaitIndicator(true)
                    try {
                        requestList.map { body ->
                            asyncIO {
                                OneAPI.service.batchGroupInvitation(body.requests)
                            }
                        }.forEach { request -> request.await() }
                        // The plural count is the number of invited people, not the number of
                        // batches.
                        ToastUtil.showLong(Edmodo.getQuantityString(R.plurals.invitation_sent_by_account, invitationCount, invitationCount))
                        finish()
                    } catch (e: NetworkError) {
                        NetworkErrorHandler.showToast(e)
                    } finally {
                        hideWaitIndicator()
                    }
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setSearchView() {
        requireView().findViewById<SearchView>(R.id.contentSearchView)?.isVisible = true
        // Returning true consumes the close, so SearchView's default close handling is skipped in
        // favor of this keyboard hide and query clear.
        requireView().findViewById<SearchView>(R.id.contentSearchView).setOnCloseListener {
            DeviceUtil.hideVirtualKeyboard(activity)
            clearQuery()
            true
        }
        // Replace search view wth editable search edit text
        searchViewMenuItem = SearchViewMenuItem(
                context,
                requireView().findViewById<SearchView>(R.id.contentSearchView),
                activity?.componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)

        // On focus, existing results are refreshed and the panel is shown only if there is a
        // query. On blur, the keyboard is hidden. Each state swaps the box background.
        searchViewMenuItem?.setSearchTextFocusListener { _, hasFocus ->
            if (hasFocus) {
                if (!query.isNullOrEmpty()) {
                    searchInviteSearchFragment.notifyUpdateData()
                }
                requireView().findViewById<FrameLayout>(R.id.layoutSearchResult).visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
                requireView().findViewById<SearchView>(R.id.contentSearchView).setBackgroundResource(R.drawable.bg_invite_by_email_name_enable)
            } else {
                DeviceUtil.hideVirtualKeyboard(activity)
                requireView().findViewById<SearchView>(R.id.contentSearchView).setBackgroundResource(R.drawable.bg_invite_by_email_name_disable)
            }
        }
        searchViewMenuItem?.setSearchButton(-1)
        searchViewMenuItem?.setSearchHintIcon(-1)
        searchViewMenuItem?.setHint(R.string.org_group_invite_by_email_name)
        searchViewMenuItem?.setHintTextColor(R.color.text_grey)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryText: String): Boolean {
                updateQueryText(queryText)
                DeviceUtil.hideVirtualKeyboard(activity)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Empty text becomes null so updateQueryText takes the clearing branch.
                if (newText == "") {
                    updateQueryText(null)
                } else {
                    updateQueryText(newText)
                }
                return false
            }
        })
        searchViewMenuItem?.requestFocus()
    }

    /**
     * Executes a search query.
     *
     * @param queryText Search text.
     */
    private fun updateQueryText(queryText: String?) {
        // The posted lambda reads query when it runs, not when it is posted. For example, typing
        // "a", "ab", "abc" within 500 ms leads to a single setQuery("abc") call 500 ms after the
        // last keystroke.
        query = queryText
        if (query.isNullOrEmpty()) {
            clearQuery()
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ searchInviteSearchFragment.setQuery(query) }, 500L)
        }
    }

    /**
     * Clears the child's results and hides the panel; the pending handler post is not removed
     * here.
     */
    private fun clearQuery() {
        searchInviteSearchFragment.clearQuery()
        requireView().findViewById<FrameLayout>(R.id.layoutSearchResult).visibility = View.GONE
    }

    /**
     * A null identity is ignored; otherwise the person's profile is opened.
     */
    override fun onItemClick(itemIdentity: UserSearchResult?) {
        itemIdentity?.let {
            runOnActivity { activity ->
                ActivityUtil.startActivity(activity, ProfileActivity.createIntent(it.id))
            }
        }
    }

    /**
     * Removes the identity from both the adapter and candidateSet so the child stops marking that
     * person, then refreshes the menu so the invite item turns gray when the list becomes empty.
     */
    override fun onItemRemove(itemIdentity: UserSearchResult?) {
        adapter.remove(itemIdentity)
        itemIdentity?.run {
            candidateSet.remove(id)
        }
        runOnActivity { activity -> activity.invalidateOptionsMenu() }
    }

    override fun onSearchResultObtained() {
        // Results that arrive after the query was cleared stay hidden.
        requireView().findViewById<FrameLayout>(R.id.layoutSearchResult).visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSearchResultItemSelected(identity: UserSearchResult?) {
        identity?.run {
            // Picking a person who is already in the list by id changes nothing.
            if (adapter.list.find { i -> i.id == id } == null) {
                adapter.add(identity)
                candidateSet.add(identity.id)

                // Close keyboard before showing invitation button
                searchViewMenuItem?.clearFocus()

                requireView().findViewById<FrameLayout>(R.id.layoutSearchResult).visibility = View.GONE
                runOnActivity { activity -> activity.invalidateOptionsMenu() }
            }
        }
    }

    /**
     * Holds the same ids as the adapter list, kept in step by the add and remove callbacks, so the
     * child gets fast lookups.
     */
    private val candidateSet: HashSet<Long>  = HashSet()
    override fun isSearchResultCandidate(userId: Long): Boolean {
        return candidateSet.contains(userId)
    }

    companion object {
        /**
         * groupLevelType is non-null here, while onCreate still allows for it being missing.
         */
        fun newInstance(groupId: Long, institutionName: String?, groupLevelType: String) =
                EnterpriseInviteToGroupFragment().applyArguments {
                    putLong("group_id", groupId)
                    putString("institution_name", institutionName)
                    putString("group_level_type", groupLevelType)
                }
    }
}
