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
import com.edmodo.androidlibrary.util.ViewUtil;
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
            // Request code 123 is routed to onSnapshotTakerResult; all other codes go to the
            // superclass.
            case 123:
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

    /**
     * Replaces the fragment in content frame. If keepBackStack
     * is set to true, back flow will be kept, otherwise, back stack will be cleared.
     *
     * @param fragment the fragment to replace the one in content frame.
     * @param keepBackStack true to keep back stack.
     */
    protected void replaceMainContentFragment(Fragment fragment, boolean keepBackStack) {
        if (keepBackStack) {
            replaceFragmentAddToBackStack(CONTENT_FRAME_ID, fragment);
        } else {
            replaceFragmentClearBackStack(CONTENT_FRAME_ID, fragment);
        }

        // The drawer is closed after every content change, whether or not the back stack was kept.
        closeNavigationDrawer();
    }

    protected void replaceMainContentFragment(Fragment fragment) {
        replaceMainContentFragment(fragment, false /*keepBackStack*/);
    }

    protected Fragment getMainContentFragment() {
        return findFragmentById(CONTENT_FRAME_ID);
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
}
