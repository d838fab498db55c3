/*
 * Shows a paged list of a group's members and the actions a member can take from it. onCreate
 * restores the group, the current user's membership and role from saved state or arguments. The
 * adapter, permission checks and navigation all read these three fields. Loading page 1 also
 * queries the pending-member count and loads a banner ad; that count decides whether the pending
 * header and label are shown. Child screens report back through onActivityResult, and event-bus
 * events, registered in onCreate and unregistered in onDestroy, keep the cached group current.
 */
package com.edmodo.app.page.group.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.get.GetGroupPendingMembersRequest
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.group.GroupMemberDetailActivity
import com.edmodo.app.page.group.GroupMemberInviteActivity
import com.edmodo.app.page.group.GroupPendingMembersActivity
import com.edmodo.app.page.group.isEnterpriseGroup
import com.edmodo.app.page.group.enterprise.EnterpriseGroupInviteData
import com.edmodo.app.page.group.enterprise.EnterpriseGroupPendingMembersActivity
import com.edmodo.app.page.group.enterprise.InviteToEnterpriseGroupDialogFragment
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.view.GroupMembersAdapter
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.Slugify
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupMembersFragment : BasePagedFragment<Parcelable, GroupMembership, GroupMembersAdapter>(), GroupMembersAdapter.GroupMembersAdapterListener, GroupInitFABListener {
    /**
     * Nullable throughout: requests and invite data fall back to id 0, and text and path getters
     * return null when it is missing.
     */
    private var mGroup: Group? = null
    private var mGroupMembership: GroupMembership? = null
    /**
     * Parsed once from the membership so the adapter and every permission check share the same
     * role instead of reparsing it.
     */
    private var mCurrentGroupRole: Role? = null

    /**
     * Set only when the host context implements GroupMembersListener; otherwise every callback
     * through it is skipped.
     */
    private var mMembersListener: GroupMembersListener? = null

    interface GroupMembersListener : FragmentVisibleToUserListener {
        fun onPendingMembersCountChanged(pendingMemberCount: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GroupMembersListener) {
            mMembersListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            mGroupMembership = it.getParcelable("group_membership")
            mGroup = it.getParcelable("group")

            // cache current user role
            mCurrentGroupRole = GroupUserPermissionManager.parseRole(mGroupMembership?.userTypeString, mGroupMembership?.typeString)
        }
        // Paired with the unregister in onDestroy, so events keep arriving for the fragment's
        // whole created lifetime.
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = R.layout.group_members_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until updatePendingMembersCount decides from the role, the group type and the
        // fetched count.
        requireView().findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.setOnClickListener { onPendingRequestsClick() }
    }

    override fun createAdapter(): GroupMembersAdapter = GroupMembersAdapter(this, mCurrentGroupRole, mGroupMembership, mGroup)

    override fun getItemDecoration(): RecyclerView.ItemDecoration = EdmodoDividerItemDecoration(context, 1)

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        // Every reload from page 1 also refreshes the pending count, so the header tracks the
        // member list.
        if (page == 1) {
            requestPendingMembersCount()
        }
        // With no membership the request is sent for group id 0.
        val groupId = mGroupMembership?.classId ?: 0L
        return GetGroupMembershipsRequest(groupId, 0L, null, null, "name", null, page, null).requestPageResult()
    }

    override suspend fun modifyData(data: List<GroupMembership>, preData: List<GroupMembership>, showingData: List<GroupMembership>, isCache: Boolean, page: Int): List<GroupMembership> {
        // Hide the group member if only the current user exists.
        val filterData = if (page != 1 // Only for the first page
                || data.size != 1
                || data.first().userId != Session.getCurrentUserId()) {
            data
        } else {
            emptyList()
        }
        return super.modifyData(filterData, preData, showingData, isCache, page)
    }

    override suspend fun onDataAvailable(data: List<GroupMembership>, preData: List<GroupMembership>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        // Limiting this to page 1 keeps later pages from creating more ad views.
        if (page == 1) {
            loadBannerAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupDataChange(event: SubscribeEvent.GroupDataChanged) {
        // The new group is pushed into the adapter and every row is redrawn, then the pending
        // count is requeried against the new group.
        mGroup = event.group.also {
            adapter.updateGroup(it)
            adapter.notifyDataSetChanged()
        }
        requestPendingMembersCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupCodeChange(event: SubscribeEvent.GroupLockChanged) {
        groupLockUpdate(event.isLocked)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMembersListener?.onFragmentVisibleToUser(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // result of the member detail / pending members pages
            509 -> when (resultCode) {
                510 -> {
                    adapter.updateMember(data?.getParcelableExtra("group_membership"))
                }
                511 -> {
                    adapter.removeMember(data?.getParcelableExtra("group_membership"))
                    EventBusUtil.post(SubscribeEvent.GroupMemberChanged(0, mGroup?.id ?: 0))
                }
                515 -> {
                    refreshData()
                    EventBusUtil.post(SubscribeEvent.GroupMemberChanged(1, mGroup?.id ?: 0))
                }
            }
            // result of the invite members page
            514 -> if (data != null) {
                val groupCode = data.getStringExtra("group_code")
                val isLocked = data.getBooleanExtra("group_lock", mGroup?.isLocked
                        ?: false)
                groupCodeUpdate(groupCode)
                groupLockUpdate(isLocked)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun groupCodeUpdate(code: String?) {
        // An null or empty code leaves the cached group code untouched.
        if (!code.isNullOrEmpty()) {
            mGroup?.let { it.code = code }
        }
    }

    // update the lock state of the cached group
    private fun groupLockUpdate(isLocked: Boolean) {
        mGroup?.isLocked = isLocked
    }

    override fun onGroupMemberClick(groupMembership: GroupMembership) {
        val role = GroupUserPermissionManager.parseRole(groupMembership.userTypeString, groupMembership.typeString)
        // The detail page takes precedence. The profile opens only when the role has permission 1
        // and the membership carries a user; otherwise the click does nothing.
        when {
            GroupUserPermissionManager.shouldShowGroupMemberDetail(mCurrentGroupRole, role) -> launchGroupMemberDetailActivity(groupMembership, mCurrentGroupRole)
            GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 1L)
                    && groupMembership.user != null -> launchProfileActivity(groupMembership.user.id)
        }
    }

    override fun onInviteMembersClick() {
        // Copies the membership's color onto the group before the group is handed to the invite
        // screens.
        mGroupMembership?.let { mGroup?.hexColor = it.hexColor }
        if (isEnterpriseGroup(mGroup)) {
            // Enterprise groups get a dialog built from the group code, the invite URL prefix plus
            // that code, the id, the lock state and whether the role is a manager.
            InviteToEnterpriseGroupDialogFragment.newInstance(EnterpriseGroupInviteData(
                    mGroup?.code ?: "",
                    "${AppSettings.current.urlGroupInvitePrefix}${mGroup?.code}",
                    mGroup?.id ?: 0,
                    mGroup?.isLocked ?: false,
                    GroupUserPermissionManager.isManager(mCurrentGroupRole))
            ).showOnResume(activity)
        } else {
            // Launched with 514 so the returned group code and lock state are applied in
            // onActivityResult.
            ActivityUtil.startActivityForResult(
                    this,
                    GroupMemberInviteActivity.createIntent(mGroup),
                    514)
        }
    }

    override fun onPendingRequestsClick() {
        FragmentExtension.runOnActivity(this) {
            // Both pending screens use 509, so their results share the member-detail handling in
            // onActivityResult.
            if (isEnterpriseGroup(mGroup)) {
                ActivityUtil.startActivityForResult(
                        this,
                        EnterpriseGroupPendingMembersActivity.createIntent(mGroup, mGroupMembership),
                        509)
            } else {
                ActivityUtil.startActivityForResult(
                        this,
                        GroupPendingMembersActivity.createIntent(mGroupMembership),
                        509)
            }
        }
    }

    override fun initNoDataView(layout: View) {
        super.initNoDataView(layout)
        // Uses INVISIBLE rather than GONE, so the header keeps its space even when the operation
        // panel is not allowed.
        requireView().findViewById<View>(R.id.group_pending_member_header)?.isInvisible = !hasShowOperationPanel()
        requireView().findViewById<AppCompatTextView>(R.id.tvInviteMembers)?.setOnClickListener { onInviteMembersClick() }
        requireView().findViewById<TextView>(R.id.textview_empty_title)?.text = getNoDataString()
        requireView().findViewById<TextView>(R.id.textview_empty_description)?.text = getNoDataDescription()
    }

    /**
     * Returns null without a group. Small groups use their own text, and other groups resolve the
     * resource through orClassRes.
     */
    override fun getNoDataString(): String? = mGroup?.run {
        if (isSmallGroup) {
            getString(R.string.no_small_group_members_yet)
        } else {
            getString(orClassRes(R.string.no_group_members_yet))
        }
    }

    override fun getNoDataDescription(): String? = mGroup?.run {
        if (isSmallGroup) {
            getString(R.string.no_small_group_members_invite_tips)
        } else {
            getString(orClassRes(R.string.no_group_members_invite_tips))
        }
    }

    private fun launchGroupMemberDetailActivity(groupMembership: GroupMembership, currentUserRole: Role?) {
        ActivityUtil.startActivityForResult(
                this,
                GroupMemberDetailActivity.createIntent(groupMembership, currentUserRole),
                509)
    }

    private fun launchProfileActivity(userId: Long) {
        ActivityUtil.startActivity(context, ProfileActivity.createIntent(userId) )
    }

    private fun loadBannerAd() {
        // No ad is created when the unit id is null or empty; the return exits loadBannerAd
        // because let is inline.
        val bannerAdUnitId = Session.getMembersTopAdUnitId()
        context?.let {
            if (bannerAdUnitId.isNullOrEmpty()) { return }
            val publisherAdView = PublisherAdView(it)
            val adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The ad view reaches the adapter only after it has loaded, so a failed load
                    // never adds an empty banner.
                    adapter.setBannerAdView(publisherAdView)
                }
            }
            AdsUtil.loadMembersTopBannerAd(FragmentExtension.getFragment(this), publisherAdView, adListener)
        }
    }

    private fun requestPendingMembersCount() {
        // The total comes from the response headers rather than the body. An error counts as 0,
        // which hides the pending header and label.
        val request = GetGroupPendingMembersRequest(
                mGroup?.id ?: 0,
                1,
                1,
                object : NetworkCallbackWithHeaders<List<GroupMembership>>() {
                    override fun onSuccess(response: List<GroupMembership>, headers: Map<String, String>) {
                        updatePendingMembersCount(NetworkUtil.getTotalCountFromHeaders(headers))
                    }

                    override fun onError(error: NetworkError) {
                        updatePendingMembersCount(0)
                    }
                })
        request.addToQueue()
    }

    private fun updatePendingMembersCount(totalCount: Int) {
        // Example: a non-small group whose role has permission 4096 and a count of 3 shows the
        // header with 3 and the plural label. A count of 0 shows the header with 0 and hides the
        // label. An enterprise teacher without 4096 gets the panel but a pending count of 0.
        val isShowOperationPanel = hasShowOperationPanel()
        val isShowPendingRequest = hasShowPendingMember(totalCount)
        if (isShowOperationPanel) {
            adapter.showPendingMembersHeader(if (isShowPendingRequest) totalCount else 0)
            view?.findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.let {
                if (isShowPendingRequest) {
                    it.visibility = View.VISIBLE
                    it.text = Edmodo.getQuantityString(R.plurals.x_pending_requests, totalCount)
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(it, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                } else {
                    it.visibility = View.GONE
                }
            }
        } else {
            adapter.hidePendingMembersHeader()
            view?.findViewById<AppCompatTextView>(R.id.tvPendingRequest)?.visibility = View.GONE
        }
        // The listener always gets the raw count, even when the header and label are hidden.
        mMembersListener?.onPendingMembersCountChanged(totalCount)
    }

    /**
     * Needs permission 4096, or an enterprise group viewed by a teacher, and a group known to be
     * non-small; a null group yields false because null == false is false.
     */
    private fun hasShowOperationPanel() = when {
        GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 4096L)
                || (isEnterpriseGroup(mGroup) && Session.isTeacher()) -> mGroup?.isSmallGroup == false
        else -> false
    }

    /**
     * Unlike the panel, the enterprise-teacher case does not qualify, and a positive count is
     * required.
     */
    private fun hasShowPendingMember(totalCount: Int) = when {
        GroupUserPermissionManager.checkPermission(mCurrentGroupRole, 4096L) -> mGroup?.isSmallGroup == false && totalCount > 0
        else -> false
    }

    override fun inflateFAB(menu: FloatingActionMenu) {
        // This page offers no floating actions, so the menu is emptied and hidden.
        menu.removeAllMenuButtons()
        menu.visibility = View.GONE
    }

    override fun getPath(): String? {
        // Null without a group; otherwise small groups get their own prefix and both paths end
        // with a slug of the name and id.
        return mGroup?.let {
            if (it.isSmallGroup) {
                "/groups/small_groups/members/${Slugify.slug("${it.name} ${it.id}")}"
            } else {
                "/groups/members/${Slugify.slug("${it.name} ${it.id}")}"
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(group: Group?, groupMembership: GroupMembership?) = GroupMembersFragment().applyArguments {
            putParcelable("group_membership", groupMembership)
            putParcelable("group", group)
        }
    }
}
