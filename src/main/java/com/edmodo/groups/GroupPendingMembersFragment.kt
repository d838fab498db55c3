/*
 * Shows a group's pending membership requests as a paged list and lets the user approve or decline
 * them one at a time or as a selected batch. The group membership is read from the arguments or
 * from saved state, and its classId scopes each page request of 20 items. A control row is placed
 * ahead of the first page. A single action marks its row, sets result 515, and after 2 seconds
 * removes the row and restarts the initial download. A batch action checks every sub-response,
 * then either marks and removes the selected rows after the same delay or reloads and shows a
 * toast.
 */
package com.edmodo.groups

import com.edmodo.app.page.group.view.GroupPendingMembersAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.PagedRequestFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.androidlibrary.network.EdmodoBatchResponse
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.delete.DeclineAllGroupPendingMembersRequest
import com.edmodo.androidlibrary.network.delete.DeleteGroupMembershipRequest
import com.edmodo.androidlibrary.network.get.GetGroupPendingMembersRequest
import com.edmodo.androidlibrary.network.put.ApproveAllGroupPendingMembersRequest
import com.edmodo.androidlibrary.network.put.ApproveGroupPendingMemberRequest
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.uitableview.EdmUITableView
import com.edmodo.library.util.cache.CacheHelper
import com.seltadex.edmodo.R
import java.net.HttpURLConnection

/**
 * Acts as its own adapter listener, so row taps and selection changes call back into the overrides
 * below.
 */
