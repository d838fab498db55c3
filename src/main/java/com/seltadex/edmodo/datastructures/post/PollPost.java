package com.seltadex.edmodo.datastructures.post;

import android.content.Context;
import android.database.Cursor;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.edmodo.app.util.TypeUtil;

/**
 * The PollPost represents a poll. A poll is a special type of post which has answers and
 * a flag that tells if it is read only.
 *
 */
public class PollPost extends Post {

	private boolean mReadOnly;
	private PollAnswer[] mAnswers;
	

	/**
	 * Loads the answers and then the read-only flag. Both query through mContext, so the super
	 * constructor must have set it first.
	 */
	public PollPost(Cursor cursor, Context ctx) {
		super(cursor, ctx);
		setAnswers();
		setReadOnly();
	}

	/**
	 * Leaves mContext null and loads no answers, so setAnswers must not be called on a post built
	 * this way.
	 */
	public PollPost(String id) {
		super(id);
	}

	/**
	 * Runs one query on the poll answers table for this post id. mAnswers stays null when the post
	 * has no answers, and that null is why countOfAnswers checks for it.
	 */
	public void setAnswers() {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(DataProvider.PollsAnswers.CONTENT_URI,
					DatabaseUtil.Projections.PollsAnswersProjections, "post_id=" + mId, null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				mAnswers = new PollAnswer[cursor.getCount()];
				int index = 0;
				// Fills one slot per row. The array length equals the row count, so the index
				// never runs past the end.
				while (true) {
					mAnswers[index++] = new PollAnswer(cursor);
					if (!cursor.moveToNext())
						break;
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Reads the read_only flag of this post from the posts table, then the posts view, then the
	 * spotlight posts. If the post is in none of them, it is not read only.
	 */
	private void setReadOnly() {
		Cursor cursor = null;
		
		// Tries the three sources in order and stops at the first one that has the row. Each
		// cursor that missed is closed before the next query, and the finally block closes
		// whichever cursor is still open.
		try {
            /*
             * Look for the poll in the posts table.
             */
			cursor = mContext.getContentResolver().query(DataProvider.Posts.CONTENT_URI,
					DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + mId, null, null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				mReadOnly = TypeUtil
						.convertFromSqlBoolean(cursor.getInt(cursor.getColumnIndex("read_only")));
				return;
			} else {
				cursor.close();
			}

            /*
             * Look for the poll in the posts view.
             */
			cursor = mContext.getContentResolver().query(DataProvider.PostsView.CONTENT_URI,
					DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + mId, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				mReadOnly = TypeUtil.convertFromSqlBoolean(cursor.getInt(cursor
						.getColumnIndex("read_only")));
				return;
			} else {
				cursor.close();
			}

            /*
             * Look for the poll in the spotlight posts.
             */
			cursor = mContext.getContentResolver().query(DataProvider.TempPostsSpotlights.CONTENT_URI,
					DatabaseUtil.Projections.POSTS_PROJECTION, "_id=" + mId, null, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				mReadOnly = TypeUtil.convertFromSqlBoolean(cursor.getInt(cursor
						.getColumnIndex("read_only")));
			} else {
				// A post found in none of the three sources is treated as not read only.
				mReadOnly = false;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Gets all the answers to the poll
	 * @return all of the answers as an array
	 */
	public PollAnswer[] getAnswers() {
		return mAnswers;
	}

    /**
     * Gets the number of answers
     * @return an integer representing the number of answers
     */
	public int countOfAnswers() {
		return (mAnswers != null) ? mAnswers.length : 0;
	}

	public boolean isReadOnly() {
		return mReadOnly;
	}

}
