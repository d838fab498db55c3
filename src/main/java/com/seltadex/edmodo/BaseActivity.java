/*
 * Supplies the shared behaviour of the app's screens: session-aware refreshing, the busy spinner,
 * the alert, wait, logout and update dialogs, and one handler for service responses. On resume the
 * activity registers itself as the callback of its EdmodoServiceManager. It then fires requests
 * when more than ten minutes have passed since the last update, and it unregisters again on pause,
 * so responses reach only a screen that is in the foreground. Each request returns a ServiceAction
 * that is remembered in mWorkingAction to drive the spinner, and onServiceResponse clears it when
 * the matching action finishes. Static fields carry the spotlight summary, the pending alert text
 * and the pull flag across all instances.
 */
package com.seltadex.edmodo;

import org.apache.http.HttpStatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltadex.edmodo.background.BackgroundUpdatesController;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.ErrorData;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.datastructures.post.PostFactory;
import com.seltadex.edmodo.download.DownloadManager;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.service.EdmodoServiceManager;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.service.ServiceResponseHandler;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.EdUtils;
import com.seltadex.edmodo.util.LinkUtil;
import com.seltadex.edmodo.util.LogUtil;

public abstract class BaseActivity extends Activity implements ServiceResponseHandler {

	/**
	 * The one request whose progress the spinner shows. hideActivityIndicator hides the spinner
	 * only when the finished action equals this one, so a response for another request leaves it
	 * running.
	 */
	protected ServiceHelper.ServiceAction mWorkingAction;
	public ProgressBar mActivityIndicator;
	public ImageButton mRefreshButton;
	/**
	 * Actions a subclass cares about; on resume, each one that ServiceHelper still reports as
	 * active is taken as the working action.
	 */
	protected ServiceHelper.ServiceAction[] mActivityActions;
	private static final int NO_NETWORK_DIALOG_ID = 202;
	protected EdmodoServiceManager mEdmodoManager;
	/**
	 * Ten minutes in milliseconds (1000 * 60 * 10 = 600,000), the minimum gap between automatic
	 * pulls in toPull.
	 */
	private static final long TEN_MINUTES = 1000 * 60 * 10;
	protected static int msActivityCount = 0;
	protected IntentFilter mNetworkStateListener;
	protected BroadcastReceiver mNetworkStateReciever;

	public static final int REQUEST_GRADE = 321;
	public static final String EXTRA_HOME_SCREEN = "home_screen";
	protected static final String EXTRA_POST_ID = "post_id";
	protected static final String EXTRA_RECIPIENT = "recipient";
	protected static final String EXTRA_CANCALABLE = "cancelable";
	protected static final String EXTRA_IS_COMMENT = "is_reply";

	protected static final int ALERT_DIALOG_ID = 101;
	protected static final int NEW_POST_REQUEST = 111;
	protected static final int WAIT_DIALOG_ID = 200;
	protected static final int CONFIRM_LOGOUT_DIALOG_ID = 201;
	protected static final int NOT_SUPPORTED_FILE_DIALOG_ID = 46;

	protected static final int SHOW_MARKET_DIALOG_ID = 2552;

