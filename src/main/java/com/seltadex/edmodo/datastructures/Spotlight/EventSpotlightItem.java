/*
 * Builds a type 5 spotlight entry for an event from a cursor row that the caller has already
 * positioned. It reads the id, start date and encrypted description from that row. It then runs
 * two more provider queries: one for the poster's user row and one for the event's recipient rows,
 * keyed by post_id. The two cursors it opens are closed in finally, and the caller's cursor is
 * left open.
 */
package com.seltadex.edmodo.datastructures.Spotlight;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.datastructures.recipient.PreviewRecipient;
import com.seltadex.edmodo.datastructures.recipient.RecipientFactory;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.EdUtils;
import com.seltadex.edmodo.util.LogUtil;

/**
 * This class describes events that are displayed in the spotlights
 * 
 */
public class EventSpotlightItem extends SpotlightItemBase {

	/**
	 * Set only when the RecipientFactory call succeeds, and it stays null when that call throws.
	 */
	protected PreviewRecipient mRecipient;

	public EventSpotlightItem(Cursor c, Context context) {
		super(context, 5);

		Cursor userCursor = null;
		Cursor recipientCursor = null;
		try {

			// mId also keys the recipient query below, and it is the value equals compares.
			mId = c.getInt(c.getColumnIndex("_id"));

			/* getting the date */
			String myDate = c
					.getString(c
							.getColumnIndex("start_date"));
			mDueDate = EdUtils.dueDateFromString(myDate);

			/* extracting event description */
			mDescription = CryptoUtil
					.decryptString(c.getString(c
							.getColumnIndex("description")));

			/* getting user of who posted the event */
			int userId = c.getInt(c
					.getColumnIndex("user"));

			String usersSelection = "_id=" + userId;

			userCursor = context.getContentResolver().query(
					DataProvider.Users.CONTENT_URI,
					DatabaseUtil.Projections.USER_PROJECTION, usersSelection,
					null, null);

			userCursor.moveToFirst();

			mUser = new User(userCursor, context);

			/* retrieving the recipient of the event */
			String recipientSelection = "post_id"
					+ "=" + mId;

			recipientCursor = context.getContentResolver()
					.query(DataProvider.EventRecipients.CONTENT_URI,
							DatabaseUtil.Projections.RECIPIENT_PREVIEW_PROJECITON,
							recipientSelection, null, null);

			recipientCursor.moveToFirst();

			// A failure while building the recipient is only logged, so the item is still created
			// without one.
			try {
				mRecipient = (PreviewRecipient) RecipientFactory.getRecipient(
						6, recipientCursor);
			} catch (Exception e) {
				LogUtil.logWarning(getClass(), "Recipient is null");
			}

		} finally {
			if (userCursor != null) {
				userCursor.close();
			}
			if (recipientCursor != null) {
				recipientCursor.close();
			}
		}
	}

	/**
	 * Delegates to the recipient read in the constructor, so it depends on mRecipient having been
	 * set.
	 */
	public String getRecipientName() {
		
		return mRecipient.getDisplayName();
	}
}
