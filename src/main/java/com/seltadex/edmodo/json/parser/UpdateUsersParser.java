/*
 * Parses a "recipients" JSON list into one UserParser per user, each marked as a recipient, and
 * collects their ids in a set. parseToDatabase lets each UserParser insert or update its own row.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUsersParser extends DatabaseParser {

	private final static String RECIPIENTS = "recipients";
	private final static String RECIPIENT = "recipient";

	private UserParser[] mUsers;
	private HashSet<Integer> mUpdateUsers;

	public UpdateUsersParser(final String json, final Context context) throws JSONException {
		super(context);
		final JSONObject jsonObj = new JSONObject(json);

		final JSONObject rootObj = jsonObj.getJSONObject(RECIPIENTS);

		final JSONArray recipients = rootObj.getJSONArray(RECIPIENT);

		mUsers = new UserParser[recipients.length()];
		// Duplicate ids collapse in the set. Input ids 5, 7, 5 give three parsers, so the row for
		// 5 is written twice, but a set of {5, 7}.
		mUpdateUsers = new HashSet<Integer>(mUsers.length);
		for (int i = 0; i < mUsers.length; i++) {
			// Passing 0 selects RecipientState.RECIPIENT, so each user is stored with is_recipient
			// set.
			mUsers[i] = new UserParser(recipients.getJSONObject(i), 0, context);
		}

		for (final UserParser user : mUsers) {
			mUpdateUsers.add(user.getId());
		}
	}

	@Override
	public void parseToDatabase() {
		for (final UserParser userParser : mUsers) {
			userParser.parseToDatabase();
		}
	}

	public HashSet<Integer> getUpdatedUsers() {
		return mUpdateUsers;
	}
}
