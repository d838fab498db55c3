/*
 * Shows a paged list of pending membership requests for a group and lets the user approve or
 * decline them one at a time or in bulk for the selected rows. The membership given to newInstance
 * is kept in the arguments and in saved state, and its classId drives page loading at 20 members
 * per page. A non-empty first page also gets a control row at the top. A single-row action marks
 * the row's status and sets a result code, then two seconds later removes the row and reloads
 * without clearing the selection. A bulk action checks every batch response status and removes the
 * selected memberships after the same delay; otherwise it reloads the whole list and shows a
 * toast.
 */
package com.edmodo.app.page.group

import android.os.Bundle
import android.os.Parcelable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.EdmodoBatchResponse
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.delete.DeclineAllGroupPendingMembersRequest
import com.edmodo.app.model.network.delete.DeleteGroupMembershipRequest
import com.edmodo.app.model.network.get.GetGroupPendingMembersRequest
import com.edmodo.app.model.network.put.ApproveAllGroupPendingMembersRequest
import com.edmodo.app.model.network.put.ApproveGroupPendingMemberRequest
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.group.view.GroupPendingMembersAdapter
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.uitableview.EdmUITableView
import com.edmodo.library.util.cache.CacheHelper

class GroupPendingMembersFragment : BasePagedFragment<Parcelable, GroupMembership, GroupPendingMembersAdapter>(), GroupPendingMembersAdapter.GroupPendingMemberListener {
    /**
     * Group context restored in onCreate; while it is null, page loads request class id 0.
     */
    private var groupMembership: GroupMembership? = null
    /**
     * Main-looper handler that delays row removal by 2000 ms after a successful action, so the
     * updated status shows for two seconds before the row goes away.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over the creation arguments, since onSaveInstanceState
        // writes the current membership under the same key; with neither bundle, groupMembership
        // stays null.
        val bundle: Bundle? = savedInstanceState ?: arguments

        bundle?.let {
            groupMembership = CacheHelper.getParcelCache<GroupMembership>(it, KEY_GROUP_MEMBERSHIP)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EdmUITableView>(R.id.uiTableView).adapter = adapter
        // Starting from a zero count sets both button labels and hides the bottom bar until
        // something is selected.
        onSelectedCountChanged(0)

        // Bulk actions read the adapter's current selection, and each returns early when it is
        // empty.
        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll).setOnClickListener(2000L) {
            onDeclineAllClick()
        }

        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll).setOnClickListener(2000L) {
            onApprovalAllClick()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, KEY_GROUP_MEMBERSHIP,
            groupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): GroupPendingMembersAdapter { //设置自定义Adapter
        return GroupPendingMembersAdapter(this)
    }

    override fun refreshData() {
        super.refreshData()
        // A normal refresh also drops the selection, while refreshWithoutClearingSelectedStatus
        // calls only the base refresh and keeps it.
        adapter.clearSelectedMembers()
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        // Without a membership the request is made for class id 0 rather than failing.
        val classId: Long = groupMembership?.classId ?: 0L // 在这里使用安全调用和默认值
        return GetGroupPendingMembersRequest(classId, page, 20, null).requestPageResult()
    }

    override suspend fun modifyData(data: List<GroupMembership>,
                                    preData: List<GroupMembership>,
                                    showingData: List<GroupMembership>,
                                    isCache: Boolean,
                                    page: Int): List<GroupMembership> {
        // On the first page a control row is placed above the pending members
        @Suppress("NAME_SHADOWING")
        val data: List<GroupMembership> =
            if (page ==1&& data.isNotEmpty()) {
                // Placeholder with id 0 and a fixed name, not a real request, placed at position 0
                // of the list.
                val controlMembership: GroupMembership =
                    GroupMembership(0L, "pending_member_control", null, false)
                data.toMutableList().apply {
                    add(0, controlMembership)
                }
            } else {
                data
            }
        // The base class receives the list with the control row already in place.
        return super.modifyData(data,preData,showingData,isCache,page)
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_pending_members

    override fun getNoDataString(): String = getString(R.string.no_requests_yet)

    override fun onSelectedCountChanged(selectedCount: Int) {
        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll)?.text =
            getString(R.string.decline_with_count, selectedCount)

        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll)?.text =
            getString(R.string.approve_with_count, selectedCount)

        // Example: 3 selected shows the bar and sets the list's bottom padding to the 72 guide
        // dimension; 0 hides the bar and resets the padding to 0.
        if (selectedCount > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.llBottomController)?.visibility = View.VISIBLE
            val guide72 = resources.getDimension(R.dimen.guide_spacing_72).toInt()
            // Padding is set only when it differs, so repeated selection changes do not reapply
            // the same value.
            if (requireView().findViewById<EdmUITableView>(R.id.uiTableView).paddingBottom != guide72) {
                requireView().findViewById<EdmUITableView>(R.id.uiTableView).setPadding(0, 0, 0, guide72)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.llBottomController)?.visibility = View.GONE
            if (requireView().findViewById<EdmUITableView>(R.id.uiTableView).paddingBottom != 0) {
                requireView().findViewById<EdmUITableView>(R.id.uiTableView).setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Approves one request; only onSuccess is overridden here, so this fragment adds no handling
     * of its own for a failure.
     */
    override fun onAcceptClick(pendingMember: GroupMembership, position: Int) {
        ApproveGroupPendingMemberRequest(pendingMember.id,
            object : NetworkCallback<GroupMembership>() {
            override fun onSuccess(response: GroupMembership?) {
                adapter.updatePendingMemberStatus(pendingMember, true, position)
                // Result code 515 is set after every successful approve or decline, single or
                // bulk.
                this@GroupPendingMembersFragment.setResult(515)

                handler.postDelayed({
                    // Two seconds later the row is removed locally and the list reloads with the
                    // current selection kept.
                    adapter.remove(pendingMember)
                    refreshWithoutClearingSelectedStatus()
                }, 2000)
            }
        }).addToQueue(this@GroupPendingMembersFragment)
    }

