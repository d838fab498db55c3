/*
 * Supplies the shared behaviour of the app's screens. On create it sends users without a session
 * to the login screen, wipes the database and logs out when the stored version code shows an
 * upgrade from below 50012, and can set up pull-to-refresh. Between resume and pause it listens to
 * the service manager and the event bus, and asks for app info, whose returned build number can
 * lead to an update prompt. Service failures go through one error routine that logs out, stays
 * silent or shows a titled dialog. The snapshot flow chains a levels download, a groups download
 * and owner/co-teacher filtering, then opens either the maker screen or a create-group prompt,
 * showing the wait indicator first and hiding it at each end.
 */
package com.edmodo;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.authenticate.LoginActivity;
import com.edmodo.datastructures.ErrorData;
import com.edmodo.datastructures.Group;
import com.edmodo.app.model.datastructure.GroupLevel;
import com.edmodo.datastructures.GroupProperties;
import com.edmodo.app.model.datastructure.GroupSubject;
import com.edmodo.datastructures.snapshot.maker.Level;
import com.edmodo.groups.CreateGroupDialog;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.get.GroupPropertiesRequest;
import com.edmodo.network.get.GroupsRequest;
import com.edmodo.network.get.snapshot.maker.GetSnapshotMakerGradeLevelsRequest;
import com.edmodo.network.post.CreateGroupRequest;
import com.edmodo.stream.MainStreamActivity;
import com.edmodo.service.EdmodoServiceManager;
import com.edmodo.service.ServiceHelper;
import com.edmodo.service.ServiceRequestObject;
import com.edmodo.service.ServiceResponseHandler;
import com.edmodo.service.ServiceTestDelegate;
import com.edmodo.service.ServiceTestNotifier;
import com.edmodo.snapshot.maker.SnapshotMakerDialogActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.android.ToastUtil;
import com.edmodo.util.edmodo.GroupsUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.net.NetworkErrorUtil;
import com.edmodo.util.storage.DatabaseUtil;
import com.edmodo.util.system.AppUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.androidlibrary.widget.ProgressDialogFragment;
import com.edmodo.androidlibrary.base.activity.ActionBarSpinnerAdapter;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

/**
 * Base Activity for all Edmodo activities.
 * 
 */
