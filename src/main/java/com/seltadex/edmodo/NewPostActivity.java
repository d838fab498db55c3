/*
 * An Android screen for composing a post and picking its recipients. The name field autocompletes
 * from recipients read out of the local content provider: users, writable groups and, for
 * non-students, aliases. onResume registers content observers and starts a background load. Its
 * onPostExecute swaps the loaded lists in on the UI thread and pre-fills the recipient passed as
 * EXTRA_ID. Send stores the post as a ready-to-send draft plus one row per matched recipient, then
 * asks the manager to post. onServiceResponse finishes with RESULT_OK or shows a moderation or
 * error dialog. Students are held to a single recipient by an input filter that locks the address
 * field.
 */
package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.ErrorData;
import com.seltadex.edmodo.datastructures.recipient.Recipient;
import com.seltadex.edmodo.datastructures.recipient.RecipientFactory;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NewPostActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener {
	/**
	 * Intent extra keys; onCreate reads EXTRA_ID as the id of the user to pre-fill, defaulting to
	 * -1 when absent.
	 */
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_NAME = "name";

	/**
	 * Ids for the legacy showDialog/onCreateDialog mechanism; both dialogs are removed after a
	 * button press so they are rebuilt the next time.
	 */
	private static final int CONFIRM_CANCEL_DIALOG_ID = 400;

	private static final int POST_WAITING_MODERATION_DIALOG = 401;

	/**
	 * Every loaded recipient, replaced as a whole on the UI thread by onPostExecute; send matches
	 * typed names against it.
	 */
	private ArrayList<Recipient> mAllRecipients = new ArrayList<Recipient>();
	/**
	 * The adapter's backing list, rebuilt from mAllRecipients in the same order, so index i names
	 * mAllRecipients.get(i).
	 */
	private ArrayList<String> mRecipientNames = new ArrayList<String>();

	private Button mSendButton;
	private Button mCancelButton;

	private EditText mMessageText;

	private ArrayAdapter<String> mAdaptar;
	private RecipientsContentObserver mRecipientsObserver;
	private Handler mObserverHandler = new Handler();
	private MultiAutoCompleteTextView mAddressList;
	private UpdateAvilableRecipientsTask mUpdateRecipientsTask;
	private RadioGroup mPostTypeGroup;
	/**
	 * Id of the user to pre-fill, -1 meaning none; it is reset to -1 once used so later reloads
	 * leave the field alone.
	 */
	private int mSendUserId;

	/**
	 * Recipients matched for the current send; cleared and refilled on every press of Send.
	 */
	ArrayList<com.seltadex.edmodo.datastructures.recipient.Recipient> mRecipients = new ArrayList<com.seltadex.edmodo.datastructures.recipient.Recipient>();

	public static final int SEND_SUCCESS = 0;
	public static final int SEND_FAILURE = 1;

	/**
	 * True while a student's address field is locked; only the DEL handler in initViews resets it.
	 */
	private boolean mRestrictInput = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_post_activity);
		initViews();
		// Cancelled is the default result; only a successful post in onServiceResponse replaces it
		// with RESULT_OK, so the back key, Cancel and the moderation dialog all report cancelled.
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		mSendUserId = intent
				.getIntExtra(NewPostActivity.EXTRA_ID, -1);
	}

	/**
	 * Must run before onResume, which reads mAddressList, mMessageText and mSendButton and relies
	 * on the adapter being attached.
	 */
	public void initViews() {
		mSendButton = (Button) findViewById(R.id.send_button);
		mCancelButton = (Button) findViewById(R.id.cancel_button);
		mMessageText = (EditText) findViewById(R.id.message_text);
		mAddressList = (MultiAutoCompleteTextView) findViewById(R.id.address_list);
		// The IME Next action on the address field moves focus to the message body instead of the
		// default focus order.
		mAddressList.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					mMessageText.requestFocus();
					handled = true;
				}
				return handled;
			}
		});
		// Returning true for DEL consumes the key, so the normal one-character delete never runs
		// while the field is locked.
		mAddressList.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if (mRestrictInput) {
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						// Unlocking clears the whole address, because under the filter no single
						// character could be removed.
						mAddressList.setText("");
						mRestrictInput = false;
						mAddressList.setAdapter(mAdaptar);
						mAddressList.setFilters(new InputFilter[] {});
						handled = true;
					}
				}
				return handled;
			}

		});
		mPostTypeGroup = (RadioGroup) findViewById(R.id.post_type_group);
		mSendButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		mAddressList.addTextChangedListener(this);
		mMessageText.addTextChangedListener(this);
		// Send starts disabled; afterTextChanged and onResume enable it only when both fields are
		// non-empty.
		mSendButton.setEnabled(false);

		mPostTypeGroup.check(R.id.note_type);// default

		mAdaptar = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, mRecipientNames);

		mAddressList.setAdapter(mAdaptar);
		mAddressList.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

		mAddressList.setThreshold(0);
		mAddressList.setOnItemClickListener(this);

		// if the user is not a teacher hide the post type option group
		if (!Session.getInstance().getCurrentUser(this).isTeacher()) {
			LinearLayout postTypeLayout = (LinearLayout) findViewById(R.id.post_type_layout);
			postTypeLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * The wait indicator is shown only before the first load; later resumes refresh quietly in the
	 * background.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mAllRecipients.size() == 0)
			super.showWaitIndicator();
		mSendButton.setEnabled((mAddressList.length() > 0) && (mMessageText.length() > 0));
		registerObservers();
		updateAvilableRecipients();
	}

	@Override
	protected void onPause() {
		unRegisterObservers();
		// cancel(true) may interrupt the query; a cancelled AsyncTask never runs onPostExecute, so
		// the shown lists keep their old contents.
		mUpdateRecipientsTask.cancel(true);
		super.onPause();
	}

	/**
	 * Delivers notifications on mObserverHandler; onChange only logs and defers to the base class.
	 */
	private class RecipientsContentObserver extends ContentObserver {

		public RecipientsContentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public boolean deliverSelfNotifications() {
			return true;
		}

		@Override
		public void onChange(boolean selfChange) {
			LogUtil.logDebug(getClass(), "Updating Recipients List");
			super.onChange(selfChange);
		}
	}

	/**
	 * The background load works on its own two lists and returns the display name of the EXTRA_ID
	 * user, or null when no loaded user has that id.
	 */
	private class UpdateAvilableRecipientsTask extends
			AsyncTask<Void, Void, String> {
		/**
		 * Kept private to the task so the background thread never touches the adapter's list;
		 * onPostExecute copies them over on the UI thread.
		 */
		private final ArrayList<Recipient> mLoadedRecipients = new ArrayList<Recipient>();
		private final ArrayList<String> mLoadedNames = new ArrayList<String>();

		@Override
		protected String doInBackground(Void... params) {
			String returnName = null;

			// Users flagged as recipients, sorted by formal name descending; the do-while below
			// runs only when moveToFirst found at least one row.
			Cursor cursor = getContentResolver().query(
					DataProvider.Users.CONTENT_URI,
					DatabaseUtil.Projections.USER_RECIPIENT_PROJECTION,
					"is_recipient = "
							+ TypeUtil.convertToSqlBoolean(true), null,
					"formal_name DESC");
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					Recipient user = RecipientFactory.getRecipient(2, cursor);
					// pre-fill the address field with the user passed in
					if (user.getId() == mSendUserId)
						returnName = user.getDisplayName();
					mLoadedRecipients.add(user);
				} while (cursor.moveToNext());

			}
			cursor.close();

			// Only groups whose read_only column is 0 are offered.
			cursor = getContentResolver().query(
					DataProvider.Groups.CONTENT_URI,
					DatabaseUtil.Projections.GROUPS_RECIPIENT_PROJECTION,
					"read_only = 0", null, "title DESC");
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {

					LogUtil.logDebug(this.getClass(), String.format(
							"Adding %d groups to recipients", cursor.getCount()));

					mLoadedRecipients.add(RecipientFactory.getRecipient(1, cursor));

				} while (cursor.moveToNext());
			}
			cursor.close();
			// Students can't address aliases
			if (!Session.getInstance().getCurrentUser(NewPostActivity.this)
					.isStudent()) {
				// Aliases are queried only when the current user is not a student.
				cursor = getContentResolver().query(
						DataProvider.Aliases.CONTENT_URI,
						DatabaseUtil.Projections.ALIASES_RECIPIENT_PROJECTION,
						null, null, "title DESC");
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					do {
						mLoadedRecipients.add(RecipientFactory.getRecipient(3, cursor));

					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			// The names are copied into mRecipientNames, the adapter's backing list, in
			// onPostExecute on the UI thread, and the adapter is notified there.
			for (Recipient recipient : mLoadedRecipients) {
				if (recipient.getDisplayName() == null)
					LogUtil.logDebug(this.getClass(), "User name is null");
				mLoadedNames.add(recipient.getDisplayName());
			}

			LogUtil.logDebug(this.getClass(), String.format(
					"Found %d recipients", mLoadedRecipients.size()));

			return returnName;
		}

		@Override
		protected void onPostExecute(String returnName) {
			// Replacing the contents rather than the list objects keeps mAdaptar bound to the same
			// mRecipientNames instance.
			mAllRecipients.clear();
			mAllRecipients.addAll(mLoadedRecipients);
			mRecipientNames.clear();
			mRecipientNames.addAll(mLoadedNames);
			mAdaptar.notifyDataSetChanged();
			// Rebuilds mRecipientNames from mAllRecipients and attaches a fresh adapter to the
			// address field.
			updateAddressList();
			hideWaitIndicator();

			// sets the name of the person to send to
			if (mSendUserId != -1 && returnName != null) {
				// The trailing comma closes the token, so the CommaTokenizer starts a new name for
				// the next recipient. For a student this comma also triggers the lock in
				// onTextChanged.
				mAddressList.setText(returnName + ",");
				mMessageText.requestFocus();
				mSendUserId = -1;
			}

			super.onPostExecute(returnName);
		}
	}

	/**
	 * An AsyncTask can run only once, so a finished or cancelled task is replaced; a running one
	 * is left alone rather than started twice.
	 */
	private void updateAvilableRecipients() {
		if (mUpdateRecipientsTask == null) {
			mUpdateRecipientsTask = new UpdateAvilableRecipientsTask();
			mUpdateRecipientsTask.execute((Void[]) null);
		} else if (mUpdateRecipientsTask.getStatus() != AsyncTask.Status.RUNNING) {
			mUpdateRecipientsTask = new UpdateAvilableRecipientsTask();
			mUpdateRecipientsTask.execute((Void[]) null);
		}
	}

	/**
	 * Users and groups are watched, with descendant URIs included; a new observer is created each
	 * time, and onPause unregisters it.
	 */
	protected void registerObservers() {
		mRecipientsObserver = new RecipientsContentObserver(mObserverHandler);
		// watch these for changes
		getContentResolver().registerContentObserver(
				DataProvider.Groups.CONTENT_URI, true, mRecipientsObserver);
		getContentResolver().registerContentObserver(
				DataProvider.Users.CONTENT_URI, true, mRecipientsObserver);
	}

	protected void unRegisterObservers() {
		getContentResolver().unregisterContentObserver(mRecipientsObserver);
	}

	/**
	 * Rebuilds the suggestion names from mAllRecipients and attaches a new adapter bound to them.
	 */
	private void updateAddressList() {
		ArrayList<String> textRecipients = new ArrayList<String>();
		String portalListText = mAddressList.getEditableText().toString();
		StringTokenizer tok = new StringTokenizer(portalListText, ",");
		while (tok.hasMoreTokens()) {
			String currentToken = tok.nextToken().trim();
			textRecipients.add(currentToken);
		}
		mRecipientNames.clear();
		for (Recipient recipient : mAllRecipients) {
			String recipientName = recipient.getDisplayName();
			mRecipientNames.add(recipientName);
		}
		mAdaptar = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, mRecipientNames);
		mAddressList.setAdapter(mAdaptar);
	}

	@Override
	public void onBackPressed() {
		// Only a non-empty message asks for confirmation; a screen with just addresses closes at
		// once.
		if (mMessageText.length() > 0) {
			showDialog(CONFIRM_CANCEL_DIALOG_ID);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case CONFIRM_CANCEL_DIALOG_ID:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getText(R.string.cancel));
			builder.setMessage(getText(R.string.cancel_message));
			builder.setCancelable(true);
			builder.setIcon(R.drawable.icon);

			builder.setPositiveButton(R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
							// finish() runs first; removeDialog drops the cached dialog so it is
							// not restored with stale state.
							removeDialog(CONFIRM_CANCEL_DIALOG_ID);
						}
					});

			builder.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(CONFIRM_CANCEL_DIALOG_ID);
						}
					});

			dialog = builder.create();
			break;
		case POST_WAITING_MODERATION_DIALOG:
			AlertDialog.Builder bu = new AlertDialog.Builder(this);
			bu.setTitle(getText(R.string.dlg_post_moderation_title));
			bu.setMessage(getText(R.string.dlg_new_post_moderation_msg));
			bu.setCancelable(true);
			bu.setIcon(R.drawable.icon);
			bu.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Acknowledging moderation closes the screen, and the result stays
							// RESULT_CANCELED.
							finish();
							removeDialog(POST_WAITING_MODERATION_DIALOG);
						}
					});
			dialog = bu.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View view) {
		if (view == mSendButton) {
			showWaitIndicator();
			// Compile address list
			ArrayList<String> textRecipients = new ArrayList<String>();
			String portalListText = mAddressList.getEditableText().toString();
			StringTokenizer tok = new StringTokenizer(portalListText, ",");
			// StringTokenizer skips empty tokens, and each token is trimmed: "Ann Lee, Math,"
			// yields "Ann Lee" and "Math".
			while (tok.hasMoreTokens()) {
				String currentToken = tok.nextToken().trim();
				textRecipients.add(currentToken);
			}
			// Compile post type (note vs. assignment)
			int postType;
			// Any selection other than the note button, including none, becomes type 6.
			if (mPostTypeGroup.getCheckedRadioButtonId() == R.id.note_type)
				postType = 1; // NOTE
			else
				postType = 6; // ASSIGNMENT
			// Compile post text
			String postText = mMessageText.getEditableText().toString();

			// Match typed names to known recipients
			mRecipients.clear();
			// Matching ignores case and stops at the first recipient with that display name. A
			// name that matches nobody is dropped without notice, and a name typed twice adds its
			// recipient twice.
			for (String recipientText : textRecipients) {
				for (Recipient recipient : mAllRecipients) {
					if (recipientText.equalsIgnoreCase(
							recipient.getDisplayName())) {
						mRecipients.add(recipient);
						break;
					}
				}
			}

			// Store the post as a draft ready to send
			ContentValues newDraftContentValues = new ContentValues();
			newDraftContentValues.put("is_ready_to_send",
					TypeUtil.convertToSqlBoolean(true));
			newDraftContentValues.put(DataProvider.DraftPosts.TEXT, postText);
			newDraftContentValues.put(DataProvider.DraftPosts.TYPE, postType);

			Uri newDraftUri = getContentResolver().insert(
					DataProvider.DraftPosts.CONTENT_URI,
					newDraftContentValues);
			// The provider's returned URI ends in the new row id, for example a URI ending in 17
			// gives draft id 17; the recipient rows below reference it.
			int newDraftId = Integer
					.parseInt(newDraftUri.getLastPathSegment());

			// One join row per matched recipient stores its id, the draft id and its rest type;
			// with no matches the draft is stored with no recipient rows.
			for (Recipient recipient : mRecipients) {
				ContentValues newDraftRecipientContentValues = new ContentValues();
				newDraftRecipientContentValues.put(DataProvider.DraftPostsRecipients.ID,
						recipient.getId());
				newDraftRecipientContentValues.put(DataProvider.DraftPostsRecipients.DRAFT_ID,
						newDraftId);
				newDraftRecipientContentValues.put(
						DataProvider.DraftPostsRecipients.REST_TYPE, recipient.getRestType());

				getContentResolver().insert(
						DataProvider.DraftPostsRecipients.CONTENT_URI,
						newDraftRecipientContentValues);
			}
			// The draft rows must be written before this call.
			mEdmodoManager.postPosts();
		} else if (view == mCancelButton) {
			if (mMessageText.length() > 0) {
				showDialog(CONFIRM_CANCEL_DIALOG_ID);
			} else {
				finish();
			}
		}
	}

	@Override
	public void onServiceResponse(boolean success, String action, Bundle data) {
		// valueOf throws IllegalArgumentException if the action string names no ServiceAction
		// constant.
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
		case ACTION_POST_POSTS:
			if (success) {
				setResult(RESULT_OK);
				finish();
			} else if (data != null && data.containsKey("error")) {

				// An error code equal to NetworkRequest.POST_WAITING_MODERATOR is treated as a
				// held post, not a failure, and gets its own dialog.
				ErrorData errorData = (ErrorData) data.getParcelable("error");
				// the post is waiting for moderation
				if (errorData.getErrorCode() == NetworkRequest.POST_WAITING_MODERATOR) {
					showDialog(POST_WAITING_MODERATION_DIALOG);
				} else {
					showServiceResponseErrorMessages(errorData,
							getString(R.string.action_failed));
				}

			} else {
				showAlertMessage(
						getResources().getString(R.string.post_error_message),
						getResources().getString(R.string.post_error_title));
			}
			break;
		default:
			super.onServiceResponse(success, action, data);
		}
	}

	@Override
	public void afterTextChanged(Editable text) {
		// One watcher serves both fields, and identity against each field's Editable picks out
		// which one changed.
		if (text == mAddressList.getEditableText()
				|| text == mMessageText.getEditableText())
			mSendButton.setEnabled((mAddressList.length() > 0)
					&& (mMessageText.length() > 0));

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For students, a comma in the address field means one recipient is complete, so the
		// address field is locked. The filter rejects every typed character by returning "". For a
		// deletion (empty source) it returns the text being removed, so the field never changes.
		// Only the DEL key handler in initViews can unlock it.
		if (s == mAddressList.getEditableText() && s.toString().contains(",")
				&& Session.getInstance().getCurrentUser(NewPostActivity.this)
						.isStudent()) {

			mRestrictInput = true;
			mAddressList.setFilters(new InputFilter[] { new InputFilter() {

				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return source.length() < 1 ? dest
							.subSequence(dstart, dend) : "";
				}
			} });
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Session.getInstance().getCurrentUser(NewPostActivity.this)
				.isStudent()) {
			// For students, picking a suggestion ends address entry. The adapter is removed so no
			// more suggestions appear, and the field is locked with the same filter used in
			// onTextChanged.
			mAddressList.setAdapter(null);
			mRestrictInput = true;
			mAddressList.setFilters(new InputFilter[] { new InputFilter() {

				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return source.length() < 1 ? dest
							.subSequence(dstart, dend) : "";
				}
			} });
		}
	}
}
