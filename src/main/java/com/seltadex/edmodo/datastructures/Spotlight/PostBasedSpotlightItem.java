package com.seltadex.edmodo.datastructures.Spotlight;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.post.PostFactory;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;

/**
 * This is a spotlight item class that is created from a stored post,
 * looked up in the posts and then in the temporary spotlight posts.
 *
 */

public class PostBasedSpotlightItem extends SpotlightItemBase {
	
	/**
	 * Looks the post up in stored posts first, then in temporary spotlight posts.
	 */
	public PostBasedSpotlightItem(int postId, int type, Context context) {
		super(context, type);
		
		Cursor c = null;
		String selection = "_id=" + postId;
		
		try {
			c = context.getContentResolver().query(DataProvider.Posts.CONTENT_URI, 
					DatabaseUtil.Projections.POSTS_PROJECTION,
					selection, null, null);
			
			c.moveToFirst();
			
			/* searching in temp posts */
			if (c.getCount() == 0) {
				
				// Closed before reassigning so the first cursor is not leaked; the finally block
				// closes the second one.
				c.close();
				c = context.getContentResolver().query(DataProvider.TempPostsSpotlights.CONTENT_URI, 
						DatabaseUtil.Projections.POSTS_PROJECTION,
						selection, null, null);
				
				c.moveToFirst();
				
			}
			
			
			// When neither table has the post, all fields stay unset and mId remains 0.
			if (c.getCount() > 0) {
				mPost = PostFactory.getPost(c, context);
				mDueDate = mPost.getDueDate();
				mDate = mPost.getCreatedDate();
				mText = mPost.getText();
				mUser = mPost.getUser(context);
				mId = postId;
			} else {
				LogUtil.logWarning(this.getClass(), "Missing post in spotlights " + "id = " + postId);
			}
			
			
		} finally {
			
			if (c != null) {
				c.close();
			}
		}

	}
}
