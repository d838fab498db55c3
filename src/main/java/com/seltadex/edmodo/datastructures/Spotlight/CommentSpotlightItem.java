/*
 * Builds a spotlight entry from one stored comment. The constructor queries the comments provider
 * by row id, wraps the first row in a Comment, and copies its id, due date, text and author into
 * the inherited fields, then closes the cursor in finally.
 */
package com.seltadex.edmodo.datastructures.Spotlight;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Comment;
import com.seltadex.edmodo.util.CryptoUtil;

public class CommentSpotlightItem extends SpotlightItemBase {

	public CommentSpotlightItem(int id, Context context, int type) {
		super(context, type);
		
		Cursor c = null;
		String query = "_id=" + id;
		
		try {
			c = context.getContentResolver().query(DataProvider.Comments.CONTENT_URI, Comment.COMMENT_PROJECTION,
					query, null, null);
			
			c.moveToFirst();
			
			mPost = new Comment(c, context);
			mPostId = mPost.getId();
			mDueDate = mPost.getDueDate();
			// The stored comment text is encrypted, so it is decrypted here before it is kept for
			// display.
			mText = CryptoUtil.decryptString(mPost.getText());
			mUser = mPost.getUser(context);
			
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

}
