package com.edmodo.app.page.launch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.NavigationTabActivityBinding
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.base.findFragmentById
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.registerNetworkStateObserver
import com.edmodo.app.base.replaceFragment
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.base.unregisterNetworkStateObserver
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.APIBuilder
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetMultiMaestroABTestsRequest
import com.edmodo.app.model.network.get.UserRequest
import com.edmodo.app.model.network.post.CreateOneTimeTokenRequest
import com.edmodo.app.model.network.post.SendVerificationEmailRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.SupportActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.common.TabFragmentCallback
import com.edmodo.app.page.community.CommunityDetailsActivity
import com.edmodo.app.page.community.GroupsAndPagesActivity
import com.edmodo.app.page.group.GroupListActivity
import com.edmodo.app.page.launch.navigation.StudentClassesTabFragment
import com.edmodo.app.page.launch.navigation.left.BaseSlidingMenuFragment
import com.edmodo.app.page.launch.navigation.left.StudentSlidingMenuFragment
import com.edmodo.app.page.launch.navigation.left.TeacherSlidingMenuFragment
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface
import com.edmodo.app.page.launch.navigation.spinner.NavigationPagerAdapter
import com.edmodo.app.page.launch.navigation.spinner.NavigationTabView
import com.edmodo.app.page.launch.navigation.spinner.SpinnerHelper
import com.edmodo.app.page.launch.navigation.spinner.StreamSourceSelector
import com.edmodo.app.page.launch.navigation.tour.TeacherTourProvider
import com.edmodo.app.page.launch.navigation.tour.TourTool
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.notification.NotificationsActivity
import com.edmodo.app.page.notification.fragment.NotificationTabFragment
import com.edmodo.app.page.parents.AddChildActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.profile.settings.SettingsActivity
import com.edmodo.app.page.search.SearchableActivity
import com.edmodo.app.page.stream.detail.AuthorizedAppsActivity
import com.edmodo.app.page.stream.hashtag.HashtagTabActivity
import com.edmodo.app.page.stream.list.MainStreamFragment
import com.edmodo.app.page.todo.assignment.AssignmentCenterActivity
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder
import com.edmodo.app.track.TrackAction
import com.edmodo.app.track.TrackDiscover
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EmailVerificationUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.NetworkUtil
import com.edmodo.library.core.network.NetworkStateObserver
import com.edmodo.library.ui.util.UiUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main activity that contains the primary tabs.
 */
