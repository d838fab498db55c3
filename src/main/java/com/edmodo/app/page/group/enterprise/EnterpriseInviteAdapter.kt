/*
 * Turns a list of user search results into invite rows, choosing one of two row layouts from the
 * mode string fixed at construction. Creation picks the view holder from the item view type and
 * the mode. Binding hands each item to that holder. Clicks flow back through the optional
 * listener, which is shared with every holder. A null item, or a mode matching neither constant,
 * falls through to a placeholder holder that is never bound.
 */
package com.edmodo.app.page.group.enterprise

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.EnterpriseGroupInviteCandidateItemBinding
import com.edmodo.androidlibrary.databinding.EnterpriseGroupSearchInviteItemBinding
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class EnterpriseInviteAdapter(
    val mode: String,
    val listener: GroupEnterpriseInviteItemListener?
) : BaseRecyclerAdapter<UserSearchResult>() {
    companion object {
        /**
         * View type for every non-null item; the row layout is chosen from mode rather than
         * encoded here, so one adapter shows only one layout.
         */
        private const val TYPE_USER = 2001
        const val MODE_SEARCH = "mode_search"
        const val MODE_CANDIDATE = "mode_candidate"
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_USER -> {
                when (mode) {
                    MODE_SEARCH -> {
                        // Inflated with attachToRoot false because RecyclerView attaches the row
                        // itself; the same listener goes to the holder so its taps reach the
                        // adapter's owner.
                        EnterpriseInviteSearchViewHolder(
                            EnterpriseGroupSearchInviteItemBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                            ), listener
                        )
                    }

                    MODE_CANDIDATE -> {
                        EnterpriseInviteCandidateViewHolder(
                            EnterpriseGroupInviteCandidateItemBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                            ), listener
                        )
                    }

                    else -> {
                        UnknownTypeViewHolder(
                            ViewUtil.inflateView(
                                UnknownTypeViewHolder.LAYOUT_ID,
                                parent
                            )
                        )
                    }
                }
            }

            else -> {
                UnknownTypeViewHolder(
                    ViewUtil.inflateView(
                        UnknownTypeViewHolder.LAYOUT_ID, parent
                    )
                )
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the two invite holders receive data, and a placeholder holder is left as inflated;
        // both branches fetch the item the same way but call differently typed setItem methods.
        if (holder is EnterpriseInviteSearchViewHolder) {
            val item = getItem(position)
            holder.setItem(item)
        } else if (holder is EnterpriseInviteCandidateViewHolder) {
            val item = getItem(position)
            holder.setItem(item)
        }
    }

    override fun getBodyItemViewType(position: Int): Int {
        // 404 marks an unknown item type
        return if (getItem(position) != null) TYPE_USER else TYPE_UNKNOWN
    }

    interface GroupEnterpriseInviteItemListener {
        /**
         * These defaults let a listener implement only onItemClick: without overrides, no user
         * counts as a candidate and remove taps do nothing.
         */
        fun isItemCandidate(userId: Long): Boolean {
            return false
        }

        fun onItemClick(userResult: UserSearchResult?)

        fun onItemRemove(userResult: UserSearchResult?) {}
    }
}
