package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.database.Cursor;

/**
 * The PostFactory generates Posts based on what type of post it is given.
 * Currently, there are seven different types.
 * 
 *
 */
public class PostFactory {

	/**
	 * Generates a Post object based on the type of it's integer value.
	 * @param cursor to dig through
	 * @param context application context
	 * @return a post object
	 */
	public static Post getPost(Cursor cursor, Context context) {
		// The "type" value must be one of the Post type constants. UNKNOWN_POST or any other value
		// throws IllegalArgumentException, so callers have to handle rows they cannot map.
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		Post post;
		
		switch (type) {
		case Post.TYPE_POST:
			post = new NotePost(cursor, context);
			break;
		case Post.TYPE_LINK:
			post = new LinkPost(cursor, context);
			break;
		case Post.TYPE_ASSIGNMENT:
			post = new AssignmentPost(cursor, context);
			break;
		case Post.TYPE_FILE:
			post = new FilePost(cursor, context);
			break;
		case Post.TYPE_POLL:
			post = new PollPost(cursor, context);
			break;
		case Post.TYPE_ALERT:
			post = new AlertPost(cursor, context);
			break;
		case Post.TYPE_FEED:
			post = new FeedPost(cursor, context);
			break;
		default:
			throw new IllegalArgumentException("Unkown post type");
		}
		return post;
	}
}
