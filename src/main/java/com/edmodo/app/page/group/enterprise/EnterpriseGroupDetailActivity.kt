/*
 * Shows an enterprise group's detail screen: a collapsing header with title, image and member
 * count, then member controls and a stream fragment as the main content. onCreate reads the group
 * state from saved state or the intent. It then either requests the group and membership from the
 * network or lays the screen out at once. setupGroupHeadInfo and setupWithMemberStatus are re-run
 * whenever group data changes, such as a settings result or a member change. EventBus subscribers
 * mark the upcoming count stale, and refreshUpcomingCount reloads it on resume. An attachment
 * manager handles picking and uploading a new group image.
 */
package com.edmodo.app.page.group.enterprise

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.group.GroupSettingsActivity
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.page.group.view.GroupMemberIconAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.page.todo.calendar.GroupUpcomingActivity
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ClassColorSelectionBottomSheetFragment
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.util.ImageUtil
import com.edmodo.library.util.cache.CacheHelper
import com.google.android.material.appbar.AppBarLayout
import java.util.Date
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_enterprise_group_detail.*
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the listener interfaces of the stream fragment, both bottom sheets, the attachment
 * manager and both adapters, so every callback from those components lands here; several are
 * deliberately empty.
 */
class EnterpriseGroupDetailActivity : BaseActivity(),
    EnterpriseGroupStreamFragment.EnterpriseGroupStreamListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    SketchTrackingUtil.SketchInitiator,
    AttachmentManager.AttachmentManagerListener,
    CustomizeClassColorAdapter.CustomizeClassColorListener, GroupMemberIconAdapter.OnItemClickCallback
{
    // Built in onCreate over three child views; show() switches between normal, loading and error.
    // Being lateinit, it must be assigned before requestGroupAndMemberShip runs.
    internal lateinit var viewStateManager: ViewStateManager

    // Created in onCreate; saved state, restored state and image request codes are forwarded to
    // it.
    private var mAttachmentManager: EdmodoAttachmentManager? = null

    // Holds the last fetched upcoming count so setupButton can redraw the calendar badge without a
    // new request.
    internal val dueCountStreamItem = DueCountStreamItem()

    // Saved across recreation; drives the pending badge, which shows only when this is above zero
    // and the user is an admin.
    internal var pendingMemberCount = 0

    public override fun getPostType(): String? {
        return null
    }

    // Empty: within this screen, class color changes are acted on only through
    // onClassColorConfirmed.
    override fun onColorSelected(classColor: ClassColor?) {}

    override fun onFragmentVisibleToUser(fragment: Fragment) {}

    override fun onNonMediaAttachmentAdded(attachable: Attachable?) {}

    companion object {
        /**
         * View ids handed to ViewStateManager; the error id is internal and so visible to the rest
         * of the package.
         */
        private val ID_NORMAL_VIEW = R.id.content_frame

        private val ID_LOADING_VIEW = R.id.loading_view

        internal val ID_ERROR_VIEW = R.id.network_error

        /**
         * When the member count exceeds this, setList gets true as its second argument; e.g. 10
         * members gives true, 7 gives false.
         */
        private const val MAX_SHOW_MEMBERS = 7

        /**
         * Option ids from both bottom sheets arrive in the same onBottomSheetOptionSelected, so
         * they must stay distinct across sheets.
         */
        private const val OPTION_SETTINGS = 100
        private const val OPTION_CANCEL = 101

        private const val OPTION_EDIT_CLASS_IMAGE = 98
        private const val OPTION_EDIT_CLASS_COLOR = 99
        private const val OPTION_CHOOSE_FROM_GALLERY = 4
        private const val OPTION_USE_CAMERA = 5

        /**
         * Used when the caller already has the enterprise group; onCreate takes groupId from its
         * id.
         */
        fun createIntent(enterpriseGroup: EnterpriseGroup?, isEnterpriseGroupCreated: Boolean = false): Intent {
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupDetailActivity::class.java)
            intent.putExtra("enterprise_group", enterpriseGroup)
            intent.putExtra("group_created", isEnterpriseGroupCreated)
            return intent
        }

        /**
         * Used when only the id is known; subTab 2 makes onCreate open the member screen straight
         * away.
         */
        fun createIntent(groupId: Long,
                         isEnterpriseGroupCreated: Boolean = false,
                         subTab: Int = 0,
                         groupMembership: GroupMembership? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), EnterpriseGroupDetailActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("group_created", isEnterpriseGroupCreated)
            intent.putExtra("sub_tab_id", subTab)

            // The membership goes through CacheHelper keyed on the intent, not as an extra;
            // onCreate reads it back only when sub_tab_id is 2.
            CacheHelper.putParcelCache(intent, intent, "group_membership", groupMembership)
            return intent
        }
    }

    // Most of the UI code reads group first and falls back to enterpriseGroup for title, image,
    // code, lock state and member count.
    internal var group: Group? = null
    internal var groupMembership: GroupMembership? = null
    internal var enterpriseGroup: EnterpriseGroup? = null
    internal var mIsEnterpriseGroupCreated = false
    internal var membershipList: List<GroupMembership>? = null

    // Stays -1 when neither the enterprise group nor a group_id extra supplies an id.
    internal var groupId: Long = -1
    // Forced to 0 on recreation so the member screen is not opened a second time.
    private var initSubFunctionIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before any setup so events are not missed; unregistered in onDestroy.
        EventBusUtil.register(this)

        // On recreation, all fields come back from the bundle. A fresh launch reads only the
        // enterprise group, the created flag and the sub tab, so group and membership start as
        // null.
        if (savedInstanceState != null) {
            groupMembership = savedInstanceState.getParcelable("group_membership")
            group = savedInstanceState.getParcelable("group")
            enterpriseGroup = savedInstanceState.getParcelable("enterprise_group")
            mIsEnterpriseGroupCreated = savedInstanceState.getBoolean("group_created", false)
            initSubFunctionIndex = 0
            pendingMemberCount = savedInstanceState.getInt("pending_member_count")
            // Null entries in the cached list are dropped.
            CacheHelper.getParcelListCache<GroupMembership>(savedInstanceState, "group_membership_list")?.let {
                membershipList = it.filterNotNull()
            }
        } else {
            enterpriseGroup = intent.getParcelableExtra("enterprise_group")
            mIsEnterpriseGroupCreated = intent.getBooleanExtra("group_created", false)
            initSubFunctionIndex = intent.getIntExtra("sub_tab_id", 0)
        }
        // Only the id-based createIntent sets sub_tab_id, so this path is reached through it.
        if (initSubFunctionIndex == 2) {
            groupMembership = CacheHelper.getParcelCache(intent, "group_membership")
            ActivityUtil.startActivity(
                    this,
                    EnterpriseGroupMemberActivity.createIntent(groupMembership?.group, groupMembership))
        }
        // Example: no enterprise group and no group_id extra gives -1.
        groupId = enterpriseGroup?.id ?: intent.getLongExtra("group_id", -1)
        // Must be assigned before the requestGroupAndMemberShip calls below, which show the
        // loading view through it.
        viewStateManager = ViewStateManager(container, *intArrayOf(ID_NORMAL_VIEW, ID_LOADING_VIEW, ID_ERROR_VIEW))

        /**
         * Initialize mAttachmentManager for image selection for editing group image.
         */
        mAttachmentManager = EdmodoAttachmentManager(this,
                null,
                AttachmentManager.OnActivityResultTarget.ACTIVITY,
                this,
                false,
                this,
                intArrayOf(4, 1))

        // The window title is blanked; tv_group_title and tv_group_name show the name instead.
        title = ""
        showBackButton(R.drawable.svg_ic_left_arrow_2_white)
        app_bar_layout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Returning on a zero or negative scroll range keeps the division below from
                // dividing by zero.
                if (isFinishing || appBarLayout == null || appBarLayout.totalScrollRange <= 0) {
                    return
                }
                // Example: a range of 200 with an offset of -100 gives alpha 0.5; when fully
                // collapsed at -200, the title is opaque and the name is invisible.
                val alpha = abs(verticalOffset * 1F) / appBarLayout.totalScrollRange
                tv_group_title.alpha = alpha
                tv_group_name.alpha = 1 - alpha
            }
        })
        // Retrying from the error view repeats the full group and membership request.
        btn_retry.setOnClickListener(2000) {
            requestGroupAndMemberShip()
        }

        // The header is drawn first from whatever data is already present, even when a network
        // request follows.
        setupGroupHeadInfo()
        // A member, or a launch without an enterprise group, needs both group and membership with
        // a user, so a request is made if either is missing. A known non-member falls through and
        // gets the join button directly. Example: launch by id only, where group is null, triggers
        // the request.
        if (isGroupMember()
                || enterpriseGroup == null) {
            if (group == null) {
                // cannot get group info. Request from network
                requestGroupAndMemberShip()
                return
            } else {
                if (groupMembership?.user == null) {
                    requestGroupAndMemberShip()
                    return
                }
            }
        }
        // not member or get all information
        setupWithMemberStatus()
    }

    // The membership list goes through CacheHelper rather than straight into the bundle;
    // attachment manager state is saved before super.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_membership", groupMembership)
        outState.putParcelable("group", group)
        outState.putParcelable("enterprise_group", enterpriseGroup)
        outState.putBoolean("group_created", mIsEnterpriseGroupCreated)
        outState.putInt("pending_member_count", pendingMemberCount)
        CacheHelper.putParcelListCache(outState, this, "group_membership_list", membershipList)
        mAttachmentManager?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The attachment manager restores after super, matching the save in onSaveInstanceState.
        mAttachmentManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only for a member once both group and membership are loaded;
        // otherwise only super's items remain.
        if (isGroupMember() && group != null && groupMembership != null) {
            menuInflater.inflate(R.menu.group_detail_activity_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.mnu_more -> {

                // Copied into locals so the null checks smart-cast on these mutable fields.
                val tempGroup = group
                val tempGroupMembership = groupMembership
                if (tempGroup == null || tempGroupMembership == null) {
                    ToastUtil.showShort(R.string.still_getting_settings_please_wait)
                    return true
                }

                val options = ArrayList<BottomSheetOption>()
                // Small groups get neither the image nor the color option. Only admins get the
                // image option, labelled edit or add depending on isHasImage.
                if (!tempGroup.isSmallGroup) {
                    if (tempGroupMembership.isAdmin) {
                        options.add(BottomSheetOption(
                                OPTION_EDIT_CLASS_IMAGE, getString(if (tempGroup.isHasImage) {
                            tempGroup.orClassRes(R.string.edit_group_image)
                        } else {
                            tempGroup.orClassRes(R.string.add_group_image)
                        })))
                    }
                    options.add(BottomSheetOption(
                            OPTION_EDIT_CLASS_COLOR,
                            getString(tempGroup.orClassRes(R.string.edit_group_color))))
                }

                // Settings and cancel are offered in every case that gets this far.
                options.add(BottomSheetOption(OPTION_SETTINGS, getString(R.string.settings)))
                options.add(BottomSheetOption(OPTION_CANCEL, getString(R.string.cancel)))

                ListSelectionBottomSheetFragment.newInstance("", options)
                        .showOnResume(this)

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutResource(): Int = R.layout.activity_enterprise_group_detail

    override fun setStatusBarStyle() {
        // From M onward StatusBarCompat sets a transparent bar; older versions set the window
        // flags directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarStyle(this, ContextCompat.getColor(this, android.R.color.transparent), false)
        } else {
            // Below M, the transparent status bar is set through the window flags.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Hits the network only if an event has marked the count stale since the last refresh.
        refreshUpcomingCount()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        // The pending group request is cancelled before the activity is torn down.
        cancelRequestJob()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            // 501 is the request code used when opening group settings.
            501 -> {
                when (resultCode) {
                    // Result codes 502, 503 and 507 are passed on to this screen's caller, and the
                    // screen closes.
                    502 -> {
                        setResult(502)
                        finish()
                        return
                    }
                    503 -> {
                        setResult(503)
                        finish()
                        return
                    }
                    507 -> {
                        setResult(507)
                        finish()
                        return
                    }
                    // 506 is also passed on. If the result carries a group, it replaces the
                    // current one and is broadcast, then the header and member sections are
                    // rebuilt. setResult runs even when no intent came back.
                    506 -> {
                        setResult(506)
                        intent?.let {
                            val newGroup = it.getParcelableExtra<Group>("group")
                            if (newGroup != null) {
                                group = newGroup
                                EventBusUtil.post(SubscribeEvent.GroupDataChanged(newGroup))
                            }
                            setupGroupHeadInfo()
                            setupWithMemberStatus()

                            if (intent.getBooleanExtra("should_finish_when_result", false)) {
                                finish()
                            }
                        }
                        return
                    }
                }
            }
            // 509 is the pending-members request code. Result 515 posts a member change with type
            // 1, which onGroupMemberChange here also receives, reloading members.
            509 -> {
                when (resultCode) {
                    515 -> {
                        EventBusUtil.post(SubscribeEvent.GroupMemberChanged(1, groupId))
                    }
                }
            }
            // Image request codes go to the attachment manager. Other codes reach super; unhandled
            // result codes under 501 and 509 do not.
            101,
            103,
            105 -> {
                mAttachmentManager?.onActivityResult(requestCode, resultCode, intent)
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onAddCoverPhotoClick() {
        showSelectPhotoSheet()
    }

    override fun onInviteMemberClick() {
        inviteMember()
    }

    // The member screen is opened with this screen's group and membership; the clicked membership
    // is not used.
    override fun onUserClick(membership: GroupMembership?) {
        ActivityUtil.startActivity(this,
                EnterpriseGroupMemberActivity.createIntent(group, groupMembership)
        )
    }

    // Handles options from both the more sheet and the photo sheet.
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_EDIT_CLASS_COLOR -> {
                val tempGroup = group
                val tempGroupMembership = groupMembership
                // Skips when closing or when data is still loading; the sheet starts from the
                // membership's current hex color.
                if (isFinishing || tempGroup == null || tempGroupMembership == null) {
                    return
                }
                ClassColorSelectionBottomSheetFragment.newInstance(getString(tempGroup.orClassRes(R.string.select_group_color)), tempGroupMembership.hexColor)
                    .showOnResume(this)
            }
            OPTION_EDIT_CLASS_IMAGE -> {
                if (!isFinishing) {
                    showSelectPhotoSheet()
                }
            }
            OPTION_USE_CAMERA -> {
                mAttachmentManager?.onTakePhotoClick()
            }
            OPTION_CHOOSE_FROM_GALLERY -> {
                mAttachmentManager?.onOpenImageGalleryClick()
            }
            // Opened for result 501, so settings outcomes come back through onActivityResult.
            OPTION_SETTINGS -> {
                val tempGroup = group
                val tempGroupMembership = groupMembership
                if(tempGroup == null || tempGroupMembership == null) {
                    ToastUtil.showShort(R.string.still_getting_settings_please_wait)
                    return
                }
                ActivityUtil.startActivityForResult(this,
                        GroupSettingsActivity.createIntent(tempGroup, tempGroupMembership),
                        501)
            }
            else -> {
            }
        }
    }

    override fun onS3UploadSuccess(localFile: LocalFile?) {
        // An upload with no file or no stored name shows the error toast. Otherwise the success
        // handler runs in a UI coroutine with the name and the file.
        localFile?.s3Filename?.let {
            if (it.isNullOrEmpty()) {
                ToastUtil.showShort(R.string.error_uploading_file)
                return
            }
            launchUI { with(S3UploadSuccessHandler(this@EnterpriseGroupDetailActivity, it, localFile)) { run() } }
        }?: run {
            ToastUtil.showShort(R.string.error_uploading_file)
        }
    }

    override fun onS3UploadFailure(localFile: LocalFile?) {
        // Hides the progress shown by onLocalFileCreated.
        pb_uploading?.isVisible = false
        ToastUtil.showShort(R.string.error_uploading_file)
    }

    /**
     * Request upload the selected image to S3.
     */
    override fun onLocalFileCreated(localFile: LocalFile?) {
        pb_uploading?.isVisible = true
        // Upload is tied to groupId, so a value of -1 reaches the manager unchanged.
        mAttachmentManager?.uploadGroupImage(localFile, groupId)
    }

    private fun showSelectPhotoSheet() {
        // Both photo options report back to onBottomSheetOptionSelected.
        ArrayList<BottomSheetOption>(3).apply {
            add(BottomSheetOption(OPTION_CHOOSE_FROM_GALLERY, getString(R.string.choose_from_gallery)))
            add(BottomSheetOption(OPTION_USE_CAMERA, getString(R.string.use_camera)))

            ListSelectionBottomSheetFragment.newInstance("", this)
                .showOnResume(this@EnterpriseGroupDetailActivity)
        }
    }

    // Both objects are updated because inviteMember reads the lock state from either one.
    private fun groupLockUpdate(isLocked: Boolean) {
        group?.isLocked = isLocked
        enterpriseGroup?.isLocked = isLocked
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupCodeChange(event: SubscribeEvent.GroupLockChanged) {
        groupLockUpdate(event.isLocked)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClassColorConfirmed(subscribeEvent: SubscribeEvent.ClassColorChanged?) {
         // Ignores the event when there is no membership or color, or when the hex matches the
         // current one; otherwise the color name is applied.
         if (groupMembership == null ||
                 subscribeEvent == null ||
                 subscribeEvent.classColor == null ||
                 subscribeEvent.classColor.hexColor == groupMembership!!.hexColor) {
            return
        }

        subscribeEvent.classColor?.name?.let { updateGroupColor(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpcomingCountChanged(event: SubscribeEvent.UpcomingCountChanged?) {
        if (group == null || event == null) {
            return
        }
        // Events without group ids are ignored. The flag is assigned, not OR-ed, so a list that
        // omits this group clears a flag set earlier. An immediate refresh happens only when this
        // group is listed and the event asks for it.
        if (event.groupIds != null && !event.groupIds.isEmpty()) {
            upcomingChanged = event.groupIds.contains(groupId)
            if (upcomingChanged && event.isNeedRefreshImmediately) {
                refreshUpcomingCount()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(subscribeEvent: SubscribeEvent.AssignmentOpr) {
        // Only marks the count stale; the fetch waits for the next onResume.
        upcomingChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(subscribeEvent: SubscribeEvent.EventOpr) {
        upcomingChanged = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(subscribeEvent: SubscribeEvent.AgendaOpr) {
        // Only creation or deletion marks the count stale.
        if (subscribeEvent.isCreated || subscribeEvent.isDeleted) {
            upcomingChanged = true
        }
    }

    /**
     * Reloads the members when the membership of this group changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupMemberChange(subscribeEvent: SubscribeEvent.GroupMemberChanged) {
        // Events for other groups are ignored; types 0 and 1 reload members on an IO coroutine,
        // and other types do nothing.
        if (subscribeEvent.groupId == groupId) {
            when (subscribeEvent.oprType) {
                0, 1 -> {
                    launchIO { with(GroupMemberChangeLoader(this@EnterpriseGroupDetailActivity)) { run() } }
                }
                else -> {
                }
            }
        }
    }

    // Starts false, so the first onResume makes no fetch unless an event set it first; the badge
    // then uses the default count.
    private var upcomingChanged = false

    // Holds the one outstanding group request so a new one or onDestroy can cancel it.
    private var requestJob: Job? = null

    private fun updateGroupColor(colorName: String?) {
        // A null name or missing membership does nothing; the update is keyed on the membership
        // id.
        colorName ?: return
        groupMembership?.let {
            launchUI { applyGroupColorUpdate(it.id, colorName) }
        }
    }

    private fun refreshUpcomingCount() {
        if (!upcomingChanged) return

        // Cleared before launching so repeated resumes do not start duplicate fetches.
        upcomingChanged = false
        launchUI {
            // A NetworkError is logged and becomes 0, as does a missing total; e.g. a total of 3
            // shows a badge of 3, and 0 hides it.
            dueCountStreamItem.upcoming = try {
                requestGroupUpcomingCount()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Failed to request the upcoming count." }
                null
            }?.total ?: 0

            if (dueCountStreamItem.upcoming > 0) {
                ecb_calendar?.count = dueCountStreamItem.upcoming
                ecb_calendar?.countVisible = true
            } else {
                ecb_calendar?.countVisible = false
            }
        }
    }

    internal fun requestGroupAndMemberShip() {
        // Shows loading, cancels any running request, then starts a fresh one, so at most one
        // request is active.
        viewStateManager.show(ID_LOADING_VIEW)
        cancelRequestJob()
        requestJob = launchIO { requestGroupAndMemberShipCoroutine() }
    }

    private fun cancelRequestJob() {
        if (requestJob?.isActive == true) {
            requestJob?.cancel()
        }
    }

    // Returns a page whose total is used as the badge count. With timeline insights on, it asks
    // for today's class calendar entries, up to 100. Otherwise it asks for to-do items from 7 days
    // before to 2 days after the start of today, up to 5 per page.
    internal suspend fun requestGroupUpcomingCount(): PageResult<TimelineItem> = withIO {
        if (ABTestUtils.isTimelineInsights()) {
            val now = Date()
            val startDate = DateUtil.getMinOfDay(now)
            val endDate = DateUtil.getMaxOfDay(now)

            OneAPI.timeline.getClassCalendarDaily(
                groupId.toString(),
                1,
                minTime = DateUtil.getUTCFormattedStringWithZone(startDate),
                maxTime = DateUtil.getUTCFormattedStringWithZone(endDate),
                perPage = 100)
        } else {
            val today = DateUtil.getBeginOfDay()
            val fromDate = DateUtil.addDays(today, -7)
            val toDate = DateUtil.addDays(today, 2)
            OneAPI.timeline.getTodoItems(page = 1,
                minTime = DateUtil.getUTCFormattedStringWithZone(fromDate),
                maxTime = DateUtil.getUTCFormattedStringWithZone(toDate),
                groupIds = groupId.toString(),
                perPage = 5)
        }
    }

    private fun joinGroup() {
        // Without a code from either object, joining silently does nothing.
        val code = group?.code ?: enterpriseGroup?.code
        code?.let {
            showWaitIndicator(false)
            launchUI { joinEnterpriseGroup(it) }
        }
    }

    internal fun updateJoinGroupRanking(membershipId: Long) {
        launchIO { applyJoinGroupRanking(membershipId) }
    }

    internal fun setupGroupHeadInfo() {
        // The same title goes into both header views, which fade against each other as the bar
        // collapses.
        val title = group?.title ?: enterpriseGroup?.title
        tv_group_title.text = title
        tv_group_name.text = title

        updateGroupLevelMember()

        val headImageUrl = group?.headerImage ?: enterpriseGroup?.headerImage
        loadHeadImage(headImageUrl)
    }

    internal fun updateGroupLevelMember() {
        tv_group_level_member?.text = buildLevelAndMember()
        // Hidden only when neither group object is available.
        tv_group_level_member?.visibility = if (enterpriseGroup == null && group == null) View.GONE else View.VISIBLE
    }

    internal fun setupWithMemberStatus() {
        // Defaults to 0 when both sources lack a count.
        val numMembers = group?.numMembers ?: enterpriseGroup?.numMembers ?: 0
        // Three states. Pending shows a disabled Pending button. A member sees the buttons and
        // member icons. Anyone else gets an enabled Join button. Pending is checked first.
        if (isPendingMember()) {
            hsv_buttons.visibility = View.GONE
            rv_members.visibility = View.GONE
            iv_add_member.visibility = View.GONE

            btn_join.visibility = View.VISIBLE
            btn_join.isEnabled = false
            btn_join.setText(R.string.pending)
        } else if (isGroupMember()) {
            hsv_buttons.visibility = View.VISIBLE
            rv_members.visibility = View.VISIBLE

            btn_join.visibility = View.GONE

            setupButton()

            // Reverse layout with a reversed list keeps member order left to right while anchoring
            // the icons to the end.
            rv_members.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
            val adapter = GroupMemberIconAdapter(this)
            rv_members.adapter = adapter
            adapter.setList(membershipList?.reversed(), numMembers > MAX_SHOW_MEMBERS)

            // Students never see the add-member control.
            if (Session.isStudent()) {
                iv_add_member.visibility = View.GONE
            } else {
                iv_add_member.visibility = View.VISIBLE
                iv_add_member.setOnClickListener(2000) { inviteMember() }
            }
        } else {
            hsv_buttons.visibility = View.GONE
            rv_members.visibility = View.GONE
            iv_add_member.visibility = View.GONE

            btn_join.visibility = View.VISIBLE
            btn_join.isEnabled = true
            btn_join.setText(R.string.join)
            btn_join.setOnClickListener(2000) { joinGroup() }
        }
        // The normal view is shown here, replacing any loading or error view.
        viewStateManager.show(ID_NORMAL_VIEW)
        // An existing stream fragment is updated in place; otherwise a new one is installed with
        // the current data.
        mainContentFragment.let {
            if (it is EnterpriseGroupStreamFragment) {
                it.syncGroupInfo(enterpriseGroup, group, groupMembership)
                return
            }
        }
        replaceMainContentFragment(
                EnterpriseGroupStreamFragment.newInstance(enterpriseGroup, group, groupMembership))
    }

    private fun setupButton() {
        // Runs on every member setup, so visibility and click targets follow the latest
        // membership.
        ecb_create.visibility = if (shouldShowCreate())  View.VISIBLE else View.GONE
        ecb_create.setOnClickListener(2000) {
            mainContentFragment.let {
                if (it is EnterpriseGroupStreamFragment) {
                    it.handleCreateClick()
                }
            }
        }

        ecb_pending.visibility = if (shouldShowPendingMember()) View.VISIBLE else View.GONE
        // The pending badge count is set even when the button is hidden.
        ecb_pending.count = pendingMemberCount
        ecb_pending.setOnClickListener(2000) {
            ActivityUtil.startActivityForResult(this,
                    EnterpriseGroupPendingMembersActivity.createIntent(group, groupMembership),
                    509)
        }

        // The A/B flag chooses both the label and the screen opened, matching the two request
        // branches in requestGroupUpcomingCount.
        if (ABTestUtils.isTimelineInsights()) {
            ecb_calendar.setText(R.string.calendar)
            ecb_calendar.setOnClickListener(2000) {
                ActivityUtil.startActivity(this,
                    ClassCalendarActivity.createIntent(
                        group,
                        groupMembership,
                        groupMembership?.hexColor))
            }
        } else {
            ecb_calendar.setText(R.string.upcoming)
            ecb_calendar.setOnClickListener(2000) {
                ActivityUtil.startActivity(this,
                    GroupUpcomingActivity.createIntent(group)
                )
            }
        }

        // Reuses the last fetched count without a new request.
        if (dueCountStreamItem.upcoming > 0) {
            ecb_calendar.count = dueCountStreamItem.upcoming
            ecb_calendar.countVisible = true
        } else {
            ecb_calendar.countVisible = false
        }

        ecb_folder.setOnClickListener(2000) {
            ActivityUtil.startActivity(this,
                    EnterpriseGroupFolderActivity.createIntent(group, groupMembership)
            )
        }

        val isSmallGroup = group?.isSmallGroup ?: enterpriseGroup?.isSmallGroup
        // Only hides the button for small groups; otherwise its visibility is left as the layout
        // set it.
        if (isSmallGroup == true) {
            ecb_small_group.visibility = View.GONE
        }
        ecb_small_group.setOnClickListener(2000) {
            ActivityUtil.startActivity(this,
                    EnterpriseSmallGroupActivity.createIntent(group, groupMembership)
            )
        }
    }

    private fun inviteMember() {
        val code = group?.code ?: enterpriseGroup?.code
        // Returns silently until both the code and the lock state are known.
        code ?: return
        val isLocked = group?.isLocked ?: enterpriseGroup?.isLocked
        isLocked ?: return
        val isManager = GroupUserPermissionManager.isManager(
            GroupUserPermissionManager.parseRole(
                groupMembership
                    ?.userTypeString,
                groupMembership?.typeString
        ))
        // The invite URL is the configured prefix with the group code appended.
        val inviteCodeUrl = AppSettings.current.urlGroupInvitePrefix + code
        InviteToEnterpriseGroupDialogFragment.newInstance(
            EnterpriseGroupInviteData(
                code, inviteCodeUrl, groupId, isLocked, isManager))
            .showOnResume(this)
    }

    private fun shouldShowCreate(): Boolean {
        // Shown when the parsed role has any of permission bits 34, 36 or 37, or for a teacher
        // admin when hasZoom or hasTeams is true.
        val role = GroupUserPermissionManager.parseRole(groupMembership?.userTypeString, groupMembership?.typeString)
        return GroupUserPermissionManager.checkPermission(role, 1L shl 34)
            || GroupUserPermissionManager.checkPermission(role, 1L shl 36)
            || GroupUserPermissionManager.checkPermission(role, 1L shl 37)
            || (Session.isTeacher()
            && (groupMembership?.isAdmin == true)
            && (UserPermissionUtil.hasZoom() || UserPermissionUtil.hasTeams()))
    }

    private fun shouldShowPendingMember(): Boolean {
        // Requires both a positive count and an admin membership.
        return pendingMemberCount > 0 && groupMembership != null && groupMembership!!.isAdmin
    }

    // True when either source reports membership; a missing source counts as false.
    internal fun isGroupMember() = (enterpriseGroup?.isGroupMember ?: false)
            || (groupMembership?.isGroupMember() ?: false)

    private fun isPendingMember() = (enterpriseGroup?.isPendingMember ?: false)
            || (groupMembership?.isPendingMember() ?: false)

    private fun buildLevelAndMember(): String {
        // Only the first listing's type is used; no listing or an unknown type falls back to the
        // private label.
        val title = when ((group?.groupListing ?: enterpriseGroup?.groupListing)?.firstOrNull()?.listingType) {
            "public_type" -> getString(R.string.public_group)
            "enterprise_type" -> getString(R.string.org_group)
            "school_type" -> getString(R.string.school_group)
            "district_type" -> getString(R.string.district_group)
            else -> getString(R.string.private_group)
        }

        val numMembers = group?.numMembers ?: enterpriseGroup?.numMembers ?: 0
        // The plural form follows the count, e.g. 1 picks the singular; the result is merged with
        // the label through x_in_y.
        val members = resources.getQuantityString(R.plurals.x_members_plural, numMembers, numMembers)

        return getString(R.string.x_in_y, title, members)
    }

    internal fun loadHeadImage(url: String?) {
        // A null or empty URL shows the default header.
        if (url.isNullOrEmpty()) {
            iv_group_picture.setImageResource(R.drawable.default_group_header)
        } else {
            // The image already shown serves as the placeholder while loading; the grey preview is
            // used only when none is shown yet.
            val drawable = iv_group_picture.drawable
            if (drawable == null) {
                ImageUtil.loadImage(this, url, R.drawable.default_image_preview_gray, null,
                    iv_group_picture)
            } else {
                ImageUtil.loadImage(this, url, drawable, null, iv_group_picture)
            }
        }
    }
}