class NavigationTabActivity : BaseLoginActivity(), NetworkStateObserver,
    BaseSlidingMenuFragment.SlidingMenuFragmentInteractionListener,
    DueSectionFooterViewHolder.PlannerTopSectionFooterListener,
    PromptDialogInterface.PromptDialogEventListener, DrawerLayout.DrawerListener,
    SpinnerHelper.SpinnerListener, StreamSourceSelector {

    private var isNeedUpdateAvatar = false

    private lateinit var binding: NavigationTabActivityBinding
    private lateinit var adapter: NavigationPagerAdapter
    private lateinit var spinnerHelper: SpinnerHelper

    private var slidingMenuFragment: BaseSlidingMenuFragment? = null
    private var streamTabView: NavigationTabView? = null
    private var notificationsTabView: NavigationTabView? = null
    private var messagingTabView: NavigationTabView? = null

    private var previousTabPosition = 0

    private val handler = Handler(Looper.getMainLooper())

    // Registered with LocalBroadcastManager.
    private val notificationsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("event_new_general_notification_received", false)) {
                updateNotificationBadge()
            }

            if (intent.getBooleanExtra("event_new_message_received", false)) {
                updateMessagingTabBadgeCount()
            }
        }
    }

    private val currentTabId: Int
        get() = adapter.getTabAtPosition(binding.viewPager.currentItem)

    /**
     * Updates the notifications badges with the unread notification count: the notifications tab
     * where the user has one, otherwise the bell in the toolbar.
     */
    fun updateNotificationBadge() {
        val count = SharedPref.get(SharedPrefKey.UNREAD_NOTIFICATION_COUNT)
        notificationsTabView?.setBadgeCount(count)
        binding.appBarLayout.toolbarBadgeMenu.badgeCount = count
    }

    override fun getLayoutResource(): Int = R.layout.navigation_tab_activity

    /*******************************************************************************
     * Activity Methods
     *******************************************************************************/
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Rebuilt on each invalidateOptionsMenu from tab changes, so the notifications menu
        // appears only while that tab is current.
        if (currentTabId == TAB_ID_NOTIFICATIONS) {
            menuInflater.inflate(R.menu.notifications_menu, menu)
        } else {
            menu.findItem(R.id.action_settings)?.let { settingMenu ->
                // delete the settings menu
                menu.removeItem(settingMenu.itemId)
            }
        }

        searchView?.let { searchView ->
            val type = currentTabId
            if (type == TAB_ID_STREAM || type == TAB_ID_NOTIFICATIONS || type == TAB_ID_CLASSES) {
                searchView.visibility = View.VISIBLE
                SearchViewMenuItem(this, searchView, componentName,
                    SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED)

                // Focus is disabled so a touch on the collapsed search field opens
                // SearchableActivity instead of typing in place; returning false leaves the touch
                // to the view's own handling.
                val searchTextView = findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
                searchTextView.isFocusable = false
                searchTextView.setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        startActivity(SearchableActivity.createIntent(""))
                    }
                    v.performClick()
                    false
                }
            } else {
                searchView.visibility = View.GONE
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val type = currentTabId
        val toolbarBinding = binding.appBarLayout
        // Parents pick the stream source for the stream and due tabs; the other users' planner
        // tab picks calendar or planner items from the planner-migration A/B flag, and the
        // messaging tab its chat rooms.
        if (Session.isParent() && (type == TAB_ID_STREAM || type == TAB_ID_WHATS_DUE)) {
            spinnerHelper.setupParentStreamSpinner(replaceSpinner = true)
            toolbarBinding.tvCustomTitle.visibility = View.GONE
            toolbarBinding.toolbarSpinner.visibility = View.VISIBLE
        } else if (type == TAB_ID_WHATS_DUE || type == TAB_ID_MESSAGING) {
            if (type == TAB_ID_WHATS_DUE) {
                if (ABTestUtils.isPlannerMigration()) {
                    spinnerHelper.setupCalendarSpinner(adapter::switchCalendarTabFragment)

                    toolbarBinding.tvCustomTitle.visibility = View.VISIBLE
                    // The custom title acts as the spinner's trigger in calendar mode; the toolbar
                    // title is cleared so the two do not show at once.
                    toolbarBinding.tvCustomTitle.setOnClickListener {
                        toolbarBinding.toolbarSpinner.performClick()
                        title = ""
                    }

                    title = ""
                } else {
                    spinnerHelper.setupPlannerSpinner(adapter::switchPlannerTabFragment)
                    toolbarBinding.tvCustomTitle.visibility = View.GONE
                }
            } else {
                spinnerHelper.setupMessagesSpinner(adapter::switchChatRoomsFragment)
                toolbarBinding.tvCustomTitle.visibility = View.GONE
            }
            toolbarBinding.toolbarSpinner.visibility = View.VISIBLE
            toolbarBinding.toolbarSpinner.dropDownWidth = UiUtil.getScreenWidth(this)
        } else {
            toolbarBinding.toolbarSpinner.visibility = View.GONE
            toolbarBinding.tvCustomTitle.visibility = View.GONE
        }

        setToolbarColor(resources.getColor(R.color.white))
        setToolbarTitleTextColor(resources.getColor(R.color.black))

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            DeviceUtil.hideVirtualKeyboard(this)

            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /*******************************************************************************
     * SlidingMenuFragment.SlidingMenuFragmentInteractionListener
     *******************************************************************************/

    override fun onGoToProfile() {
        ActivityUtil.startActivity(this, ProfileActivity.createIntent(Session.getCurrentUserId()))
    }

    override fun onGoToGroups() {
        // 2 = student
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            ActivityUtil.startActivity(this, GroupListActivity.createIntent())
        } else {
            ActivityUtil.startActivity(this, GroupsAndPagesActivity.createIntent())
        }
    }

    override fun onGoToAssignmentCenter() {
        ActivityUtil.startActivity(this, AssignmentCenterActivity.createIntent(null))
    }

    override fun onGoToLibrary() {
        ActivityUtil.startActivity(this, LibraryActivity.createIntent())
    }

    override fun onGoToSchoolActivity() {
        ActivityUtil.startActivity(this,
            CommunityDetailsActivity.createIntent(Session.getUsersSchoolCommunity()))
    }

    override fun onGoToDistrictActivity() {
        ActivityUtil.startActivity(this,
            CommunityDetailsActivity.createIntent(Session.getUsersDistrictCommunity()))
    }

    override fun onGoToSupport() {
        ActivityUtil.startActivity(this, SupportActivity.createInstance())
    }

    override fun onGoToThirdPartyApps() {
        ActivityUtil.startActivity(this, AuthorizedAppsActivity.createIntent())
    }

    override fun onShowEmailVerification() {
        EmailVerificationUtil.showEmailVerificationDialog(this)
    }

    override fun onGoToHashtags() {
        ActivityUtil.startActivity(this, HashtagTabActivity.createIntent())
    }

    override fun onGoToSettings() {
        ActivityUtil.startActivity(this, SettingsActivity.createIntent())
    }

    override fun onGoToAdminSite() {
        showWaitIndicator(true)

        CreateOneTimeTokenRequest(object : NetworkCallbackWithHeaders<OneTimeToken>() {
            override fun onSuccess(oneTimeToken: OneTimeToken?, headers: Map<String, String>?) {
                val url = APIBuilder(AppSettings.current.serverPath)
                    .addSegment(LOGIN)
                    .addParam("one_time_token", oneTimeToken?.token)
                    .addParam("return_to", adminSiteUrl)
                    .build()

                hideWaitIndicator()

                ActivityUtil.startActivity(this@NavigationTabActivity,
                    EdmodoWebViewActivity.createIntent(getString(R.string.admin), url, null))
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                ToastUtil.showShort(R.string.error_general)
                LogUtil.e(error) { "Couldn't retrieve one-time token." }
            }
        }).addToQueue(this)
    }

    override fun onSignOut() {
        AlertDialogFactory.showLogoutDialog(this) { _, _ -> logout() }
    }

    override fun onFooterClicked(filterId: Int) {
        binding.appBarLayout.toolbarSpinner.setSelection(filterId)
    }

    /*******************************************************************************
     * Activity Methods
     *******************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(NavigationTabActivityOnCreateSuperDoneLog)
        binding = NavigationTabActivityBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        window.setBackgroundDrawableResource(R.color.background_gray)

        EventBusUtil.register(this)
        ModalController.bind(this)

        hideBackButton()
        title = null

        updateAbTestGroups()

        binding.drawerLayout.addDrawerListener(this)

        showBackButton(Session.getCurrentUserAvatarLargeImageUrl())
        binding.appBarLayout.toolbar.navigationContentDescription = TeacherTourProvider.HOME_PAGE_ICON

        if (!Session.isFcmRegistered()) {
            NotificationUtil.createNewRegistration(false)
        }

        spinnerHelper = SpinnerHelper(this, binding.appBarLayout.toolbarSpinner)
        if (Session.isParent()) {
            spinnerHelper.requestParentStreamSources()
        }

        adapter = NavigationPagerAdapter(supportFragmentManager, intent.getIntExtra("sub_tab_id", 0))
        val viewPager = binding.viewPager
        viewPager.adapter = adapter
        // Keeping every page alive means all tab fragments are created up front, so
        // getRegisteredFragment can find them for ads, badges and tracking.
        viewPager.offscreenPageLimit = adapter.count

        // Horizontal swiping is off; pages change only through tab clicks or setCurrentItem, which
        // is why toggleScrollingBehavior is driven from the tab listener.
        viewPager.setSwipeEnabled(false)

        val tabLayout = binding.tabLayout
        tabLayout.setupWithViewPager(viewPager)
        // Custom views must be set before the tab views are read below; getTabCustomView returns
        // whatever custom view each tab holds at that moment.
        setUpTabCustomViews(tabLayout)

        // A tab id missing for this user gives position -1, getTabAt returns null and the field
        // stays null; every use of these fields checks for null.
        streamTabView = getTabCustomView(tabLayout, adapter.getPositionForTab(TAB_ID_STREAM))
        notificationsTabView = getTabCustomView(tabLayout, adapter.getPositionForTab(TAB_ID_NOTIFICATIONS))
        messagingTabView = getTabCustomView(tabLayout, adapter.getPositionForTab(TAB_ID_MESSAGING))
        adapter.setStreamTabView(streamTabView)

        // Users without a notifications tab reach their notifications through the toolbar bell.
        binding.appBarLayout.toolbarBadgeMenu.visibility =
            if (notificationsTabView == null) View.VISIBLE else View.GONE
        binding.appBarLayout.toolbarBadgeMenu.setIcon(R.drawable.ic_activity_tab)
        binding.appBarLayout.toolbarBadgeMenu.setOnClickListener {
            ActivityUtil.startActivity(this, NotificationsActivity.createIntent(NotificationTabFragment.PAGE_ACTIVITY_LIST))
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            // Starts at -1 so the first selection, including the default-tab select below, always
            // takes the full switch path.
            private var previousTabSelected = -1

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                val type = adapter.getTabAtPosition(position)

                // Selecting the same position again skips page switching and tracking and only
                // rebuilds the custom tab views.
                if (previousTabSelected != position) {
                    previousTabSelected = position

                    viewPager.setCurrentItem(position, true)

                    toggleScrollingBehavior(position)
                    if (type == TAB_ID_DISCOVER) {
                        setTitle(getTabTitleResId(position))
                    } else {
                        title = null
                    }

                    invalidateOptionsMenu()
                    refreshAds(position)
                    trackScrollAction(position)
                    trackPageDisplayAction(position)
                    ModalController.pageChange(type)
                } else {
                    // same tab selected again: rebuild the tab views
                    setUpTabCustomViews(tabLayout)
                }

                (tab.customView as? NavigationTabView)?.onTabSelected()
            }

            override fun onTabUnselected(unselectedTab: TabLayout.Tab) {
                (unselectedTab.customView as? NavigationTabView)?.onTabUnselected()
                invalidateOptionsMenu()
                // Read by trackScrollAction in the next onTabSelected, since TabLayout calls
                // onTabUnselected before onTabSelected.
                previousTabPosition = unselectedTab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                (tab.customView as? NavigationTabView)?.onTabSelected()

                toggleScrollingBehavior(tab.position)

                // Only scrolls to top when the pager already shows this tab, so a reselect during
                // a page change does nothing.
                if (viewPager.currentItem == tab.position) {
                    scrollToTop(tab.position)
                }
            }
        })

        selectTab(intent)

        updateMessagingTabBadgeCount()

        FirebaseRemoteConfigHelper.getDiscoverResourceConfigList()

        LogUtil.d(NavigationTabActivityOnCreateDoneLog)
    }

    /**
     * "page" carries a tab id, not a position; without it the first tab's id is used. An id
     * absent for this user gives position -1, getTabAt returns null, and the tab 0 is selected.
     */
    private fun selectTab(intent: Intent) {
        val tabId = intent.getIntExtra("page", adapter.getTabAtPosition(0))
        val tab = binding.tabLayout.getTabAt(adapter.getPositionForTab(tabId))
            ?: binding.tabLayout.getTabAt(0)
        tab?.select()
    }

    /**
     * A relaunch of the running main screen, e.g. from a deep link, switches to the requested tab.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        selectTab(intent)
    }

    fun switchTab(tabId: Int) {
        binding.viewPager.setCurrentItem(adapter.getPositionForTab(tabId), false)
    }

    override fun onStart() {
        super.onStart()

        NotificationUtil.reportDeviceNotificationSettingsIfDue(this)
    }

    override fun onResume() {
        super.onResume()

        hideWaitIndicator()
        // The flag is set by an EventBus event and never cleared, so once the avatar changes it is
        // reloaded on every resume.
        if (isNeedUpdateAvatar) {
            showBackButton(Session.getCurrentUserAvatarLargeImageUrl())
        }

        // Registered here and unregistered in onPause, so badge broadcasts are only handled while
        // the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationsReceiver,
            IntentFilter("action_receive_push_notification"))

        if (currentTabId == TAB_ID_DISCOVER) {
            setTitle(getTabTitleResId(binding.viewPager.currentItem))
        } else {
            title = null
        }
        updateNotificationBadge()
        registerNetworkStateObserver()
        // Applies the current network state right away, since the observer only reports later
        // changes.
        onNetworkStateChanged(NetworkUtil.getNetworkType(this))

        TrackAction.ActionStreamNavbarDisplay().send()

        LogUtil.d(NavigationTabActivityOnResumeLog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUserAvatarChanged(event: SubscribeEvent.UserAvatarChange) {
        isNeedUpdateAvatar = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessageCountChanged(event: SubscribeEvent.MessageCountChanged) {
        updateMessagingTabBadgeCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(event: SubscribeEvent.UserSchoolChange) {
        ModalController.pageChange(currentTabId, NavigationTabActivityUserSchoolChangedAction)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGetAdsSuccess(event: SubscribeEvent.GetAdsSuccess) {
        LogUtil.d(NavigationTabActivityGetAdsSuccessLog)
        refreshAds(binding.viewPager.currentItem)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoPromptDisplay(event: SubscribeEvent.NoPromptDisplay) {
        LogUtil.d(NavigationTabActivityNoPromptDisplayLog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTab(event: SubscribeEvent.SwitchTabEvent) {
        switchTab(event.tabId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChildRelationshipChanged(event: SubscribeEvent.ChildRelationshipChanged) {
        if (Session.isParent()) {
            spinnerHelper.requestParentStreamSources()
        }
    }

    /**
     * Higher priority than default subscribers, so the spinner adapter is set before others handle
     * the same A/B change.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onABTestChanged(event: SubscribeEvent.ABTestChanged) {
        invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarTitleChanged(event: SubscribeEvent.UpdateCalendarTitle) {
        binding.appBarLayout.tvCustomTitle.text = event.title
    }

    override fun onPause() {
        unregisterNetworkStateObserver()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationsReceiver)

        super.onPause()
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        binding.drawerLayout.removeDrawerListener(this)

        super.onDestroy()
    }

    override fun logout() {
        // 2 = student
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            val fragment = adapter.getRegisteredFragment(adapter.getPositionForTab(TAB_ID_NOTIFICATIONS))
            (fragment as? NotificationTabFragment)?.removeAdapter()
        }

        super.logout()
    }

    /*******************************************************************************
     * Helper Methods
     *******************************************************************************/

    /**
     * Called when hardware back key pressed. If nothing else handles it, goes to the home screen.
     */
    override fun dispatchBackPressed(keyCode: Int, event: KeyEvent?, fragmentManager: FragmentManager): Boolean {
        if (super.dispatchBackPressed(keyCode, event, fragmentManager)) {
            return true
        }
        // The fragments' own managers are walked through this method too; only the top level
        // acts as the home activity.
        if (fragmentManager !== supportFragmentManager) {
            return false
        }
        // Finally, we act as the home activity since this is the top level activity.
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        startActivity(homeIntent)
        return true
    }

    override fun onNegativeClick(dialogInterface: PromptDialogInterface?, promptTag: String?) {
        dialogInterface?.postponeDismiss(false)
    }

    override fun onPositiveClick(dialogInterface: PromptDialogInterface?, promptTag: String?) {
        when (promptTag) {
            "email_verification_prompt_dialog" -> dialogInterface?.let(::sendEmailVerificationLink)
            else -> dialogInterface?.postponeDismiss(false)
        }
    }

    private fun sendEmailVerificationLink(promptDialog: PromptDialogInterface) {
        promptDialog.setPositiveButtonShowLoading(true)
        SendVerificationEmailRequest(Session.getCurrentUserEmail(),
            NavigationTabActivitySendEmailVerificationCallback(promptDialog)).addToQueue(this)
    }

    override fun onOrientationChanged(isPortrait: Boolean, dialogInterface: PromptDialogInterface?, promptTag: String?) {
        // On phones the head image is hidden in landscape to leave room for the dialog; tablets
        // always keep it.
        if (!isTablet()) {
            dialogInterface?.setHeadImageViewVisibility(if (isPortrait) View.VISIBLE else View.GONE)
        }
    }

    private fun isTablet(): Boolean {
        // The masked size class is compared with LARGE, so LARGE and XLARGE screens count as
        // tablets.
        return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    override fun onCancel(dialogInterface: PromptDialogInterface?, promptTag: String?) {
        dialogInterface?.postponeDismiss(false)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {
        slidingMenuFragment?.userVisibleHint = true
    }

    override fun onDrawerClosed(drawerView: View) {
        slidingMenuFragment?.userVisibleHint = false
    }

    override fun onDrawerStateChanged(newState: Int) {
        // The drawer menu fragment is created lazily on the first drawer state change; the
        // container check keeps a fragment restored by the FragmentManager from being added twice.
        val containerId = binding.llDrawerMenuContainer.id
        if (slidingMenuFragment == null && findFragmentById(containerId) == null) {
            // 1 = teacher
            val fragment = if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                TeacherSlidingMenuFragment()
            } else {
                StudentSlidingMenuFragment()
            }
            slidingMenuFragment = fragment
            replaceFragment(containerId, fragment)

            // On screens wider than 450dp the drawer is capped at 400dp instead of the layout
            // width.
            val screenWidth = UiUtil.getScreenWidth(this)
            if (UiUtil.convertPxToDp(this, screenWidth.toFloat()) > 450) {
                val params = binding.llDrawerMenuContainer.layoutParams
                params.width = UiUtil.convertDpToPx(this, 400)
                binding.llDrawerMenuContainer.layoutParams = params
            }
        }
    }

    override fun onNetworkStateChanged(networkState: Int) {
        // Negative network types mean no connection; the visibility change is posted to the main
        // handler, since this may be called off the UI thread.
        val visibility = if (networkState >= 0) View.GONE else View.VISIBLE
        if (binding.tvNetworkTips.visibility != visibility) {
            handler.post { binding.tvNetworkTips.visibility = visibility }
        }
    }

    /*******************************************************************************
     * Parents' stream source
     *******************************************************************************/

    override fun getSelectedStreamSource(): ParentStreamSource? = spinnerHelper.getSelectedStreamSource()

    /**
     * The parent stream and due tabs read the selected source, so the pages already built load
     * again for the new one.
     */
    override fun onParentsStreamSourceChanged(source: ParentStreamSource) {
        for (position in 0 until adapter.count) {
            (adapter.getRegisteredFragment(position) as? BaseFragment)?.refreshData()
        }
    }

    /**
     * A parent with no child or class connected is sent to connect one first.
     */
    override fun onParentsStreamSourceEmpty() {
        ActivityUtil.startActivity(this, AddChildActivity.createIntent(true))
        finish()
    }

    private fun updateAbTestGroups() {
        GetMultiMaestroABTestsRequest(listOf(
            "discover-popular-video-landing-page-mobile", "discover-merchandising",
            "group-member-messages-button-mobile", "new-group-updates-mobile",
            "homepage_empty_state", "resource-flagging",
            "remove-hashtags-from-homepage", "gif-picker-official",
            "timeline-insights", "search-page-filters",
            "classgroup-image-feature", "planner-migration-mobile"),
            object : NetworkCallback<Map<String, String>>() {
                override fun onSuccess(response: Map<String, String>?) {
                    // A Discover tab that is missing gives position -1 here, and no fragment is
                    // found to refresh.
                    (adapter.getRegisteredFragment(adapter.getPositionForTab(TAB_ID_DISCOVER)) as? BaseFragment)
                        ?.refreshData()

                    // Posting ABTestChanged brings the spinner back in line through
                    // onABTestChanged in this activity.
                    EventBusUtil.post(SubscribeEvent.ABTestChanged())
                }

                override fun onError(error: NetworkError) {
                    LogUtil.e(error, NavigationTabActivityAbTestGroupsErrorLog)
                }
            }).addToQueue(this)
    }

    private val adminSiteUrl: String
        get() = AppSettings.current.newWebPath + "/admin"

    private fun getCustomTabView(drawableId: Int, labelId: Int): NavigationTabView {
        val navigationTabView = NavigationTabView(this)
        navigationTabView.setIcon(drawableId)
        navigationTabView.setLabel(labelId)
        return navigationTabView
    }

    private fun setUpTabCustomViews(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let { tab ->
                tab.customView = getCustomTabView(getTabIconResId(i), getTabTitleResId(i))
                // The home page tour points at the stream and classes tabs.
                when (adapter.getTabAtPosition(i)) {
                    TAB_ID_STREAM -> TourTool.applyTagDesc(tab, TeacherTourProvider.HOME_PAGE_STREAM)
                    TAB_ID_CLASSES -> TourTool.applyTagDesc(tab, TeacherTourProvider.HOME_PAGE_CLASS)
                }
            }
        }
    }

    private fun refreshAds(position: Int) {
        when (val fragment = adapter.getRegisteredFragment(position)) {
            is MainStreamFragment -> fragment.refreshBannerAd()
            is StudentClassesTabFragment -> fragment.refreshAds()
            is NotificationTabFragment -> fragment.refreshAds()
            is TabFragmentCallback -> fragment.refreshAds()
        }
    }

    private fun scrollToTop(position: Int) {
        when (val fragment = adapter.getRegisteredFragment(position)) {
            // do nothing when fragment is not yet there
            null -> Unit
            is MainStreamFragment -> fragment.scrollToTop()
            is NotificationTabFragment -> fragment.scrollToTop()
            is TabFragmentCallback -> fragment.scrollToTop()
        }
    }

    /**
     * The toolbar for the view pager should only scroll for the stream, not others.
     * As horizontal swipe/scrolling is disabled in general, the position of call is dispatched
     * through the tab view click event directly.
     */
    private fun toggleScrollingBehavior(position: Int) {
        if (adapter.getTabAtPosition(position) == TAB_ID_STREAM) {
            setToolbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
        } else {
            setToolbarScrollFlags(0)
        }
    }

    private fun getTabTitleResId(position: Int): Int {
        return when (val pageType = adapter.getTabAtPosition(position)) {
            TAB_ID_STREAM -> R.string.stream
            TAB_ID_CLASSES -> R.string.classes
            TAB_ID_WHATS_DUE -> if (Session.isParent()) R.string.due else R.string.my_planner
            TAB_ID_NOTIFICATIONS -> R.string.notifications
            TAB_ID_MESSAGING -> R.string.messages
            TAB_ID_DISCOVER -> R.string.discover
            TAB_ID_SETTINGS -> R.string.settings
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException(
                    "Unexpected Tab in NavigationPagerAdapter: $pageType"))
                R.string.stream
            }
        }
    }

    private fun getTabIconResId(position: Int): Int {
        return when (val pageType = adapter.getTabAtPosition(position)) {
            TAB_ID_STREAM -> R.drawable.ic_stream_tab
            TAB_ID_CLASSES -> R.drawable.ic_classes_tab
            TAB_ID_WHATS_DUE -> R.drawable.ic_assignments_tab
            TAB_ID_MESSAGING -> R.drawable.ic_chat_tab
            TAB_ID_NOTIFICATIONS -> R.drawable.ic_activity_tab
            TAB_ID_DISCOVER -> R.drawable.ic_discover_tab
            TAB_ID_SETTINGS -> R.drawable.ic_settings_tab
            else -> {
                ExceptionLogUtil.log(IllegalArgumentException(
                    "Unexpected Tab in NavigationPagerAdapter: $pageType"))
                R.drawable.ic_stream_tab
            }
        }
    }

    private fun updateMessagingTabBadgeCount() {
        UserRequest(object : NetworkCallback<User>() {
            override fun onSuccess(response: User?) {
                if (response != null) {
                    messagingTabView?.setBadgeCount(response.unreadChatMessages)
                }
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error, NavigationTabActivityMessagingBadgeErrorLog)
            }
        }, Session.getCurrentUserId()).addToQueue(this)
    }

    private fun trackScrollAction(newPosition: Int) {
        val streamPosition = adapter.getPositionForTab(TAB_ID_STREAM)
        // Fires only when leaving the stream for a directly adjacent tab, e.g. stream at position
        // 0 and new position 1 gives |1 - 0| == 1; a jump to position 2 is not tracked.
        if (previousTabPosition == streamPosition && Math.abs(newPosition - streamPosition) == 1) {
            (adapter.getRegisteredFragment(previousTabPosition) as? MainStreamFragment)?.trackScrollAction()
        }
    }

    private fun trackPageDisplayAction(newPosition: Int) {
        when (adapter.getTabAtPosition(newPosition)) {
            TAB_ID_STREAM -> TrackAction.ActionStreamNavbarDisplay().send()
            TAB_ID_CLASSES ->
                // 2 = student
                if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                    (adapter.getRegisteredFragment(newPosition) as? StudentClassesTabFragment)
                        ?.trackPageDisplayAction()
                } else {
                    TrackAction.ActionClassListNavbarDisplay().send()
                }
            TAB_ID_NOTIFICATIONS -> TrackAction.ActionNotificationListNavbarDisplay().send()
            TAB_ID_MESSAGING -> TrackAction.ActionDirectMessageListNavbarDisplay().send()
            TAB_ID_WHATS_DUE -> TrackAction.ActionAssignmentCenterTodoNavbarDisplay().send()
            TAB_ID_DISCOVER -> TrackDiscover.ActionDiscoverTabNavbarDisplay().send()
        }
    }

    companion object {
        private const val LOGIN = "login"

        const val TAB_ID_STREAM = 101
        const val TAB_ID_CLASSES = 102
        const val TAB_ID_MESSAGING = 103
        const val TAB_ID_NOTIFICATIONS = 104
        const val TAB_ID_WHATS_DUE = 106
        const val TAB_ID_DISCOVER = 107
        const val TAB_ID_SETTINGS = 108

        /**
         * CLEAR_TASK with NEW_TASK makes this activity the root of a fresh task, dropping any
         * activities under it.
         */
        @JvmStatic
        fun createIntent(): Intent =
            Intent(Edmodo.getInstance(), NavigationTabActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        /**
         * @param page the id of the tab to open
         */
        @JvmStatic
        fun createIntent(page: Int): Intent = createIntent().apply { putExtra("page", page) }

        /**
         * @param subTabId the sub tab to open inside the tab, e.g. of the notifications tab
         */
        @JvmStatic
        fun createIntent(page: Int, subTabId: Int): Intent =
            createIntent(page).apply { putExtra("sub_tab_id", subTabId) }

        private fun getTabCustomView(tabLayout: TabLayout, position: Int): NavigationTabView? =
            tabLayout.getTabAt(position)?.customView as? NavigationTabView
    }
}
