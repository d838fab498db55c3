/*
 * A Post built from one row of a comments-table cursor. init reads the id, the decrypted content,
 * the creation date and the deletable flag, then queries the users table for the creator's row to
 * build its User.
 */
package com.seltadex.edmodo.datastructures;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;

import java.util.Date;

public class Comment extends Post {
	/**
	 * Callers query the comments table with these columns so that init finds every column it
	 * reads.
	 */
	public static final String[] COMMENT_PROJECTION = new String[] {
		"_id",
		"comment_to",
		"content",
		"creation_date",
		"creator_id",
		"deletable"
	};

	public Comment(Cursor comment, Context context) {
		super(comment, context);
	}
	
	@Override
	public void init(Cursor comment, Context context) {
		Cursor user = null;
		
		try {        
			mId = comment.getInt(comment.getColumnIndex("_id"));
			mText = CryptoUtil.decryptString(comment.getString(comment.getColumnIndex("content")));
			mCreatedDate = new Date(comment.getLong(comment.getColumnIndex("creation_date")));
			// Any nonzero value counts as deletable.
			if (comment.getInt(comment.getColumnIndex("deletable")) == 0) {
				mDeletable = false;
			} else {
				mDeletable = true;
			}
			
			int userId = comment.getInt(comment.getColumnIndex("creator_id"));
			user = mContext.getContentResolver().query(
				DataProvider.Users.CONTENT_URI,
				DatabaseUtil.Projections.USER_PROJECTION,
				"_id=" + userId,
				null,
				null);
			
			// Moves to the creator's row before User reads it. The finally block closes this
			// cursor even if building the user throws.
			user.moveToFirst();
			mUser = new User(user, mContext);
		}
		finally {
			if (user != null) {
				user.close();
			}
		}
	}
}
