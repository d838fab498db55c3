/*
 * Builds a type 2 spotlight entry for a turned-in assignment. It reads the assignment post's date
 * and text from the posts provider and, if the sender's user row exists, reads that user too. Both
 * cursors are closed in finally.
 */
package com.seltadex.edmodo.datastructures.Spotlight;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.User;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;

import java.util.Date;

/**
 * Special Spotlight item for a turned in notification
 * 
 */
public class TurnedInItem extends SpotlightItemBase {

	public TurnedInItem(int senderId, int assignmentPostId, Context context) {
		super(context, 2);

		Cursor p = null;
		Cursor u = null;
		try {

			/* getting the post characteristic */
			String postSelection = "_id="
					+ assignmentPostId;
			p = context.getContentResolver().query(
					DataProvider.Posts.CONTENT_URI,
					DatabaseUtil.Projections.POSTS_PROJECTION, postSelection,
					null, null);
			p.moveToFirst();

			// The post's date column is read as epoch milliseconds and stored as the due date.
			mDueDate = new Date(p.getLong(p
					.getColumnIndex("date")));
			mText = CryptoUtil.encryptString(p.getString(p
					.getColumnIndex("text")));

			String userSelection = "_id=" + senderId;

			u = context.getContentResolver().query(
					DataProvider.Users.CONTENT_URI,
					DatabaseUtil.Projections.USER_PROJECTION, userSelection,
					null, null);
			u.moveToFirst();
			// Without a matching user row, mUser stays null.
			if (u.getCount() > 0) {
				mUser = new User(u, context);
			}

		} finally {
			if (u != null) {
				u.close();
			}
			if (p != null) {
				p.close();
			}
		}
	}

}
