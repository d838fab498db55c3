/*
 * Shows one class group as a collapsing header above a tab pager of posts, folders, members and,
 * when allowed, small groups. The header holds the name, a grade or owner line, an upcoming or
 * calendar count, a picture and the class color. onCreate reads the group, membership, due count
 * and pending-member count from saved state or intent extras. If the group or the membership user
 * is missing, one bundled request fetches them along with the upcoming count, metadata, a
 * feature-gate state and, for teachers, the pending count; only after all finish do setupViews and
 * showClassInfo build the screen. EventBus events mark the upcoming count stale, and onResume
 * re-requests it, while the more menu leads through bottom sheets to color, image upload or
 * settings.
 */
package com.edmodo.app.page.group

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.BundleRequest
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetClassCalendarDailyRequest
import com.edmodo.app.model.network.get.GetGroupMembershipRequest
import com.edmodo.app.model.network.get.GetGroupMetadataRequest
import com.edmodo.app.model.network.get.GetGroupPendingMembersRequest
import com.edmodo.app.model.network.get.GetGroupRequest
import com.edmodo.app.model.network.get.GetMaestroABTestsRequest
import com.edmodo.app.model.network.get.GetTodoListRequest
import com.edmodo.app.model.network.post.CreateResizeGroupImageRequest
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.view.UnknownDetailFragment
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.group.fragment.GroupMembersFragment
import com.edmodo.app.page.group.fragment.GroupStreamFragment
import com.edmodo.app.page.group.fragment.SmallGroupsFragment
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.page.group.view.GroupDetailTabView
import com.edmodo.app.page.launch.navigation.tour.TourStepController
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment
import com.edmodo.app.page.library.fragment.EdmodoLibraryItemDialog
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.page.todo.calendar.GroupUpcomingActivity
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.Slugify
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.CallbackOnAddTabLayout
import com.edmodo.app.widget.ContentCountView
import com.edmodo.app.widget.NewContentCountView
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ClassColorSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.util.ImageUtil
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList
import java.util.Date

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.matomo.sdk.extra.TrackHelper

/**
 * Acts as the listener for its own pager fragments, the attachment manager, the library item
 * dialog, the color picker, the tab layout and the bottom sheets, so most callbacks below arrive
 * from objects this activity created and passed itself to.
 */
