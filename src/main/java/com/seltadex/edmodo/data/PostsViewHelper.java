/*
 * Keeps the local posts view table in step with the posts table, and tells observers when it
 * changes. copyFromPosts reads a post that is not deleted (last action 2) from the posts table and
 * inserts a copy into the view, but only when the view has no row with that id yet. The array
 * overload drops duplicate ids, copies each post with notification off, and then notifies
 * observers at most once. clearPostsView and deletePost remove rows from the view directly, and
 * updateObserver signals change through the posts-view update URI.
 */
package com.seltadex.edmodo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;

import java.util.HashSet;

public class PostsViewHelper {
	private final Context mContext;

	public PostsViewHelper(Context context) {
		mContext = context;
	}
	
	public void clearPostsView() {
		mContext.getContentResolver().delete(DataProvider.PostsView.CONTENT_URI, null, null);
	}
	
	/**
	 * Duplicates are removed first, so {5, 5, 7} becomes {5, 7}. That gives two copies, a log line
	 * of "Copied 2 ids" and one notification.
	 */
	public void copyFromPosts(int[] postIds, boolean updateObserver) {
		HashSet<Integer> ids = new HashSet<>(postIds.length);
		for (int i = 0; i < postIds.length; i++) {
			ids.add(postIds[i]);
		}
		
		for (Integer id : ids) {
			// Passing false stops a notification for each row inserted, so the array call notifies
			// once at the end.
			copyFromPosts(id, false);
		}
		
		LogUtil.logDebug(getClass(), String.format("Copied %d ids to the view", ids.size()));
		if (updateObserver) {
			updateObserver();
		}
	}
	
	public void copyFromPosts(int postId, boolean updateObserver) {
		// Only posts whose last action is not a delete (2)
		Cursor posts = mContext.getContentResolver().query(
			DataProvider.Posts.CONTENT_URI,
			DatabaseUtil.Projections.POSTS_PROJECTION,
			"_id=" + postId + " AND _last_action<>2",
			null,
			null);
		
		// The cursor is positioned before the count check. With zero rows the do-while is skipped,
		// because it would otherwise read from an empty cursor.
		posts.moveToFirst();
		
		if (posts.getCount() > 0) {
			do {
				int id = posts.getInt(posts.getColumnIndex("_id"));
				
				Cursor viewPost = mContext.getContentResolver().query(
					DataProvider.PostsView.CONTENT_URI,
					DatabaseUtil.Projections.ID_PROJECTION,
					"_id=" + id, 
					null, 
					null);
				
				// An id already present in the view is left as it is, which makes repeated copies
				// idempotent.
				if (viewPost.getCount() == 0) {
					updateView(id, posts, updateObserver);
				}
				
				viewPost.close();
			} while (posts.moveToNext());
		}
		posts.close();
	}
	
	/**
	 * Builds the view row from the current posts-cursor row and marks it with last action 1 and
	 * action state 0. When updateObserver is true, it notifies once for each inserted row.
	 */
	private void updateView(int id, Cursor posts, boolean updateObserver) {
		ContentValues post = new ContentValues();
		post.put("_last_action", 1);
		post.put("_action_state", 0);
		post.put("_id", id);
		post.put("date", posts.getLong(posts.getColumnIndex("date")));
		post.put("deletable", posts.getInt(posts.getColumnIndex("deletable")));
		post.put("description", posts.getString(posts.getColumnIndex("description")));
		post.put("due_date", posts.getLong(posts.getColumnIndex("due_date")));
		post.put("read_only", posts.getInt(posts.getColumnIndex("read_only")));
		post.put("reply_count", posts.getInt(posts.getColumnIndex("reply_count")));
		post.put("reply_rights", posts.getInt(posts.getColumnIndex("reply_rights")));
		post.put("text", posts.getString(posts.getColumnIndex("text")));
		post.put("type", posts.getInt(posts.getColumnIndex("type")));
		post.put("user_id", posts.getInt(posts.getColumnIndex("user_id")));

		mContext.getContentResolver().insert(DataProvider.PostsView.CONTENT_URI, post);
		
		if (updateObserver) {	
			updateObserver();
		}
	}
	
	public void deletePost(int postId) {
		mContext.getContentResolver().delete(DataProvider.PostsView.CONTENT_URI, "_id=" + postId, null);
	}
	
	public void updateObserver() {
		// Observers are signalled by an insert with null values on the dedicated update URI, not
		// by changing a table row.
		mContext.getContentResolver().insert(DataProvider.POSTS_VIEW_UPDATE_URI, null);
	}
}
