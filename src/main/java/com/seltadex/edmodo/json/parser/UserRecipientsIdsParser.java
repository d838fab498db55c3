/*
 * Extracts user ids from a "recipients"/"recipient"/"user" JSON path into an int array. When
 * "recipients" is itself an array, nothing is parsed and getUsers returns null, so callers must
 * handle a null result.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRecipientsIdsParser extends JsonParser {

	private final static String RECIPIENTS = "recipients";
	private final static String RECIPIENT = "recipient";
	private final static String USERS = "user";

	private int[] mUsers = null;

	public UserRecipientsIdsParser(final String json, final Context context) throws JSONException {
		super(context);
		final JSONObject jsonObj = new JSONObject(json);

		JSONArray users = jsonObj.optJSONArray(RECIPIENTS);
		if (users == null) {
			final JSONObject rootObj = jsonObj.getJSONObject(RECIPIENTS);
			final JSONObject recipientObj = rootObj.getJSONObject(RECIPIENT);
			users = recipientObj.getJSONArray(USERS);

			int user;

			mUsers = new int[users.length()];
			for (int i = 0; i < mUsers.length; i++) {
				// getInt throws JSONException for an entry that cannot be read as a number, which
				// aborts the constructor.
				user = users.getInt(i);
				mUsers[i] = user;
			}
			LogUtil.logDebug(getClass(), "Updating recipients id complete");
		}
	}

	public int[] getUsers() {
		return mUsers;
	}
}