class GroupDetailActivity : BaseActivity(), SketchTrackingUtil.SketchInitiator,
    GroupStreamFragment.GroupStreamListener,
    GroupMembersFragment.GroupMembersListener,
    AttachmentManager.AttachmentManagerListener, EdmodoLibraryItemDialog.EdmodoLibraryItemDialogListener,
    CustomizeClassColorAdapter.CustomizeClassColorListener,
    CallbackOnAddTabLayout.Callback, ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * 用于判断群组的是否有 timeline 的变化
     * 如果有变化 , 就需要重新请求 对应的变化
     */
    private var isUpcomingChanged = false

    /**
     * Menu of floating buttons; the fragment that becomes visible fills it through
     * GroupInitFABListener.inflateFAB.
     */
    private var mFloatingActionMenu: FloatingActionMenu? = null

    /**
     * Color strip and toolbar title start at alpha 0 and fade in as the app bar collapses, while
     * the large name fades out in step.
     */
    private var mGroupColorView: View? = null
    private var mGroupTitleTextView: TextView? = null
    private var mGroupNameTextView: TextView? = null
    private var mGroupGradeTextView: TextView? = null

    /**
     * The description text view
     * of the class group
     */
    private var mGroupDescriptionTextView: TextView? = null

    /**
     * The background ImageView for the class
     */
    internal var mGroupPictureImageView: ImageView? = null

    /**
     * The upcoming count view
     */
    private var mGroupUpcomingView: ContentCountView? = null

    /**
     * The calendar count view, used when timeline insights is enabled
     */
    private var mNewGroupUpcomingView: NewContentCountView? = null

    /**
     * Pager, tab layout and adapter are only wired together in setupViews, after group data is
     * available; before that mAdapter is null.
     */
    private var mViewPager: ViewPager? = null
    private var mTabLayout: CallbackOnAddTabLayout? = null
    private var mAdapter: GroupDetailPagerAdapter? = null

    /**
     * Taken from the membership's classId when a membership is present, otherwise from the
     * "group_id" extra, and -1 when neither exists.
     */
    private var mGroupId: Long = 0
    /**
     * Holds the current user's membership in this group; it is replaced after a color update and
     * may stay null if the membership fetch returns an empty list.
     */
    private var mGroupMembership: GroupMembership? = null
    /**
     * Its upcoming value feeds whichever count view is active; a fresh instance is created before
     * each full reload so the upcoming callback always has a target.
     */
    private var mDueCount: DueCountStreamItem? = null

    /**
     * Index of the tab to open first; it is not written by onSaveInstanceState, so after
     * recreation it falls back to TAB_POSITION_FEED.
     */
    private var mSubTabId = 0
    private var mGroup: Group? = null
    /**
     * Total pending join requests, taken from the response headers and shown as a badge on the
     * members tab.
     */
    private var mPendingMemberCount = 0
    /**
     * Decides whether the adapter reports four tabs or three; it is fixed when setupViews builds
     * the adapter.
     */
    private var mShowSmallGroupsTab = false
    internal var mAppBarLayout: AppBarLayout? = null
    /**
     * Full collapse distance of the app bar, read after layout; while it is 0 the offset listener
     * does nothing, which also avoids a division by zero.
     */
    internal var mTotalScrollRange = 0
    /**
     * Maps stored level and subject values to display names for older groups; when null, the raw
     * values are shown.
     */
    private var mGroupMetadata: GroupMetadata? = null
    internal var mUploadingProgressbar: ProgressBar? = null
    /**
     * Handles picking or shooting the group image and uploading it; its state is saved and
     * restored together with the activity's.
     */
    private var mAttachmentManager: EdmodoAttachmentManager? = null
    /**
     * Switches the container among the normal, loading and error views by id.
     */
    private var mViewStateManager: ViewStateManager? = null
    private var mToolbar: Toolbar? = null

    /**
     * The members tab,
     * shows the badge with the count of
     * the pending members of the class group
     */
    private var mMembersTabView: GroupDetailTabView? = null

    /**
     * Forwards a confirmed delete to the folders tab, but only if that page's fragment has already
     * been created and registered by the adapter.
     */
    override fun onDeleteLibraryItemDialogOkClick(edmodoLibraryItem: EdmodoLibraryItem?) {
        val fragment = mAdapter?.getRegisteredFragment(TAB_POSITION_RESOURCES)
        if (fragment is EdmodoLibraryFragment && edmodoLibraryItem != null) {
            fragment.deleteItem(edmodoLibraryItem)
        }
    }

    override fun getPostType(): String? {
        return null
    }

    override fun onNonMediaAttachmentAdded(attachable: Attachable?) {
    }

    override fun setStatusBarStyle() {
    }

    /**
     * Reads state before super.onCreate. A saved bundle replaces the intent extras entirely rather
     * than being merged with them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val globalState = savedInstanceState
            ?: intent?.extras
        globalState?.run {
            mGroupMembership = this.getParcelable("group_membership")
            mSubTabId = getInt("sub_tab_id", TAB_POSITION_FEED)
            // Example: a membership with classId 42 yields 42 even if a "group_id" extra is also
            // present; without a membership and without the extra, the id is -1.
            mGroupId = mGroupMembership?.classId
                    ?: getLong("group_id", -1)
            mGroup = getParcelable("group")
            mDueCount = getParcelable("due_count")
            mPendingMemberCount = getInt("pending_member_count")
        }
        // Everything below looks up views, so it needs the layout from the base class's onCreate
        // to be in place first.
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // for the whole life of the activity.
        EventBusUtil.register(this)
        mViewStateManager = ViewStateManager(
            findViewById<ViewGroup>(R.id.container), *intArrayOf(ID_NORMAL_VIEW, ID_LOADING_VIEW, ID_ERROR_VIEW)
        )
        mAttachmentManager = EdmodoAttachmentManager(
            this, null, AttachmentManager.OnActivityResultTarget.ACTIVITY, this,
            false, this, intArrayOf(4, 1)
        )
        // Retry on the error view reruns the whole bundled load, including the switch to the
        // loading view.
        findViewById<View>(ID_RETRY_BUTTON).setOnClickListener { requestGroupAndMembershipInfo() }
        mTabLayout = findViewById(R.id.tab_layout)
        mViewPager = findViewById(R.id.view_pager)
        mAppBarLayout = findViewById(R.id.app_bar_layout)
        mToolbar = findViewById(R.id.toolbar)
        mGroupColorView = findViewById(R.id.view_group_color)
        // Hidden at start because the app bar begins expanded, where the large name is shown
        // instead.
        if (mGroupColorView != null) {
            mGroupColorView!!.alpha = 0f
        }
        mGroupTitleTextView = findViewById(R.id.text_view_group_title)
        if (mGroupTitleTextView != null) {
            mGroupTitleTextView!!.alpha = 0f
        }
        mGroupNameTextView = findViewById(R.id.text_view_group_name)
        mGroupGradeTextView = findViewById(R.id.text_view_group_subject_grade)
        mGroupDescriptionTextView = findViewById(R.id.text_view_group_description)
        mGroupPictureImageView = findViewById(R.id.image_view_group_picture)
        mGroupUpcomingView = findViewById(R.id.count_view_group_upcoming)
        mNewGroupUpcomingView = findViewById(R.id.new_count_view_group_upcoming)
        mUploadingProgressbar = findViewById(R.id.progress_bar_uploading)
        mFloatingActionMenu = findViewById(R.id.floating_action_menu)
        if (mFloatingActionMenu != null) {
            // Lets a tap outside the open menu close it.
            mFloatingActionMenu!!.setClosedOnTouchOutside(true)
        }
        // Tour anchors are attached only for teachers: the first FloatingActionButton in the menu
        // and the calendar count view.
        if (Session.isTeacher()) {
            val floatActionMenu = mFloatingActionMenu
            if (floatActionMenu != null) {
                for (i in 0 until floatActionMenu.childCount) {
                    val v = floatActionMenu.getChildAt(i)
                    if (v is FloatingActionButton) {
                        TourTool.applyTagDesc(v, "classroom_float")
                        break
                    }
                }
            }
            if (mNewGroupUpcomingView != null) {
                TourTool.applyTagDesc(mNewGroupUpcomingView!!, "classroom_calendar")
            }
        }
        if (mAppBarLayout != null) {
            // Turns the scroll offset into a 0..1 fade. Example: with mTotalScrollRange 300 and
            // verticalOffset -150, alpha is 0.5, so title and color are at 0.5 and the name at
            // 0.5; at -300 the title is fully shown and the name hidden.
            mAppBarLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (isFinishing || mTotalScrollRange <= 0 || mGroupTitleTextView == null || mGroupNameTextView == null || mGroupColorView == null) {
                    return@OnOffsetChangedListener
                }
                val alpha = abs(verticalOffset * 1.0f) / mTotalScrollRange
                if (mGroupTitleTextView != null) {
                    mGroupTitleTextView!!.alpha = alpha
                }
                if (mGroupColorView != null) {
                    mGroupColorView!!.alpha = alpha
                }
                if (mGroupNameTextView != null) {
                    mGroupNameTextView!!.alpha = 1 - alpha
                }
            })
        }
        ActivityExtension.showBackButton(this)
        if (mToolbar != null) {
            // The toolbar's own title stays empty; the collapsing header and the faded title view
            // show the name.
            mToolbar!!.title = ""
        }
        val currentUser = if (mGroupMembership != null) mGroupMembership?.user else null
        // With both the membership user and the group already at hand, the screen is built at once
        // with no network call; otherwise everything is fetched first.
        if (currentUser == null || mGroup == null) {
            requestGroupAndMembershipInfo()
        } else {
            //Show small group tab only if:
            //1. For user type 2:
            //Current group has small groups and number of small groups is greater than 0
            //2. For other users:
            //only if the group membership is not a small group membership!
            mShowSmallGroupsTab = if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                val numSmallGroups = if (mGroupMembership?.group != null) mGroupMembership?.group?.numSmallGroups
                        ?: 0 else 0
                numSmallGroups > 0
            } else {
                mGroupMembership != null && !mGroupMembership!!.isSmallGroup
            }
            setupViews()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_detail_activity_menu, menu)
        val actionMenu = mToolbar
        // For teachers, the first ActionMenuView inside the toolbar is tagged as the tour anchor
        // for the more menu.
        if (Session.isTeacher() && actionMenu != null) {
            for (i in 0 until actionMenu.childCount) {
                val v = actionMenu.getChildAt(i)
                if (v is ActionMenuView) {
                    TourTool.applyTagDesc(v, "classroom_more")
                    break
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs on the main thread because it recolors the toolbar and status bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassColorConfirmed(classColorChanged: SubscribeEvent.ClassColorChanged?) {
        //When user tries to choose class color, but he does not have membership
        if (mGroupMembership == null) {
            return
        }
        if (classColorChanged != null && classColorChanged.classColor != null) {
            val hexColor = classColorChanged.classColor!!.hexColor
            // The new color is applied at once; the server update happens only when the color
            // differs from the membership's stored hexColor, so picking the current color sends
            // nothing.
            setStatusBarAndToolbarColor(Color.parseColor(hexColor))
            if (hexColor != mGroupMembership!!.hexColor) {
                updateClassColor(mGroupMembership!!.id, classColorChanged.classColor!!.name)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpcomingCountChanged(upcomingCountChanged: SubscribeEvent.UpcomingCountChanged?) {
        // Events are ignored until the group has been loaded.
        if (mGroup == null) {
            return
        }
        if (upcomingCountChanged != null && upcomingCountChanged.groupIds != null && upcomingCountChanged.groupIds.size != 0) {
            //这里当新的群组的事件来了 , 需要刷新下对应的 调节
            isUpcomingChanged = upcomingCountChanged.groupIds.contains(mGroupId)
            if (isUpcomingChanged && upcomingCountChanged.isNeedRefreshImmediately) {
                refreshUpcomingCount()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(assignmentOpr: SubscribeEvent.AssignmentOpr?) {
        // The event content is not checked; any assignment change marks the count as stale.
        isUpcomingChanged = true // the class upcoming count may be affected, re-request in onResume
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr?) {
        isUpcomingChanged = true // the class upcoming count may be affected, re-request in onResume
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(agendaOpr: SubscribeEvent.AgendaOpr) {
        // Only creation or deletion of an agenda item marks the count stale; other agenda
        // operations leave the flag as it is.
        if (agendaOpr.isCreated || agendaOpr.isDeleted) {
            isUpcomingChanged = true
        }
    }

    /**
     * Saves the chosen color name on the membership. The success path replaces mGroupMembership
     * with the server's copy, so later color comparisons use the saved value.
     */
    private fun updateClassColor(membershipId: Long, colorName: String?) {
        val request = UpdateGroupMembershipRequest(membershipId, colorName,
            object : NetworkCallback<GroupMembership?>() {
                override fun onSuccess(groupMembership: GroupMembership?) {
                    mGroupMembership = groupMembership
                    // orClassRes may return 0, meaning there is no message for this group; the
                    // toast is shown only for a non-zero resource id.
                    val updateSuccess = mGroup?.orClassRes(R.string.update_group_success, 0) ?: 0
                    if (updateSuccess != 0) {
                        ToastUtil.showShort(updateSuccess)
                    }
                    // If the small groups tab is showing, it is reloaded so it picks up the new
                    // color; other tabs are left alone.
                    if (!isFinishing && mAdapter != null && mViewPager != null) {
                        val currentIndex = mViewPager?.currentItem ?: 0
                        val fragment = mAdapter?.getRegisteredFragment(currentIndex)
                        if (fragment is SmallGroupsFragment) {
                            fragment.refreshData()
                        }
                    }
                }
            })
        request.addToQueue(this)
    }

    /**
     * Collects all needed data in one BundleRequest. Each inner callback stores its own result in
     * a field, and onAllRequestsFinished builds the views from those fields only once every
     * request is done.
     */
    private fun requestGroupAndMembershipInfo() {
        if (mViewStateManager != null) {
            mViewStateManager!!.show(ID_LOADING_VIEW)
        }
        val request = BundleRequest(object : BundleRequest.BundleRequestCallback {
            override fun onAllRequestsFinished(bundle: Bundle?, hasError: Boolean) {
                // Any failed inner request makes the whole load show the error view with its retry
                // button, even if other parts succeeded.
                if (hasError) {
                    if (mViewStateManager != null) {
                        mViewStateManager!!.show(ID_ERROR_VIEW)
                    }
                } else {
                    //Show small group tab only if:
                    //1. For user type 2:
                    //Current group has small groups and number of small groups is greater than 0
                    //2. For other users:
                    //only if the group membership is not a small group membership!
                    mShowSmallGroupsTab =
                        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                            val numSmallGroups = mGroupMembership?.group?.numSmallGroups ?: 0
                            numSmallGroups > 0
                        } else {
                            mGroupMembership != null && !mGroupMembership!!.isSmallGroup
                        }
                    setupViews()
                }
            }
        })
        // The membership is fetched only when it or its user is missing, for example when the page
        // was opened by group id alone.
        if (mGroupMembership == null || mGroupMembership!!.user == null) {
            val getMembershipRequest = GetGroupMembershipRequest(
                Session.getCurrentUserId(),
                mGroupId,
                object : NetworkCallback<List<GroupMembership>>() {
                    override fun onSuccess(groupMemberships: List<GroupMembership>?) {
                        // Only the first membership in the list is used; an empty or null list
                        // leaves mGroupMembership null.
                        mGroupMembership = groupMemberships?.getOrNull(0)
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Failed to get the group membership" }
                    }
                })
            request.addRequest(getMembershipRequest)
        }
        val getGroupRequest = GetGroupRequest(mGroupId, object : NetworkCallback<Group?>() {
            override fun onSuccess(group: Group?) {
                mGroup = group
                if (group != null) {
                    // The tracking screen name has a small-groups variant and a slug built from
                    // the group name and id.
                    val gaRecordName = if (group.isSmallGroup)
                        "groups/small_groups/" + Slugify.slug(group.name + " " + group.id)
                    else
                        "groups/" + Slugify.slug(group.name + " " + group.id)
                    TrackHelper.track().screen(gaRecordName).title(gaRecordName).with(tracker)
                }
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Failed to get the group" }
            }
        })
        request.addRequest(getGroupRequest)
        // Reset before the request so the upcoming callback always has an object to write into,
        // and stale counts from an earlier load are dropped.
        mDueCount = DueCountStreamItem()
        val getGroupUpcomingCallback = requestGroupUpcomingCount(mGroupId,
            object : NetworkCallbackWithHeaders<List<TimelineItem>?>() {
                override fun onSuccess(timelineItems: List<TimelineItem>?, headers: Map<String, String>?) {
                    if (mDueCount != null) {
                        // The count comes from the total-count response header, not from the size
                        // of the returned list.
                        mDueCount!!.upcoming = NetworkUtil.getTotalCountFromHeaders(headers)
                    }
                }

                override fun onError(error: NetworkError) {
                    if (mDueCount != null) {
                        // On failure the count is set to 0, so the header shows zero rather than a
                        // stale value.
                        mDueCount!!.upcoming = 0
                    }
                    LogUtil.e(error) { "Failed to get the group upcoming count" }
                }
            })
        request.addRequest(getGroupUpcomingCallback)
        val getGroupMetadataCallback = GetGroupMetadataRequest(object : NetworkCallback<GroupMetadata?>() {
            override fun onSuccess(groupMetadata: GroupMetadata?) {
                mGroupMetadata = groupMetadata
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Failed to get the group metadata" }
            }
        })
        request.addRequest(getGroupMetadataCallback)

        //request for class group image feature gate value if have not get from server
        if (ABTestUtils.getAbTestState("classgroup-image-feature").isNullOrEmpty()) {
            val getABTestRequest = GetMaestroABTestsRequest("classgroup-image-feature", null)
            request.addRequest(getABTestRequest)
        }
        // Only teachers fetch pending members; for others mPendingMemberCount keeps its earlier
        // value.
        if (Session.isTeacher()) {
            val getPendingMemberRequest =
                GetGroupPendingMembersRequest(mGroupId, 1, 1,
                    object : NetworkCallbackWithHeaders<List<GroupMembership>>() {
                        override fun onSuccess(groupMemberships: List<GroupMembership>?, headers: Map<String, String>?) {
                            // As with the upcoming count, only the header total is used; the list
                            // body is ignored.
                            mPendingMemberCount = NetworkUtil.getTotalCountFromHeaders(headers)
                        }
                    })
            request.addRequest(getPendingMemberRequest)
        }
        // Nothing is sent until this call, so every addRequest above must come before it.
        request.addToQueue(this)
    }

    /**
     * Builds the request for the group upcoming count,
     * a daily class calendar request when timeline insights is enabled
     */
    private fun requestGroupUpcomingCount(
        groupId: Long,
        callback: NetworkCallbackWithHeaders<List<TimelineItem>?>?
    ): EdmodoRequest<List<TimelineItem>> {
        // Chooses the request by the timeline-insights flag, matching the count view that
        // showClassInfo and refreshUpcomingCount make visible.
        return if (ABTestUtils.isTimelineInsights()) {
            val currentDate = Date()
            // The range covers today from its first to its last moment, and the class list holds
            // only mGroupId.
            val start = DateUtil.getMinOfDay(currentDate)
            val end = DateUtil.getMaxOfDay(currentDate)
            val classIds = ArrayList<Long>()
            classIds.add(mGroupId)
            GetClassCalendarDailyRequest(
                callback, 1, classIds, start, end
            )
        } else GetTodoListRequest.getGroupUpcomingTimelineList(
            groupId, 1, 5, callback
        )
    }

    /**
     * Builds the pager after the data has loaded. The tab callback must be set before
     * setupWithViewPager, because that call creates the tabs and onAddTab is where mMembersTabView
     * is captured for the badge update that follows.
     */
    private fun setupViews() {
        showClassInfo(mGroupMembership)
        mAdapter = GroupDetailPagerAdapter(
            supportFragmentManager,
            mGroupMembership, mGroup, mShowSmallGroupsTab
        )
        if (mViewPager != null) {
            mViewPager!!.adapter = mAdapter
        }
        if (mViewPager != null) {
            // With at most four pages and a limit of 3, every page stays alive once created,
            // whichever tab is current.
            mViewPager!!.offscreenPageLimit = 3
        }
        if (mViewPager != null) {
            // setupWithViewPager adds its own page-change listener; clearing first keeps listeners
            // from earlier setups from piling up when the views are built again.
            mViewPager!!.clearOnPageChangeListeners()
        }
        if (mTabLayout != null) {
            mTabLayout!!.setOnAddTabCallback(this)
        }
        if (mTabLayout != null) {
            mTabLayout!!.setupWithViewPager(mViewPager)
        }
        onPendingMembersCountChanged(mPendingMemberCount)
        if (mViewPager != null) {
            // Applied after the adapter is set, since the pager cannot move to a page before it
            // has one.
            mViewPager!!.currentItem = mSubTabId
        }
        if (mViewStateManager != null) {
            mViewStateManager!!.show(ID_NORMAL_VIEW)
        }
    }

    /**
     * Fills the header. New-version groups, when the new-group-updates flag is on, show the
     * description and the owner name and hide both count views; other groups hide the description,
     * show one count view and build the grade line. Returns early without a membership or without
     * its group.
     */
    private fun showClassInfo(groupMembership: GroupMembership?) {
        if (groupMembership == null || groupMembership.group == null) {
            return
        }
        val isNewGroupUpdates = ABTestUtils.isNewGroupUpdatesEnabled()
        if (isNewGroupUpdates && mGroup != null && mGroup!!.isNewGroupVersion) {
            // The owner's first and last name fill the group_owner string; a missing part becomes
            // an empty string.
            val searchTeacher = mGroup?.getOwner()
            if (mGroupDescriptionTextView != null) {
                mGroupDescriptionTextView!!.isGone = mGroup?.description.isNullOrEmpty()
            }
            if (mGroupDescriptionTextView != null) {
                mGroupDescriptionTextView!!.text = mGroup?.description
            }
            if (mGroupUpcomingView != null) {
                mGroupUpcomingView!!.visibility = View.GONE
            }
            if (mNewGroupUpcomingView != null) {
                mNewGroupUpcomingView!!.visibility = View.GONE
            }
            if (searchTeacher != null && mGroupGradeTextView != null) {
                mGroupGradeTextView!!.text = getString(
                    R.string.group_owner,
                    searchTeacher.firstName ?: "",
                    searchTeacher.lastName ?: ""
                )
            }
        } else {
            if (mGroupDescriptionTextView != null) {
                mGroupDescriptionTextView!!.visibility = View.GONE
            }

            // Exactly one of the two count views is shown, chosen by the same flag that picks the
            // request in requestGroupUpcomingCount.
            if (ABTestUtils.isTimelineInsights()) {
                if (mNewGroupUpcomingView != null) {
                    mNewGroupUpcomingView!!.visibility = View.VISIBLE
                }
                if (mGroupUpcomingView != null) {
                    mGroupUpcomingView!!.visibility = View.GONE
                }
            } else {
                if (mGroupUpcomingView != null) {
                    mGroupUpcomingView!!.visibility = View.VISIBLE
                }
                if (mNewGroupUpcomingView != null) {
                    mNewGroupUpcomingView!!.visibility = View.GONE
                }
            }
            var startLevel: String? = null
            var endLevel: String? = null
            var subject: String? = null
            // With metadata, stored values are mapped to display names; the subject is shown as
            // the sub-subject name when a parent subject matches and a sub-subject name is found,
            // otherwise as the raw subject.
            if (mGroupMetadata != null) {

                //String levels should be parsed from GroupMetadata for old version group
                startLevel = mGroupMetadata!!.getGroupLevel(
                    mGroup?.startLevel
                )
                endLevel = mGroupMetadata!!.getGroupLevel(
                    mGroup?.endLevel
                )
                val parentSubject = mGroupMetadata!!.getParentSubject(
                    mGroup?.subject
                )
                subject = if (parentSubject != null) {
                    val childSubject = parentSubject.getSubSubjectName(
                        mGroup?.subject
                    )
                    childSubject ?: mGroup?.subject
                } else {
                    mGroup?.subject
                }
            } else {
                startLevel = mGroup?.startLevel
                endLevel = mGroup?.endLevel
                subject = mGroup?.subject
            }
            // Builds the grade line from the subject and levels. Example: "Math", "6", "8" gives
            // "Math · 6 - 8"; start and end both "6" give "Math · 6"; no subject with "6" and "8"
            // gives "6 - 8"; nothing at all gives an empty line.
            if (!subject.isNullOrEmpty()) {
                if (!startLevel.isNullOrEmpty() && !endLevel.isNullOrEmpty()) {
                    //Three parts
                    if (startLevel == endLevel) {
                        if (mGroupGradeTextView != null) {
                            mGroupGradeTextView!!.text = String.format(
                                "%1\$s · %2\$s", subject,
                                if (startLevel != null) startLevel else ""
                            )
                        }
                    } else {
                        if (mGroupGradeTextView != null) {
                            mGroupGradeTextView!!.text = String.format(
                                "%1\$s · %2\$s - %3\$s",
                                subject, if (startLevel != null) startLevel else "",
                                if (endLevel != null) endLevel else ""
                            )
                        }
                    }
                } else if (!startLevel.isNullOrEmpty()) {
                    if (mGroupGradeTextView != null) {
                        mGroupGradeTextView!!.text = String.format(
                            "%1\$s · %2\$s", subject,
                            startLevel ?: ""
                        )
                    }
                } else if (!endLevel.isNullOrEmpty()) {
                    if (mGroupGradeTextView != null) {
                        mGroupGradeTextView!!.text = String.format(
                            "%1\$s · %2\$s", subject,
                            endLevel ?: ""
                        )
                    }
                } else {
                    if (mGroupGradeTextView != null) {
                        mGroupGradeTextView!!.text = subject ?: ""
                    }
                }
            } else if (!startLevel.isNullOrEmpty()) {
                if (!endLevel.isNullOrEmpty()) {
                    if (startLevel == endLevel) {
                        //Only Level field
                        if (mGroupGradeTextView != null) {
                            mGroupGradeTextView!!.text =
                                startLevel ?: ""
                        }
                    } else {
                        if (mGroupGradeTextView != null) {
                            mGroupGradeTextView!!.text = String.format(
                                "%1\$s - %2\$s",
                                startLevel ?: "", endLevel ?: ""
                            )
                        }
                    }
                } else {
                    if (mGroupGradeTextView != null) {
                        mGroupGradeTextView!!.text =
                            startLevel ?: ""
                    }
                }
            } else if (!endLevel.isNullOrEmpty()) {
                if (mGroupGradeTextView != null) {
                    mGroupGradeTextView!!.text =
                        endLevel ?: ""
                }
            } else {
                //No levels and subject
                if (mGroupGradeTextView != null) {
                    mGroupGradeTextView!!.text = ""
                }
            }
            // Sets up the active count view: label, icon for the calendar variant, a click that
            // opens the calendar or upcoming page, and the count from mDueCount.
            if (ABTestUtils.isTimelineInsights()) // Ok so the view which should show status will be determined via ABTest
            {
                if (mNewGroupUpcomingView != null) {
                    mNewGroupUpcomingView!!.setContent(R.string.calendar)
                }
                if (mNewGroupUpcomingView != null) {
                    mNewGroupUpcomingView!!.setIcon(R.drawable.ic_svg_calendar)
                }
                if (mNewGroupUpcomingView != null) {
                    mNewGroupUpcomingView!!.setOnClickListener {
                        ActivityUtil.startActivity(
                            this@GroupDetailActivity, ClassCalendarActivity.createIntent(mGroup,
                                mGroupMembership, groupMembership.hexColor)
                        )
                    }
                }
                if (mDueCount != null && mNewGroupUpcomingView != null) {
                    mNewGroupUpcomingView!!.setCount(mDueCount!!.upcoming)
                }
            } else {
                if (mGroupUpcomingView != null) {
                    mGroupUpcomingView!!.setContent(R.string.upcoming)
                }
                if (mGroupUpcomingView != null) {
                    mGroupUpcomingView!!.setOnClickListener {
                        ActivityUtil.startActivity(
                            this@GroupDetailActivity,
                            GroupUpcomingActivity.createIntent(mGroup)
                        )
                    }
                }
                if (mDueCount != null && mGroupUpcomingView != null) {
                    mGroupUpcomingView!!.setCount(mDueCount!!.upcoming)
                }
            }
        }
        // The color strip is colored by membership, with small groups flagged separately.
        ClassColorUtil.setColor(
            mGroupColorView, groupMembership,
            mGroup != null && mGroup!!.isSmallGroup
        )
        if (mGroupTitleTextView != null) {
            mGroupTitleTextView!!.text = mGroup?.name
        }
        if (mGroupNameTextView != null) {
            mGroupNameTextView!!.text = mGroup?.name
        }
        // Small groups show the color strip instead of the grade line; other groups do the
        // reverse.
        if (mGroup != null && mGroup!!.isSmallGroup) {
            if (mGroupColorView != null) {
                mGroupColorView!!.visibility = View.VISIBLE
            }
            if (mGroupGradeTextView != null) {
                mGroupGradeTextView!!.visibility = View.GONE
            }
        } else {
            if (mGroupColorView != null) {
                mGroupColorView!!.visibility = View.GONE
            }
            if (mGroupGradeTextView != null) {
                mGroupGradeTextView!!.visibility = View.VISIBLE
            }
        }

        //Load group picture image from server
        if (mGroup?.headerImage.isNullOrEmpty() || !ABTestUtils.isClassGroupImageFeatureEnable()) {
            if (mGroupPictureImageView != null) {
                mGroupPictureImageView!!.visibility = View.GONE
            }
        } else {
            if (mGroupPictureImageView != null) {
                mGroupPictureImageView!!.visibility = View.VISIBLE
            }
            if (mGroupPictureImageView != null) {
                ImageUtil.loadImage(
                    this,
                    mGroup?.headerImage,
                    R.drawable.default_image_preview_gray,
                    null,
                    mGroupPictureImageView!!
                )
            }
        }
        if (mAppBarLayout != null) {
            // Posted so the read happens after layout, when the app bar knows its full scroll
            // range; the offset listener stays inactive until then.
            mAppBarLayout!!.post { mTotalScrollRange = mAppBarLayout?.totalScrollRange ?: 0 }
        }
        // The toolbar and status bar take the membership's class color.
        setStatusBarAndToolbarColor(Color.parseColor(groupMembership.hexColor))
    }

    private fun getCustomTabView(nameResId: Int): GroupDetailTabView {
        val tabView = GroupDetailTabView(this)
        tabView.setLabel(nameResId)
        return tabView
    }

    /**
     * The method to refresh this group's upcoming number
     */
    private fun refreshUpcomingCount() {
        if (!isUpcomingChanged) {
            return
        }
        isUpcomingChanged = false
        val getGroupUpcomingCallback = requestGroupUpcomingCount(mGroupId,
            object : NetworkCallbackWithHeaders<List<TimelineItem>?>() {
                override fun onSuccess(
                    timelineItems: List<TimelineItem>?,
                    headers: Map<String, String>?
                ) {
                    // Nothing is updated while mDueCount is null. On success, the count and
                    // visibility are set for whichever view the flag selects.
                    if (mDueCount != null) {
                        mDueCount!!.upcoming = NetworkUtil.getTotalCountFromHeaders(headers)
                        // Ok so the view which should show status will be determined via ABTest
                        if (ABTestUtils.isTimelineInsights()) {
                            if (mNewGroupUpcomingView != null) {
                                mNewGroupUpcomingView!!.setCount(mDueCount!!.upcoming)
                                mNewGroupUpcomingView!!.visibility = View.VISIBLE
                            }
                            if (mGroupUpcomingView != null) {
                                mGroupUpcomingView!!.visibility = View.GONE
                            }
                        } else {
                            if (mGroupUpcomingView != null) {
                                mGroupUpcomingView!!.setCount(mDueCount!!.upcoming)
                                mGroupUpcomingView!!.visibility = View.VISIBLE
                            }
                            if (mNewGroupUpcomingView != null) {
                                mNewGroupUpcomingView!!.visibility = View.GONE
                            }
                        }
                    }
                }
            })
        // No error callback is set here, so a failed refresh leaves the last count on screen.
        getGroupUpcomingCallback.addToQueue()
    }

    override fun onResume() {
        super.onResume()
        // This is where stale counts flagged by the EventBus handlers are finally refreshed.
        refreshUpcomingCount()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The tour anchors may be laid out again after a configuration change, so the class tour
        // is resumed if the conditions below hold.
        checkToResumeTour()
    }

    private fun checkToResumeTour() {
        // Resume the class tour only when:
        // 1. this group is not a small group
        // 2. the group user type is 0, the current user is a group admin and a teacher
        if (mGroup != null && !mGroup!!.isSmallGroup
            && mGroup!!.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT
            && mGroupMembership != null && mGroupMembership!!.isAdmin && Session.isTeacher()
        ) {
            TourStepController.tryResumeTour("learn_class_tour")
        }
    }

    private fun setStatusBarAndToolbarColor(colorHex: Int) {
        if (mToolbar != null) {
            mToolbar!!.setBackgroundColor(colorHex)
        }
        // The status bar takes the same color as the toolbar.
        StatusBarCompat.setStatusBarStyle(this, colorHex, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Together with the reads at the top of onCreate, these keys let a recreated activity skip
        // the network load when membership and group are both present.
        outState.putParcelable("group_membership", mGroupMembership)
        outState.putParcelable("group", mGroup)
        outState.putLong("group_id", mGroupId)
        outState.putParcelable("due_count", mDueCount)
        outState.putInt("pending_member_count", mPendingMemberCount)
        // The attachment manager's pending state is saved with the activity's and restored in
        // onRestoreInstanceState.
        mAttachmentManager?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_group_detail
    }

    /**
     * Called by child fragments to jump to another tab; it does nothing while the activity is
     * finishing.
     */
    override fun scrollToTabPage(toTabId: Int) {
        if (isFinishing) {
            return
        }
        if (mViewPager != null && mViewPager != null) {
            mViewPager!!.setCurrentItem(toTabId, true)
        }
    }

    /**
     * Shows the more options once the group and the group membership are loaded:
     * 1. for a group that is not a small group,
     * the class image option (admin only, when the feature is enabled)
     * and the class color option
     * 2. for every group, the settings and cancel options
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Until both group and membership are loaded, every item tap shows the wait toast and is
        // reported as handled.
        if (mGroup == null || mGroupMembership == null) {
            ToastUtil.showShort(R.string.still_getting_settings_please_wait)
            return true
        }
        if (item != null && item.itemId == R.id.mnu_more) {
            val options = ArrayList<BottomSheetOption>()
            if (!mGroup!!.isSmallGroup) {
                if (mGroupMembership!!.isAdmin && ABTestUtils.isClassGroupImageFeatureEnable()) {
                    options.add(
                        BottomSheetOption(
                            OPTION_EDIT_CLASS_IMAGE,
                            getString(if (!mGroup!!.isHasImage) mGroup!!.orClassRes(R.string.add_group_image) else mGroup!!.orClassRes(
                                R.string.edit_group_image
                            ))
                        )
                    )
                }
                options.add(
                    BottomSheetOption(
                        OPTION_EDIT_CLASS_COLOR,
                        getString(mGroup!!.orClassRes(R.string.edit_group_color))
                    )
                )
            }
            options.add(BottomSheetOption(OPTION_SETTINGS, getString(R.string.settings)))
            options.add(BottomSheetOption(OPTION_CANCEL, getString(R.string.cancel)))
            // The chosen option comes back through onBottomSheetOptionSelected.
            ListSelectionBottomSheetFragment.newInstance("", options)
                .showOnResume(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles the results of the attachment manager
     * and of the class group settings page
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        intent
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // These request codes are passed to the attachment manager, which handles the gallery
            // and camera results.
            101, 103, 105 -> {
                mAttachmentManager?.onActivityResult(requestCode, resultCode, data)
            }
            // class group settings page
            501 -> when (resultCode) {
                502 -> {
                    setResult(502)
                    finish()
                }
                503 -> {
                    setResult(503)
                    finish()
                }
                // This result alone keeps the page open unless the intent asks otherwise: it takes
                // the updated group, broadcasts it, redraws the header, and finishes only when
                // should_finish_when_result is true. Without data, only the result code is passed
                // on.
                506 -> {
                    setResult(506)
                    if (data != null) {
                        val group: Group? = data.getParcelableExtra("group")
                        mGroup = group
                        if (group != null) {
                            EventBusUtil.post(SubscribeEvent.GroupDataChanged(group))
                        }
                        showClassInfo(mGroupMembership)
                        if (data.getBooleanExtra("should_finish_when_result", false)) {
                            finish()
                        }
                    }
                }
                507 -> {
                    setResult(507)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Handles choices from both sheets: the more menu and the image source sheet opened below.
        // OPTION_CANCEL and unknown ids do nothing.
        when (option.id) {
            OPTION_CHOOSE_FROM_GALLERY -> {
                mAttachmentManager?.onOpenImageGalleryClick()
            }
            OPTION_USE_CAMERA -> {
                mAttachmentManager?.onTakePhotoClick()
            }
            // Opens a second sheet whose choices, gallery or camera, return to this same method.
            OPTION_EDIT_CLASS_IMAGE -> if (!isFinishing) {
                //show the list selection for choosing group image or take photo
                val options = ArrayList<BottomSheetOption>()
                options.add(BottomSheetOption(OPTION_CHOOSE_FROM_GALLERY, getString(R.string.choose_from_gallery)))
                options.add(BottomSheetOption(OPTION_USE_CAMERA, getString(R.string.use_camera)))
                ListSelectionBottomSheetFragment.newInstance("", options)
                    .showOnResume(this)
            }
            OPTION_EDIT_CLASS_COLOR -> {
                val group = mGroup
                if (!isFinishing && group != null) {
                    // The picker starts on the membership's current color.
                    ClassColorSelectionBottomSheetFragment.newInstance(
                        getString(group.orClassRes(R.string.select_group_color)),
                        mGroupMembership?.hexColor
                    ).showOnResume(this)
                }
            }
            OPTION_SETTINGS -> {
                if (mGroup != null && mGroupMembership != null) {
                    // Opened with request code 501, which onActivityResult matches to handle the
                    // settings result.
                    ActivityUtil.startActivityForResult(
                        this,
                        GroupSettingsActivity.createIntent(mGroup, mGroupMembership),
                        501
                    )
                } else {
                    ToastUtil.showShort(R.string.still_getting_settings_please_wait)
                }
            }
        }
    }

    override fun onColorSelected(selectedColor: ClassColor?) {
        // Only previews the chosen color on the toolbar and status bar; no request is sent here.
        setStatusBarAndToolbarColor(Color.parseColor(selectedColor?.hexColor))
    }

    /**
     * The progress bar is shown before the upload of the picked or captured image to this group
     * starts.
     */
    override fun onLocalFileCreated(localFile: LocalFile?) {
        if (mUploadingProgressbar != null) {
            mUploadingProgressbar!!.visibility = View.VISIBLE
        }
        if (mAttachmentManager != null) {
            mAttachmentManager!!.uploadGroupImage(localFile, mGroupId)
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile?) {
        // After the file reaches S3, the server is asked to resize it into the group image; the
        // local file is shown meanwhile.
        val createResizeGroupImageRequest =
            CreateResizeGroupImageRequest(
                mGroupId, localFile?.s3Filename,
                GroupDetailS3UploadCallback(this, localFile)
            )
        createResizeGroupImageRequest.addToQueue(this)
    }

    /**
     * Hides the progress bar and reports the failure; the header picture is left as it was.
     */
    override fun onS3UploadFailure(localFile: LocalFile?) {
        if (mUploadingProgressbar != null) {
            mUploadingProgressbar!!.visibility = View.GONE
        }
        ToastUtil.showShort(R.string.error_uploading_file)
    }

    /**
     * Each time a page becomes visible, it may fill the floating menu, and the badge is
     * recalculated because it is hidden while the members tab is current.
     */
    override fun onFragmentVisibleToUser(fragment: Fragment) {
        if (mFloatingActionMenu != null && fragment is GroupInitFABListener) {
            fragment.inflateFAB(mFloatingActionMenu!!)
        }
        onPendingMembersCountChanged(mPendingMemberCount)
    }

    /**
     * Stores the count even before the members tab view exists, so setupViews and later page
     * changes can apply it to the tab once it is created.
     */
    override fun onPendingMembersCountChanged(pendingMemberCount: Int) {
        mPendingMemberCount = pendingMemberCount
        if (mMembersTabView != null) {
            if (mMembersTabView != null) {
                mMembersTabView!!.setBadgeCount(pendingMemberCount)
            }
            if (mMembersTabView != null) {
                mMembersTabView!!.setBadgeVisible(shouldShowMessageBadgeCount())
            }
        }
    }

    /**
     * Gives each tab a custom view with its title; when the adapter is not yet set, the label id
     * falls back to 0.
     */
    override fun onAddTab(tab: TabLayout.Tab, position: Int, isAdd: Boolean) {
        val view = getCustomTabView(mAdapter?.getPageTitleId(position) ?: 0)
        tab.customView = view
        if (position == TAB_POSITION_MEMBERS) {
            // Kept so that pending-member badge updates can reach the members tab.
            mMembersTabView = view
            if (Session.isTeacher()) {
                TourTool.applyTagDesc(tab, "classroom_members")
            }
        } else if (position == TAB_POSITION_SMALL_GROUPS) {
            //if current is teacher, and was added small groups tab, this will reach here.
            if (Session.isTeacher()) {
                TourTool.applyTagDesc(tab, "classroom_small_groups")
            }
        }
    }

    /**
     * The badge shows only when the members tab is not current, the user is an admin of a group
     * that is not a small group, and at least one member is pending.
     */
    private fun shouldShowMessageBadgeCount(): Boolean {
        return (mViewPager != null && mViewPager!!.currentItem != TAB_POSITION_MEMBERS) && mGroupMembership != null && mGroupMembership!!.isAdmin && (mGroupMembership != null
                && !mGroupMembership!!.isSmallGroup && mPendingMemberCount > 0)
    }

    /**
     * Builds one fragment per tab, with positions matching the companion constants. Small groups
     * come last, so dropping that tab leaves the other positions unchanged.
     */
    private class GroupDetailPagerAdapter(
        fm: FragmentManager,
        private val mGroupMembership: GroupMembership?,
        private val mGroup: Group?,
        private val mShowSmallGroupsTab: Boolean
    ) : RegisteredFragmentPagerAdapter(fm, 1) {

        override fun getItem(position: Int): Fragment? {
            val fragment: Fragment?
            when (position) {
                TAB_POSITION_FEED -> fragment = GroupStreamFragment.newInstance(mGroup, mGroupMembership)
                TAB_POSITION_RESOURCES -> {
                    // Tracking name for the folders page, with a small-groups variant and a slug
                    // of the group name and id.
                    val slug = Slugify.slug("${mGroup?.name} ${mGroup?.id}")
                    val gaRecordName = if (mGroup != null && mGroup.isSmallGroup) {
                        "groups/small_groups/folders/$slug"
                    } else {
                        "groups/folders/$slug"
                    }
                    // A missing group passes id 0, and only admins of the group get the admin
                    // flag.
                    fragment = EdmodoLibraryFragment.newInstance(
                        EdmodoLibraryFragment.Type.GROUP,
                        if (mGroup != null) mGroup.id else 0L,
                        gaRecordName,
                        mGroupMembership != null && mGroupMembership.isAdmin
                    )
                }
                TAB_POSITION_MEMBERS -> fragment = GroupMembersFragment.newInstance(mGroup, mGroupMembership)
                TAB_POSITION_SMALL_GROUPS -> fragment = SmallGroupsFragment.newInstance(mGroup, mGroupMembership)
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid position"))
                    fragment = UnknownDetailFragment.newInstance()
                }
            }
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return Edmodo.getStringById(getPageTitleId(position))
        }

        /**
         * Also called by onAddTab in the activity to label custom tab views; unknown positions get
         * the small groups title.
         */
        fun getPageTitleId(position: Int): Int {
            return when (position) {
                TAB_POSITION_FEED -> R.string.posts
                TAB_POSITION_RESOURCES -> R.string.folders
                TAB_POSITION_MEMBERS -> R.string.members
                TAB_POSITION_SMALL_GROUPS -> R.string.small_groups
                else -> R.string.small_groups
            }
        }

        override fun getCount(): Int {
            // Four tabs when small groups are shown, otherwise three, so position 3 is only
            // requested in the first case.
            return if (mShowSmallGroupsTab) 4 else 3
        }

    }

    companion object {
        /**
         * Tab indexes, shared by the pager adapter, the tab callback and callers that pass a sub
         * tab.
         */
        const val TAB_POSITION_FEED = 0
        private const val TAB_POSITION_RESOURCES = 1
        const val TAB_POSITION_MEMBERS = 2
        private const val TAB_POSITION_SMALL_GROUPS = 3

        /**
         * Ids of the bottom sheet options
         */
        private const val OPTION_EDIT_CLASS_IMAGE = 98
        private const val OPTION_EDIT_CLASS_COLOR = 99
        private const val OPTION_SETTINGS = 100
        private const val OPTION_CANCEL = 101
        private const val OPTION_CHOOSE_FROM_GALLERY = 4
        private const val OPTION_USE_CAMERA = 5
        /**
         * View ids the state manager switches among, plus the retry button on the error view.
         */
        private val ID_LOADING_VIEW = R.id.loading_view
        private val ID_NORMAL_VIEW = R.id.normal_view
        private val ID_ERROR_VIEW = R.id.network_error
        private val ID_RETRY_BUTTON = R.id.button_retry

        /**
         * Creates the intent to open the group detail page by the group id
         *
         * @param groupId the group id
         * @return the intent
         */
        @JvmStatic
        fun createIntent(groupId: Long): Intent {
            // The intent carries only the id, so onCreate finds no membership and loads everything
            // over the network.
            val intent = Intent(Edmodo.getInstance(), GroupDetailActivity::class.java)
            intent.putExtra("group_id", groupId)
            // With single top, a request to open this page while it is already on top of the stack
            // reuses the existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }

        /**
         * Creates the intent to open the group detail page by the group membership
         *
         * @param groupMembership the group membership
         * @param subTabId the tab to show first
         * @return the intent
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(groupMembership: GroupMembership?, subTabId: Int = TAB_POSITION_FEED): Intent {
            val intent = Intent(Edmodo.getInstance(), GroupDetailActivity::class.java)
            // When the membership carries its user, onCreate still needs a group to skip the load,
            // and this intent carries none, so the bundled request runs.
            intent.putExtra("group_membership", groupMembership)
            intent.putExtra("sub_tab_id", subTabId)
            return intent
        }
    }
}
