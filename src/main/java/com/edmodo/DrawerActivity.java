package com.edmodo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;

import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.util.android.ViewUtil;
import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.notifications.NotificationsMenuItemUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The base class for the activities that hold drawers -- a left navigation pane
 * and a right drawer.
 */
public abstract class DrawerActivity extends BaseEdmodoActivity {

    /**
     * Used as the log tag class in onSnapshotTakerResult.
     */
    private static final Class CLASS = DrawerActivity.class;
    private static final int LAYOUT_ID = R.layout.drawer_activity;
    private static final int NAVIGATION_DRAWER_FRAME_ID = R.id.navigation_drawer_frame;
    private static final int CONTENT_FRAME_ID = R.id.content_frame;
    private static final int DRAWER_LAYOUT_ID = R.id.drawer_layout;
    private static final int MENU_ID = R.menu.drawer_activity_menu;
    public static final String INTENT_FILTER_NOTIFICATIONS = "intent_filter_notifications";

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mNavigationDrawerView;
    private MenuItem mNotificationsMenuItem;
    /**
     * Refreshes the notifications badge on each local broadcast. Only registered between onResume
     * and onPause. If the menu has not been created yet, mNotificationsMenuItem is still null when
     * it reaches updateBadge.
     */
    private BroadcastReceiver mNotificationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationsMenuItemUtil.updateBadge(mNotificationsMenuItem);
        }
    };

    private static final String DISPLAY_OPTIONS_KEY = "display_options";

    /**
     * Empty for now, so while the nav drawer is open every menu item is hidden.
     */
    private static Set<Integer> sNavigationDrawerMenuItems = createNavigationDrawerMenuItemsSet();

    protected abstract NavPaneFragment createNavPaneFragment();
    protected abstract Fragment createMainContentFragment();


    @Override
    protected int getLayoutResource() {
        return LAYOUT_ID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Drawers are set up before the main content, and mDrawerToggle must exist before
        // onPostCreate and onConfigurationChanged use it.
        initDrawers(toolbar);
        initMainContent();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator with the drawer state after the views are restored, so the icon
        // matches the drawer's state after a restore.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register to receive notification event broadcasts.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        // Registered in onResume and removed in onPause, so badge updates arrive only while the
        // activity is in the foreground. These two calls must stay paired.
        manager.registerReceiver(mNotificationsReceiver,
                new IntentFilter(INTENT_FILTER_NOTIFICATIONS));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.unregisterReceiver(mNotificationsReceiver);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MENU_ID, menu);

        mNotificationsMenuItem = NotificationsMenuItemUtil.init(this, menu);

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before super so the drawer-based visibility is set first.
        updateMenuItemVisibility(menu, mDrawerLayout);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The toggle gets the item first, but only when the nav view is really a drawer. The
        // notification icon and the superclass only handle what it leaves.
        if (!isDrawer(mNavigationDrawerView) || !mDrawerToggle.onOptionsItemSelected(item)) {
            // Handle your other action bar items...
            // other menu item
            if (item.getItemId() == R.id.mnu_notification) {
                NotificationsMenuItemUtil.onNotificationsIconClick(this);
            } else {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // SNAPSHOT_TAKER is routed to onSnapshotTakerResult; all other codes go to the
            // superclass.
            case Code.SNAPSHOT_TAKER:
                onSnapshotTakerResult(resultCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void toggleDrawerLock(boolean isLock) {
        if (isLock) {
            // LOCKED_CLOSED keeps the drawer shut and stops the user from swiping it open.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * @return the navPane's fragment. Return null if it is not added to this activity.
     */
    protected Fragment getNavPaneFragment() {
        return findFragmentById(NAVIGATION_DRAWER_FRAME_ID);
    }

    // Replacing the main content and reading it back are the base activity's work
    // (replaceMainContentFragment(fragment[, addToBackStack]) and getMainContentFragment(), final
    // there, on the same content frame); the drawer's own versions of them cannot override those.

    /**
     * The notifications were refreshed (the notifications list calls this once it shows them):
     * the notifications badge is brought up to date, as on each notifications broadcast.
     */
    public void onNotificationsRefreshed() {
        NotificationsMenuItemUtil.updateBadge(mNotificationsMenuItem);
    }

    /**
     * Shows a notification's drill-down in place of the notifications list, in the frame that holds
     * the list; Back returns to the list.
     */
    public void replaceNotificationsDrawerFragment(Fragment fragment) {
        int containerId = 0;
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            if (shown instanceof com.edmodo.notifications.NotificationsDrawerFragment) {
                containerId = shown.getId();
            }
        }
        if (containerId == 0) {
            LogUtil.w(CLASS, "No notifications list is shown to replace.");
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows the notifications list again in place of the drill-down that
     * replaceNotificationsDrawerFragment put over it (a drill-down's back button calls this).
     */
    public void replaceNotificationsFragment() {
        getSupportFragmentManager().popBackStack();
    }

    protected void closeNavigationDrawer() {
        // The open check avoids asking the layout to close a drawer that is already closed.
        if (mDrawerLayout.isDrawerOpen(mNavigationDrawerView)) {
            mDrawerLayout.closeDrawer(mNavigationDrawerView);
        }
    }

    protected void openNavigationDrawer() {
        if (!mDrawerLayout.isDrawerOpen(mNavigationDrawerView)) {
            mDrawerLayout.openDrawer(mNavigationDrawerView);
        }
    }

    /**
     * Sets whether to set the drawer indicator.
     *
     * @param enabled true to show the drawer indicator or not.
     */
    protected void setDrawerIndicatorEnabled(boolean enabled) {
        mDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    /**
     * Creates set of menu items that need to be displayed when navigation drawer
     * is opened.
     *
     * @return A set of menu item IDs.
     */
    private static Set<Integer> createNavigationDrawerMenuItemsSet() {
        Set<Integer> navigationDrawerMenuItems = new HashSet<Integer>();

        // TODO: We'll need to populate this set with all menu item
        // IDs that will need to be displayed when the navigation drawer is open.

        return navigationDrawerMenuItems;
    }

    private void initDrawers(Toolbar toolbar) {
        mDrawerLayout = (DrawerLayout) findViewById(DRAWER_LAYOUT_ID);
        // The START and END drawers each get their own shadow drawable.
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        mDrawerLayout.setDrawerShadow(R.drawable.right_drawer_shadow, Gravity.END);
        mDrawerLayout.setScrimColor(Edmodo.getColorById(R.color.drawer_scrim));
        mDrawerToggle = createDrawerToggle(toolbar, mDrawerLayout);
        // The toggle is also the drawer listener, so drawer slides keep the indicator in step.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Called after the toggle is set up, so mNavigationDrawerView is set last.
        mNavigationDrawerView = initNavigationDrawer();
    }

    private void initMainContent() {
        Fragment contentFragment = findFragmentById(CONTENT_FRAME_ID);
        // A fragment is created only when none is restored in the frame, so recreating the
        // activity does not add a second one.
        if (null == contentFragment) {
            addFragment(CONTENT_FRAME_ID, createMainContentFragment());
        }
    }

    private View initNavigationDrawer() {
        NavPaneFragment navPaneFragment = (NavPaneFragment) findFragmentById(NAVIGATION_DRAWER_FRAME_ID);
        if (null == navPaneFragment) {
            addFragment(NAVIGATION_DRAWER_FRAME_ID, createNavPaneFragment());
        }

        // Returns the frame view, not the fragment's view; the drawer calls use the frame as their
        // drawer view.
        return findViewById(NAVIGATION_DRAWER_FRAME_ID);
    }

    private ActionBarDrawerToggle createDrawerToggle(Toolbar toolbar, DrawerLayout drawer) {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // TODO: We need to set the nav panel invisible
                // dimmed here.
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // TODO: We'll need to set the nav panel visible
                // dimmed here.
            }
        };

        toggle.setDrawerIndicatorEnabled(true);

        return toggle;
    }

    private void onSnapshotTakerResult(int resultCode) {
        LogUtil.d(CLASS, "onSnapshotTakerResult(" + resultCode + ")");

    }

    private static void updateMenuItemVisibility(Menu menu, DrawerLayout drawerLayout) {
        // Checks the START drawer by gravity, not through mNavigationDrawerView.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // If the navigation drawer is open, we need to display only the
            // menu itesm that are visible in the navigation drawer.
            setMenuItemsVisible(menu, sNavigationDrawerMenuItems);
        } else {
            // If the navigation drawer is closed, we need to display all of
            // the menu itesm.
            setAllMenuItemsVisible(menu);
        }
    }

    private static void setMenuItemsVisible(Menu menu, Set<Integer> visibleItemsSet) {
        for (int index=0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            int itemId = item.getItemId();
            boolean isVisible = visibleItemsSet.contains(itemId);
            item.setVisible(isVisible);
        }
    }

    private static void setAllMenuItemsVisible(Menu menu) {
        for (int index=0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            item.setVisible(true);
        }
    }

    /**
     * True only when the view's parent is a DrawerLayout and the view is not its first child. The
     * first child is taken to be the main content, not a drawer.
     */
    private static boolean isDrawer(View view) {
        boolean result = false;
        ViewParent parentView = view.getParent();
        if (parentView instanceof DrawerLayout) {
            DrawerLayout parentDrawerLayout = (DrawerLayout) parentView;
            if (!ViewUtil.isFirstChild(parentDrawerLayout, view)) {
                result = true;
            }
        }
        return result;
    }

    // ---- What the older drawer screens (PostsStreamActivity, the groups screens) take from their
    // drawer activity: the post list's taps, group creation and the Snapshot maker. Written from
    // those callers, doing what the app's BaseActivity does for its own screens.

    /** Opens the tapped post's detail screen. */
    public void onPostClickEvent(com.edmodo.postsstream.PostsStreamFragment.PostClickEvent event) {
        com.edmodo.postsstream.PostDetailActivity.launch(this, event.getPost().getId());
    }

    /** Shows the attachment a post row was tapped on (link, embed or file). */
    public void onPostAttachmentClickEvent(
            com.edmodo.postsstream.AttachmentViewHolder.PostAttachmentClickEvent event) {
        showEdmodoItem(event.getAttachment());
    }

    /** Shows the image a post row was tapped on. */
    public void onPostImageAttachmentClickEvent(
            com.edmodo.postsstream.PostImageAttachmentClickEvent event) {
        java.util.List<com.edmodo.datastructures.EdmodoFile> images = event.getImageAttachments();
        int position = event.getSelectedPosition();
        if (images != null && position >= 0 && position < images.size()) {
            showEdmodoItem(images.get(position));
        }
    }

    /**
     * The screen that previews an image of a post, or null when this screen has none (the image
     * then opens in a viewer, as other files do).
     */
    public Class<? extends EdmodoItemImagePreviewActivity> getImagePreviewActivity() {
        return null;
    }

    /**
     * Shows an item of a post as the app's BaseActivity screens do (util.edmodo.EdmodoItemUtil):
     * an embed in its player, an image file in this screen's image preview, a link or another file
     * in a viewer (a dialog says when none can open it).
     */
    private void showEdmodoItem(com.edmodo.datastructures.EdmodoItem item) {
        String url = item.getEdmodoItemUrl();
        switch (item.getEdmodoItemType()) {
            case EMBED:
                com.edmodo.util.edmodo.EdmodoLinkEmbedUtil.showEmbed(
                        item.getEdmodoItemEmbedCode(), item.getEdmodoItemTitle(), this);
                return;
            case FILE:
                Class<? extends EdmodoItemImagePreviewActivity> previewClass = getImagePreviewActivity();
                if (previewClass != null && com.edmodo.util.edmodo.EdmodoLinkEmbedUtil.isImageResource(url)) {
                    com.edmodo.app.util.ActivityUtil.startActivity(this,
                            new Intent(this, previewClass).putExtra("item", item));
                    return;
                }
                break;
            case LINK:
                break;
            default:
                return;
        }
        if (!com.edmodo.util.edmodo.EdmodoLinkEmbedUtil.showLink(url, this)) {
            DialogFragmentFactory.showBadUrlDialog(this);
        }
    }

    /**
     * Creates the group chosen in the create-group dialog; the dialog and the group lists hear of
     * the result through the event bus.
     */
    protected void onCreateGroupOkClick(final String title, int startLevelId, int endLevelId,
            int subjectId, int subSubjectId) {
        com.edmodo.analytics.FlurryManager.endTimedEvent(com.edmodo.analytics.FlurryEvent.CREATE_GROUP);
        new com.edmodo.network.post.CreateGroupRequest(
                title,
                String.valueOf(startLevelId),
                String.valueOf(endLevelId),
                String.valueOf(subjectId),
                new com.edmodo.androidlibrary.network.NetworkCallback<com.edmodo.androidlibrary.datastructure.Group>() {
                    @Override
                    public void onSuccess(com.edmodo.androidlibrary.datastructure.Group group) {
                        EventBus.post(new com.edmodo.groups.CreateGroupDialog.OnCreateGroupSuccessEvent());
                        EventBus.post(new com.edmodo.groups.CreateGroupDialog.RefreshMyGroupsEvent());
                        com.edmodo.util.android.ToastUtil.showShort(R.string.successfully_created_x_group, title);
                    }

                    @Override
                    public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
                        EventBus.post(new com.edmodo.groups.CreateGroupDialog.OnCreateGroupErrorEvent(
                                new com.android.volley.VolleyError(error)));
                    }
                }).addToQueue();
    }

    /**
     * Opens the Snapshot maker for the groups the teacher owns or co-teaches, with the grade
     * levels; the result comes back with request code 20003.
     */
    protected void launchSnapshotMakerDialogActivity(final String groupId, final String level,
            final String subject) {
        showWaitIndicator(true);
        new com.edmodo.network.get.snapshot.maker.GetSnapshotMakerGradeLevelsRequest(
                new com.edmodo.androidlibrary.network.NetworkCallback<java.util.List<com.edmodo.datastructures.snapshot.maker.Level>>() {
                    @Override
                    public void onSuccess(final java.util.List<com.edmodo.datastructures.snapshot.maker.Level> levels) {
                        new com.edmodo.network.get.GroupsRequest(
                                new com.edmodo.network.NetworkCallback<java.util.List<com.edmodo.datastructures.Group>>() {
                                    @Override
                                    public void onSuccess(java.util.List<com.edmodo.datastructures.Group> groups) {
                                        hideWaitIndicator();
                                        java.util.List<com.edmodo.datastructures.Group> ownGroups =
                                                com.edmodo.util.edmodo.GroupsUtil.filterOwnerOrCoTeacherGroups(groups);
                                        if (ownGroups == null || ownGroups.isEmpty()) {
                                            com.edmodo.util.android.ToastUtil.showShort(
                                                    R.string.groups_required_to_create_snapshot_body);
                                            return;
                                        }
                                        com.edmodo.app.util.ActivityUtil.startActivityForResult(
                                                DrawerActivity.this,
                                                com.edmodo.snapshot.maker.SnapshotMakerDialogActivity.createIntent(
                                                        DrawerActivity.this,
                                                        com.edmodo.androidlibrary.util.ModelBridge.convertList(
                                                                ownGroups, com.edmodo.androidlibrary.datastructure.Group.class),
                                                        levels, groupId, level, subject),
                                                RequestCode.SNAPSHOT_MAKER);
                                    }

                                    @Override
                                    public void onError(com.android.volley.VolleyError error) {
                                        hideWaitIndicator();
                                        com.edmodo.util.android.ToastUtil.showShort(R.string.error_general);
                                    }
                                }).addToQueue((androidx.lifecycle.LifecycleOwner) DrawerActivity.this);
                    }

                    @Override
                    public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
                        hideWaitIndicator();
                        com.edmodo.util.android.ToastUtil.showShort(R.string.error_general);
                    }
                }).addToQueue((androidx.lifecycle.LifecycleOwner) this);
    }
}
