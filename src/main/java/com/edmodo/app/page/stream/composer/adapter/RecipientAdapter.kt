/*
 * Shows a composer's chosen recipients as rows in a RecyclerView. setList drops topics, sorts the
 * rest into buckets by kind in a sorted map, and redraws everything. The item count and view type
 * are then worked out from that map on each call. With nothing chosen, one row shows emptyText.
 * With exactly one recipient, one detail row shows it. Otherwise each non-empty bucket becomes one
 * count row, in key order.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.group.isGroup

class RecipientAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_RECIPIENT_DETAIL = 1
        const val TYPE_RECIPIENT_NUMBER = 2
        const val TYPE_RECIPIENT_EMPTY = 3

        /**
         * Each key starts with a digit so the sorted map orders buckets as class, group, small
         * group, user, school, district; a class-name key that starts with a letter sorts after
         * all of them.
         */
        const val KEY_SMALL_GROUP = "3_SMALL_GROUP"

        const val KEY_CLASS = "1_CLASS"

        const val KEY_GROUP = "2_GROUP"

        const val KEY_USER = "4_USER"

        const val KEY_SCHOOL = "5_SCHOOL"

        const val KEY_DISTRICT = "6_DISTRICT"

    }

    /**
     * Maps each bucket key to its recipients. Only setList changes it, then notifies; every
     * adapter callback reads it.
     */
    private val recipientMap = sortedMapOf<String, MutableList<BaseRecipient>>()

    // empty text with default value
    var emptyText: String? = Edmodo.getStringById(R.string.select_recipient)

    fun setList(recipients: List<BaseRecipient>) {
        // Clearing first makes setList replace the whole selection rather than add to it.
        recipientMap.clear()
        val groupedRecipient = recipients.filterNot {
            it is Topic
        }.groupBy { recipient ->
            when (recipient) {
                is Group -> {
                    // The small-group check comes first, so a small group that would also pass
                    // isGroup lands in the small-group bucket.
                    when {
                        recipient.isSmallGroup -> {
                            return@groupBy KEY_SMALL_GROUP
                        }
                        isGroup(recipient) -> {
                            return@groupBy KEY_GROUP
                        }
                        else -> {
                            return@groupBy KEY_CLASS
                        }
                    }
                }
                is User -> {
                    return@groupBy KEY_USER
                }
                is Community -> {
                    // Community types not listed here fall through to the class-name key below, as
                    // does any recipient of another kind.
                    when (recipient.type) {
                        Community.TYPE_DISTRICT, Community.TYPE_PUBLIC_DISTRICT, Community.TYPE_PARENT_DISTRICT -> {
                            return@groupBy KEY_DISTRICT
                        }
                        Community.TYPE_SCHOOL, Community.TYPE_PUBLIC_SCHOOL, Community.TYPE_PARENT_SCHOOL -> {
                            return@groupBy KEY_SCHOOL
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
            return@groupBy recipient.javaClass.name
        }

        // The map was just cleared and groupBy keys are unique, so getOrPut always creates a new
        // list here; copying into the sorted map puts the buckets in key order.
        for (key in groupedRecipient.keys) {
            recipientMap.getOrPut(key) {
                mutableListOf()
            }.addAll(groupedRecipient[key] ?: emptyList())
        }
        // Refreshes everything, since both the row count and the shared view type can change.
        notifyDataSetChanged()
    }

    private fun isOnlyOneRecipient(): Boolean {
        // Counts across all buckets: one user alone gives 1 and the detail row, while two users in
        // one bucket give 2 and a count row.
        return recipientMap.values.flatten().size == 1
    }

    private fun isEmpty(): Boolean {
        return recipientMap.values.all {
            it.isEmpty()
        }
    }

    /**
     * Position is ignored; every row gets the same type because it depends only on the whole map.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isEmpty() -> TYPE_RECIPIENT_EMPTY
            isOnlyOneRecipient() -> TYPE_RECIPIENT_DETAIL
            else -> TYPE_RECIPIENT_NUMBER
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_RECIPIENT_DETAIL -> RecipientDetailViewHolder.create(parent)
            TYPE_RECIPIENT_NUMBER -> RecipientCountViewHolder.create(parent)
            TYPE_RECIPIENT_EMPTY -> RecipientEmptyViewHolder.create(parent)
            else -> throw IllegalStateException("unknown view type")
        }
    }

    /**
     * For example, two classes and one user fill two buckets, so there are two rows.
     */
    override fun getItemCount(): Int {
        // return at least one to show empty view for TYPE_RECIPIENT_EMPTY
        return recipientMap.values.filterNot {
            it.isEmpty()
        }.size.takeIf {
            it != 0
        } ?: 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The detail holder is used only when exactly one recipient exists, so the item count is 1
        // and position is always 0 for the flattened lookup.
        when (holder) {
            is RecipientDetailViewHolder -> {
                // we use flatten for Map<String, List<BaseRecipient>> becomes List<BaseRecipient>
                // so we can just directly using position to get corresponding recipient
                holder.bind(recipientMap.values.flatten()[position])
            }
            is RecipientCountViewHolder -> {
                // empty lists are filtered out, so each position maps to one
                // non-empty list of recipients of the same kind; the detail
                // style handles the single-recipient case.
                val recipientList = recipientMap.values.filter { it.isNotEmpty() }[position]
                holder.bind(
                    recipientList
                )
            }
            is RecipientEmptyViewHolder -> {
                // emptyText is read at bind time, so a new value shows only after the row is bound
                // again.
                holder.bind(emptyText)
            }
        }
    }
}
