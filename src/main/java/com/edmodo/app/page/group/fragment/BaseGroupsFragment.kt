package com.edmodo.app.page.group.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.post.JoinGroupRequest
import com.edmodo.app.model.network.put.ArchiveGroupRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassCreateIntent
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.group.obtainMainTypeWhenCreation
import com.edmodo.app.page.group.view.GroupMembershipsAdapter
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Paged list of the user's group memberships (classes, groups, small groups or archived ones).
 * Subclasses say which page to load and which extras (create/join menu, archived link, new post
 * counts, banner ad) the list shows.
 */
abstract class BaseGroupsFragment :
        BasePagedFragment<Parcelable, GroupMembership, GroupMembershipsAdapter>(),
        GroupMembershipsAdapter.GroupMembershipsAdapterListener {

    private var isGroupCodeEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (shouldShowFloatingActionMenu()) {
            initFloatingActionMenu(view)
        } else {
            view.findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.visibility = View.GONE
        }

        super.onViewCreated(view, savedInstanceState)

        if (shouldShowAds()) {
            loadBannerAd()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes: 500 is create-class, 504 is group detail, 508 is the archived list.
        when (requestCode) {
            500 -> {
                // A missing or zero group_id extra is treated as no group created.
                val groupId = data?.getLongExtra("group_id", 0L) ?: 0L
                if (resultCode == Activity.RESULT_OK && groupId != 0L) {
                    val mainType = data?.getStringExtra("group_main_type")
                            ?: obtainMainTypeWhenCreation(getGroupUserType())
                    onCreateOrJoinClassSuccessfully(groupId, mainType)
                }
            }
            504 -> when (resultCode) {
                // These results broadcast ClassesChanged to other screens as well as reloading,
                // while 506 only reloads. Both forward the result code to this fragment's caller.
                502, 503, 507 -> {
                    EventBusUtil.post(SubscribeEvent.ClassesChanged())
                    refreshData()
                    setResult(resultCode)
                }
                506 -> {
                    refreshData()
                    setResult(resultCode)
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            508 -> if (resultCode == 506) {
                refreshData()
                setResult(resultCode)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only flags a refresh; it runs on the next resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassColorChanged(event: SubscribeEvent.ClassColorChanged) {
        needToRefresh = true
    }

    override fun createAdapter(): GroupMembershipsAdapter =
            GroupMembershipsAdapter(getArchivedNavigationLabelId(), this, isNeedShowRestore())

    override suspend fun getCachedPageResult(page: Int): PageResult<GroupMembership>? =
            getCachedGroupPageResult(page)

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership> =
            getGroupPageResult(page)

    /**
     * A cached copy of a page, shown while the request for it runs; null when there is none.
     */
    protected open suspend fun getCachedGroupPageResult(page: Int): PageResult<GroupMembership>? = null

    protected abstract suspend fun getGroupPageResult(page: Int): PageResult<GroupMembership>

    override suspend fun onDataAvailable(
            data: List<GroupMembership>,
            preData: List<GroupMembership>,
            isCache: Boolean,
            page: Int
    ) {
        if (shouldShowAllArchivedGroupLink()) {
            // An empty first page shows the adapter's empty state above the archived link.
            if (page == 1) {
                if (data.isEmpty()) {
                    adapter.showEmptyState(isGroupType())
                } else {
                    adapter.hideEmptyState()
                }
            }
            // The archived-groups row of the previous page is dropped and added again after this
            // page, so it stays the last item.
            adapter.setList(mutableListOf<GroupMembership>().apply {
                addAll(preData.filter { it.id != GroupMembershipsAdapter.ID_ALL_ARCHIVED.toLong() })
                addAll(data)
                add(getAllArchivedGroup())
            })
        } else {
            super.onDataAvailable(data, preData, isCache, page)
        }

        if (!isCache && shouldLoadNewPostsCount()) {
            loadNewPostsCount(data)
        }
    }

    /**
     * Asks for the unread post counts of the given classes and shows them on their rows. Errors
     * leave the list without counts.
     */
    private fun loadNewPostsCount(data: List<GroupMembership>) {
        val groupIds = data.filter { it.id != GroupMembershipsAdapter.ID_ALL_ARCHIVED.toLong() }
                .joinToString(",") { it.classId.toString() }
        if (groupIds.isEmpty()) {
            return
        }
        launchIO(this) {
            try {
                val newPostsCount = OneAPI.group.getGroupNewPostsCount(groupIds).newPostsPerClassMap
                if (newPostsCount != null) {
                    withUI {
                        adapter.addNewPostsCount(newPostsCount)
                        adapter.notifyDataSetChanged()
                    }
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Unable to get new posts count." }
            }
        }
    }

    /**
     * Loads the banner again, e.g. when the list's tab is shown; does nothing until the list
     * holds a row.
     */
    fun refreshAds() {
        if (!shouldShowAds() || adapter.listSize <= 0) {
            return
        }
        loadBannerAd()
    }

    /**
     * The banner is handed to the adapter only once it has loaded.
     */
    private fun loadBannerAd() {
        val context = context ?: return
        if (Session.getClassListAdUnitId().isNullOrEmpty()) {
            return
        }
        val publisherAdView = PublisherAdView(context)
        AdsUtil.loadClassListBannerAd(this, publisherAdView, object : AdListener() {
            override fun onAdLoaded() {
                adapter.setBannerAdView(publisherAdView)
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onAllArchivedGroupsClick() {}

    override fun onEmptyCtaButtonClick() {
        // Students (user type 2) can only join.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            onJoinClassButtonClick()
        } else {
            onCreateClassButtonClick()
        }
    }

    protected open fun getArchivedNavigationLabelId(): Int = R.string.archived_classes

    protected open fun isGroupType(): Boolean = false

    /**
     * Group user type of the list: 0 is a class, 1 is a group.
     */
    protected open fun getGroupUserType(): Int = 0

    protected open fun getJoinDialogTitleResId(): Int = R.string.enter_group_code

    protected open fun getJoinDialogHintResId(): Int = R.string.group_code

    protected open fun shouldShowFloatingActionMenu(): Boolean = false

    protected open fun shouldShowAllArchivedGroupLink(): Boolean = false

    protected open fun shouldLoadNewPostsCount(): Boolean = false

    protected open fun shouldShowAds(): Boolean = false

    protected open fun isNeedShowRestore(): Boolean = false

    override fun showNormalView() {
        super.showNormalView()
        setFloatingActionMenuVisible(true)
    }

    override fun showErrorView() {
        super.showErrorView()
        setFloatingActionMenuVisible(false)
    }

    override fun showLoadingView() {
        super.showLoadingView()
        setFloatingActionMenuVisible(false)
    }

    override fun showNoDataView() {
        super.showNoDataView()
        setFloatingActionMenuVisible(true)
    }

    /**
     * The menu follows the view state only when this screen uses it at all.
     */
    private fun setFloatingActionMenuVisible(isVisible: Boolean) {
        if (shouldShowFloatingActionMenu()) {
            view?.findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
        }
    }

    protected open fun initFloatingActionMenu(rootView: View) {
        val floatingActionMenu = rootView.findViewById<FloatingActionMenu>(R.id.floating_action_menu)
                ?: return
        floatingActionMenu.setClosedOnTouchOutside(true)

        // Students get no create option: the main button opens the join dialog directly.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            floatingActionMenu.removeAllMenuButtons()
            floatingActionMenu.setOnMenuButtonClickListener { onJoinClassButtonClick() }
        } else {
            // The menu is closed before acting so it does not stay open behind the next screen.
            rootView.findViewById<FloatingActionButton>(R.id.fab_create)?.setOnClickListener {
                floatingActionMenu.close(true)
                onCreateClassButtonClick()
            }
            rootView.findViewById<FloatingActionButton>(R.id.fab_join)?.setOnClickListener {
                floatingActionMenu.close(true)
                onJoinClassButtonClick()
            }
        }
    }

    fun unarchiveGroup(groupId: Long) {
        ArchiveGroupRequest(groupId, false, object : NetworkCallback<Group>() {
            override fun onSuccess(group: Group?) {
                setResult(506)
                ToastUtil.showShort(R.string.unarchive_group_success, group?.name)
                refreshData()
                EventBusUtil.post(SubscribeEvent.ClassesChanged())
            }

            override fun onError(error: NetworkError) {
                // A 403 gets the access-permission message; any other failure the general one.
                if (error.statusCode == 403) {
                    ToastUtil.showShort(R.string.access_permission)
                } else {
                    ToastUtil.showShort(R.string.error_general)
                }
                LogUtil.e(error) { "Error unarchiving group." }
            }
        }).addToQueue(this)
    }

    /**
     * Sets RESULT_OK so the host sees a change, moves the class up in the ranking, broadcasts
     * ClassesChanged and opens the class detail under request 504.
     */
    fun onCreateOrJoinClassSuccessfully(classId: Long, mainType: String) {
        setResult(Activity.RESULT_OK)
        updateCreateClassRanking(classId)
        EventBusUtil.post(SubscribeEvent.ClassesChanged())
        ActivityUtil.startActivityForResult(this,
                dispatchGroupClassDetailIntent(context, mainType, classId), 504)
    }

    /**
     * Looks up the membership of the created or joined class and updates its ranking; every
     * outcome ends in a reload.
     */
    private fun updateCreateClassRanking(classId: Long) {
        GetGroupMembershipsRequest(classId,
                0L,
                null,
                Group.getGroupUserTypeString(getGroupUserType()),
                null,
                null,
                1,
                UpdateCreateClassRankingCallback(this))
                .addToQueue(this)
    }

    /**
     * Row that every list with the archived link ends with; the -1 id keeps it apart from any
     * group returned by the server.
     */
    private fun getAllArchivedGroup(): GroupMembership =
            GroupMembership(GroupMembershipsAdapter.ID_ALL_ARCHIVED.toLong(), "owner", null, false)

    protected open fun onCreateClassButtonClick() {
        ActivityUtil.startActivityForResult(this,
                dispatchGroupClassCreateIntent(context,
                        obtainMainTypeWhenCreation(getGroupUserType()), false, true),
                500)

        TrackMixPanel.GroupMyGroupsCreateClick().send()
    }

    private fun onJoinClassButtonClick() {
        AlertDialogFactory.showJoinGroupDialog(activity,
                getJoinDialogTitleResId(),
                getJoinDialogHintResId(),
                object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
                    override fun onPositiveButtonClick(di: DialogInterface, i: Int, editTextValue: String) {
                        joinGroup(editTextValue)
                    }
                },
                object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable) {
                        // Tracked once per fragment, on the first non-empty text.
                        if (!isGroupCodeEdited && s.isNotEmpty()) {
                            isGroupCodeEdited = true
                            TrackMixPanel.GroupJoinedEnterCodeEdit().send()
                        }
                    }
                })

        TrackMixPanel.GroupJoinedJoinClick().send()
    }

    private fun joinGroup(groupCode: String) {
        JoinGroupRequest(Session.getCurrentUserId(), groupCode, object : NetworkCallback<GroupMembership>() {
            override fun onSuccess(groupMembership: GroupMembership?) {
                // Membership type 4 means the join request waits for approval.
                if (groupMembership != null && groupMembership.type == GroupMembership.TYPE_PENDING_MEMBER) {
                    runOnActivity { activity ->
                        AlertDialogFactory.showJoinGroupPendingDialog(activity, groupMembership.group)
                    }
                } else if (groupMembership != null) {
                    ToastUtil.showShort(R.string.successfully_joined_x_group, groupMembership.groupName)
                    onCreateOrJoinClassSuccessfully(groupMembership.classId, obtainMainType(groupMembership))
                }

                TrackMixPanel.GroupJoinedEnterCodeSuccess().send()
            }

            override fun onError(error: NetworkError) {
                onJoinGroupError(error)
            }
        }).addToQueue(this)
    }

    /**
     * Server error codes are checked first; a bare HTTP 400 is also an invalid code, and anything
     * else gets the generic failure message.
     */
    private fun onJoinGroupError(error: NetworkError) {
        when {
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error) { "Invalid group code." }
            }
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.REQUEST_NO_ACTION_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_already_joined)
                LogUtil.e(error) { "Already a member of this group." }
            }
            NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.GROUP_LOCKED_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_locked)
                LogUtil.e(error) { "Group is locked." }
            }
            error.statusCode == 400 -> {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error) { "Invalid group code." }
            }
            else -> {
                ToastUtil.showShort(R.string.join_group_failed)
                LogUtil.e(error) { "Unable to join group." }
            }
        }
    }
}
