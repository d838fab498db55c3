/*
 * A spotlight item for a single comment. It queries the comment row by id, wraps it in a Comment,
 * and copies that comment's id, due date, text and user into the base item's fields. The cursor is
 * closed in finally.
 */
package com.seltadex.edmodo.datastructures;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Spotlight.SpotlightItemBase;

public class CommentSpotlightItem extends SpotlightItemBase {
	public CommentSpotlightItem(int commentId, Context context, int position) {
		super(context, position);
		
		Cursor comments = null;
		
		try {
			comments = context.getContentResolver().query(
				DataProvider.Comments.CONTENT_URI,
				Comment.COMMENT_PROJECTION,
				"_id=" + commentId, 
				null, 
				null);
			
			// Places the cursor on the matched row so that the Comment constructor reads it.
			comments.moveToFirst();
						
			mPost = new Comment(comments, context);
			mPostId = mPost.getId();
			mDueDate = mPost.getDueDate();
			mText = mPost.getText();
			mUser = mPost.getUser(context);
		}
		finally {
			if (comments != null) {
				comments.close();
			}
		}
	}
}
