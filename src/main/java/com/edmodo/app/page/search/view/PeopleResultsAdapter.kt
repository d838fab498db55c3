/*
 * Builds the rows of a people search results list on top of SearchResultsAdapter, mapping header,
 * footer and result view types to view holders and binding them. Tapping a result fetches that
 * user's profile inside withIO and then opens the profile screen with a shared avatar transition,
 * while mUserIdToShowProfile stops repeat fetches for the same user. Tapping connect creates a
 * connection and posts a PeopleFollowChanged event, which onDataChanged receives on the main
 * thread to update the matching rows' connection status. setTotalCount swaps between the results
 * title header and a no-results header plus a footer of other search pages.
 */
package com.edmodo.app.page.search.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.androidlibrary.databinding.SearchPeopleItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeopleResultsAdapter(mFragmentControl: IFragmentControl, mActivity: Activity, listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?) : SearchResultsAdapter(mFragmentControl, mActivity, listener), PeopleResultsItemViewHolder.PeopleResultsItemViewHolderListener {

    /**
     * Id of the profile being fetched, 0 when none; a second tap on the same user while its
     * request is pending starts no new request, and a tap on another user overwrites it.
     */
    private var mUserIdToShowProfile = 0L

    override fun onSearchResultClick(view: View, searchResult: UserSearchResult?) {
        if (searchResult == null) {
            return
        }

        if (mUserIdToShowProfile != searchResult.id) {
            mUserIdToShowProfile = searchResult.id

            launchUI {
                try {
                    val user = withIO {
                        OneAPI.service.getUserProfile(searchResult.id, "schedule,badges")
                    }

                    // Only the latest tapped user is opened: if user 5 is tapped and then user 7
                    // before 5's profile returns, the field holds 7, so the response for 5 is
                    // dropped.
                    if (mUserIdToShowProfile == searchResult.id) {
                        mUserIdToShowProfile = 0L

                        val intent = ProfileActivity.createIntent(user)
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                                view.findViewById(R.id.tvImageView), "avatar")
                        ActivityCompat.startActivity(mActivity, intent, options.toBundle())
                    }
                } catch (e: NetworkError) {
                    // The marker is cleared only if it still names this user, so a later tap on
                    // this user can retry without disturbing a newer pending request; only
                    // NetworkError is caught here.
                    if (mUserIdToShowProfile == searchResult.id) {
                        mUserIdToShowProfile = 0L
                    }
                }

            }
        }

        // Tracking is sent on every non-null tap, including taps skipped as duplicates while a
        // fetch is pending.
        sendMixpanelTrackingEvent(searchResult)
    }

    override fun onConnectButtonClick(searchResult: UserSearchResult?) {
        if (searchResult == null) {
            return
        }

        launchUI {
            val connection = withIO {
                //use user id to connect
                OneAPI.service.createConnection(searchResult.id)
            }

            // The toast shows once createConnection returns, whether or not it returned a
            // connection; the follow event is posted only for a non-null connection and carries
            // its statusInt.
            ToastUtil.showShort(R.string.request_sent)
            connection?.run {
                EventBusUtil.post(SubscribeEvent.PeopleFollowChanged(searchResult.id, statusInt))
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header and footer types are the literal values 2002 and 2004 to 2007, matching those
        // passed to addHeaderItem and addFooterItem in setTotalCount; every other type becomes a
        // person row.
        return when (viewType) {
            // result count header
            2002    -> {
                val binding = SearchHeaderResultCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchResultCountViewHolder(binding, View.OnClickListener { mFragmentControl.showFilter(it) })
            }
            // title header
            2004    -> {
                SearchResultTitleViewHolder(parent, R.string.filter_type_people, null)
            }

            // "view all" footer
            2005    -> {
                SearchResultAllViewHolder(parent, SearchPages.PAGE_PEOPLE, mFragmentControl)
            }
            // no results header
            2006    -> {
                SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent)
            }

            // footer listing the other search pages
            2007    -> {
                val emptyView = parent.inflate(R.layout.search_footer_view_other_result)
                val rvContent = emptyView.findViewById<RecyclerView>(R.id.rv_content)
                rvContent.layoutManager = LinearLayoutManager(emptyView.context)
                // Each time this footer holder is created, a new adapter replaces the one in the
                // shared mFooterAdapter field, and onBindItemViewHolder fills that field's
                // adapter.
                mFooterAdapter = SearchViewAllAdapter(mFragmentControl)
                object : RecyclerView.ViewHolder(emptyView){}
            }

            else    -> {
                val binding = SearchPeopleItemBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false)
                PeopleResultsItemViewHolder(binding, this)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerType = getItemViewType(position)

        if (headerType == 2005) {
            (holder as SearchResultAllViewHolder).setText(Edmodo.getStringById(R.string.view_all_result_for_people))
        } else if (headerType == 2004) {
            // The title header reads the people tab title when there are results and the no-result
            // title otherwise.
            if (mTotalCount > 0) {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_tab_people)
            } else {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_title_no_result)
            }
        } else if (headerType == 2002) {
            val viewHolder = holder as SearchResultCountViewHolder
            viewHolder.setText(Edmodo.getQuantityString(R.plurals.search_total_count, mTotalCount, mTotalCount))
            viewHolder.showFilter(true)
        } else if (headerType == 2007) {
            val pagePosition = getFooterPositionByType(headerType)
            // The footer's data is the page list stored by setTotalCount, read back by position
            // and filtered to SearchPageTitle entries.
            val pages = getRealItem(pagePosition) as? List<*>
            if (pages != null && mFooterAdapter != null) {
                mFooterAdapter?.setList(pages.filterIsInstance<SearchPageTitle>())
            }
            val rvContent = holder.itemView.findViewById<RecyclerView>(R.id.rv_content)
            rvContent.adapter = mFooterAdapter
        } else if (headerType == TYPE_NORMAL) {
            (holder as? PeopleResultsItemViewHolder)?.setResult(getItem(position) as? UserSearchResult)
        }
    }

    override fun setTotalCount(count: Int) {
        // With count 0, the no-results header and a footer of the other pages that
        // mFragmentControl reports having are added and the title header is removed; with count 12
        // the no-results header and footer are removed and the title header is added.
        mTotalCount = count

        //update header
        if (mTotalCount <= 0) {
            addHeaderItem(2006, null)

            val pages = mutableListOf<SearchPageTitle>()

            //change footer
            for (page in SearchPages.getPagesExcept(SearchPages.PAGE_PEOPLE)) {
                if (mFragmentControl.hasPage(page)) {
                    pages.add(SearchPageTitle(page, mFragmentControl.getFilterTitleRes(page)))
                }
            }

            addFooterItem(2007, pages)

            removeHeaderItem(2004)

        } else {
            removeHeaderItem(2006)
            removeFooterItem(2007)
            addHeaderItem(2004, null)
        }
        // Either way the count header is rebound so its plural text shows the new mTotalCount.
        notifyItemChanged(getHeaderPositionByType(2002))
    }

    /**
     * listen to people follow status change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onDataChanged(event: SubscribeEvent.PeopleFollowChanged) {
        // The whole list is redrawn first; then each row holding a UserSearchResult whose id
        // matches the event gets the event's connection status and is written back through update
        // under its key.
        notifyDataSetChanged()

        filter(object : IEdmRecyclerAdapter.DataFilter<SearchResult> {
            override fun check(item: SearchResult?): Boolean = item is UserSearchResult && item.id == event.id
        }).forEach {
            (it.value as? UserSearchResult)?.connectionStatus = event.connectionStatus

            update(it.key, it.value)
        }
    }
}
