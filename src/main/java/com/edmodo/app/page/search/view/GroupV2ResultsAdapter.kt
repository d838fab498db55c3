/*
 * Builds the rows of the group search results list on top of SearchResultsAdapter.
 * onCreateItemViewHolder maps each view type to a holder, and onBindItemViewHolder fills it,
 * reading the shared mTotalCount and mFooterAdapter fields. setTotalCount swaps headers and
 * footers between a results layout and a no-results layout, then refreshes the count header. The
 * footer adapter only exists after the 2007 holder has been created, so binding that row depends
 * on that creation having happened first. A main-thread event handler rewrites the member type of
 * matching group results in place.
 */
package com.edmodo.app.page.search.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchFooterViewAllBinding
import com.edmodo.androidlibrary.databinding.SearchGroupV2ResultItemBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderNoResultsSugestionBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderResultCountBinding
import com.edmodo.androidlibrary.databinding.SearchHeaderTitleBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.search.GroupV2SearchResult
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.page.search.data.SearchPageTitle
import com.edmodo.app.page.search.data.SearchPages
import com.edmodo.app.page.search.fragment.IFragmentControl
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupV2ResultsAdapter(
        mFragmentControl: IFragmentControl,
        mActivity: Activity,
        listener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?)
    : SearchResultsAdapter(mFragmentControl, mActivity, listener) {

    /**
     * Any view type not listed below falls through to a group result row, so unknown types are
     * treated as normal items.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            // section title
            2004 -> {
                SearchResultTitleViewHolder(parent, R.string.groups, null)
            }

            // result count header
            2002 -> {
                val binding = SearchHeaderResultCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Tapping the filter opener hands the tapped view to the fragment control, which
                // decides what filter UI to show.
                val listener = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        mFragmentControl.showFilter(view)
                    }
                }
                SearchResultCountViewHolder(binding, listener)
            }

            // links to the other search categories
            2007 -> {
                val view = parent.inflate(R.layout.search_footer_view_other_result, false)
                val rvContent = view.findViewById<RecyclerView>(R.id.rv_content)
                rvContent.layoutManager = LinearLayoutManager(view.context)
                // The footer adapter is stored in a shared field so the 2007 branch of
                // onBindItemViewHolder can fill it; creating this holder again replaces the
                // adapter that earlier binds attached.
                mFooterAdapter = SearchViewAllAdapter(mFragmentControl)
                // A bare holder is enough because binding finds the inner list through itemView.
                object : RecyclerView.ViewHolder(view) {}
            }

            // "view all" footer
            2005 -> {
                SearchResultAllViewHolder(parent, SearchPages.PAGE_GROUP_V2, mFragmentControl)
            }

            // no results header
            2006 -> {
                SearchResultNormalViewHolder(R.layout.search_header_no_results_sugestion, parent)
            }

            else -> {
                val binding = SearchGroupV2ResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                GroupV2ResultViewHolder(binding)
            }
        }

        return holder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == 2005) {
            (holder as SearchResultAllViewHolder).setText(Edmodo.getStringById(R.string.view_all_result_for_groups))
        } else if (type == 2004) {
            // The title text follows the last count given to setTotalCount; a positive count shows
            // the group tab title, zero or less the no-result title.
            if (mTotalCount > 0) {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_tab_group)
            } else {
                (holder as SearchResultTitleViewHolder).setText(R.string.search_title_no_result)
            }
        } else if (type == 2002) {
            (holder as SearchResultCountViewHolder).setText(Edmodo.getQuantityString(R.plurals.search_total_count, mTotalCount, mTotalCount))
            // The filter opener is hidden on every bind, even though its click listener was wired
            // at creation.
            holder.showFilter(false)
        } else if (type == 2007) {
            // The footer item is the list passed to addFooterItem in setTotalCount; entries that
            // are not SearchPageTitle are dropped, and nothing is set while mFooterAdapter is
            // null.
            val title = getRealItem(getFooterPositionByType(type))
            if (title is List<*> && mFooterAdapter != null) mFooterAdapter?.setList(title.filterIsInstance<SearchPageTitle>())
            val rvContent = holder.itemView.findViewById<RecyclerView>(R.id.rv_content)
            // The adapter is attached on every bind, so a recycled footer row always shows the
            // current footer adapter.
            rvContent.adapter = mFooterAdapter
        } else if (type == TYPE_NORMAL) {
            // A non-group item reaches setData as null through the safe cast instead of throwing.
            val data = getItem(position)
            (holder as? GroupV2ResultViewHolder)?.setData(data as? GroupV2SearchResult)
        }
    }

    /**
     * Example: a count of 0 adds the no-results header and a footer that links to the other pages,
     * and removes the title; a count of 5 removes both of those and adds the title instead.
     */
    override fun setTotalCount(count: Int) {
        mTotalCount = count
        if (mTotalCount <= 0) {
            addHeaderItem(2006, null)
            val others: MutableList<SearchPageTitle> = mutableListOf()
            // Only pages the fragment control reports as present are listed, each paired with its
            // filter title resource.
            SearchPages.getPagesExcept(SearchPages.PAGE_GROUP_V2).forEach {
                if (mFragmentControl.hasPage(it)) {
                    others.add(SearchPageTitle(it, mFragmentControl.getFilterTitleRes(it)))
                }
            }
            addFooterItem(2007, others)
            removeHeaderItem(2004)
        } else {
            removeHeaderItem(2006)
            removeFooterItem(2007)
            addHeaderItem(2004, null)
        }

        // The position is looked up after the headers have changed, because adding or removing a
        // header can shift where the count header sits.
        notifyItemChanged(getHeaderPositionByType(2002))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupV2MemberTypeChanged(event: SubscribeEvent.GroupV2MemberTypeChanged) {

        // Only GroupV2SearchResult items whose id equals the event's groupId are selected; every
        // other item type is rejected.
        val list = filter(object : IEdmRecyclerAdapter.DataFilter<SearchResult> {
            override fun check(item: SearchResult?): Boolean = item is GroupV2SearchResult && item.id == event.groupId
        })

        list.forEach {
            (it.value as? GroupV2SearchResult)?.typeString = event.memberType
            update(it.key, it.value)
        }
    }
}
