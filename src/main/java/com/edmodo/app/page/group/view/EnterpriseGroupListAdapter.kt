package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.common.view.TextArrowViewHolder
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

/**
 * Lists enterprise groups; an item whose id is ID_ALL_ARCHIVED is shown as an "archived groups"
 * link row instead of a group row.
 */
open class EnterpriseGroupListAdapter(
    private val listener: EnterpriseGroupAdapterListener,
    private val shouldShowDescription: Boolean = false,
    private val shouldShowRoleInGroup: Boolean = true
) : BaseRecyclerAdapter<EnterpriseGroup>() {

    interface EnterpriseGroupAdapterListener {
        fun onGroupClick(enterpriseGroup: EnterpriseGroup?)
        fun onAllArchivedGroupsClick()
        fun onEmptyCtaButtonClick()
    }

    /**
     * Keyed by group id as a string; values are merged in by addNewPostsCount and read at bind
     * time, so counts survive list reloads.
     */
    private var mNewPostsCount: MutableMap<String, String?> = LinkedHashMap<String, String?>()

    companion object {
        private const val TYPE_FOOTER_EMPTY_GROUP = 2004
        const val TYPE_ARCHIVED_GROUP = 2003
        const val ID_ALL_ARCHIVED = -1
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        val item = getItem(position)

        // 2001 is the regular item type of the base adapter
        if (viewType == TYPE_NORMAL && item != null && item.id == ID_ALL_ARCHIVED.toLong()) {
            return TYPE_ARCHIVED_GROUP
        }

        return viewType
    }

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            TYPE_ARCHIVED_GROUP -> {
                val view = ViewUtil.inflateView(TextArrowViewHolder.LAYOUT_ID, parent)
                holder = TextArrowViewHolder(view)
            }
            TYPE_NORMAL -> {
                val view = ViewUtil.inflateView(EnterpriseGroupViewHolder.LAYOUT_ID, parent)
                holder = EnterpriseGroupViewHolder(view, listener, shouldShowDescription, shouldShowRoleInGroup)
            }
            TYPE_FOOTER_EMPTY_GROUP -> {
                val view = ViewUtil.inflateView(NoDataViewHolder.NO_REFRESH_LAYOUT_ID, parent)

                holder = NoDataViewHolder(view)
                // The empty footer's CTA button forwards to the listener; the title is the "no
                // result" search text.
                holder.setEmptyState(holder.itemView.context.getString(R.string.search_title_no_result),
                        null, null,
                        View.OnClickListener {
                            listener.onEmptyCtaButtonClick()
                        })
            }
            else -> {
                // The log message names GroupMembershipsAdapter, not this class; an unknown type
                // still gets a placeholder row so the list does not crash.
                val message = GroupMembershipsAdapter::class.java.name + " Invalid type: " + viewType

                ExceptionLogUtil.log(IllegalArgumentException(message))

                val view = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)

                holder = UnknownTypeViewHolder(view)
            }
        }

        return holder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ARCHIVED_GROUP -> {
                (holder as TextArrowViewHolder).setText(R.string.archived_groups,
                        View.OnClickListener {
                            listener.onAllArchivedGroupsClick()
                        })
            }
            TYPE_NORMAL -> {
                val item = getItem(position)
                if (item != null) {
                    // The count is copied onto the item on every bind, so a group with no entry
                    // gets null and its badge is hidden.
                    item.newPostsCount = mNewPostsCount[item.id.toString()]
                    (holder as EnterpriseGroupViewHolder).setData(item)
                }
            }
        }
    }

    /**
     * add new posts count for each group
     */
    fun addNewPostsCount(newPostsCount: Map<String, String?>?) {
        // Null input is ignored; existing keys are overwritten, never removed.
        if (null != newPostsCount) {
            mNewPostsCount.putAll(newPostsCount)
        }
    }

    fun showEmptyState() {
        // The footer uses the private empty type with no item, so only one empty row exists per
        // type.
        addFooterItem(TYPE_FOOTER_EMPTY_GROUP, null)
    }

    fun hideEmptyState() {
        removeFooterItem(TYPE_FOOTER_EMPTY_GROUP)
    }
}