public abstract class BaseActivity
        extends AppCompatActivity
        implements
            ServiceResponseHandler,
            ServiceTestNotifier,
            BaseFragment.FragmentEvents,
            SimpleDialogFragment.OnSimpleDialogFragmentClickListener {

    /**
     * Intent extra key that getActivityRecipient reads back from the launching intent.
     */
    public static final String EXTRA_RECIPIENT = "recipient";
    // Extra to query the post with.
    public static final String EXTRA_POST_ID = "post_id";

    protected static int msActivityCount;
    protected static boolean msPullSpotlights = false;

    /**
     * Tag class passed to every LogUtil call in this activity.
     */
    private static final Class<BaseActivity> CLASS = BaseActivity.class;

    /**
     * Static cache of grade levels shared by all instances. It is filled by the first successful
     * levels download, so later snapshot launches in the same process skip that request and only
     * fetch groups.
     */
    private static List<Level> sSnapshotLevels;

    protected IntentFilter mNetworkStateListener;
    protected BroadcastReceiver mNetworkStateReciever;
    /**
     * Created in onCreate only on the branch where a session exists or none is needed, and created
     * again in onResumeFragments if it is still null. It is registered on resume and unregistered
     * on pause.
     */
    public EdmodoServiceManager mEdmodoManager;
    protected ServiceTestDelegate mServiceTestDelegate;
    protected ServiceRequestObject[] mActivityActions;
    /**
     * Request whose uuid onCancelWaitDialog cancels. It is cleared after cancelling so a second
     * cancel does nothing.
     */
    protected ServiceRequestObject mWorkingAction;

    private PullToRefreshAttacher mPullToRefreshAttacher;
    protected TextView mSpotlightCountView;

    /**
     * Records whether showWaitIndicator added the progress dialog, so repeated show calls add only
     * one dialog and hide calls act only once.
     */
    private boolean mIsWaitIndicatorVisible = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtil.isNewerThanGingearBread()) {
            enableHardwareAccelration();
        }

        // Subclasses that return false from isActiveSessionRequired pass without a session.
        // Otherwise this activity is replaced by login, and the manager and version setup in the
        // else branch are skipped.
        if (!Session.isSessionExists() && isActiveSessionRequired()) {
            //Session required but not found, take the user to login activity
            showLoginActivity(getClass(), getIntent());
        } else {
            mEdmodoManager = new EdmodoServiceManager(this);

            //Remember the previously stored version code before updating it
            int previousVersion = AppSettings.getStoredAppVersionCode();
            AppSettings.updateStoredAppVersionCode();

            // For example, a stored code of 50011 on a screen that needs a session deletes the
            // database and logs out. Because of the else-if, pull-to-refresh is not set up on that
            // launch.
            if (isActiveSessionRequired() && previousVersion < 50012) {
                //Upgraded from an older version, delete the database and log out.
                DatabaseUtil.deleteDb();
                // Calls the manager's logout, then opens login and finishes this activity.
                logOut();

            } else if (isPullToRefreshSupported()) {
                //Initialize PullToRefresh Attacher
                mPullToRefreshAttacher = PullToRefreshAttacher.get(this);
            }
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Older platform versions get the logo set explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Guards against screens that have no support action bar.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setLogo(getResources().getDrawable(R.drawable.logo_navbar));
            }
        }

        // Only on API level 18, and only when the content view is a FrameLayout, the action bar
        // shadow drawable is drawn as that frame's foreground.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // FIXME: Broken ActionBar shadows in 4.3.
            View androidContentView = findViewById(android.R.id.content);

            if (androidContentView instanceof FrameLayout) {
                FrameLayout layout = (FrameLayout) androidContentView;
                layout.setForeground(getResources().getDrawable(R.drawable.actionbar_shadow));
            }
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // When onCreate took the login branch the manager was never built, so it is created here
        // before registerCallback uses it.
        if (mEdmodoManager == null) {
            mEdmodoManager = new EdmodoServiceManager(this);
        }
        // Service responses and bus events reach this activity only between this registration and
        // the matching unregistration in onPause.
        mEdmodoManager.registerCallback(this);
        EventBus.getInstance().register(this);

        // The session check is repeated on every resume, so a session that ended while the screen
        // was paused also leads to login.
        if (!Session.isSessionExists() && isActiveSessionRequired()) {
            //Session required but not found, take the user to login activity
            showLoginActivity(getClass(), getIntent());
        }

        if (Session.isSessionExists()) {
            // The reply comes back as ACTION_GET_APP_INFO in onServiceResponse, which passes the
            // build number to checkForUpdate.
            mEdmodoManager.getAppInfo();
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so no service callback is delivered to a pausing
        // activity.
        mEdmodoManager.unregisterCallback(this);
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with FlurryManager.onEndSession in onStop, so each visible period is one
        // analytics session.
        FlurryManager.onStartSession(this);
    }

    @Override
    protected void onStop() {

        FlurryManager.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels queued Volley requests tagged with this activity before it goes away.
        VolleyManager.getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableHardwareAccelration() {
        // Passing the same flag as value and mask sets only that bit and leaves the other window
        // flags unchanged.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Adds an action bar spinner with the given strings array with default adapter.
     */
    protected void addActionBarSpinner(int stringsArrayResId, ActionBar.OnNavigationListener callback) {
        // Switches the bar to list navigation and gives the current title to the adapter. The
        // bar's own title is then hidden, and removeActionBarSpinner restores both settings.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        final CharSequence title = getTitle();
        final ActionBarSpinnerAdapter adapter = ActionBarSpinnerAdapter.createFromResource(
                this,
                title,
                stringsArrayResId);

        //Navigation Listener and Actionbar Spinner
        getSupportActionBar().setListNavigationCallbacks(adapter, callback);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Removed a previously set action bar spinner.
     */
    protected void removeActionBarSpinner() {
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Defaults to true. Subclasses return false to be usable without a session, which turns off
     * the login redirects and the upgrade wipe.
     */
    protected boolean isActiveSessionRequired() {
        return true;
    }

    /* Override this method and return true if it supports PullToRefresh */
    protected boolean isPullToRefreshSupported() {
        return false;
    }

    protected PullToRefreshAttacher getPullToRefreshAttacher() {
        return mPullToRefreshAttacher;
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        final FragmentManager fragmentMgr = getSupportFragmentManager();
        final FragmentTransaction fragmentTxn = fragmentMgr.beginTransaction();

        // Adds without a back stack entry, so Back does not undo it.
        fragmentTxn.add(containerViewId, fragment);
        fragmentTxn.commit();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        final FragmentManager fragmentMgr = getSupportFragmentManager();
        final FragmentTransaction fragmentTxn = fragmentMgr.beginTransaction();

        fragmentTxn.replace(containerViewId, fragment);
        // Replaces whatever is in the container with a fade and no back stack entry.
        fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTxn.commit();
    }

    protected void replaceFragmentAddToBackStack(int containerViewId, Fragment fragment) {
        final FragmentManager fragmentMgr = getSupportFragmentManager();
        final FragmentTransaction fragmentTxn = fragmentMgr.beginTransaction();

        fragmentTxn.replace(containerViewId, fragment);
        fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Unnamed back stack entry, so Back restores the replaced fragment.
        fragmentTxn.addToBackStack(null);
        fragmentTxn.commit();
    }

    protected void replaceFragmentClearBackStack(int containerViewId, Fragment fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The new fragment
        // is then put in place without an entry of its own.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        replaceFragment(containerViewId, fragment);
    }

    public Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public void showWaitIndicator() {

        // The dialog is tagged with the ProgressDialogFragment class name, the same tag
        // hideWaitIndicator later removes, and the flag keeps a second call from stacking another
        // one.
        if (!isWaitIndicatorVisible()) {
            final ProgressDialogFragment dialog = DialogFragmentFactory
                    .createProgressDialogFragment(this);
            dialog.show(
                    getSupportFragmentManager(),
                    ProgressDialogFragment.class.getName());
            mIsWaitIndicatorVisible = true;
        }
    }

    public void hideWaitIndicator() {

        if (mIsWaitIndicatorVisible) {
            // Runs pending transactions so that a dialog whose show transaction was only committed
            // can already be found by tag. This is skipped once the manager is destroyed.
            if (!getSupportFragmentManager().isDestroyed()) {
                getSupportFragmentManager().executePendingTransactions();
            }
            removeDialogFragment(ProgressDialogFragment.class.getName());
            // Reset even when no fragment with that tag was found, so the next show call works.
            mIsWaitIndicatorVisible = false;
        }
    }

    public boolean isWaitIndicatorVisible() {
        return mIsWaitIndicatorVisible;
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the CharSequence overload below.
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes only to the support action bar and super is not called, so a screen
        // without that bar keeps its old title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    protected void onCancelWaitDialog() {
        // Cancels only the one tracked request, by its uuid, through the service manager.
        if (mWorkingAction != null) {
            mEdmodoManager.cancelRequest(mWorkingAction.getUuid());
            mWorkingAction = null;
        }
    }

    public String getActivityRecipient() {
        // Returns null when the launching intent has no recipient extra.
        return getIntent().getStringExtra(BaseActivity.EXTRA_RECIPIENT);
    }

    protected void showLoginActivity() {
        // After the login the user lands on the posts screen.
        showLoginActivity(MainStreamActivity.class, null);
    }

    protected boolean showLoginActivity(Class<?> classAfterLogin, Intent intent) {

        // Reuses the caller's intent so its extras carry through login. A null intent, or a
        // launcher intent with ACTION_MAIN, is replaced by an empty one instead.
        if (intent == null || (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN))) {
            intent = new Intent();
        }
        intent.setClass(this, LoginActivity.class);
        // LoginActivity reads the screen to open after login from this extra.
        intent.putExtra("class_to_launch", classAfterLogin);
        ActivityUtil.startActivity(this, intent);
        // Finishing removes the screen that needed the session from the task. The method returns
        // true on every path.
        finish();

        return true;
    }

    /**
     * Override this function to process the refresh button click from the menu.
     */
    protected void onRefreshClick() {
        LogUtil.d(CLASS, "onRefreshClick() wasn't implemented in the child activity");
    }

    /**
     * Override this method and post requests to get the pulled information
     */
    public void requestPosts() {
    }

    @Override
    public void onServiceResponse(boolean bSuccess, ServiceRequestObject requestObj, Bundle bundle) {

        // On failure the bundle's error is used when present; otherwise an empty ErrorData goes
        // into the generic failure message.
        if (!bSuccess) {
            ErrorData error;
            if (bundle != null && bundle.containsKey("error")) {
                error = bundle.getParcelable("error");
            } else {
                error = new ErrorData();
            }
            showServiceResponseErrorMessages(error, getString(R.string.action_failed));

        } else {
            // On success only app info is handled here; the bundle is read for it without a null
            // check.
            final ServiceHelper.ServiceAction action = requestObj.getAction();
            switch (action) {
                case ACTION_GET_APP_INFO:
                    int latestAppBuildNumber = bundle.getInt("app_version");
                    LogUtil.d(CLASS, "Latest version is " + latestAppBuildNumber);
                    checkForUpdate(latestAppBuildNumber);
                    break;
                default:
                    //A response from a network that the fragments are handling. Ignore it at the moment.
                    LogUtil.d(CLASS, "Unhandled service response in BaseActivity : " + action.name());
                    break;
            }

            // The test delegate is told only about successful responses; failures stop at the
            // error dialog.
            if (mServiceTestDelegate != null) {
                mServiceTestDelegate.onServiceResponse(true, requestObj, bundle);
            }
        }
    }

    @Override
    public void setServiceTestListener(ServiceTestDelegate delegate) {
        mServiceTestDelegate = delegate;
    }

    @Override
    public void onAuthenticationFailure() {
        // Authentication failures lead to login with the main stream as the screen to open
        // afterwards.
        showLoginActivity();
    }

    /**
     * A null bundle, or one without an error, gives a null ErrorData. That takes the server-error
     * branch of showServiceResponseErrorMessages with the given message.
     */
    protected void showServiceResponseErrorMessage(Bundle bundle, int messageResId) {
        ErrorData error = null;

        if (bundle != null) {
            error = bundle.getParcelable("error");
        }

        final String errorMessage = getString(messageResId);
        showServiceResponseErrorMessages(error, errorMessage);
    }

    protected void showServiceResponseErrorMessage(VolleyError error) {
        LogUtil.e(CLASS, "Server error.", error);

        // Uses the Volley error's own message when there is one, otherwise the general error text,
        // always under the server-error title.
        final String message = (error != null && error.getMessage() != null) ?
                error.getMessage() : getString(R.string.error_general);

        DialogFragmentFactory.showDialogWithOkButton(
                this,
                getString(R.string.title_server_error),
                message);
    }

    /**
     * Decides in order: an invalid token logs out; a missing token while no session token is
     * stored stays silent; any other code except -1 is a connectivity error; -1 falls to the HTTP
     * status. A null error always shows the caller's message under the server-error title.
     */
    public void showServiceResponseErrorMessages(ErrorData error, String errorMessage) {
        String title, message;
        if (error != null) {
            int errCode = error.getErrorCode();

            // This error code logs the user out and returns to the login screen.
            if (errCode == NetworkErrorUtil.INVALID_TOKEN_CODE) {
                logOut();
                return;
            } else if (Session.getToken() == null ||
                    (Session.getToken() != null && Session.getToken().equals(""))) {
                if (errCode == NetworkErrorUtil.MISSING_TOKEN_CODE) { //No session token, nothing to show
                    return;
                }
            }

            //No connectivity, present the dialog
            if (errCode != -1) {
                title = getString(R.string.no_network_title);

                // For example, code 42 builds error_content from the caller's message plus the
                // timeout text, and 43 adds the airplane-mode text. Unknown codes are logged and
                // leave message null, so no dialog appears.
                switch (errCode) {
                    case 43:
                        message = getString(
                                R.string.error_content,
                                errorMessage,
                                getString(R.string.error_airplane_mode));
                        break;
                    case NetworkErrorUtil.NO_NETWORK_CONNECTION_CODE:
                        message = getString(
                                R.string.error_content,
                                errorMessage,
                                getString(R.string.error_no_connection));
                        break;
                    case 42:
                        message = getString(
                                R.string.error_content,
                                errorMessage,
                                getString(R.string.error_timeout));
                        break;
                    default:
                        LogUtil.e(CLASS, "Unhandled error code: " + errCode);
                        message = null;
                        break;
                }
            } else {
                //Server responded but failed, inform the user
                if (error.getHttpStatusCode() != 200) {
                    title = getString(R.string.title_server_error);

                    switch (error.getHttpStatusCode()) {
                        case 504:
                            message = getString(
                                    R.string.error_content,
                                    errorMessage,
                                    getString(R.string.error_timeout));
                            break;
                        default:
                            message = getString(
                                    R.string.error_content,
                                    errorMessage,
                                    getString(R.string.error_general));
                            break;
                    }
                } else {
                    title = getString(R.string.title_server_error);
                    message = errorMessage;
                }
            }
        } else {
            title = getString(R.string.title_server_error);
            message = errorMessage;
        }

        // Message is null only for unknown connectivity codes; every other path shows an OK
        // dialog.
        if (message != null) {
            DialogFragmentFactory.showDialogWithOkButton(this, title, message);
        }
    }

    /**
     * Compares the current installed version code and the available version code, inorder to
     * determine if the user should be prompted for an update.
     * 
     * @param latestVersionCode
     *            latest available version code
     */
    protected void checkForUpdate(int latestVersionCode) {

        // -1 means the installed package could not be read, and then no prompt is shown. For
        // example, latest 60000 against installed 50500 shows the store dialog, while an equal or
        // lower number does nothing.
        int versionCode = AppUtil.getVersionCode();
        if (versionCode == -1) {
            LogUtil.d(CLASS, "Can't find the package");

        } else {
            // If the available build version number is greater than the currently installed
            // version, prompt to go to market.
            if (latestVersionCode > versionCode) {
                LogUtil.d(CLASS, "Show market dialog");
                DialogFragmentFactory.showGooglePlayUpdateDialog(this);
            }
        }
    }

    /**
     * Downloads a file if its type is supported, otherwise shows a dialog.
     * 
     * @param fileUri
     *            Complete file URI
     */
    public void downloadFile(Uri fileUri, int fileId) {

        // The MIME type is taken from the last path segment. A null type, for example a name with
        // an unknown extension, shows the unsupported-file dialog instead of downloading.
        final String fileName = fileUri.getLastPathSegment();
        final String mimeType = DeviceUtil.getMimeType(fileName, this);

        if (mimeType != null) {
            mEdmodoManager.downloadFile(fileUri.toString(), fileName, fileId);
        } else {
            DialogFragmentFactory.showFileNotSupportedDialog(this);
        }
    }

    @Override
    public void onHideWaitIndicator() {
        hideWaitIndicator();
    }

    @Override
    public void onShowServiceResponseErrorMessages(ErrorData error, String errorMessage) {
        showServiceResponseErrorMessages(error, errorMessage);
    }

    @Override
    public void onShowWaitIndicator() {
        showWaitIndicator();
    }

    /**
     * Override this method and return a class definition of the one that will
     * preview the image
     * 
     * @return Class definition of the preview image
     */
    public Class<? extends EdmodoItemImagePreviewActivity> getImagePreviewActivity() {
        // Defaults to null for screens that don't preview images.
        return null;
    }

    /**
     * Removes a dialog fragment matching the dialogId if present.
     * 
     * @param dialogId
     *            Dialog id used to add the dialog fragment
     */
    protected void removeDialogFragment(String dialogId) {
        // Looks up by the tag used when the dialog was shown. The remove is committed, not
        // executed at once.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(dialogId);
        //If this dialog is present, remove it
        if (prev != null) {
            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle bundle) {
        // Only these three dialog ids trigger an action; any other id on the positive button is
        // ignored.
        if (dialogId == DialogFragmentFactory.DialogId.CONFIRM_LOG_OUT) {
            logOut();
        } else if (dialogId == DialogFragmentFactory.DialogId.GOOGLE_PLAY_UPDATE) {
            launchEdmodoOnGooglePlay();
        } else if (dialogId == DialogFragmentFactory.DialogId.GROUPS_REQUIRED_TO_CREATE_SNAPSHOT) {
            launchCreateGroupDialog();
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle bundle) {
        // Do nothing
    }

    @Override
    public void onNeutralButtonClicked(DialogFragmentFactory.DialogId dialogId, Bundle bundle) {
        // Do nothing
    }

    protected void launchSnapshotMakerDialogActivity(final String groupId,
                                                     final String level,
                                                     final String subject) {
        // Show the spinner
        showWaitIndicator();

        // Levels are downloaded only while the cache is empty; groups are fetched on every call.
        if (sSnapshotLevels == null) {
            downloadLevelsAndLaunchSnapshotMaker(groupId, level, subject);
        } else {
            // Strategy is to always go to the server for the most current group data.
            downloadGroupsAndLaunchSnapshotMaker(sSnapshotLevels, groupId, level, subject);
        }
    }

    private void downloadLevelsAndLaunchSnapshotMaker(
            final String groupId,
            final String level,
            final String subject) {

        com.edmodo.androidlibrary.network.NetworkCallback<List<Level>> callback =
                new com.edmodo.androidlibrary.network.NetworkCallback<List<Level>>() {
            @Override
            public void onSuccess(List<Level> levels) {
                // Cached before the groups request, so a later groups failure still keeps the
                // levels for the next attempt.
                sSnapshotLevels = levels;
                downloadGroupsAndLaunchSnapshotMaker(levels, groupId, level, subject);
            }

            @Override
            public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
                // Ends the flow with a short general-error toast; no groups request is made.
                hideWaitIndicator();
                LogUtil.e(CLASS, "Unable to download grade levels.", error);
                ToastUtil.showShort(R.string.error_general);
            }
        };

        new GetSnapshotMakerGradeLevelsRequest(callback).addToQueue(this);
    }

    private void downloadGroupsAndLaunchSnapshotMaker(
            final List<Level> levels,
            final String groupId,
            final String level,
            final String subject) {

        NetworkCallback<List<Group>> callback = new NetworkCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> groups) {
                // Don't dismiss until returns from server.
                hideWaitIndicator();

                // Filter the list of groups so that only the groups
                // the current user is either owner or co-teacher of are present. Then
                // launch him to create an Snapshot, only when the group count is not zero.
                List<Group> filteredGroups = GroupsUtil
                        .filterOwnerOrCoTeacherGroups(groups);

                // An empty list after filtering prompts the teacher. That dialog's positive button
                // arrives as GROUPS_REQUIRED_TO_CREATE_SNAPSHOT in onPositiveButtonClicked and
                // starts group creation.
                if (filteredGroups == null || filteredGroups.isEmpty()) {
                    // No owned or co-taught groups. Prompt the teacher to create one first.
                    promptTeacherToCreateGroup();
                } else {
                    // Goes to the private overload, which builds the maker intent.
                    launchSnapshotMakerDialogActivity(filteredGroups, levels, groupId, level, subject);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Same ending as a levels failure: hide the spinner, log and toast.
                hideWaitIndicator();
                LogUtil.e(CLASS, "Unable to download groups.", error);
                ToastUtil.showShort(R.string.error_general);
            }
        };

        new GroupsRequest(callback).addToQueue(this);
    }

    protected void launchCreateGroupDialog() {

        // Starts the timed analytics event that onCreateGroupOkClick ends once the teacher submits
        // the dialog.
        FlurryManager.startTimedEvent(FlurryEvent.CREATE_GROUP);

        NetworkCallback<GroupProperties> callback = new NetworkCallback<GroupProperties>() {
            @Override
            public void onSuccess(GroupProperties groupProperties) {
                launchCreateGroupDialog(groupProperties);
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(CLASS, "Unable to download group properties.", error);
                ToastUtil.showLong(R.string.error_general);
            }
        };

        // The dialog opens only after the group properties arrive, since its level and subject
        // choices come from them; a failure shows a long toast.
        new GroupPropertiesRequest(callback).addToQueue(this);
    }

    @SuppressWarnings("unused")
    protected void onCreateGroupOkClick(
            final String title,
            int startLevelId,
            int endLevelId,
            int subjectId,
            int subSubjectId) {

        // Ends the timed event started in launchCreateGroupDialog before the request is sent.
        FlurryManager.endTimedEvent(FlurryEvent.CREATE_GROUP);

        com.edmodo.androidlibrary.network.NetworkCallback<com.edmodo.androidlibrary.datastructure.Group> callback =
                new com.edmodo.androidlibrary.network.NetworkCallback<com.edmodo.androidlibrary.datastructure.Group>() {
            @Override
            public void onSuccess(com.edmodo.androidlibrary.datastructure.Group response) {
                onSuccessCreateGroup(title);
            }

            @Override
            public void onError(com.edmodo.androidlibrary.network.NetworkError error) {
                // The library's error is wrapped in a VolleyError so the error event keeps the
                // Volley type its constructor takes.
                onErrorCreateGroup(new VolleyError(error));
            }
        };

        // The create request takes the levels and the subject as text; the sub-subject is not sent.
        CreateGroupRequest createGroupRequest = new CreateGroupRequest(
                title,
                String.valueOf(startLevelId),
                String.valueOf(endLevelId),
                String.valueOf(subjectId),
                callback);

        // Queued without this activity as an argument.
        createGroupRequest.addToQueue();
    }

    private void logOut() {
        //Proceed with logging out user
        mEdmodoManager.logOut();
        showLoginActivity();
    }

    private void launchEdmodoOnGooglePlay() {
        try {
            // Throws ActivityNotFoundException when no installed app can handle the store intent;
            // that case is caught below and shown as a dialog.
            ActivityUtil.startActivity(this, AppUtil.getIntentForMarket());

        } catch (ActivityNotFoundException e) {
            //Catching the edge case where the user does not have Google Play.
            DialogFragmentFactory.showDialogWithOkButton(
                    this,
                    R.string.error,
                    R.string.error_no_google_play_message);
        }
    }

    private void launchSnapshotMakerDialogActivity(
            List<Group> groups,
            List<Level> levels,
            String groupId,
            String level,
            String subject) {
        // The maker takes the library's groups: the same groups, under the same JSON names.
        final Intent intent = SnapshotMakerDialogActivity.createIntent(
                this,
                com.edmodo.androidlibrary.util.ModelBridge.convertList(
                        groups, com.edmodo.androidlibrary.datastructure.Group.class),
                levels,
                groupId,
                level,
                subject);
        // The result comes back to onActivityResult with request code 20003.
        ActivityUtil.startActivityForResult(
                this,
                intent,
                20003);
    }

    private void promptTeacherToCreateGroup() {
        // No groups in the list so prompt teacher to create a group first in order create Snapshot
        // from library item.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogFragmentFactory.DialogId.GROUPS_REQUIRED_TO_CREATE_SNAPSHOT)
                .setTitle(R.string.groups_required_to_create_snapshot_title)
                .setMessage(R.string.groups_required_to_create_snapshot_body)
                .setPositiveButtonText(android.R.string.ok)
                .setNegativeButtonText(android.R.string.cancel)
                .show(this);
    }

    private void launchCreateGroupDialog(GroupProperties groupProperties) {
        // The levels and subjects from the server are the dialog's choices. The dialog is added
        // under the tag createGroupDialog.
        final ArrayList<GroupLevel> levels = groupProperties.getLevels();
        final ArrayList<GroupSubject> subSubjects = groupProperties.getSubjects();

        final CreateGroupDialog dialog = CreateGroupDialog.newInstance(levels, subSubjects);
        dialog.show(getSupportFragmentManager(), "createGroupDialog");
    }

    private void onSuccessCreateGroup(String title) {
        // Posts the create-success and refresh-groups events on the bus, then shows a short toast
        // with the group's title filled in.
        EventBus.post(new CreateGroupDialog.OnCreateGroupSuccessEvent());
        EventBus.post(new CreateGroupDialog.RefreshMyGroupsEvent());
        ToastUtil.showShort(R.string.successfully_created_x_group, title);
    }

    private void onErrorCreateGroup(VolleyError error) {
        // Failures are reported only as a bus event carrying the error; no toast or dialog is
        // shown here.
        EventBus.post(new CreateGroupDialog.OnCreateGroupErrorEvent(error));
    }
}