	/**
	 * Static so the text passed to showAlertMessage survives until onCreateDialog builds the
	 * alert, which reads and then clears both values.
	 */
	protected static CharSequence sErrorMessage, sErrorTitle;
	protected TextView mSpotlightCountView;
	/**
	 * The last spotlight summary from the server, shared by all screens. Null means none has
	 * arrived yet, which makes refreshMessages ask for one; logOut resets it.
	 */
	protected static Bundle msSpotlightBundle;
	/**
	 * Set by refreshSpotlights when a full spotlight fetch should follow the next summary
	 * response; onServiceResponse consumes and clears it.
	 */
	protected static boolean msPullSpotlights = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each activity owns its own manager. Responses reach this activity only between
		// registerCallback in onResume and unregisterCallback in onPause.
		EdUtils.setCurrentActivity(this);
		mEdmodoManager = new EdmodoServiceManager(this);

	}

	protected void initSpotlightCounterView() {
		// Only screens whose layout holds this view should call this. The counter starts hidden
		// until updateSpotlightsCounter finds a positive total.
		mSpotlightCountView = (TextView) findViewById(R.id.txtSpotlightCount);
		mSpotlightCountView.setVisibility(View.GONE);

	}

	public void onResume() {

		// Registration comes first so that responses to the requests fired later in this method by
		// refreshMessages are delivered here.
		mEdmodoManager.registerCallback(this);
		mEdmodoManager.cancelScale();

		checkActivityIndicator();
		EdUtils.setCurrentActivity(this);
		// The indicator is looked up on every resume. If a request was still running when the
		// screen left, the spinner is shown again for it.
		mActivityIndicator = (ProgressBar) findViewById(R.id.activity_indicator);

		if (mWorkingAction != null)
			showActivityIndicator(mWorkingAction);

		refreshMessages();

		super.onResume();
	}

	@Override
	protected void onPause() {
		mEdmodoManager.scale();
		mEdmodoManager.unregisterCallback(this);
		super.onPause();
	}

	protected void refreshMessages() {
		// Nothing is requested without a session. A missing summary is fetched on every resume
		// until one arrives.
		if (Session.getInstance().isSessionExists(this)) {
			if (msSpotlightBundle == null)
				mEdmodoManager.getSpotlightSummary();

			// toPull gates the heavier refresh of groups, recipients and messages, so quick screen
			// switches within ten minutes reuse what is already stored.
			if (toPull()) {
				msPullSpotlights = false;
				getGroups();
				getRecipients();
				updateMessages();
				// Stamps the post update time in the session once the requests are sent, not once
				// they succeed.
				Session.getInstance()
						.setLastPostsUpadte(System.currentTimeMillis(), this);

			}
			updateSpotlightsCounter();
			new BackgroundUpdatesController(this, null);
		}
	}

	/**
	 * Example: with the last update at 1,000,000 ms and now at 1,600,001 ms, the gap is 600,001,
	 * which is above TEN_MINUTES, so it returns true. A gap of exactly 600,000 returns false.
	 */
	private boolean toPull() {
		long currentTime = System.currentTimeMillis();
		long lastUpdate = AppSettings.getLastUpdate(this);

		return (currentTime - lastUpdate) > TEN_MINUTES;
	}

	public void showWaitIndicator() {
		showWaitIndicator(false);
	}

	/**
	 * The flag travels in the dialog bundle so onCreateDialog can make the wait dialog cancelable.
	 * hideWaitIndicator removes the dialog rather than dismissing it, so the next call builds a
	 * fresh dialog with the new flag.
	 */
	public void showWaitIndicator(boolean cancelable) {
		Bundle b = new Bundle();
		b.putBoolean(EXTRA_CANCALABLE, cancelable);
		showDialog(WAIT_DIALOG_ID, b);
	}

	public void hideWaitIndicator() {
		removeDialog(WAIT_DIALOG_ID);
	}

	public void newMessage() {
		showNewPostActivity();
	}

	protected void showNewPostActivity() {
		Intent intent = new Intent().setClass(this, NewPostActivity.class);
		// Request code 0 matches no case in onActivityResult, unlike onNewPostClick, so returning
		// from this screen never triggers requestPosts.
		startActivityForResult(intent, 0);
	}

	/** Creating menu of the application */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_menu, menu);
		return true;
	}

	/**
	 * The alert is dropped entirely when no session exists, so errors arriving after logout are
	 * not shown.
	 */
	public void showAlertMessage(CharSequence message, CharSequence tittle) {
		if (Session.getInstance().isSessionExists(this)) {
			sErrorMessage = message;
			sErrorTitle = tittle;
			showDialog(ALERT_DIALOG_ID, null);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// Only logout is handled; any other item returns false and counts as not handled.
		if (item.getItemId() == R.id.logout) {
			showDialog(CONFIRM_LOGOUT_DIALOG_ID, new Bundle());
			handled = true;
		}
		return handled;
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle extras) {
		Dialog dialog = null;
		AlertDialog.Builder builder;
		ProgressDialog waitDialog;
		boolean isCancelable;

		switch (id) {
		// The framework caches dialogs by id, so the stored title and message are read only when
		// the dialog is built. The OK button removes the dialog, so the next showAlertMessage
		// builds a new one with the new text.
		case ALERT_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(sErrorTitle);
			builder.setMessage(sErrorMessage);
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							errorAlertClosed();
							removeDialog(ALERT_DIALOG_ID);
						}
					});

			dialog = builder.create();
			// Clearing the handoff keeps stale text out of a later alert.
			sErrorTitle = null;
			sErrorMessage = null;
			break;

		case WAIT_DIALOG_ID:
			waitDialog = new ProgressDialog(this);
			waitDialog.setIcon(R.drawable.icon);
			waitDialog.setMessage(getText(R.string.wait));
			waitDialog.setIndeterminate(true);

			// extras is the bundle from showWaitIndicator. When the dialog is cancelable, a cancel
			// calls onCancelWaitDialog, which subclasses may override to stop their work.
			isCancelable = extras.getBoolean(EXTRA_CANCALABLE);
			waitDialog.setCancelable(isCancelable);
			dialog = waitDialog;
			waitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					onCancelWaitDialog();
				}
			});
			break;

		case CONFIRM_LOGOUT_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(getText(R.string.logout_title));
			builder.setMessage(getText(R.string.logout_message));
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.logout,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// logOut runs before the dialog is removed, and it may finish this
							// activity through browseToHomeScreen.
							logOut();
							removeDialog(CONFIRM_LOGOUT_DIALOG_ID);
						}
					});
			builder.setNegativeButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(CONFIRM_LOGOUT_DIALOG_ID);
						}
					});
			dialog = builder.create();
			break;

		case NO_NETWORK_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(getString(R.string.dlg_no_network_title));
			builder.setMessage(getString(R.string.dlg_no_network_msg));
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							errorAlertClosed();
							removeDialog(ALERT_DIALOG_ID);
						}
					});

			dialog = builder.create();
			break;

		case NOT_SUPPORTED_FILE_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(getString(R.string.dlg_not_supported_file_title));
			builder.setMessage(getString(R.string.dlg_not_supported_file_message));
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(ALERT_DIALOG_ID);
						}
					});

			dialog = builder.create();
			break;

		// Shown by checkForUpdate. OK opens the market listing; Cancel just discards the dialog.
		case SHOW_MARKET_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(getString(R.string.dlg_market_title));
			builder.setMessage(getString(R.string.dlg_market_msg));
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(SHOW_MARKET_DIALOG_ID);
							showMarket();
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							removeDialog(SHOW_MARKET_DIALOG_ID);
						}
					});
			dialog = builder.create();
			break;

		default:
			// Other ids fall through to the Activity version, which delegates to
			// onCreateDialog(int) for subclasses to handle.
			dialog = super.onCreateDialog(id, extras);
			break;
		}
		return dialog;
	}

	/**
	 * Called when the user cancel the wait dialog. Performed only when the wait
	 * dialog is cancelable.
	 */
	protected void onCancelWaitDialog() {
		// to be implemented in sub-class
	}

	public void onHomeScreenClick(View view) {
		browseToHomeScreen();
	}

	/**
	 * Any screen other than HomeActivity finishes with RESULT_CANCELED and the home flag. Each
	 * caller's onActivityResult sees the flag and repeats this, so the stack unwinds screen by
	 * screen down to HomeActivity.
	 */
	private void browseToHomeScreen() {
		Intent intent;

		if (getClass() != HomeActivity.class) {
			intent = new Intent();
			intent.putExtra(EXTRA_HOME_SCREEN, true);

			// Inside an embedding parent activity, the result has to be set on the parent, because
			// the caller receives its result from the parent.
			if (getParent() == null) {
				setResult(RESULT_CANCELED, intent);
			} else {
				getParent().setResult(RESULT_CANCELED, intent);
			}

			finish();
		}

		// This runs after finish() as well; when the session is gone, the login screen is opened
		// from here.
		if (!Session.getInstance().isSessionExists(this)) {
			showLoginActivity();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag wins over the request code. A child heading home makes this screen head home
		// too, unless this is HomeActivity itself, where the chain stops.
		if ((data != null) && data.getBooleanExtra(EXTRA_HOME_SCREEN, false)
				&& (getClass() != HomeActivity.class)) {
			browseToHomeScreen();
		} else {
			switch (requestCode) {
			case NEW_POST_REQUEST:
				// Only a canceled new-post screen triggers requestPosts, which does nothing in
				// this class until a subclass overrides it.
				if (resultCode == RESULT_CANCELED)
					requestPosts();
				break;
			}
		}
	}

	protected void logOut() {
		// mWorkingAction always matches itself, so this clears the spinner for whatever request
		// was running.
		hideActivityIndicator(mWorkingAction);
		Session.getInstance().deleteSession(this);
		((EdmodoApplication) getApplication()).setToPull(true);
		// Dropping the static summary makes the next session fetch a fresh one in refreshMessages;
		// the stored post update time is zeroed as well.
		msSpotlightBundle = null;

		Session.getInstance().setLastPostsUpadte(0, this);

		browseToHomeScreen();
	}

	protected Post getActivityPost() {
		int postId;
		Post post = null;

		// Bundle.getInt returns 0 for a missing key, so 0 stands for "no post id passed" and
		// yields a null post.
		postId = getIntent().getExtras().getInt(EXTRA_POST_ID);
		if (postId == 0) {
			LogUtil.logWarning(getClass(),
					"No post id was passed to the activity");
		} else {
			post = getPost(postId);
		}

		return post;
	}

	private Post getPost(int postId) {
		Cursor postsCursor;

		// The selection is built as text; for postId 42 it reads "_id=42". The posts table is
		// tried first, then the temporary spotlight posts, then the posts view.
		postsCursor = managedQuery(DataProvider.Posts.CONTENT_URI,
				DatabaseUtil.Projections.POSTS_PROJECTION, BaseColumns._ID + '=' + postId,
				null, null);

		if (postsCursor.getCount() == 0) // post isn't in posts table
		{
			// A managed cursor has to be released from the activity's management before it is
			// closed; otherwise the activity would later requery or close a cursor it no longer
			// owns.
			stopManagingCursor(postsCursor);
			postsCursor.close();
			postsCursor = managedQuery(DataProvider.TempPostsSpotlights.CONTENT_URI,
					DatabaseUtil.Projections.POSTS_PROJECTION, BaseColumns._ID + '=' + postId,
					null, null);
		}
		if (postsCursor.getCount() == 0) // post isn't in tmp posts spotlights
											// table
		{
			stopManagingCursor(postsCursor);
			postsCursor.close();
			postsCursor = managedQuery(DataProvider.PostsView.CONTENT_URI,
					DatabaseUtil.Projections.POSTS_PROJECTION, BaseColumns._ID + '=' + postId,
					null, null);
		}

		// The last queried cursor is moved to its first row for PostFactory and stays managed by
		// the activity.
		postsCursor.moveToFirst();

		return PostFactory.getPost(postsCursor, this);
	}

	/**
	 * Opens the login activity
	 */
	protected void showLoginActivity() {
		EdUtils.switchToActivity(this, LoginActivity.class);
	}

	/**
	 * Walks the subclass's actions and records in mWorkingAction the last one that ServiceHelper
	 * reports as active, so a later response for it clears the spinner.
	 */
	protected void checkActivityIndicator() {
		if (mActivityActions != null) {
			for (int i = 0; i < mActivityActions.length; i++) {
				if (ServiceHelper.getInstance().isActionActive(
						mActivityActions[i])) {
					mWorkingAction = mActivityActions[i];
					if (mActivityIndicator != null) {
						mActivityIndicator.setVisibility(View.VISIBLE);
					}
					if (mRefreshButton != null) {
						mRefreshButton.setVisibility(View.INVISIBLE);
					}
				}
			}
		}

		if (mActivityIndicator != null) {
			mActivityIndicator.setVisibility(View.INVISIBLE);
		}
		if (mRefreshButton != null) {
			mRefreshButton.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * A null action is only logged, leaving the current working action and spinner unchanged. A
	 * non-null action replaces the working action even if another was running.
	 */
	protected void showActivityIndicator(
			ServiceHelper.ServiceAction action) {
		if (action != null) {
			mWorkingAction = action;

			if (mActivityIndicator != null) {
				mActivityIndicator.setVisibility(View.VISIBLE);
			}
			if (mRefreshButton != null) {
				mRefreshButton.setVisibility(View.INVISIBLE);
			}

		} else {
			LogUtil.logWarning(getClass(),
					"Can't show activity indicator with null uuid");
		}
	}

	/**
	 * Ignores every action except the working one, so overlapping requests don't hide a spinner
	 * that another request still needs.
	 */
	protected void hideActivityIndicator(ServiceHelper.ServiceAction action) {
		if ((mWorkingAction != null) && (mWorkingAction.equals(action)))

		{
			mWorkingAction = null;
			LogUtil.logDebug(this.getClass(), "Activity inidcator set as invisible");
			if (mActivityIndicator != null) {
				mActivityIndicator.setVisibility(View.INVISIBLE);
			}
			if (mRefreshButton != null) {
				mRefreshButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Unlike hideActivityIndicator, this hides the spinner unconditionally and keeps
	 * mWorkingAction, so a later matching response still clears it.
	 */
	private void killSpinner() {
		if (mActivityIndicator != null) {
			mActivityIndicator.setVisibility(View.INVISIBLE);
		}
		if (mRefreshButton != null) {
			mRefreshButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Request for groups. The response arrives by the method onServiceResponse.
	 */
	protected void getGroups() {
		// The manager returns the action it started, which becomes the working action and shows
		// the spinner.
		showActivityIndicator(mEdmodoManager.getGroups());
	}

	protected void getRecipients() {
		LogUtil.logDebug(this.getClass(), "Getting Recipients");

		// These requests are not tracked by the spinner; ACTION_GET_RECIPIENTS responses are
		// handled in onServiceResponse.
		mEdmodoManager.getLocalProfile();
		mEdmodoManager.getRecipients();
		MyProfileActivity.updateNoConnectionsMessage(this);
	}

	protected void updateMessages() {
		// Resetting the flag cancels any full spotlight fetch queued by refreshSpotlights. The
		// request goes through a separate manager instance, but its returned action still drives
		// this screen's spinner.
		msPullSpotlights = false;
		EdmodoServiceManager manager = new EdmodoServiceManager(this);
		ServiceHelper.ServiceAction action = manager.getMessages();
		showActivityIndicator(action);
	}

	/**
	 * Hook for subclasses to reload posts; it is empty here.
	 */
	protected void requestPosts() {

	}

	@Override
	public void onServiceResponse(boolean success, String action, Bundle extras) {

		ErrorData errorData;
		if (!success) {
			// A failure stops the spinner at once for any action. On success, the spinner is left
			// to the matching hideActivityIndicator at the end.
			killSpinner();
		}
		// Responses without an "error" parcel get a default ErrorData, so the message builder
		// always has an object to read.
		if ((extras != null) && extras.containsKey("error")) {
			errorData = extras.getParcelable("error");
		} else {
			errorData = new ErrorData();
		}

		// The action string has to be the exact name of a ServiceAction constant; otherwise
		// Enum.valueOf throws IllegalArgumentException.
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
		case ACTION_GET_COMMENTS:
			if (!success) {
				showServiceResponseErrorMessages(errorData,
						getString(R.string.get_replies_error_message));
			}
			break;
		case ACTION_GET_RECIPIENTS:
			hideWaitIndicator();
			
			
			if (success) {
				// Clears the spinner early; the call at the end of the method then finds no
				// working action and does nothing.
				hideActivityIndicator(ServiceHelper.ServiceAction.valueOf(action));


			} else {
				showServiceResponseErrorMessages(errorData,
						getString(R.string.recipient_error_message));
			}
			break;
		case ACTION_UPDATE_GET_SPOTLIGHT_SUMMARY:
		case ACTION_GET_SPOTLIGHT_SUMMARY:
			if (success) {
				if (extras != null) {
					// The whole response bundle becomes the summary that countSpotlights reads.
					// Spotlights are fetched only when refreshSpotlights asked for a full pull,
					// and the flag is then cleared, so one summary causes at most one fetch.
					msSpotlightBundle = extras;
					updateSpotlightsCounter();
					if (msPullSpotlights) {
						handleSpotlightSummaryResponse();
						msPullSpotlights = false;
					}

				}
			} else {
				showServiceResponseErrorMessages(errorData,
						getString(R.string.error_spotlight_message));
			}
			break;
		case ACTION_GET_SPOTLIGHTS:
			if (!success) {
				showServiceResponseErrorMessages(errorData,
						getString(R.string.error_spotlight_message));
			}
			break;
		case ACTION_GET_MESSAGES:
			if (!success) {
				// A failed message fetch is only logged, and no alert is shown.
				LogUtil.logDebug(getClass(), "Get messages failed " + errorData.getErrorResponse());
			}
			break;
		case ACTION_GET_POSTS_STREAM:
			if (!success) {
				showServiceResponseErrorMessages(errorData,
						getString(R.string.get_posts_error_message));
			}
			break;
		case ACTION_GET_UPDATE_POSTS:
			if (!success) {
				showServiceResponseErrorMessages(errorData,
						getString(R.string.get_posts_error_message));
			}
			break;
		case ACTION_GET_APP_INFO:
			if (success) {
				// The server's latest version code arrives under "app_version"; a missing key
				// reads as 0.
				int latestversion = extras.getInt("app_version");
				LogUtil.logDebug(getClass(), "Latest version is " + latestversion);
				checkForUpdate(latestversion);
			}
			break;
		default:
			if (!success) {
				showServiceResponseErrorMessages(errorData, getString(R.string.action_failed));
			}
			break;
		}
		// Runs for every action, but has an effect only when the action is the current working
		// one.
		hideActivityIndicator(ServiceHelper.ServiceAction.valueOf(action));
	}

	@Override
	public void onAuthenticationFailure() {
		
	}

	protected void showServiceResponseErrorMessages(ErrorData error,
			String errorMessage) {

		// The alert is skipped only when the token is empty and the error is MISSING_TOKEN_CODE;
		// any other combination shows it.
		String token = Session.getInstance().getToken(this);
		if (token.length() != 0 || error.getErrorCode() != NetworkRequest.MISSING_TOKEN_CODE) // message
																	// about
																	// invalid
																	// token
		{
			StringBuilder errorBuilder = new StringBuilder(errorMessage);

			// An error code other than -1 takes priority over the HTTP status. TIMEOUT and
			// AIRPLANE_MODE add a reason line. Any other code, say 7, adds a blank line, the code
			// label, " 7", a newline and the server's message.
			if (error.getErrorCode() != -1) {
				switch (error.getErrorCode()) {

				case NetworkRequest.TIMEOUT:
					errorBuilder.append("\n\n");
					errorBuilder
							.append(getString(R.string.str_error_reason));
					errorBuilder.append(getString(R.string.str_error_timeout));
					break;
				case NetworkRequest.AIRPLANE_MODE:
					errorBuilder.append("\n\n");
					errorBuilder
							.append(getString(R.string.str_error_reason));
					errorBuilder.append(getString(R.string.str_error_airplane_mode));
					break;
				default:
					errorBuilder.append("\n\n");
					errorBuilder.append(getString(R.string.str_error_code));
					errorBuilder.append(" ");
					errorBuilder.append(error.getErrorCode());
					errorBuilder.append("\n");
					errorBuilder.append(error.getErrorMessage());
					break;

				}
			} else if (error.getHttpStatusCode() != 200) {
				switch (error.getHttpStatusCode()) {
				case HttpStatus.SC_GATEWAY_TIMEOUT:
					errorBuilder.append("\n\n");
					errorBuilder
							.append(getString(R.string.str_error_reason));
					errorBuilder.append(getString(R.string.str_error_timeout));
					break;
				default:
					break;
				}
				errorBuilder.append("\n\n");
				errorBuilder.append(getString(R.string.str_error_status));
				errorBuilder.append(" ");
				errorBuilder.append(error.getHttpStatusCode());
			}

			showAlertMessage(errorBuilder.toString(),
					getString(R.string.title_server_error));
		}
	}

	/**
	 * Compares the server's version code with the installed one. A latest of 15 against an
	 * installed 14 shows the market dialog; 14 or lower does nothing.
	 */
	protected void checkForUpdate(int latestVersion) {
		int installedVersion;
		PackageInfo pInfo;

		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			installedVersion = pInfo.versionCode;

			if (latestVersion > installedVersion) {
				LogUtil.logDebug(getClass(),"Show market dialog");
				showDialog(SHOW_MARKET_DIALOG_ID);
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.logDebug(getClass(), "Can't find the package");
		}
	}

	private void showMarket() {
		try {
			Intent intent;

			intent = new Intent(Intent.ACTION_VIEW);
			// Searches the store by this app's package name. If no activity handles the market
			// scheme, startActivity throws, and the catch shows an alert instead.
			intent.setData(Uri.parse("market://search?q=pname:"
					+ getPackageName()));
			startActivity(intent);
		} catch (Exception e) {
			showAlertMessage(
					getString(R.string.error_no_market_msg),
					getString(R.string.error_no_market_title));
		}
	}

	/**
	 * Deletes every row of the five spotlight-related tables; getSpotlights calls this right
	 * before requesting spotlights for the current summary.
	 */
	protected void deletedatabaseSpotligths() {
		getContentResolver().delete(DataProvider.Spotlights.CONTENT_URI, null, null);
		getContentResolver().delete(DataProvider.TurnedInAssignments.CONTENT_URI, null, null);
		getContentResolver().delete(DataProvider.SpotlightEvents.CONTENT_URI, null, null);
		getContentResolver().delete(DataProvider.EventRecipients.CONTENT_URI, null, null);
		getContentResolver().delete(DataProvider.Grades.CONTENT_URI, null, null);
		
	}

	public void onNewPostClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, NewPostActivity.class);
		// NEW_POST_REQUEST makes onActivityResult call requestPosts when the new-post screen is
		// canceled.
		startActivityForResult(intent, NEW_POST_REQUEST);
	}

	protected void refreshSpotlights(boolean summeryOnly) {
		// With summeryOnly false, the flag makes the summary response go on to fetch spotlights;
		// with true, only the summary and the counter are refreshed.
		msPullSpotlights = !summeryOnly;
		showActivityIndicator(mEdmodoManager.updateSpotlightSummary());
	}

	private void handleSpotlightSummaryResponse() {
		getSpotlights();
	}

	private void getSpotlights() {
		deletedatabaseSpotligths();
		// The stored summary bundle is passed back to the manager as the request's input.
		showActivityIndicator(mEdmodoManager.getSpotlights(msSpotlightBundle));

	}

	protected void updateSpotlightsCounter() {
		int count;

		// Needs both a counter view, from initSpotlightCounterView, and a summary; otherwise it
		// only logs.
		if ((mSpotlightCountView != null) && (msSpotlightBundle != null)) {
			count = countSpotlights();

			// Example: summary counts of 2, 0 and 3 show "5"; a total of 0 hides the counter.
			if (count > 0) {
				mSpotlightCountView.setText(String.valueOf(count));
				mSpotlightCountView.setVisibility(View.VISIBLE);
			} else {
				mSpotlightCountView.setVisibility(View.GONE);
			}
		} else {
			LogUtil.logDebug(getClass(), "Can't count spotlights");
		}
	}

	private int countSpotlights() {
		int spotlightCount = 0;

		// Sums the ints stored under the keys Spotlight.toStringType gives for indexes 0 to 8; a
		// missing key counts as 0.
		for (int i = 0; i < 9; i++)
			spotlightCount += msSpotlightBundle.getInt(Spotlight
					.toStringType(i));

		return spotlightCount;
	}

	protected void downloadFile(Uri uri, int fileId) {
		// The last path segment is the file name, e.g. "notes.pdf" for ".../files/notes.pdf". When
		// DownloadManager.getType returns null for it, the not-supported dialog is shown instead
		// of downloading.
		String file = uri.getLastPathSegment();
		String test = DownloadManager.getType(file);
		if (test != null)
			mEdmodoManager.downloadFile(uri.toString(), file, fileId);
		else
			showDialog(NOT_SUPPORTED_FILE_DIALOG_ID);
	}

	public void errorAlertClosed() {
		// Called from the OK buttons of the alert and no-network dialogs; removing the dialog lets
		// the next alert be rebuilt with new text.
		super.removeDialog(ALERT_DIALOG_ID);
	}

	public void onLinkClick(String uri) {
		// A false result from LinkUtil.showLink produces the bad-URL alert, which, like every
		// showAlertMessage, appears only while a session exists.
		if (!LinkUtil.showLink(uri, this)) {
			showAlertMessage(getString(R.string.error_bad_url_message),
					getString(R.string.error_bad_url_title));
		}
	}

	/**
	 * Both embed handlers pass straight to LinkUtil with this activity as context and show no
	 * error of their own.
	 */
	public void onEmbedClick(String code, String title) {
		LinkUtil.showEmbed(code, title, this);
	}
	
	public void onWebPreviewClick(String url) {
		LinkUtil.showLinkEmbed(url, this);
	}
}
