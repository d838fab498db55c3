/*
 * Shows an enterprise group's member list, topped by a header with up to three admin avatars and,
 * for admins, a join-request button. The data loaders come in pairs: one reads through
 * OneAPI.cache and the other through OneAPI.service, both for header data and for member pages.
 * Header data arrives in onInitDataAvailable, which redraws the header every time it is called.
 * When a member is edited or removed, the list adapter is patched in place and the header is
 * reloaded from the service. Any reload still in progress is cancelled first, so only the newest
 * one can apply its result.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getAdminMemberships
import com.edmodo.app.model.network.service.oneapi.getPendingMemberships
import com.edmodo.app.page.group.view.EnterpriseGroupMemberAdapter
import com.edmodo.app.page.group.view.GroupMemberIconAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.Slugify
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withUI
import com.edmodo.library.ui.button.EdmCountButton

import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Job

class EnterpriseGroupMemberFragment : BaseEnterpriseGroupMemberFragment<EnterpriseGroupMemberFragment.AdminData>(),
    EnterpriseGroupMemberAdapter.OnItemClickCallback {
    /**
     * Header payload: admins is a single page of at most MAX_SHOW_ADMIN entries, and pendingCount
     * is the server total of join requests, 0 when the viewer is not an admin or when that request
     * failed.
     */
    @Parcelize
    data class AdminData(
        val admins: PageResult<GroupMembership>?,
        val pendingCount: Int
    ) : Parcelable

    companion object {
        /**
         * Page size of the only admin page requested, so the header never receives more than three
         * admins.
         */
        private const val MAX_SHOW_ADMIN = 3

        @JvmStatic
        fun newInstance(
            group: com.edmodo.app.model.datastructure.recipients.Group?,
            groupMembership: GroupMembership?
        ): EnterpriseGroupMemberFragment {
            // Either argument may be null; a null membership makes every loader use class id 0 and
            // hides pending requests.
            return EnterpriseGroupMemberFragment().applyArguments {
                putParcelable("group_membership", groupMembership)
                putParcelable("group", group)
            }
        }
    }

    /**
     * Holds only the header reload started by forceRefreshInitData, so a later reload or
     * refreshData can cancel a stale one before it overwrites newer data.
     */
    private var loadingInitDataJob: Job? = null

    private val adminAdapter by lazy {
        GroupMemberIconAdapter(null, true)
    }

    override fun getLayoutId(): Int = R.layout.enterprise_group_member_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerViewAdmin = requireView().findViewById<RecyclerView>(R.id.rvGroupAdmin)
        recyclerViewAdmin?.apply {
            adapter = adminAdapter
            // Horizontal with reverseLayout true, so the first adapter item is drawn at the
            // trailing edge.
            layoutManager = LinearLayoutManager(this@EnterpriseGroupMemberFragment.context, RecyclerView.HORIZONTAL, true)
        }
    }

    override suspend fun getCachedInitData(): AdminData {
        val classId = groupMembership?.classId ?: 0L
        // Requested only for admins; a page size of 1 is enough because only the total is read.
        val requestPendingMemberJob = if (shouldShowPendingMember()) {
            asyncIO {
                OneAPI.cache.getPendingMemberships(classId, 1, 1)
            }
        } else null

        val requestAdminMemberJob = asyncIO {
            OneAPI.cache.getAdminMemberships(classId, 1, MAX_SHOW_ADMIN)
        }

        // Both requests are started before either is awaited, so they run concurrently. Only a
        // NetworkError from the pending request is logged and turned into 0; a failure of the
        // admin request propagates out of await.
        val pendingCount = try {
            requestPendingMemberJob?.await()?.run { total } ?: 0
        } catch (e: NetworkError) {
            LogUtil.e(e) { "pending member request error" }
            0
        }
        val admins = requestAdminMemberJob.await()
        return AdminData(admins, pendingCount)
    }

    /**
     * Mirrors getCachedInitData, but uses OneAPI.service in place of OneAPI.cache.
     */
    override suspend fun getInitData(): AdminData {
        val classId = groupMembership?.classId ?: 0L
        val requestPendingMemberJob = if (shouldShowPendingMember()) {
            asyncIO {
                OneAPI.service.getPendingMemberships(classId, 1, 1)
            }
        } else null

        val requestAdminMemberJob = asyncIO {
            OneAPI.service.getAdminMemberships(classId, 1, MAX_SHOW_ADMIN)
        }

        val pendingCount = try {
            requestPendingMemberJob?.await()?.run { total } ?: 0
        } catch (e: NetworkError) {
            LogUtil.e(e) { "pending member request error" }
            0
        }
        val admins = requestAdminMemberJob.await()
        return AdminData(admins, pendingCount)
    }

    override suspend fun getCachedPageResult(page: Int): PageResult<GroupMembership> {
        val classId = groupMembership?.classId ?: 0L
        // query and perPageSize are inherited state, so cached and service pages share the same
        // filter and page size.
        return OneAPI.cache.getGroupMemberships(
            page = page,
            groupId = classId,
            query = query,
            perPage = perPageSize
        )
    }

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership> {
        val classId = groupMembership?.classId ?: 0L
        return OneAPI.service.getGroupMemberships(
            page = page,
            groupId = classId,
            query = query,
            perPage = perPageSize
        )
    }

    override suspend fun onInitDataAvailable(initData: AdminData, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        setupGroupAdmin(initData)
    }

    override fun refreshData() {
        // Cancels a pending header reload so it cannot land after the base refresh has run.
        cancelRefreshInitData()
        super.refreshData()
    }

    override fun updateMembership(membership: GroupMembership) {
        // The row is patched locally, and the header is reloaded because the change may alter the
        // admins or the pending count.
        adapter.updateMember(membership)
        forceRefreshInitData()
    }

    override fun deleteMembership(membership: GroupMembership) {
        adapter.removeMember(membership)
        forceRefreshInitData()
    }

    private fun forceRefreshInitData() {
        cancelRefreshInitData()
        // The data is fetched off the UI thread, then delivered on the UI thread because
        // setupGroupAdmin touches views.
        loadingInitDataJob = launchIO(FragmentExtension.getFragment(this)) {
            val initData = getInitData()
            withUI {
                onInitDataAvailable(initData, false)
            }
        }
    }

    private fun cancelRefreshInitData() {
        if (loadingInitDataJob?.isActive == true) {
            loadingInitDataJob?.cancel()
        }
    }

    private fun setupGroupAdmin(adminData: AdminData) {
        // The admin list uses a reversed layout, so the order is flipped to keep it readable
        val list = adminData.admins?.data?.reversed()
        adminAdapter.setList(list, false)

        // The listeners are reassigned on every delivery of header data, replacing the previous
        // ones.
        requireView().findViewById<View>(R.id.vTopGoNext)?.setOnClickListener(2000L) {
            callback?.onGoToAdminPage()
        }

        val joinRequestGroup = requireView().findViewById<Group>(R.id.groupJoinRequest)
        // For example, an admin with pendingCount 0 still has the group hidden, and a non-admin
        // always has it hidden because no pending request is made.
        joinRequestGroup.visibility = if (shouldShowPendingMember() && adminData.pendingCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The count is set even when the group is hidden.
        requireView().findViewById<EdmCountButton>(R.id.ecbJoinRequest).count = adminData.pendingCount

        requireView().findViewById<EdmCountButton>(R.id.ecbJoinRequest)?.setOnClickListener(2000L) {
            // Started for a result, passing the same group and membership this fragment was
            // created with.
            ActivityUtil.startActivityForResult(
                this@EnterpriseGroupMemberFragment,
                EnterpriseGroupPendingMembersActivity.createIntent(group, groupMembership),
                509
            )
        }
    }

    /**
     * The comparison with true maps a null membership or a null flag to false.
     */
    private fun shouldShowPendingMember(): Boolean = groupMembership?.isAdmin == true

    override fun getPath(): String? {
        val group = group ?: return null
        // The slug is built from the name and id joined by a space; small groups get the
        // small_groups path.
        val slug = Slugify.slug("${group.name} ${group.id}")
        return if (group.isSmallGroup) {
            "/groups/small_groups/members/$slug"
        } else {
            "/groups/members/$slug"
        }
    }
}
