/*
 * Base screen for signed-in pages that keeps the session, the search menu, the wait dialog and the
 * permission result together. At creation and at each fragment resume, a missing refresh token
 * (plus a zero user id or type at creation) sends the user to the login screen and finishes this
 * activity. Otherwise onCreate compares the stored app version, asks the server whether this build
 * is still valid and records a notification open. Dialog button callbacks route to log out, store
 * update, group creation or a permission request. A permission callback set by a screen or
 * fragment is fired once, on the next grant.
 */
package com.edmodo;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.edmodo.analytics.FlurryManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.model.datastructure.AppMetadata;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AppUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.page.auth.AuthActivity;
import com.edmodo.groups.CreateGroupActivity;
import com.edmodo.network.get.GetAppMetadataRequest;
import com.edmodo.app.application.NotificationUtil;
import com.edmodo.profile.student.InviteParentActivity;
import com.edmodo.search.SearchViewMenuItem;
import com.edmodo.util.DatabaseUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.androidlibrary.widget.ProgressDialogFragment;
import com.edmodo.androidlibrary.base.activity.ActionBarSpinnerAdapter;
import com.seltadex.edmodo.R;

public abstract class BaseEdmodoActivity extends BaseActivity
                                         implements SimpleDialogFragment.OnSimpleDialogFragmentClickListener,
                                                    ActivityCompat.OnRequestPermissionsResultCallback {

    private static final Class<BaseEdmodoActivity> CLASS = BaseEdmodoActivity.class;

    /**
     * Guards against stacking progress dialogs: set when one is shown, cleared when it is removed
     * by tag.
     */
    private boolean mIsWaitIndicatorVisible = false;

    protected SearchRecentSuggestions mSearchRecentSuggestions;

    /**
     * One-shot: cleared after it runs on a grant, but left set when the user denies.
     */
    private PermissionCallback mPermissionCallback;

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Runs on every resume, so a session deleted while this screen was in the background still
        // leads to the login screen.
        if (!Session.hasRefreshToken() && isActiveSessionRequired()) {
            showLoginActivity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (shouldShowSearchViewMenu()) {
            getMenuInflater().inflate(R.menu.search_bar_action_menu, menu);
            new SearchViewMenuItem(this, menu, getComponentName(),
                    SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem filterWidgetMenuItem = menu.findItem(R.id.filter_widget);
        if (filterWidgetMenuItem != null) {
            filterWidgetMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Note: If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showShort(R.string.permission_granted);

            if (mPermissionCallback != null) {
                mPermissionCallback.onPermissionGranted();
                mPermissionCallback = null;
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle dialogArgs) {
        switch (dialogId) {
            case CONFIRM_LOG_OUT:
                logOut();
                break;
            case GOOGLE_PLAY_UPDATE:
                // The dialog arguments must carry a download_url, used only when no store app can
                // open the listing.
                launchEdmodoOnGooglePlay(dialogArgs.getString("download_url"));
                break;
            case GROUPS_REQUIRED_TO_CREATE_SNAPSHOT:
                ActivityUtil.startActivity(this, CreateGroupActivity.createIntent(this, 0, false, false));
                break;
            case REQUEST_PERMISSION:
                // The arguments must name the permission; the result comes back through
                // onRequestPermissionsResult above.
                PermissionsUtil.requestPermissions(this, dialogArgs.getString("permission"));
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle dialogArgs) {
        switch (dialogId) {
            case GOOGLE_PLAY_UPDATE:
                // Declining the update closes this screen instead of letting the outdated build go
                // on.
                finish();
                break;
        }
    }

    @Override
    public void onNeutralButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle dialogArgs) {

    }

    public Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public void showWaitIndicator(boolean isCancellable) {
        // A second call while the dialog is up does nothing, so its cancelable setting stays as
        // first shown.
        if (!isWaitIndicatorVisible()) {
            ProgressDialogFragment progressFragment = DialogFragmentFactory.createProgressDialogFragment(this);
            progressFragment.setCancelable(isCancellable);
            // The class name is the tag that hideWaitIndicator later looks up through
            // removeDialogFragment.
            progressFragment.show(getSupportFragmentManager(), ProgressDialogFragment.class.getName());
            mIsWaitIndicatorVisible = true;
        }
    }

    public void hideWaitIndicator() {
        if (mIsWaitIndicatorVisible) {
            if (!getSupportFragmentManager().isDestroyed()) {
                // show() only queues its transaction, so a quick show then hide could miss the
                // dialog by tag; running pending work first makes it findable. This is skipped
                // once the manager is destroyed, where executing transactions is not allowed.
                getSupportFragmentManager().executePendingTransactions();
            }
            removeDialogFragment(ProgressDialogFragment.class.getName());
            mIsWaitIndicatorVisible = false;
        }
    }

    public boolean isWaitIndicatorVisible() {
        return mIsWaitIndicatorVisible;
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Without an action bar the title is dropped; the int overload ends up here as well.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setPermissionCallback(PermissionCallback callback) {
        mPermissionCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before anything else, so it is set even when onCreate returns early; logOut uses
        // it to clear search history.
        mSearchRecentSuggestions = new SearchRecentSuggestions(this,
                "com.edmodo.search.QuerySuggestionProvider", 1);
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            enableHardwareAccelration();
        }

        // Handle incorrect active session state.
        if (isActiveSessionRequired()
                && (!Session.hasRefreshToken()
                    || Session.getCurrentUserId() == 0
                    || Session.getCurrentUserType() == 0)
        ) {
            // The early return skips the version check and notification tracking for a screen that
            // is already finishing.
            showLoginActivity();
            return;
        }

        // Check if Edmodo app updated since last launch.
        int storedAppVersionCode = AppSettings.getStoredAppVersionCode();
        // The old value is read before the update, so the comparison below sees the previous
        // launch's version, while the network callback reads the new one.
        AppSettings.updateStoredAppVersionCode();
        if (isActiveSessionRequired() && storedAppVersionCode < 50012) {
            // We need to delete old database for first launch of new app if last app version is lower than 5.0.12.
            DatabaseUtil.deleteDb();
        } else {
            // check server Edmodo app version
            new GetAppMetadataRequest(new NetworkCallback<AppMetadata>() {
                @Override
                public void onSuccess(AppMetadata response) {
                    int versionCode = AppSettings.getStoredAppVersionCode();
                    // isFinishing keeps the update dialog off a screen that is closing when the
                    // response arrives.
                    if (! response.isEdmodoValid(versionCode) && !isFinishing()) {
                        DialogFragmentFactory.showGooglePlayUpdateDialog(response.getEdmodoDownloadUrl(), BaseEdmodoActivity.this);
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(CLASS, "Error getting app metadata.", error);
                }
            }).addToQueue();

            // track notification
            Intent intent = getIntent();
            String deliveryId = intent.getStringExtra("delivery_id");
            if (!TextUtils.isEmpty(deliveryId)) {
                NotificationUtil.trackEvent("open", deliveryId);
                // Taken out of the intent so reading it again here finds no id and does not count
                // the open twice.
                intent.removeExtra("delivery_id");
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Only on API level 18 is the shadow drawn, as a foreground on the content frame.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            View view = findViewById(android.R.id.content);
            if (view instanceof FrameLayout) {
                FrameLayout content = (FrameLayout) view;
                content.setForeground(getResources().getDrawable(R.drawable.actionbar_shadow));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        FlurryManager.onStartSession(this);

        InviteParentActivity.markAppSessionStarted(this, false);
    }

    @Override
    protected void onStop() {
        // The analytics session is closed before the framework's own onStop work, mirroring
        // onStart, which opens it after super.
        FlurryManager.onEndSession(this);

        super.onStop();
    }

    /**
     * Subclasses return false to keep the search action out of their menu.
     */
    protected boolean shouldShowSearchViewMenu() {
        return true;
    }

    /**
     * Needs an action bar and a toolbar_spinner view; neither is checked for null here. The
     * spinner's adapter gets the current title, and the title itself is hidden so the spinner
     * takes its place.
     */
    protected void addActionBarSpinner(int textArrayResId, AdapterView.OnItemSelectedListener callback) {
        final ActionBar actionBar = getSupportActionBar();

        final ActionBarSpinnerAdapter spinnerAdapter = ActionBarSpinnerAdapter.createFromResource(
                this, actionBar.getTitle(), textArrayResId);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final Spinner spinner = (Spinner) findViewById(com.edmodo.androidlibrary.R.id.toolbar_spinner);
        spinner.setAdapter(spinnerAdapter);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(callback);

        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * Takes away the spinner set by addActionBarSpinner: the toolbar shows its title again.
     */
    protected void removeActionBarSpinner() {
        final Spinner spinner = (Spinner) findViewById(com.edmodo.androidlibrary.R.id.toolbar_spinner);
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
            spinner.setOnItemSelectedListener(null);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Default true: the session and version checks apply; a screen shown before login returns
     * false to skip them.
     */
    protected boolean isActiveSessionRequired() {
        return true;
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        final FragmentManager fragmentMgr= getSupportFragmentManager();
        FragmentTransaction fragmentTxn = fragmentMgr.beginTransaction();
        fragmentTxn.add(containerViewId, fragment);
        // A plain commit, so calling this after onSaveInstanceState throws rather than losing the
        // change.
        fragmentTxn.commit();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        final FragmentManager fragmentMgr= getSupportFragmentManager();
        FragmentTransaction fragmentTxn = fragmentMgr.beginTransaction();
        fragmentTxn.replace(containerViewId, fragment);
        fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTxn.commit();
    }

    protected void replaceFragmentAddToBackStack(int containerViewId, Fragment fragment) {
        final FragmentManager fragmentMgr= getSupportFragmentManager();
        FragmentTransaction fragmentTxn = fragmentMgr.beginTransaction();
        fragmentTxn.replace(containerViewId, fragment);
        fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // A null name: the entry can only be popped as a whole, as replaceFragmentClearBackStack
        // does.
        fragmentTxn.addToBackStack(null);
        fragmentTxn.commit();
    }

    protected void replaceFragmentClearBackStack(int containerViewId, Fragment fragment) {
        final FragmentManager fragmentMgr = getSupportFragmentManager();

        // clear back stack
        fragmentMgr.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // popBackStack is queued, and the replace commit is queued after it, so the stack is
        // emptied before the new fragment goes in.
        replaceFragment(containerViewId, fragment);
    }

    protected void removeDialogFragment(String tag) {
        final FragmentManager fragmentMgr = getSupportFragmentManager();
        final Fragment dialogFragment = fragmentMgr.findFragmentByTag(tag);
        if (dialogFragment != null) {
            // Allows state loss so the dialog can be removed even after the activity saved its
            // state, as hideWaitIndicator may be called late.
            fragmentMgr.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
        }
    }

    @TargetApi(11)
    private void enableHardwareAccelration() {
        // The flag is passed both as value and mask, so only that bit of the window flags changes.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    private void logOut() {
        // The access token is still needed here, so the session is deleted last, after the login
        // screen has been started.
        NotificationUtil.deleteExistingRegistration(Session.getAccessToken());
        mSearchRecentSuggestions.clearHistory();
        showLoginActivity();
        Session.deleteSession();
    }

    private void showLoginActivity() {
        Intent intent = new Intent(this, AuthActivity.class);
        // Clearing the task leaves no signed-in screen behind the login page for Back to reach.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtil.startActivity(this, intent);
        finish();
    }

    private void launchEdmodoOnGooglePlay(String downloadUrl) {
        try {
            ActivityUtil.startActivity(this, AppUtil.getIntentForMarket(getPackageName()));
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadUrl));
            // The fallback opens the download URL in whatever app handles it; either way this
            // screen then closes.
            startActivity(intent);
        }
        finish();
    }

}