class GroupPendingMembersFragment : PagedRequestFragment<GroupMembership, GroupPendingMembersAdapter>(),
    GroupPendingMembersAdapter.GroupPendingMemberListener {
    /**
     * Stays null until onCreate restores it; while it is null, page requests fall back to classId
     * 0.
     */
    private var groupMembership: GroupMembership? = null
    /**
     * Created lazily on the main looper, so the delayed removals posted from network callbacks run
     * on the UI thread.
     */
    internal val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the membership comes from the arguments set by newInstance, and on
        // recreation it comes from the saved state; all three places use the key
        // "group_membership".
        if (savedInstanceState == null) {
            arguments?.let {
                groupMembership = CacheHelper.getParcelCache(it, "group_membership")
            }
        } else {
            groupMembership = CacheHelper.getParcelCache(savedInstanceState, "group_membership")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EdmUITableView>(R.id.uiTableView).adapter = mAdapter

        // setup bottom control view
        onSelectedCountChanged(0)
        // Both buttons first show a count of 0, because the call above sets their labels and hides
        // the bottom controller before any selection exists.
        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll).setOnClickListener(2000L) {
            onDeclineAllClick()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll).setOnClickListener(2000L) {
            onApprovalAllClick()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The membership is written before super, under the same key that onCreate reads back.
        CacheHelper.putParcelCache(outState, this, "group_membership", groupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun getInitialNetworkRequest(
        callback: NetworkCallbackWithHeaders<List<GroupMembership>>,
        page: Int
    ): EdmodoRequest<List<GroupMembership>> {
        // The initial and later pages use the same request, and only the page argument differs.
        return getMoreNetworkRequest(callback, page)
    }

    override fun getMoreNetworkRequest(
        callback: NetworkCallbackWithHeaders<List<GroupMembership>>,
        page: Int
    ): EdmodoRequest<List<GroupMembership>> {
        // Asks for pages of 20 pending members of the group's class, using 0 when no membership
        // was restored.
        return GetGroupPendingMembersRequest(
            groupMembership?.classId ?: 0L,
            page,
            20,
            callback
        )
    }

    override fun getAdapter(): GroupPendingMembersAdapter {
        return GroupPendingMembersAdapter(this)
    }

    override fun refreshData() {
        super.refreshData()
        // Clears the adapter's selection after the base refresh;
        // refreshWithoutClearingSelectedStatus skips this by calling cancel and download directly.
        mAdapter.clearSelectedMembers()
    }

    override fun onInitialDataDownloaded(data: List<GroupMembership>) {
        // Leading control item ahead of the pending members
        val memberships = mutableListOf<GroupMembership>()
        // The control row has id 0 and sits at index 0, ahead of the downloaded members, and it is
        // rebuilt on each initial download.
        memberships.add(GroupMembership(0L, "pending_member_control", null, false))
        memberships.addAll(data)
        mAdapter.setList(memberships)
    }

    override fun onMoreDataDownloaded(data: List<GroupMembership>) {
        // Later pages are appended after the rows already present, so the control row stays first.
        mAdapter.add(data)
        mAdapter.setFooterStatus(0)
    }

    override fun onSavedDataRestored(allData: List<GroupMembership>) {
        // Restored data is set unchanged, and no extra control row is added here.
        mAdapter.setList(allData)
    }

    override val noDataString: CharSequence?
        get() = getString(com.edmodo.androidlibrary.R.string.no_requests_yet)

    /**
     * Called with the adapter's selection count; for example, 3 puts 3 into both button labels,
     * shows the controller and pads the list bottom by guide_spacing_72 so the last rows stay
     * visible above it, while 0 hides the controller and removes the padding.
     */
    override fun onSelectedCountChanged(selectedCount: Int) {
        requireView().findViewById<AppCompatButton>(R.id.btnDeclineAll)?.apply {
            text = getString(com.edmodo.androidlibrary.R.string.decline_with_count, selectedCount)
        }

        requireView().findViewById<AppCompatButton>(R.id.btnApproveAll)?.apply {
            text = getString(com.edmodo.androidlibrary.R.string.approve_with_count, selectedCount)
        }

        // Add extra padding at the bottom
        if (selectedCount > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.llBottomController)?.visibility = View.VISIBLE
            val padding = this.resources.getDimension(com.edmodo.androidlibrary.R.dimen.guide_spacing_72).toInt()

            // Padding is only set when it differs, and setPadding also sets the left, top and
            // right padding to 0.
            if (requireView().findViewById<EdmUITableView>(R.id.uiTableView).paddingBottom != padding) {
                requireView().findViewById<EdmUITableView>(R.id.uiTableView).setPadding(0, 0, 0, padding)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.llBottomController)?.visibility = View.GONE
            if (requireView().findViewById<EdmUITableView>(R.id.uiTableView).paddingBottom != 0) {
                requireView().findViewById<EdmUITableView>(R.id.uiTableView).setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Approves one member; on success the row is marked approved right away, and the caller gets
     * result 515.
     */
    override fun onAcceptClick(pendingMember: GroupMembership, position: Int) {
        val request = ApproveGroupPendingMemberRequest(pendingMember.id, object : NetworkCallback<GroupMembership> {
            override fun onSuccess(response: GroupMembership?) {
                mAdapter.updatePendingMemberStatus(pendingMember, true, position)
                FragmentExtension.setResult(this@GroupPendingMembersFragment, 515)
                // The row keeps its approved status for 2 seconds; then it is removed and the list
                // reloads without clearing the selection.
                handler.postDelayed({
                    mAdapter.remove(pendingMember)
                    refreshWithoutClearingSelectedStatus()
                }, 2000L)
            }

            // On failure only a toast is shown, and the row and the selection are left as they
            // were.
            override fun onError(error: NetworkError?) {
                ToastUtil.showShort(R.string.error_general)
            }

        })
        request.addToQueue(this)
    }

    /**
     * Declining deletes the membership, and the response body is Void; apart from the status
     * passed as false, the flow matches onAcceptClick.
     */
    override fun onDeclineClick(pendingMember: GroupMembership, position: Int) {
        val request = DeleteGroupMembershipRequest(pendingMember.id, object : NetworkCallback<Void> {
            override fun onSuccess(response: Void?) {
                mAdapter.updatePendingMemberStatus(pendingMember, false, position)
                FragmentExtension.setResult(this@GroupPendingMembersFragment, 515)

                handler.postDelayed({
                    mAdapter.remove(pendingMember)
                    refreshWithoutClearingSelectedStatus()
                }, 2000L)
            }

            override fun onError(error: NetworkError?) {
                ToastUtil.showShort(R.string.error_general)
            }

        })
        request.addToQueue(this)
    }

    private fun onApprovalAllClick() {
        // If no member is selected return
        if (mAdapter.selectedMemberSize == 0) {
            return
        }
        // Sends the ids of every selected member in one batch request.
        val request =
            ApproveAllGroupPendingMembersRequest(mAdapter.selectedMemberIds,
                object : NetworkCallback<EdmodoBatchResponse<GroupMembership>> {
                    override fun onSuccess(response: EdmodoBatchResponse<GroupMembership>?) {
                        // If No error is during the network request send the notify to adapter
                        // Otherwise refresh the entire data
                        val errorBatchResponse = response?.responses?.firstOrNull {
                            // Takes the first sub-response whose status isn't 200; a null entry
                            // also counts, because its status reads as null. A null response or a
                            // null list of responses yields null and takes the success path.
                            it?.status != HttpURLConnection.HTTP_OK
                        }

                        if (errorBatchResponse == null) {
                            // Send event to notify the refresh for the group profile
                            val selectedItems = mAdapter.selectedMemberships
                            mAdapter.updatePendingMembersStatus(true)
                            FragmentExtension.setResult(this@GroupPendingMembersFragment, 515)
                            handler.postDelayed({
                                notifyAdapterDataSetChanged(selectedItems)
                            }, 2000L)
                        } else {
                            // If any sub-response failed, no rows are marked; the list reloads
                            // with the selection kept, and a toast is shown.
                            refreshWithoutClearingSelectedStatus()
                            ToastUtil.showShort(R.string.error_general)
                        }
                    }

                    override fun onError(error: NetworkError?) {
                        ToastUtil.showShort(R.string.error_general)
                    }

                })

        request.addToQueue(this)
    }

    private fun onDeclineAllClick() {
        // If no member is selected return
        if (mAdapter.selectedMemberSize == 0) {
            return
        }

        val request =
            DeclineAllGroupPendingMembersRequest(mAdapter.selectedMemberIds,
                object : NetworkCallback<EdmodoBatchResponse<Void>> {
                    override fun onSuccess(response: EdmodoBatchResponse<Void>?) {
                        // If No error is during the network request send the notify to adapter
                        // Otherwise refresh the entire data
                        val errorBatchResponse = response?.responses?.find {
                            // Unlike the batch approve, a declined member counts as succeeded with
                            // either 200 or 204.
                            it?.status != HttpURLConnection.HTTP_OK &&
                                    it?.status != HttpURLConnection.HTTP_NO_CONTENT
                        }

                        if (errorBatchResponse == null) {
                            // Send event to notify the refresh for the group profile
                            val selectedItems = mAdapter.selectedMemberships
                            mAdapter.updatePendingMembersStatus(false)
                            FragmentExtension.setResult(this@GroupPendingMembersFragment, 515)
                            handler.postDelayed({
                                notifyAdapterDataSetChanged(selectedItems)
                            }, 2000L)
                        } else {
                            refreshWithoutClearingSelectedStatus()
                            ToastUtil.showShort(R.string.error_general)
                        }
                    }

                    override fun onError(error: NetworkError?) {
                        ToastUtil.showShort(R.string.error_general)
                    }

                })

        request.addToQueue(this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // Returning null leaves the list without an item decoration.
        return null
    }

    /**
     * removeAll matches rows through GroupMembership equality, the adapter is notified, and the
     * list is then reloaded from the server.
     */
    internal fun notifyAdapterDataSetChanged(pendingMembers: List<GroupMembership>) {
        mAdapter.list.let {
            it.removeAll(pendingMembers)
        }
        mAdapter.notifyDataSetChanged()
        refreshWithoutClearingSelectedStatus()
    }


    internal fun refreshWithoutClearingSelectedStatus() {
        // Cancels any pending request before restarting the initial download, and it leaves the
        // adapter's selection as it is, unlike refreshData.
        cancelPendingRequest()
        downloadInitialData()
    }

    /**
     * Layout inflated by the base fragment; it must contain uiTableView, btnDeclineAll,
     * btnApproveAll and llBottomController.
     */
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.fragment_group_pending_members

    companion object {
        /**
         * Stores the membership, which may be null, under the key that onCreate reads on first
         * creation.
         */
        @JvmStatic
        fun newInstance(groupMembership: GroupMembership?): GroupPendingMembersFragment {
            val fragment = GroupPendingMembersFragment()
            val args = Bundle()
            CacheHelper.putParcelCache(args, fragment, "group_membership", groupMembership)
            fragment.arguments = args
            return fragment
        }

    }
}