    /**
     * Declining deletes the membership with this id; the flow otherwise mirrors onAcceptClick,
     * with status false.
     */
    override fun onDeclineClick(pendingMember: GroupMembership, position: Int) {
        DeleteGroupMembershipRequest(pendingMember.id,
            object : NetworkCallback<Void>() {
            override fun onSuccess(response: Void?) {
                adapter.updatePendingMemberStatus(pendingMember, false, position)
                this@GroupPendingMembersFragment.setResult(515)

                handler.postDelayed({
                    adapter.remove(pendingMember)
                    refreshWithoutClearingSelectedStatus()
                }, 2000)
            }
        }).addToQueue(this@GroupPendingMembersFragment)
    }

    private fun onApprovalAllClick() {
        // With nothing selected, no request is sent and no wait indicator appears.
        if (adapter.selectedMemberSize == 0) {
            return
        }

        showWaitIndicator(false)
        ApproveAllGroupPendingMembersRequest(adapter.selectedMemberIds,
            object : NetworkCallback<EdmodoBatchResponse>() {
            override fun onSuccess(response: EdmodoBatchResponse?) {
                hideWaitIndicator()
                // Success requires every batch entry to report status 200, and a null response or
                // null list counts as failure. An empty list passes, because all() is true when
                // there are no elements.
                val success = response?.responses?.all { it?.status == 200 } ?: false
                if (success) {
                    // Read now and handed to the delayed removal, which removes these entries from
                    // the adapter list.
                    val pendingMembers = adapter.selectedMemberships
                    adapter.updatePendingMembersStatus(true)
                    this@GroupPendingMembersFragment.setResult(515)

                    handler.postDelayed({
                        notifyAdapterDataSetChanged(pendingMembers)
                    }, 2000)
                } else {
                    // If any entry is not 200, the whole list reloads and the selection is
                    // cleared, because the code does not track which members changed.
                    refreshData()
                    ToastUtil.showShort(R.string.error_general)
                }
            }

            // A network failure only hides the indicator and shows a toast, leaving the list and
            // the selection as they were.
            override fun onError(error: NetworkError?) {
                hideWaitIndicator()
                error?.let {
                    NetworkErrorHandler.showToast(it)
                }
            }
        }).addToQueue(this@GroupPendingMembersFragment)
    }

    private fun onDeclineAllClick() {
        if (adapter.selectedMemberSize == 0) {
            return
        }

        showWaitIndicator(false)
        DeclineAllGroupPendingMembersRequest(adapter.selectedMemberIds,
            object : NetworkCallback<EdmodoBatchResponse>() {
            override fun onSuccess(response: EdmodoBatchResponse?) {
                hideWaitIndicator()
                // Declines count both 200 and 204 as success; the null and empty cases follow the
                // same rules as approval.
                val success = response?.responses?.all { it?.status == 200 || it?.status == 204 } ?: false
                if (success) {
                    val pendingMembers = adapter.selectedMemberships
                    adapter.updatePendingMembersStatus(false)
                    this@GroupPendingMembersFragment.setResult(515)

                    handler.postDelayed({
                        notifyAdapterDataSetChanged(pendingMembers)
                    }, 2000)
                } else {
                    refreshData()
                    ToastUtil.showShort(R.string.error_general)
                }
            }

            override fun onError(error: NetworkError?) {
                hideWaitIndicator()
                error?.let {
                    NetworkErrorHandler.showToast(it)
                }
            }
        }).addToQueue(this@GroupPendingMembersFragment)
    }

    private fun notifyAdapterDataSetChanged(pendingMembers: List<GroupMembership>) {
        // Removes the given memberships from the adapter list by equality, redraws, then reloads
        // from the server without clearing the selection.
        adapter.list.removeAll(pendingMembers)
        adapter.notifyDataSetChanged()
        refreshWithoutClearingSelectedStatus()
    }

    private fun refreshWithoutClearingSelectedStatus() {
        // Calls the base refresh directly and skips this class's override, which would clear the
        // selection.
        super.refreshData()
    }

    companion object {
        /**
         * Bundle key of the group membership
         */
        private const val KEY_GROUP_MEMBERSHIP = "group_membership"


        /**
         * 新建一个`GroupPendingMembersFragment`实例
         *
         * @param groupMembership [GroupMembership]
         * @return `GroupPendingMembersFragment`实例
         */
        @JvmStatic
        fun newInstance(
            groupMembership: GroupMembership?
        ) = GroupPendingMembersFragment().applyArguments {
            // Stores the membership in the arguments under the key that onCreate reads back.
            CacheHelper.putParcelCache(this, it, KEY_GROUP_MEMBERSHIP, groupMembership)
        }
    }
}
