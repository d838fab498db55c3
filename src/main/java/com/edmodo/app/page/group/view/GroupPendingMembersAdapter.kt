/*
 * Drives the pending-member list: one "Select All" control row and one row per pending member,
 * picked by each item's typeString. Selection lives in selectedMembers, keyed by membership id.
 * The row holders call back into this adapter, which updates the map, rebinds rows and reports the
 * new count to the optional listener. Bind reads the map, so the map, not the checkbox views,
 * decides what shows as checked.
 */
package com.edmodo.app.page.group.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

class GroupPendingMembersAdapter(private val listener: GroupPendingMemberListener?)
    : BaseRecyclerAdapter<GroupMembership>(), GroupPendingMemberItemViewHolder.GroupPendingMemberItemSelectedListener,
        GroupPendingMemberSelectAllViewHolder.GroupPendingMemberSelectAllListener {

    /**
     * Keyed by membership id, so two list entries with the same id count as one selection.
     */
    private val selectedMembers: MutableMap<Long, GroupMembership> = mutableMapOf()

    private val selectedAll: Boolean
        get() {
            // Only member rows still pending count; the "Select All" control row and members
            // already approved or declined cannot be selected.
            val totalMemberSize = list.filterNotNull()
                    .count { it.typeString == "pending_member" && !it.approved && !it.declined }

            // An empty group never counts as all selected. Equality by count means selecting every
            // pending member row checks "Select All" automatically.
            return totalMemberSize > 0 && selectedMembers.keys.size == totalMemberSize
        }

    val selectedMemberSize: Int get() = selectedMembers.size

    val selectedMemberIds: Set<Long> get() = selectedMembers.keys

    val selectedMemberships: List<GroupMembership> get() = selectedMembers.values.toList()

    override fun calculateSectionData(): MutableList<EdmSection> {
        // Everything but one row, floored at 0: a list of one control row plus 3 members gives 3,
        // and a list of one or zero items gives 0.
        val totalMemberSize = Math.max(0, list.size - 1)

        return mutableListOf(EdmSection(totalMemberSize, totalMemberSize > 0, false))
    }

    override fun getBodyItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item or any other typeString falls back to the unknown type.
        return when (item?.typeString) {
            "pending_member_control" -> TYPE_PENDING_MEMBER_CONTROL_ITEM
            "pending_member" -> TYPE_PENDING_MEMBER_ITEM
            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PENDING_MEMBER_CONTROL_ITEM -> GroupPendingMemberSelectAllViewHolder(parent, this)
            TYPE_PENDING_MEMBER_ITEM -> GroupPendingMemberItemViewHolder(parent, listener, this)
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items are left unbound.
        getItem(position)?.let { pendingMember ->
            when (getItemViewType(position)) {
                TYPE_PENDING_MEMBER_CONTROL_ITEM -> {
                    (holder as? GroupPendingMemberSelectAllViewHolder)?.setSelectedAll(selectedAll)
                }
                TYPE_PENDING_MEMBER_ITEM -> {
                    (holder as? GroupPendingMemberItemViewHolder)?.setGroupPendingMember(pendingMember,
                            selectedMembers[pendingMember.id] != null)
                }
                else -> {}
            }
        }
    }

    /**
     * Toggles membership in the map: with nothing selected, a tap on id 7 adds it and reports 1,
     * and a second tap removes it and reports 0.
     */
    override fun onSelectedStatusChanged(pendingMember: GroupMembership, position: Int) {
        if (selectedMembers[pendingMember.id] != null) {
            selectedMembers.remove(pendingMember.id)
        } else {
            selectedMembers[pendingMember.id] = pendingMember
        }

        // Rebinds adapter position 0 so a Select All row there recomputes selectedAll after this
        // toggle.
        notifyItemChanged(0)
        notifyItemChanged(position)
        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    /**
     * Always starts from an empty map, so unchecking Select All clears every selection.
     */
    override fun onSelectedAllStatusChanged(isSelectedAll: Boolean) {
        selectedMembers.clear()

        if (isSelectedAll) {
            // Only pending rows that are neither approved nor declined are added. With 5 pending
            // rows of which 2 are approved, 3 are selected, which matches the count selectedAll
            // compares against.
            list
                    .filterNotNull()
                    .filter  { it.typeString == "pending_member" && !it.approved && !it.declined }
                    .forEach { selectedMembers[it.id] = it }
        }

        // Every row's checkbox may have changed, so all rows are rebound.
        notifyDataSetChanged()
        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    /**
     * The selection map is kept across a new list. Ids that are still selected stay selected, and
     * the listener gets the current count.
     */
    override fun setList(items: List<GroupMembership?>?) {
        super.setList(items)

        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    /**
     * true marks the member approved and false marks it declined. It leaves the selection and only
     * its own row is rebound.
     */
    fun updatePendingMemberStatus(pendingMember: GroupMembership, acceptedOrDismissed: Boolean, position: Int) {
        pendingMember.approved = acceptedOrDismissed
        pendingMember.declined = !acceptedOrDismissed
        selectedMembers.remove(pendingMember.id)

        notifyItemChanged(position)
        listener?.onSelectedCountChanged(selectedMemberSize)
    }

    /**
     * Does nothing when nothing is selected, so the listener is not called.
     */
    fun updatePendingMembersStatus(acceptedAllOrDismissedAll: Boolean) {
        if (selectedMembers.isEmpty()) {
            return
        }

        // Sets the flags on each selected membership object itself, so the next bind shows its new
        // status and selectedAll stops counting it.
        selectedMembers.mapKeys {
            it.value.approved = acceptedAllOrDismissedAll
            it.value.declined = !acceptedAllOrDismissedAll
        }

        selectedMembers.clear()
        notifyDataSetChanged()
        // The map was just cleared, so the count is 0.
        listener?.onSelectedCountChanged(0)
    }

    /**
     * Neither rebinds rows nor tells the listener, so the caller must refresh the views and the
     * count.
     */
    fun clearSelectedMembers() {
        selectedMembers.clear()
    }

    interface GroupPendingMemberListener : GroupPendingMemberItemViewHolder.GroupPendingMemberItemListener

    companion object {

        private const val TYPE_PENDING_MEMBER_CONTROL_ITEM = 2002
        private const val TYPE_PENDING_MEMBER_ITEM = 2003
    }
}
