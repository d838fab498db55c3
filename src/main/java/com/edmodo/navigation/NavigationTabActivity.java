package com.edmodo.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseGoogleActivity;
import com.edmodo.androidlibrary.EdmodoWebViewActivity;
import com.edmodo.androidlibrary.MessagingSpinnerAdapter;
import com.edmodo.androidlibrary.NavigationSpinnerAdapter;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.base.ActivityExtension;
import com.edmodo.androidlibrary.chat.ChatRoomsTabFragment;
import com.edmodo.androidlibrary.datastructure.ABTest;
import com.edmodo.androidlibrary.datastructure.ValidateEmail;
import com.edmodo.androidlibrary.datastructure.oneapi.OneTimeToken;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.discover2.DiscoverHomeFragment;
import com.edmodo.androidlibrary.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.NetworkErrorHandler;
import com.edmodo.androidlibrary.network.get.GetABTestRequest;
import com.edmodo.androidlibrary.network.get.GetMultiMaestroABTestsRequest;
import com.edmodo.androidlibrary.network.get.UserRequest;
import com.edmodo.androidlibrary.network.post.CreateOneTimeTokenRequest;
import com.edmodo.androidlibrary.network.post.SendVerificationEmailRequest;
import com.edmodo.androidlibrary.rewards.RewardsHelpActivity;
import com.edmodo.androidlibrary.rewards.RewardsInviteActivity;
import com.edmodo.androidlibrary.rewards.RewardsMainActivity;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.todo.adapter.DueSectionFooterViewHolder;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.ActivityUtil;
import com.edmodo.androidlibrary.util.DeviceUtil;
import com.edmodo.androidlibrary.util.EmailVerificationUtil;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper;
import com.edmodo.androidlibrary.util.SearchViewMenuItem;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.androidlibrary.util.ToastUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.androidlibrary.util.notification.NotificationUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar;
import com.edmodo.androidlibrary.util.track.TrackRewards;
import com.edmodo.androidlibrary.widget.BaseAppWelcomeBottomSheetFragment;
import com.edmodo.androidlibrary.widget.EdmodoSpinner;
import com.edmodo.androidlibrary.widget.FlexibleSwipeableNormalViewPager;
import com.edmodo.androidlibrary.widget.NavigationTabView;
import com.edmodo.androidlibrary.widget.PromptDialogController;
import com.edmodo.androidlibrary.widget.PromptDialogInterface;
import com.edmodo.androidlibrary.widget.RegisteredFragmentPagerAdapter;
import com.edmodo.authorizedapps.AuthorizedAppsActivity;
import com.edmodo.communities.CommunityDetailsActivity;
import com.edmodo.discover.BaseDiscoverFragment;
import com.edmodo.discover.StudentDiscoverFragment;
import com.edmodo.discover.TeacherDiscoverFragment;
import com.edmodo.groups.ClassesContainerFragment;
import com.edmodo.groups.ClassesFragment;
import com.edmodo.groups.GroupsListActivity;
import com.edmodo.groups.StudentClassesTabFragment;
import com.edmodo.groups.StudentPlannerContainerFragment;
import com.edmodo.hashtag.HashtagTabActivity;
import com.edmodo.library.LibraryActivity;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.NetworkUtil;
import com.edmodo.library.core.network.NetworkStateObserver;
import com.edmodo.library.ui.util.UiUtil;
import com.edmodo.navigation.menu.BaseSlidingMenuFragment;
import com.edmodo.navigation.menu.StudentSlidingMenuFragment;
import com.edmodo.navigation.menu.TeacherSlidingMenuFragment;
import com.edmodo.notifications.NotificationTabFragment;
import com.edmodo.profile.ProfileActivity;
import com.edmodo.profile.student.InviteParentActivity;
import com.edmodo.progress.AssignmentCenterActivity;
import com.edmodo.progress.CalendarSpinnerAdapter;
import com.edmodo.progress.PlannerSpinnerAdapter;
import com.edmodo.progress.StudentToDoFragment;
import com.edmodo.progress.calendar.TeacherPlannerCalendarActivity;
import com.edmodo.search.SearchableActivity;
import com.edmodo.settings.SettingsActivity;
import com.edmodo.snapshot.reports.SnapshotReportsActivity;
import com.edmodo.stream.list.MainStreamFragment;
import com.edmodo.stream.list.StreamFragment;
import com.edmodo.stream.list.StreamFragmentJava;
import com.edmodo.usersnetwork.GroupsAndPagesActivity;
import com.edmodo.widget.AppRater;
import com.edmodo.widget.dialog.AccountCreatedWithSchoolPromptDialog;
import com.edmodo.widget.dialog.DiscoverSomethingNewPromptDialog;
import com.seltadex.edmodo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity that contains the primary tabs.
 */

