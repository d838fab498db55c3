/*
 * Maps one user JSON object to fields and writes them to the local users table, inserting a row or
 * updating the one with the same _id. The constructors differ only in where the object comes from
 * and the starting recipient state; all call init, which subclasses may override. parseToDatabase
 * encrypts most text fields and sets recipient columns from the state. It then checks for an
 * existing row to choose update or insert, and on update a changed image URL also sets image_state
 * to 1.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.edmodo.app.util.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends DatabaseParser implements DatabaseParser.UniqueDatabaseObject {

	/*
	 * JSON tags
	 */
	protected static final String TIME_STAMP = "last_updated_ts";
	protected static final String SCREEN_NAME = "screen_name";
	protected static final String FORMAL_NAME = "formal_name";
	protected static final String GIVEN_NAME = "given_name";
	protected static final String SURNAME = "surname";
	protected static final String TITLE = "title";
	protected static final String IMAGE_URL = "profile_image_url";
	protected static final String IS_CONNECTION = "is_connection";
	protected static final String EMAIL = "email";
	protected static final String CONTEXT = "context";
	private static final String USER = "user";

	/*
	 * ID for querying user existing in the db or not
	 */
	private static final String[] USER_ID_PROJECTION = new String[] { "_id" };

	protected int mId;
	protected String mScreenName;
	protected String mFormalName;
	protected String mGivenName;
	protected String mSurname;
	protected String mTitle;
	protected String mImageUrl;
	protected String mEmail;
	protected boolean mIsConnection = false;
	protected int mUserContext;
	protected long mTs;

	/**
	 * Holds a RecipientState value. It decides whether parseToDatabase writes is_recipient and
	 * is_connection; UNKNOWN leaves both unwritten.
	 */
	protected int mRecipientState;

	/**
	 * Lock held around the existence check and the insert or update that depends on its result.
	 */
	private Object mSync = new Object();

	public UserParser(final String json, final Context context) throws JSONException {
		super(context);
		final JSONObject jsonObj = new JSONObject(json);
		final JSONObject userObject = jsonObj.getJSONObject(USER);
		// This form of the JSON nests the user object under "user".
		mRecipientState = RecipientState.UNKNOWN;
		init(userObject);
	}

	public UserParser(final JSONObject user, final int recipientState, final Context context) throws JSONException {
		super(context);
		mRecipientState = recipientState;
		init(user);
	}

	public UserParser(final JSONObject user, final Context context) throws JSONException {
		super(context);
		mRecipientState = RecipientState.UNKNOWN;
		init(user);
	}

	/**
	 * Every field except is_connection is required, since getString, getInt and getLong throw
	 * JSONException on a missing key. A true is_connection forces the state to RECIPIENT,
	 * overriding NON_RECIPIENT or UNKNOWN passed to the constructor.
	 */
	protected void init(final JSONObject user) throws JSONException {

		mId = user.getInt("id");
		mScreenName = user.getString(SCREEN_NAME);
		mFormalName = user.getString(FORMAL_NAME);
		mGivenName = user.getString(GIVEN_NAME);
		mSurname = user.getString(SURNAME);
		mTitle = user.getString(TITLE);
		mEmail = user.getString(EMAIL);
		mImageUrl = user.getString(IMAGE_URL);
		mUserContext = User.convertContext(user.getString(CONTEXT));
		if (!user.isNull(IS_CONNECTION)) {
			mIsConnection = TypeUtil.convertFromSqlBoolean(user.getInt(IS_CONNECTION));
		}
		if (mIsConnection) {
			mRecipientState = RecipientState.RECIPIENT;
		}
		mTs = user.getLong(TIME_STAMP);
	}

	public int getId() {
		return mId;
	}

	@SuppressWarnings("deprecation")
	@Override
	public synchronized void parseToDatabase() {
		final ContentValues values = new ContentValues();

		values.put("screen_name", CryptoUtil.encryptString(mScreenName));
		values.put("formal_name", CryptoUtil.encryptString(mFormalName));
		// given_name and image_url are stored as plain text, while the other names, title and
		// email go through CryptoUtil.encryptString.
		values.put("given_name", mGivenName);
		values.put("surname", CryptoUtil.encryptString(mSurname));
		values.put("title", CryptoUtil.encryptString(mTitle));
		values.put("email", CryptoUtil.encryptString(mEmail));
		values.put("image_url", mImageUrl);
		values.put("context", mUserContext);
		values.put("_action_state", 0);
		values.put("time_stamp", mTs);

		// A connection in state RECIPIENT writes is_recipient true and is_connection true, and
		// NON_RECIPIENT writes both false. UNKNOWN writes neither, so an update keeps the stored
		// values and an insert leaves them unset.
		switch (mRecipientState) {
		case RecipientState.RECIPIENT:
			values.put("is_recipient", true);
			values.put("is_connection", mIsConnection);
			break;

		case RecipientState.NON_RECIPIENT:
			values.put("is_recipient", false);
			values.put("is_connection", false);
			break;

		case RecipientState.UNKNOWN:
		default:
			break;
		}

		synchronized (mSync) {
			boolean updateExists = checkExists();

			if (updateExists) {

				// The comparison ignores case, so a URL that differs only in letter case does not
				// set image_state.
				if (avatarChanged(mImageUrl)) {
					// Invalidate the avatar.
					values.put("image_state", 1);
				}
				values.put("_last_action", 1);
				getContentResolver().update(DataProvider.Users.CONTENT_URI, values, "_id=" + mId, null);
			}
			else {
				// A new row takes its _id from the JSON id, so later checkExists calls and _id
				// selections find it. _last_action is 0 here and 1 on update.
				values.put("_last_action", 0);
				values.put("_id", mId);
				getContentResolver().insert(DataProvider.Users.CONTENT_URI, values);
			}
		}
	}

	@Override
	public boolean checkExists() {
		Cursor cursor = null;
		boolean exists = false;
		try {
			cursor = getContentResolver().query(DataProvider.Users.CONTENT_URI, USER_ID_PROJECTION, String.format("_id=%d", mId), null, null);

			if (cursor.getCount() > 0)
				exists = true;
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return exists;
	}

	/**
	 * Reads the stored image_url for this _id and returns true when it differs from newUrl
	 * ignoring case. It is called only after checkExists found the row.
	 */
	private boolean avatarChanged(final String newUrl) {
		Cursor cursor = null;
		boolean exists = false;
		try {
			cursor = getContentResolver().query(DataProvider.Users.CONTENT_URI, DatabaseUtil.Projections.USER_PROJECTION,
					String.format("_id=%d", mId), null, null);
			cursor.moveToFirst();
			String oldAavatr = cursor.getString(cursor.getColumnIndex("image_url"));
			exists = oldAavatr.equalsIgnoreCase(newUrl);
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return !exists;
	}

	public String getGivenName() {
		return mGivenName;
	}

	public String getSurname() {
		return mSurname;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getScreenName() {
		return mScreenName;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * Values for mRecipientState. Only RECIPIENT and NON_RECIPIENT change the recipient columns
	 * when a row is written.
	 */
	public static class RecipientState {

		public static final int RECIPIENT = 0;

		public static final int NON_RECIPIENT = 1;

		public static final int UNKNOWN = 2;
	}
}
