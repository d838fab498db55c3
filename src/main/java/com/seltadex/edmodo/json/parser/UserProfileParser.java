/*
 * Reads a user profile with the same fields as UserParser, but through a looser init. A null or
 * missing time stamp leaves mTs at 0, and is_connection only sets mIsConnection without promoting
 * the recipient state. The state therefore stays UNKNOWN, so parseToDatabase leaves is_recipient
 * and is_connection unwritten. The class adds getters for formal name, email and context.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.User;
import com.edmodo.app.util.TypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileParser extends UserParser {

	private boolean mParseToDatabase;

	public UserProfileParser(JSONObject json, boolean parseToDatabase, boolean isContact, Context context) throws JSONException {
		super(json, RecipientState.UNKNOWN, context);

		mParseToDatabase = parseToDatabase;
	}

	public UserProfileParser(JSONObject json, boolean parseToDatabase, Context context) throws JSONException {
		super(json, RecipientState.UNKNOWN, context);

		mParseToDatabase = parseToDatabase;
	}

	@Override
	protected void init(JSONObject user) throws JSONException {
		// The id is read first because checkExists queries by mId.
		mId = user.getInt("id");

		if (mParseToDatabase) {
			mObjectExists = checkExists();
		}

		mScreenName = user.getString(SCREEN_NAME);
		mFormalName = user.getString(FORMAL_NAME);
		mGivenName = user.getString(GIVEN_NAME);
		mSurname = user.getString(SURNAME);
		mTitle = user.getString(TITLE);
		mEmail = user.getString(EMAIL);
		mImageUrl = user.getString(IMAGE_URL);
		mUserContext = User.convertContext(user.getString(CONTEXT));
		// Unlike UserParser.init, a missing time stamp is allowed and a connection does not change
		// the recipient state.
		if (!user.isNull(IS_CONNECTION)) {
			mIsConnection = TypeUtil.convertFromSqlBoolean(user.getInt(IS_CONNECTION));
		}
		if (!user.isNull(TIME_STAMP)) {
			mTs = user.getLong(TIME_STAMP);
		}
	}

	@Override
	public String getSurname() {
		return mSurname;
	}

	public String getFormalName() {
		return mFormalName;
	}

	@Override
	public String getTitle() {
		return mTitle;
	}

	public String getEmail() {
		return mEmail;
	}

	public int getUserContext() {
		return mUserContext;
	}

	@Override
	public String getScreenName() {
		return mScreenName;
	}

	@Override
	public String getGivenName() {
		return mGivenName;
	}
}