public class NavigationTabActivity extends BaseGoogleActivity implements NetworkStateObserver,
        BaseSlidingMenuFragment.SlidingMenuFragmentInteractionListener,
        DueSectionFooterViewHolder.PlannerTopSectionFooterListener,
        PromptDialogInterface.PromptDialogEventListener, DrawerLayout.DrawerListener {

    private static final String HELP_CENTER_URL = "https://support.example/hc";

    public static final Class<NavigationTabActivity> CLASS = NavigationTabActivity.class;

    public static final int TAB_ID_STREAM = 101;
    public static final int TAB_ID_CLASSES = 102;
    public static final int TAB_ID_MESSAGING = 103;
    public static final int TAB_ID_NOTIFICATIONS = 104;
    public static final int TAB_ID_WHATS_DUE = 106;
    public static final int TAB_ID_DISCOVER = 107;

    private static final String LOGIN = "login";
    private boolean isNeedUpdateAvatar = false;

    private static final int LAYOUT_ID = R.layout.navigation_tab_activity;

    private DrawerLayout mDrawerLayout;
    private BaseSlidingMenuFragment mSlidingMenuFragment;
    private FlexibleSwipeableNormalViewPager mViewPager;

    private NavigationPagerAdapter mAdapter;
    private NavigationTabView mStreamTabView;
    private NavigationTabView mNotificationsTabView;
    private NavigationTabView mMessagingTabView;

    private int mPreviousTabPosition;

    private PromptDialogController mPromptDialogController;

    private StudentPlannerContainerFragment mStudentPlannerContainerFragment;
    private ChatRoomsTabFragment mCurrentChatRoomsFragment;

    private EdmodoSpinner mSpinner;
    private NavigationSpinnerAdapter<?> mPlannerSpinnerAdapter;
    private NavigationSpinnerAdapter<?> mCalendarSpinnerAdapter;
    private NavigationSpinnerAdapter<?> mMessagingSpinnerAdapter;
    private AppCompatTextView mTvCustomTitle;

    private TextView mTvTipsNetwork;

    private static final int APP_BAR_ELEVATION = 2;


    private Handler mHandler = new Handler();

    //Registered with LocalBroadcastManager.
    private BroadcastReceiver mNotificationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("event_new_general_notification_received",
                    false)) {
                updateNotificationBadge();
            }

            if (intent.getBooleanExtra("event_new_message_received", false)) {
                updateMessagingTabBadgeCount();
            }
        }
    };

    /** Updates the notifications badge with the unread notification count. */
    public void updateNotificationBadge() {
        if (mNotificationsTabView != null) {
            mNotificationsTabView.setBadgeCount(Session.getUnreadNotificationCount());
        }
    }

    /*******************************************************************************
     * Helper methods
     *******************************************************************************/

    public static Intent createIntent(Context context) {
        // The result is discarded; this call has no effect on the intent.
        Session.isParent();

        Intent intent = new Intent(context, CLASS);
        // CLEAR_TASK with NEW_TASK makes this activity the root of a fresh task, dropping any
        // activities under it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }

    public static Intent createIntent(Context context, Integer page) {
        Intent intent = createIntent(context);
        intent.putExtra("page", page);

        return intent;
    }

    public static Intent createIntent(Context context, int page, int subTabId) {
        Intent intent = createIntent(context, Integer.valueOf(page));
        intent.putExtra("sub_tab_id", subTabId);

        return intent;
    }

    /*******************************************************************************
     * Activity Methods
     *******************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt on each invalidateOptionsMenu from tab changes, so the notifications menu
        // appears only while that tab is current.
        int pageType = mAdapter.getTabAtPosition(mViewPager.getCurrentItem());
        if (pageType == TAB_ID_NOTIFICATIONS) {
            getMenuInflater().inflate(R.menu.notifications_menu, menu);
        } else {
            MenuItem settingMenu = menu.findItem(R.id.action_settings);
            if (settingMenu != null) {
                //delete the settings menu
                menu.removeItem(settingMenu.getItemId());
            }
        }

        AppBarLayout appbar = findViewById(com.edmodo.androidlibrary.R.id.app_bar_layout);
        mSpinner = findViewById(R.id.toolbar_spinner);
        mTvCustomTitle = findViewById(com.edmodo.androidlibrary.R.id.tv_custom_title);
        SearchView searchView = getSearchView();
        if (searchView != null) {
            int type = mAdapter.getTabAtPosition(mViewPager.getCurrentItem());
            if (type == TAB_ID_STREAM || type == TAB_ID_NOTIFICATIONS || type == TAB_ID_CLASSES) {
                searchView.setVisibility(View.VISIBLE);
                new SearchViewMenuItem(this, searchView, getComponentName(),
                        SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED);

                // Focus is disabled so a touch on the collapsed search field opens
                // SearchableActivity instead of typing in place; returning false leaves the touch
                // to the view's own handling.
                TextView searchTextView = findViewById(androidx.preference.R.id.search_src_text);
                searchTextView.setFocusable(false);
                searchTextView.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startActivity(SearchableActivity.createIntent(this, ""));
                    }
                    v.performClick();
                    return false;
                });
            } else {
                searchView.setVisibility(View.GONE);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int type = mAdapter.getTabAtPosition(mViewPager.getCurrentItem());
        // Only the planner and messaging tabs show the toolbar spinner; the planner picks calendar
        // or planner items from the planner-migration A/B flag.
        if (type == TAB_ID_WHATS_DUE || type == TAB_ID_MESSAGING) {
            if (type == TAB_ID_WHATS_DUE){
                if (ABTestUtils.isPlannerMigration()) {
                    setupCalendarSpinner();

                    mTvCustomTitle.setVisibility(View.VISIBLE);
                    // The custom title acts as the spinner's trigger in calendar mode; the toolbar
                    // title is cleared so the two do not show at once.
                    mTvCustomTitle.setOnClickListener(v -> {
                        mSpinner.performClick();
                        setTitle("");
                    });

                    setTitle("");
                } else {
                    setupPlannerSpinner();
                    mTvCustomTitle.setVisibility(View.GONE);
                }
            } else {
                setupMessagesSpinner();
                mTvCustomTitle.setVisibility(View.GONE);
            }
            mSpinner.setVisibility(View.VISIBLE);
            mSpinner.setDropDownWidth(UiUtil.getScreenWidth(this));
        } else {
            mSpinner.setVisibility(View.GONE);
            mTvCustomTitle.setVisibility(View.GONE);
        }

        setToolbarColor(getResources().getColor(R.color.white));
        setToolbarTitleTextColor(getResources().getColor(R.color.black));

        return super.onPrepareOptionsMenu(menu);
    }

    private void setupCalendarSpinner() {
        if (mCalendarSpinnerAdapter == null) {
            mCalendarSpinnerAdapter = new CalendarSpinnerAdapter(this);
        }

        mSpinner.setAdapter(mCalendarSpinnerAdapter);
        mSpinner.setSelection(mCalendarSpinnerAdapter.getSelectedItemPosition());
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener
                () {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener also fires on the setSelection call above; comparing with the
                // adapter's stored position keeps that from switching fragments again.
                if (position != mCalendarSpinnerAdapter.getSelectedItemPosition()) {
                    mCalendarSpinnerAdapter.setSelectedItemPosition(position);
                    mCalendarSpinnerAdapter.notifyDataSetChanged();
                    if (mStudentPlannerContainerFragment != null) {
                        mStudentPlannerContainerFragment.switchCalendarTabFragment();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinner.setBackground(getResources().getDrawable(R.drawable.planner_closed_spinner_background));
        mSpinner.setSpinnerEventsListener(new EdmodoSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                mSpinner.setBackground(getResources().getDrawable(
                        R.drawable.planner_open_spinner_background));
            }

            @Override
            public void onSpinnerClosed() {
                mSpinner.setBackground(
                        getResources().getDrawable(R.drawable.planner_closed_spinner_background));
            }
        });

        ViewGroup.LayoutParams layoutParams = mSpinner.getLayoutParams();
        // The calendar spinner has a fixed width from resources, while the planner and messages
        // spinners wrap their content.
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.calendar_spinner_width);
    }

    private void setupPlannerSpinner() {
        if (mPlannerSpinnerAdapter == null) {
            mPlannerSpinnerAdapter = new PlannerSpinnerAdapter(this);
        }
        mSpinner.setAdapter(mPlannerSpinnerAdapter);
        mSpinner.setSelection(mPlannerSpinnerAdapter.getSelectedItemPosition());
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener
                () {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != mPlannerSpinnerAdapter.getSelectedItemPosition()) {
                    mPlannerSpinnerAdapter.setSelectedItemPosition(position);
                    mPlannerSpinnerAdapter.notifyDataSetChanged();
                    if (mStudentPlannerContainerFragment != null) {
                        mStudentPlannerContainerFragment.switchPlannerTabFragment();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinner.setBackground(getResources().getDrawable(R.drawable.planner_closed_spinner_background));
        mSpinner.setSpinnerEventsListener(new EdmodoSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                mSpinner.setBackground(getResources().getDrawable(
                        R.drawable.planner_open_spinner_background));
            }

            @Override
            public void onSpinnerClosed() {
                mSpinner.setBackground(
                        getResources().getDrawable(R.drawable.planner_closed_spinner_background));
            }
        });

        ViewGroup.LayoutParams layoutParams = mSpinner.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void setupMessagesSpinner() {
        if (mMessagingSpinnerAdapter == null) {
            mMessagingSpinnerAdapter = new MessagingSpinnerAdapter(this);
        }

        mSpinner.setAdapter(mMessagingSpinnerAdapter);
        mSpinner.setSelection(mMessagingSpinnerAdapter.getSelectedItemPosition());
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != mMessagingSpinnerAdapter.getSelectedItemPosition()) {
                    mMessagingSpinnerAdapter.setSelectedItemPosition(position);
                    mMessagingSpinnerAdapter.notifyDataSetChanged();
                    if (mCurrentChatRoomsFragment != null) {
                        mCurrentChatRoomsFragment.switchChatRoomsFragment();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinner.setBackground(getResources().getDrawable(R.drawable.planner_closed_spinner_background));
        mSpinner.setSpinnerEventsListener(new EdmodoSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                mSpinner.setBackground(getResources().getDrawable(
                        R.drawable.planner_open_spinner_background));
            }

            @Override
            public void onSpinnerClosed() {
                mSpinner.setBackground(
                        getResources().getDrawable(R.drawable.planner_closed_spinner_background));
            }
        });

        ViewGroup.LayoutParams layoutParams = mSpinner.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            DeviceUtil.hideVirtualKeyboard(this);

            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*******************************************************************************
     * SlidingMenuFragment.SlidingMenuFragmentInteractionListener
     *******************************************************************************/

    @Override
    public void onGoToProfile() {
        ActivityUtil.startActivity(this, ProfileActivity.createIntent(this, Session.getCurrentUserId()));
    }

    @Override
    public void onGoToGroups() {
        // 2 = student
        if (Session.getCurrentUserType() == 2) {
            ActivityUtil.startActivity(this, new Intent(this, GroupsListActivity.class));
        } else {
            ActivityUtil.startActivity(this, new Intent(this, GroupsAndPagesActivity.class));
        }
    }

    @Override
    public void onGoToAssignmentCenter() {
        ActivityUtil.startActivity(this, AssignmentCenterActivity.createIntent(this, null));
    }

    @Override
    public void onGoToTeacherCalendarPlanner() {
        new TrackPlannerCalendar.VisitPlannerByLeftDrawerNav().send(null);

        ActivityUtil.startActivity(this, TeacherPlannerCalendarActivity.createIntent(this));
    }

    @Override
    public void onGoToLibrary() {
        ActivityUtil.startActivity(this, new Intent(this, LibraryActivity.class));
    }

    @Override
    public void onGoToSchoolActivity() {
        ActivityUtil.startActivity(this,
                CommunityDetailsActivity.createIntent(this, Session.getUsersSchoolCommunity()));
    }

    @Override
    public void onGoToDistrictActivity() {
        ActivityUtil.startActivity(this, CommunityDetailsActivity.createIntent(
                this, Session.getUsersDistrictCommunity()));

    }

    @Override
    public void onGoToSnapshot() {
        ActivityUtil.startActivity(this, new Intent(this, SnapshotReportsActivity.class));
    }

    @Override
    public void onGoToHelp() {
        ActivityUtil.startActivity(this,
                EdmodoWebViewActivity.createIntent(this, getString(R.string.help),
                HELP_CENTER_URL, null));
    }

    @Override
    public void onGoToThirdPartyApps() {
        ActivityUtil.startActivity(this, new Intent(this, AuthorizedAppsActivity.class));
    }

    @Override
    public void onShowEmailVerification() {
        EmailVerificationUtil.showEmailVerificationDialog(this);
    }

    @Override
    public void onGoToHashtags() {
        ActivityUtil.startActivity(this, HashtagTabActivity.createIntent(this));

    }

    @Override
    public void onGoToRewardsHelp() {
        if (SharedPrefUtil.getNotClearedUserPref().getBoolean("current_user_show_rewards_help", true)) {
            ActivityUtil.startActivity(this, new Intent(this, RewardsHelpActivity.class));
        } else {
            ActivityUtil.startActivity(this, new Intent(this, RewardsMainActivity.class));
        }
        new TrackRewards.ManagePointsButtonClick().send();

    }

    @Override
    public void onGoToRewardsInvite() {
        Intent intent = new Intent(this, RewardsInviteActivity.class);
        intent.putExtra("utm_source", "nav");
        ActivityUtil.startActivity(this, intent);
    }

    @Override
    public void onGoToSettings() {
        ActivityUtil.startActivity(this, new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onGoToAdminSite() {
        ActivityExtension.showWaitIndicator(this, true);

        new CreateOneTimeTokenRequest(new NetworkCallback<OneTimeToken>() {
            @Override
            public void onSuccess(OneTimeToken oneTimeToken) {
                APIBuilder apiBuilder = new APIBuilder(AppSettings.getServerPath());
                apiBuilder.addSegment(LOGIN);
                apiBuilder.addParam("one_time_token", oneTimeToken.getToken());
                apiBuilder.addParam("return_to", getAdminSiteUrl());

                ActivityExtension.hideWaitIndicator(NavigationTabActivity.this);

                ActivityUtil.startActivity(NavigationTabActivity.this,
                        EdmodoWebViewActivity.createIntent(
                                NavigationTabActivity.this,
                                getString(R.string.admin),
                                apiBuilder.build(),
                                null));
            }

            @Override
            public void onError(NetworkError networkError) {
                ActivityExtension.hideWaitIndicator(NavigationTabActivity.this);
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(networkError, () -> "Couldn't retrieve one-time token.");
            }
        })
                .addToQueue(this);
    }

    @Override
    public void onSignOut() {
        AlertDialogFactory.showLogoutDialog(this, (dialog, which) -> logout());
    }

    @Override
    public void onFooterClicked(int position) {
        mSpinner.setSelection(position);
    }

    /*******************************************************************************
     * Activity Methods
     *******************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(() -> "Launch(" + BaseEdmodoContext.getTimeFromAppStart() + "): super.onCreate done");
        getWindow().setBackgroundDrawableResource(R.color.background_gray);

        EventBusUtil.register(this);

        ActivityExtension.hideBackButton(this);
        setTitle(null);

        updateAbTestGroups();

        AppRater.showIfTimeIsUp(this);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(this);

        ActivityExtension.showBackButton(this, Session.getCurrentUserAvatarLargeImageUrl());

        if (!Session.isFcmRegistered()) {
            NotificationUtil.createNewRegistration(false);
        }

        //prompt dialog event chain
        mPromptDialogController = new PromptDialogController(this)
            .addPromptDialog(new AccountCreatedWithSchoolPromptDialog())
            .addPromptDialog(new DiscoverSomethingNewPromptDialog());

        mViewPager = findViewById(R.id.view_pager);
        mTvTipsNetwork = findViewById(R.id.tv_network_tips);

        mAdapter = new NavigationPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeping every page alive means all tab fragments are created up front, so
        // getRegisteredFragment can find them for ads, badges and tracking.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        // Horizontal swiping is off; pages change only through tab clicks or setCurrentItem, which
        // is why toggleScrollingBehavior is driven from the tab listener.
        mViewPager.setSwipeEnabled(false);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mViewPager);
        // Custom views must be set before the tab views are read below; getTabCustomView returns
        // whatever custom view each tab holds at that moment.
        setUpTabCustomViews(tabLayout);

        final int streamPosition = mAdapter.getPositionForTab(TAB_ID_STREAM);
        final int notificationsPosition = mAdapter.getPositionForTab(TAB_ID_NOTIFICATIONS);
        // A tab id missing for this user gives position -1, getTabAt returns null and the field
        // stays null; every use of these fields checks for null.
        mStreamTabView = getTabCustomView(tabLayout, streamPosition);
        mNotificationsTabView = getTabCustomView(tabLayout, notificationsPosition);
        mMessagingTabView = getTabCustomView(tabLayout,
                mAdapter.getPositionForTab(TAB_ID_MESSAGING));

        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            // Starts at -1 so the first selection, including the default-tab select below, always
            // takes the full switch path.
            private int previousTabSelected = -1;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                int type = mAdapter.getTabAtPosition(position);
                if (type == TAB_ID_DISCOVER) {
                    mPromptDialogController.updateEvent("discover_something_new_prompt_dialog",
                            "discover_tab_shown");
                    mPromptDialogController.showIfNeed();
                }

                // Selecting the same position again skips page switching and tracking and only
                // rebuilds the custom tab views.
                if (previousTabSelected != position) {
                    previousTabSelected = position;

                    mViewPager.setCurrentItem(position, true);
                    mViewPager.setCurrentItem(tab.getPosition(), true);

                    toggleScrollingBehavior(tab.getPosition());
                    if (type == TAB_ID_DISCOVER) {
                        setTitle(getTabTitleResId(mViewPager.getCurrentItem(), true));
                    } else {
                        setTitle(null);
                    }

                    invalidateOptionsMenu();
                    refreshAds(position);
                    trackScrollAction(position);
                    trackPageDisplayAction(position);

                } else {
                    //same tab selected again: rebuild the tab views
                    setUpTabCustomViews(tabLayout);
                }

                if (tab.getCustomView() != null) {
                    ((NavigationTabView) tab.getCustomView()).onTabSelected();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselectedTab) {
                if (unselectedTab.getCustomView() instanceof NavigationTabView) {
                    ((NavigationTabView) unselectedTab.getCustomView()).onTabUnselected();
                }
                invalidateOptionsMenu();
                // Read by trackScrollAction in the next onTabSelected, since TabLayout calls
                // onTabUnselected before onTabSelected.
                mPreviousTabPosition = unselectedTab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof NavigationTabView) {
                    ((NavigationTabView) tab.getCustomView()).onTabSelected();
                }

                toggleScrollingBehavior(tab.getPosition());

                int currentItem = mViewPager.getCurrentItem();
                // Only scrolls to top when the pager already shows this tab, so a reselect during
                // a page change does nothing.
                if (currentItem == tab.getPosition()) {
                    scrollToTop(currentItem);
                }
            }
        });

        // Select default tab.
        Intent intent = getIntent();
        // "page" carries a tab id, not a position; without it the first tab's id is used. An id
        // absent for this user gives position -1, getTabAt returns null, and the else branch falls
        // back to tab 0.
        Integer tabPosition = intent.getIntExtra("page", mAdapter.getTabAtPosition(0));
        TabLayout.Tab tab = tabLayout.getTabAt(mAdapter.getPositionForTab(tabPosition));
        if (tab != null) {
            tab.select();
        } else {
            TabLayout.Tab defaultTab = tabLayout.getTabAt(0);
            if (defaultTab != null) {
                defaultTab.select();
            }
        }

        // Check if to show dialog.
        mPromptDialogController.showIfNeed();

        updateMessagingTabBadgeCount();

        FirebaseRemoteConfigHelper.getDiscoverResourceConfigList();

        LogUtil.d(() -> "Launch(" + BaseEdmodoContext.getTimeFromAppStart() + "): onCreate done");
    }

    public void switchTab(int tabId) {
        if (mAdapter == null) return;
        int position = mAdapter.getPositionForTab(tabId);
        mViewPager.setCurrentItem(position, false);
    }

    /*******************
     ** Tab Utilities **
     *******************/

    private static NavigationTabView getTabCustomView(TabLayout tabLayout, int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            return (NavigationTabView) tab.getCustomView();
        } else {
            return null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BaseAppWelcomeBottomSheetFragment.TAG);
        if (fragment == null && !mPromptDialogController.isShowing()) {
            InviteParentActivity.showIfApplicable(this);
        }

        NotificationUtil.reportDeviceNotificationSettingsIfDue(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ActivityExtension.hideWaitIndicator(this);
        // The flag is set by an EventBus event and never cleared, so once the avatar changes it is
        // reloaded on every resume.
        if (isNeedUpdateAvatar) { //If the user avatar has changed
            ActivityExtension.showBackButton(this, Session.getCurrentUserAvatarLargeImageUrl());
        }

        // Registered here and unregistered in onPause, so badge broadcasts are only handled while
        // the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationsReceiver,
            new IntentFilter("action_receive_push_notification"));

        if (mAdapter.getTabAtPosition(mViewPager.getCurrentItem()) == TAB_ID_DISCOVER) {
            setTitle(getTabTitleResId(mViewPager.getCurrentItem(), true));
        } else {
            setTitle(null);
        }
        updateNotificationBadge();
        ActivityExtension.registerNetworkStateObserver(this);
        // Applies the current network state right away, since the observer only reports later
        // changes.
        onNetworkStateChanged(NetworkUtil.getNetworkType(this));

        new TrackAction.ActionStreamNavbarDisplay().send();

        LogUtil.d(() -> "Launch(" + BaseEdmodoContext.getTimeFromAppStart() + "): onResume done");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUserAvatarChanged(SubscribeEvent.UserAvatarChange event) {
        isNeedUpdateAvatar = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessageCountChanged(SubscribeEvent.MessageCountChanged event) {
        updateMessagingTabBadgeCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSchoolChanged(SubscribeEvent.UserSchoolChange event) {
        mPromptDialogController.showIfNeed(() -> {
            String status = Session.getCurrentUserSchoolVerificationStatus();

            long schoolId = Session.getCurrentUserSchoolId();
            // The school-joined toast is shown for a verified status or for the school ids -1 and
            // -2.
            if ("verified".equals(status)
                || schoolId == -1L
                || schoolId == -2L) {
                ToastUtil.showShort(com.edmodo.androidlibrary.R.string.join_school_successfully);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGetAdsSuccess(SubscribeEvent.GetAdsSuccess event) {
        if (mAdapter != null && mViewPager != null) {
            LogUtil.d(() -> "onReceiveGetAdsSuccess");
            refreshAds(mViewPager.getCurrentItem());
        }
    }

    /**
     * Higher priority than default subscribers, so the spinner adapter is set before others handle
     * the same A/B change.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onABTestChanged(SubscribeEvent.ABTestChanged event) {
        if (ABTestUtils.isPlannerMigration()) {
            setupCalendarSpinner();
        } else {
            setupPlannerSpinner();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarTitleChanged(SubscribeEvent.UpdateCalendarTitle event) {
        if (mTvCustomTitle != null) {
            mTvCustomTitle.setText(event.getTitle());
        }
    }

    @Override
    protected void onPause() {
        ActivityExtension.unregisterNetworkStateObserver(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationsReceiver);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);

        mDrawerLayout.removeDrawerListener(this);

        super.onDestroy();
    }

    @Override
    public void logout() {
        // 2 = student
        if (Session.getCurrentUserType() == 2) {
            Fragment fragment = mAdapter.getRegisteredFragment(
                    mAdapter.getPositionForTab(TAB_ID_NOTIFICATIONS));

            if (fragment instanceof NotificationTabFragment) {
                NotificationTabFragment notificiationFragment = ((NotificationTabFragment) fragment);
                notificiationFragment.removeAdapter();
            }
        }

        super.logout();
    }

    private void updateAbTestGroups() {
        new GetABTestRequest("t2t_share_resource_prompt",
                new NetworkCallback<ABTest>() {
                    @Override
                    public void onSuccess(ABTest abTest) {
                        if (abTest != null) {
                            ABTestUtils.saveAbTestState("t2t_share_resource_prompt", abTest.getGroup());
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        LogUtil.e(networkError, () -> "Could not retrieve group for AB-Test: t2t_share_resource_prompt");
                    }
                }).addToQueue(this);

        new GetMultiMaestroABTestsRequest(Arrays.asList(
                "discover-popular-video-landing-page-mobile", "discover-merchandising",
                "group-member-messages-button-mobile", "new-group-updates-mobile",
                "homepage_empty_state", "resource-flagging",
                "remove-hashtags-from-homepage", "gif-picker-official",
                "timeline-insights", "search-page-filters",
                "classgroup-image-feature", "planner-migration-mobile"),
            new NetworkCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> abTest) {
                    // A Discover tab that is missing gives position -1 here; the instanceof check
                    // skips the refresh when no fragment is found.
                    Fragment fragment = mAdapter.getRegisteredFragment(
                        mAdapter.getPositionForTab(TAB_ID_DISCOVER));
                    if (fragment instanceof BaseDiscoverFragment) {
                        ((BaseDiscoverFragment) fragment).refreshData();
                    }

                    handleABTestChanged();
                    // Posting ABTestChanged brings the spinner back in line through
                    // onABTestChanged in this activity.
                    EventBusUtil.post(new SubscribeEvent.ABTestChanged());
                }

                @Override
                public void onError(NetworkError networkError) {
                    LogUtil.e(networkError, () -> "Could not retrieve AB-Tests");
                }
            }).addToQueue(this);
    }

    private String getAdminSiteUrl() {
        return AppSettings.getNewWebPath() + "/admin";
    }

    private NavigationTabView getCustomTabView(int drawableId, int labelId) {
        NavigationTabView navigationTabView = new NavigationTabView(this);
        navigationTabView.setIcon(drawableId);
        navigationTabView.setLabel(labelId);

        return navigationTabView;
    }

    private void setUpTabCustomViews(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(
                        getCustomTabView(getTabIconResId(i), getTabTitleResId(i, false)));
            }
        }
    }

    private void refreshAds(int position) {
        Fragment fragment = mAdapter.getRegisteredFragment(position);

        if (fragment != null) {
            int type = mAdapter.getTabAtPosition(position);
            switch (type) {
                case TAB_ID_STREAM:
                    // 1 = teacher
                    if (Session.getCurrentUserType() == 1) {
                        if (fragment instanceof StreamFragmentJava) {
                            ((StreamFragmentJava) fragment).refreshBannerAd();
                        } else if (fragment instanceof StreamFragment) {
                            ((StreamFragment) fragment).refreshBannerAd();
                        }
                    } else {
                        if (fragment instanceof StudentClassesTabFragment) {
                            ((StudentClassesTabFragment) fragment).refreshAds();
                        }
                    }
                    break;
                case TAB_ID_CLASSES:
                    if (Session.getCurrentUserType() == 1) {
                        if (fragment instanceof ClassesFragment) {
                            ((ClassesFragment) fragment).refreshAds();
                        }
                    } else {
                        if (fragment instanceof StudentClassesTabFragment) {
                            ((StudentClassesTabFragment) fragment).refreshAds();
                        }
                    }
                    break;
                case TAB_ID_NOTIFICATIONS:
                    if (fragment instanceof NotificationTabFragment) {
                        ((NotificationTabFragment) fragment).refreshAds();
                    }
                    break;
                case TAB_ID_MESSAGING:
                    if (fragment instanceof ChatRoomsTabFragment) {
                        ((ChatRoomsTabFragment) fragment).refreshAds();
                    }
                    break;
                default:
            }
        }
    }

    private void scrollToTop(int position) {
        Fragment fragment = mAdapter.getRegisteredFragment(position);
        if (fragment == null) {
            //do nothing when fragment is not yet there
        } else {
            int tabAtPosition = mAdapter.getTabAtPosition(position);
            switch (tabAtPosition) {
                case TAB_ID_STREAM:
                    if (fragment instanceof MainStreamFragment) {
                        ((MainStreamFragment) fragment).scrollToTop();
                    }
                    break;
                case TAB_ID_NOTIFICATIONS:
                    if (fragment instanceof NotificationTabFragment) {
                        ((NotificationTabFragment) fragment).scrollToTop();
                    }
                    break;
                case TAB_ID_MESSAGING:
                    if (fragment instanceof ChatRoomsTabFragment) {
                        ((ChatRoomsTabFragment) fragment).scrollToTop();
                    }
                    break;
                case TAB_ID_CLASSES:
                    if (fragment instanceof ClassesFragment) {
                        ((ClassesFragment) fragment).scrollToTop();
                    }
                    break;
                case TAB_ID_WHATS_DUE:
                    if (fragment instanceof StudentToDoFragment) {
                        ((StudentToDoFragment) fragment).scrollToTop();
                    }
                    break;
                case TAB_ID_DISCOVER:
                    break;
                default:
                    ExceptionLogUtil.log(new IllegalArgumentException("Invalid position: " + position));
            }
        }
    }

    /**
     * The toolbar for the {@link #mViewPager} should only scroll for StreamFragment, not others.
     * As horizontal swipe/scrolling is disabled in general, the position of call is dispatched
     * through the tab view click event directly.
     *
     * @param position The position for the {@link #mAdapter}
     */
    private void toggleScrollingBehavior(int position) {
        if (mAdapter.getTabAtPosition(position) == TAB_ID_STREAM) {
            setToolbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            setToolbarScrollFlags(0);
        }
    }

    private int getTabTitleResId(int position, boolean isForToolbar) {
        int pageType = mAdapter.getTabAtPosition(position);
        switch (pageType) {
            case TAB_ID_STREAM:
                return com.edmodo.androidlibrary.R.string.stream;
            case TAB_ID_CLASSES:
                return R.string.classes;
            case TAB_ID_WHATS_DUE:
                return com.edmodo.androidlibrary.R.string.my_planner;
            case TAB_ID_NOTIFICATIONS:
                return com.edmodo.androidlibrary.R.string.notifications;
            case TAB_ID_MESSAGING:
                return R.string.messages;
            case TAB_ID_DISCOVER:
                return R.string.discover;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException(
                                "Unexpected Tab in NavigationPagerAdapter: " + pageType));
                return com.edmodo.androidlibrary.R.string.stream;
        }
    }

    private int getTabIconResId(int position) {
        int pageType = mAdapter.getTabAtPosition(position);
        switch (pageType) {
            case TAB_ID_STREAM:
                return com.edmodo.androidlibrary.R.drawable.ic_stream_tab;
            case TAB_ID_CLASSES:
                return R.drawable.ic_classes_tab;
            case TAB_ID_WHATS_DUE:
                return R.drawable.ic_assignments_tab;
            case TAB_ID_MESSAGING:
                return R.drawable.ic_chat_tab;
            case TAB_ID_NOTIFICATIONS:
                return com.edmodo.androidlibrary.R.drawable.ic_activity_tab;
            case TAB_ID_DISCOVER:
                return com.edmodo.androidlibrary.R.drawable.ic_discover_tab;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException("Unexpected Tab in NavigationPagerAdapter: " +
                                pageType));
                return com.edmodo.androidlibrary.R.drawable.ic_stream_tab;
        }
    }

    private void updateMessagingTabBadgeCount() {
        new UserRequest(new NetworkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                if (mMessagingTabView != null && user != null) {
                    mMessagingTabView.setBadgeCount(user.getUnreadChatMessages());
                }
            }

            @Override
            public void onError(NetworkError networkError) {
                // An unauthorized reply means the session token has expired, so the user is logged
                // out; other errors are only logged.
                if (NetworkErrorHandler.isUnauthorized(networkError)) {
                    ToastUtil.showShort(com.edmodo.androidlibrary.R.string.token_expired_message);
                    logout();
                }
                LogUtil.e(networkError, () -> "Unable to get Unread Message Count");
            }
        }, Session.getCurrentUserId())
                .addToQueue(this);
    }

    private void trackScrollAction(int newPosition) {
        int streamPosition = mAdapter.getPositionForTab(TAB_ID_STREAM);
        // Fires only when leaving the stream for a directly adjacent tab, e.g. stream at position
        // 0 and new position 1 gives |1 - 0| == 1; a jump to position 2 is not tracked.
        if (mPreviousTabPosition == streamPosition &&
                Math.abs(newPosition - streamPosition) == 1) {

            Fragment fragment = mAdapter.getRegisteredFragment(mPreviousTabPosition);

            if (fragment instanceof MainStreamFragment) {
                ((MainStreamFragment) fragment).trackScrollAction();
            }
        }
    }

    private void trackPageDisplayAction(int newPosition) {
        switch (mAdapter.getTabAtPosition(newPosition)) {
            case TAB_ID_STREAM:
                new TrackAction.ActionStreamNavbarDisplay().send();
                break;
            case TAB_ID_CLASSES:
                // 2 = student
                if (Session.getCurrentUserType() == 2) {
                    Fragment fragment = mAdapter.getRegisteredFragment(newPosition);
                    if (fragment instanceof StudentClassesTabFragment) {
                        ((StudentClassesTabFragment) fragment).trackPageDisplayAction();
                    }
                } else {
                    new TrackAction.ActionClassListNavbarDisplay().send();
                }
                break;
            case TAB_ID_NOTIFICATIONS:
                new TrackAction.ActionNotificationListNavbarDisplay().send();
                break;
            case TAB_ID_MESSAGING:
                new TrackAction.ActionDirectMessageListNavbarDisplay().send();
                break;
            case TAB_ID_WHATS_DUE:
                new TrackAction.ActionAssignmentCenterTodoNavbarDisplay().send();
                break;
            case TAB_ID_DISCOVER:
                new TrackDiscover.ActionDiscoverTabNavbarDisplay().send();
                break;
            default:
                break;
        }
    }

    /*******************************************************************************
     * Helper Methods
     *******************************************************************************/

    /**
     * Called when hardware back key pressed. If nothing else handles it, goes to the home screen.
     */
    @Override
    protected boolean dispatchBackPressed(int keyCode, KeyEvent event, FragmentManager fm) {
        // When nothing else handles back, the home screen is brought forward instead of finishing
        // this top-level activity, and true is always returned.
        if (!super.dispatchBackPressed(keyCode, event, fm)) {
            // Finally, we act as the home activity since this is the top level activity.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(homeIntent);
        }

        return true;
    }

    @Override
    public void onNegativeClick(PromptDialogInterface promptDialog, String id) {
        // Dismissing right away, not after a delay, on both negative and cancel; cancel also marks
        // the dialog as shown so it is not offered again.
        promptDialog.postponeDismiss(false);
    }

    @Override
    public void onPositiveClick(PromptDialogInterface promptDialog, String id) {
        switch (id) {
            case "discover_something_new_prompt_dialog":
                promptDialog.postponeDismiss(false);
                mPromptDialogController.markAsDisplayed(id);

                new TrackDiscover.ActionDiscoverAnnouncementDialogClick().send();

                // These are fixed pager positions, not tab ids: 2 is Discover in the student
                // layout with Discover and 3 in the teacher one; without Discover the position
                // lands on another tab.
                int tab;
                if (Session.getCurrentUserType() == 2) {
                    tab = 2;
                } else if (Session.getCurrentUserType() == 1) {
                    tab = 3;
                } else {
                    tab = 0;
                }

                mViewPager.setCurrentItem(tab, true);
                break;
            case "email_verification_prompt_dialog":
                sendEmailVerificationLink(promptDialog);
                break;
            case "account_created_with_school_prompt_dialog":
                promptDialog.postponeDismiss(false);
                mPromptDialogController.markAsDisplayed(id);
                break;
            default:
        }
    }

    private void sendEmailVerificationLink(PromptDialogInterface promptDialog) {
        promptDialog.setPositiveButtonShowLoading(true);
        new SendVerificationEmailRequest(Session.getCurrentUserEmail(), new NetworkCallback<ValidateEmail>() {
            @Override
            public void onSuccess(ValidateEmail validateEmail) {
                promptDialog.setPositiveButtonShowLoading(false);
                promptDialog.setPositiveButtonVisibility(View.INVISIBLE);
                promptDialog.setNegativeButtonVisibility(View.INVISIBLE);
                promptDialog.setSuccessSignVisibility(View.VISIBLE);
                // On success only the success mark is left on screen and dismissal is delayed; on
                // error the dialog stays open so the user can retry.
                promptDialog.postponeDismiss(true);
            }

            @Override
            public void onError(NetworkError networkError) {
                promptDialog.setPositiveButtonShowLoading(false);
                ToastUtil.showLong(getString(R.string.error_general));
                LogUtil.e(networkError, () -> "could not send verification email.");
            }
        }).addToQueue(NavigationTabActivity.this);
    }

    @Override
    public void onOrientationChanged(boolean isPortrait, PromptDialogInterface promptDialog, String id) {
        // On phones the head image is hidden in landscape to leave room for the dialog; tablets
        // always keep it.
        if (!isTablet()) {
            promptDialog.setHeadImageViewVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean isTablet() {
        // The masked size class is compared with LARGE, so LARGE and XLARGE screens count as
        // tablets.
        return (getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onCancel(PromptDialogInterface promptDialog, String id) {
        promptDialog.postponeDismiss(false);
        switch (id) {
            case "discover_something_new_prompt_dialog":
            case "account_created_with_school_prompt_dialog":
                mPromptDialogController.markAsDisplayed(id);
                break;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (mSlidingMenuFragment != null) {
            mSlidingMenuFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (mSlidingMenuFragment != null) {
            mSlidingMenuFragment.setUserVisibleHint(false);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // The drawer menu fragment is created lazily on the first drawer state change; the
        // container check keeps a fragment restored by the FragmentManager from being added twice.
        if (mSlidingMenuFragment == null &&
            getSupportFragmentManager().findFragmentById(R.id.ll_drawer_menu_container) == null) {
            // 1 = teacher
            if (Session.getCurrentUserType() == 1) {
                mSlidingMenuFragment = new TeacherSlidingMenuFragment();
            } else {
                mSlidingMenuFragment = new StudentSlidingMenuFragment();
            }

            ActivityExtension.replaceFragment(this, R.id.ll_drawer_menu_container, mSlidingMenuFragment);

            int screenWidth = UiUtil.getScreenWidth(this);
            // On screens wider than 450dp the drawer is capped at 400dp instead of the layout
            // width.
            if (UiUtil.convertPxToDp(this, screenWidth) > 450) {
                View fragmentContainer = findViewById(R.id.ll_drawer_menu_container);
                ViewGroup.LayoutParams params = fragmentContainer.getLayoutParams();
                params.width = UiUtil.convertDpToPx(this, 400);
                fragmentContainer.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onNetworkStateChanged(int networkState) {
        // Negative network types mean no connection; the visibility change is posted to the main
        // handler, since this may be called off the UI thread.
        if (networkState >= 0) {
            hideNetworkTips();
        } else {
            showNetworkTips();
        }
    }


    private void showNetworkTips() {
        if (mTvTipsNetwork != null && mTvTipsNetwork.getVisibility() != View.VISIBLE) {
            // The visibility check avoids posting a change that is already in effect.
            mHandler.post(() -> mTvTipsNetwork.setVisibility(View.VISIBLE));
        }
    }

    private void hideNetworkTips() {
        if (mTvTipsNetwork != null && mTvTipsNetwork.getVisibility() != View.GONE) {
            mHandler.post(() -> mTvTipsNetwork.setVisibility(View.GONE));
        }
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }

    private void handleABTestChanged() {

    }

    private class NavigationPagerAdapter extends RegisteredFragmentPagerAdapter {

        /**
         * These two values are not the session user type codes; the student code 2 is mapped to
         * IS_STUDENT = 1 here, and every other type to IS_TEACHER = 2.
         */
        private static final int IS_STUDENT = 1;
        private static final int IS_TEACHER = 2;

        /**
         * Kept clear of the role bits 1 and 2 so the role and the Discover flag can be OR-ed into
         * one switch key.
         */
        private static final int HAS_DISCOVER = 1 << 4;
        private static final int NOT_DISCOVER = 1 << 5;

        /**
         * Tab ids in display order; a tab's position in the pager is its index here, and
         * everything else maps positions to ids through this array.
         */
        private final Integer[] mTabIds;

        NavigationPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            int type = 0;
            // 2 = student
            if (Session.getCurrentUserType() == 2) {
                type |= IS_STUDENT;
            } else {
                type |= IS_TEACHER;
            }

            if (UserPermissionUtil.hasDiscover()) {
                type |= HAS_DISCOVER;
            } else {
                type |= NOT_DISCOVER;
            }

            // The mask holds one role bit and one Discover bit, so only these four sums occur; for
            // a student with Discover the value is 1 | 16 = 17, which picks the five-tab order
            // below.
            switch (type) {
                case IS_STUDENT | HAS_DISCOVER:
                    mTabIds = new Integer[]{TAB_ID_CLASSES, TAB_ID_WHATS_DUE, TAB_ID_DISCOVER, TAB_ID_MESSAGING, TAB_ID_NOTIFICATIONS};
                    break;
                case IS_STUDENT | NOT_DISCOVER:
                    mTabIds = new Integer[]{TAB_ID_CLASSES, TAB_ID_WHATS_DUE, TAB_ID_MESSAGING, TAB_ID_NOTIFICATIONS};
                    break;
                case IS_TEACHER | HAS_DISCOVER:
                    mTabIds = new Integer[]{TAB_ID_STREAM, TAB_ID_CLASSES, TAB_ID_MESSAGING, TAB_ID_DISCOVER, TAB_ID_NOTIFICATIONS};
                    break;
                case IS_TEACHER | NOT_DISCOVER:
                    mTabIds = new Integer[]{TAB_ID_STREAM, TAB_ID_CLASSES, TAB_ID_MESSAGING, TAB_ID_NOTIFICATIONS};
                    break;
                // Unreachable with the bits set above, since one role bit and one Discover bit are
                // always set; kept as the teacher layout without Discover.
                default:
                    mTabIds = new Integer[]{TAB_ID_STREAM, TAB_ID_CLASSES, TAB_ID_MESSAGING, TAB_ID_NOTIFICATIONS};
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (mTabIds[position]) {
                case TAB_ID_MESSAGING:
                    // The messaging and planner fragments are cached in activity fields so the
                    // spinners' selection listeners can reach them; getItem returns the same
                    // instance on later calls.
                    if (mCurrentChatRoomsFragment == null) {
                        mCurrentChatRoomsFragment = ChatRoomsTabFragment.newInstance(true);
                    }
                    return mCurrentChatRoomsFragment;
                case TAB_ID_STREAM:
                    MainStreamFragment mainStreamFragment = new MainStreamFragment();
                    mainStreamFragment.setBadgeManager(new StreamFragment.BadgeManager() {
                        @Override
                        public void incrementBadgeCount(int incrementCount) {
                            if (mStreamTabView != null) {
                                mStreamTabView.incrementBadgeCount(incrementCount);
                            }
                        }

                        @Override
                        public void clearBadge() {
                            if (mStreamTabView != null) {
                                mStreamTabView.setBadgeCount(0);
                            }
                        }
                    });
                    return mainStreamFragment;
                case TAB_ID_CLASSES:
                    if (Session.isStudent()) {
                        return new StudentClassesTabFragment();
                    } else {
                        return new ClassesContainerFragment();
                    }
                case TAB_ID_NOTIFICATIONS:
                    // The notifications fragment takes its initial sub-tab from the launching
                    // intent, defaulting to 0 when "sub_tab_id" is absent.
                    return NotificationTabFragment.newInstance(getIntent().
                        getIntExtra("sub_tab_id", 0));
                case TAB_ID_WHATS_DUE:
                    if (mStudentPlannerContainerFragment == null) {
                        mStudentPlannerContainerFragment = StudentPlannerContainerFragment.newInstance();
                    }
                    return mStudentPlannerContainerFragment;
                case TAB_ID_DISCOVER:
                    if (ABTestUtils.isDiscoverMerchandisingEnabled()) {
                        return new DiscoverHomeFragment();
                    } else {
                        return Session.isTeacher() ? new TeacherDiscoverFragment() : new StudentDiscoverFragment();
                    }
                default:
                    ExceptionLogUtil.log(new IllegalArgumentException("Invalid position."));
                    return new MainStreamFragment();
            }
        }

        @Override
        public int getCount() {
            return mTabIds.length;
        }

        int getPositionForTab(int tabId) {
            // Returns -1 when the tab is absent for this user, e.g. TAB_ID_STREAM for a student or
            // TAB_ID_DISCOVER without Discover; callers passing that on to getTabAt or
            // getRegisteredFragment get null or an out-of-range position.
            return Arrays.asList(mTabIds).indexOf(tabId);
        }

        int getTabAtPosition(int position) {
            // Throws ArrayIndexOutOfBoundsException when position is outside 0..getCount()-1.
            return mTabIds[position];
        }

        MainStreamFragment getMainStreamFragment() {
            // 2 = student
            if (Session.getCurrentUserType() == 2) {
                // For a student the stream lives inside the classes tab, so it is reached through
                // StudentClassesTabFragment; the cast fails if that fragment is not yet registered
                // as that type.
                return ((StudentClassesTabFragment) getRegisteredFragment(getPositionForTab(TAB_ID_CLASSES)))
                        .getMainStreamFragment();
            } else {
                return ((MainStreamFragment) getRegisteredFragment(getPositionForTab(TAB_ID_STREAM)));
            }
        }
    }
}
