/*
 * Turns a JSON feed of post changes into local row updates and deletes for posts, poll answers and
 * comments. The constructor reads the "posts" object into arrays of updated posts, poll answers,
 * updated comments and deleted ids, and writes assignment data for assignment posts at once
 * through PostAssignmentParser. parseToDatabase later applies the held arrays through the content
 * resolver in this order: poll answers, post updates, post deletes, comment updates, comment
 * deletes. These groups share one ContentValues that is cleared between them.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.util.CryptoUtil;
import com.seltadex.edmodo.util.DatabaseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class UpdatePostsParser extends DatabaseParser {

	private static final String POSTS = "posts";
	private static final String UPDATE_POSTS = "updated_posts";
	private static final String DELETED_POSTS = "deleted_post_ids";
	private static final String UPDATE_COMMENTS = "new_updated_comments";
	private static final String DELETED_COMMENTS = "deleted_comment_ids";
	private static final String POLL_ANSWERS = "poll_answers";
	private static final String POLL_ANSWER = "poll_answer";

	private static final String POST_ID = "post_id";
	private static final String COMMENT_ID = "comment_id";
	private static final String POST_TYPE = "post_type";
	private static final String POST_TS = "last_updated_ts";
	private static final String REPLY_COUNT = "reply_count";
	private static final String COMMENT_TS = "comments_last_updated_ts";

	private UpdatedPost[] mUpdatedPosts = null;
	private int[] mDeletedPosts = null;

	private UpdatedComment[] mUpdatedComments = null;
	private int[] mDeletedComments = null;
	private PollAnswer[] mPollAnswers = null;

	/**
	 * All four arrays under "posts" must be present, since getJSONArray throws JSONException on a
	 * missing key. An empty list of updated posts, deleted posts or updated comments leaves its
	 * field null, so parseToDatabase skips that group.
	 */
	public UpdatePostsParser(final String json, final Context context) throws JSONException {
		super(context);
		final JSONObject rootObject = new JSONObject(json);
		final JSONObject postsObject = rootObject.getJSONObject(POSTS);

		int i;
		final JSONArray posts = postsObject.getJSONArray(UPDATE_POSTS);

		if (posts.length() > 0) {
			mUpdatedPosts = new UpdatedPost[posts.length()];

			for (i = 0; i < posts.length(); i++) {
				final JSONObject postObject = posts.getJSONObject(i);

				final int postId = postObject.getInt(POST_ID);

				// A null or absent text is stored as null.
				String text = null;
				if (!postObject.isNull("text")){
					text = postObject.getString("text");
                }

				final int replyCount = postObject.getInt(REPLY_COUNT);
				final int postTs = postObject.getInt(POST_TS);

				// A null or absent comments time stamp becomes 0 rather than failing the parse.
				final int commentTs = postObject.isNull(COMMENT_TS) ? 0 : postObject.getInt(COMMENT_TS);

				mUpdatedPosts[i] = new UpdatedPost(postId, text, replyCount, postTs, commentTs);

				if (!postObject.isNull(POLL_ANSWERS)) {

					final JSONObject pollAnswersObject = postObject.getJSONObject(POLL_ANSWERS);

					final JSONArray pollAnswers = pollAnswersObject.getJSONArray(POLL_ANSWER);

					// Each post with poll answers appends to this array, so the answers of all
					// such posts are kept.
					final int offset = mPollAnswers == null ? 0 : mPollAnswers.length;
					// Example: a first post with 3 answers creates an array of length 3 at offset
					// 0. A later post with 2 answers gets offset 3 and a copy of length 5, so its
					// answers fill slots 3 and 4.
					mPollAnswers = mPollAnswers == null ? new PollAnswer[pollAnswers.length()] : Arrays.copyOf(mPollAnswers, offset + pollAnswers.length());

					for (int j = 0; j < pollAnswers.length(); j++) {
						final JSONObject pollAnswer = pollAnswers.getJSONObject(j);

						final int id = pollAnswer.getInt("id");
						final String answerText = pollAnswer.getString("text");
						final int count = pollAnswer.getInt("count");

						mPollAnswers[offset + j] = new PollAnswer(id, answerText, count);
					}
				}

				// the type of each parsed post decides whether its assignment data is stored
				final int type = Post.intFromTypeString(postObject.getString(POST_TYPE));
				// Runs for every post, using its own postObject and postId.
				if (type == Post.TYPE_ASSIGNMENT) {
					// The assignment parser writes to the database here, inside the constructor.
					// So assignment data is stored even if parseToDatabase is never called, and
					// before the post rows themselves are updated.
					final PostAssignmentParser assignmentParser = new PostAssignmentParser(postObject, postId, context);
					assignmentParser.parseToDatabase();
				}
			}
		}

		final JSONArray deletedPosts = postsObject.getJSONArray(DELETED_POSTS);

		if (deletedPosts.length() > 0) {
			mDeletedPosts = new int[deletedPosts.length()];

			for (i = 0; i < deletedPosts.length(); i++) {
				mDeletedPosts[i] = deletedPosts.getInt(i);
			}

		}

		final JSONArray updatedComments = postsObject.getJSONArray(UPDATE_COMMENTS);

		if (updatedComments.length() > 0) {
			mUpdatedComments = new UpdatedComment[updatedComments.length()];

			for (i = 0; i < updatedComments.length(); i++) {
				final JSONObject comment = updatedComments.getJSONObject(i);

				final int commentId = comment.getInt(COMMENT_ID);
				final String text = comment.getString("text");
				mUpdatedComments[i] = new UpdatedComment(commentId, text);
			}

		}

		final JSONArray deletedComments = postsObject.getJSONArray(DELETED_COMMENTS);

		if (deletedComments != null) {
			// Unlike the other three lists, an empty deleted-comments array still yields a
			// zero-length array, which parseToDatabase loops over zero times.
			mDeletedComments = new int[deletedComments.length()];
			for (i = 0; i < deletedComments.length(); i++) {
				mDeletedComments[i] = deletedComments.getInt(i);
			}
		}
	}

	/**
	 * Each row is matched by an _id selection built from the parsed int id. Every update also sets
	 * _last_action to 1 and _action_state to 0.
	 */
	@Override
	public void parseToDatabase() {
		final ContentValues values = new ContentValues();

		int i;
		Uri uri;

		if (mPollAnswers != null) {
			for (i = 0; i < mPollAnswers.length; i++) {

				values.put("text", CryptoUtil.encryptString(mPollAnswers[i].getText()));
				values.put("count", mPollAnswers[i].getCount());
				values.put("_last_action", 1);
				values.put("_action_state", 0);

				uri = DataProvider.PollsAnswers.CONTENT_URI;

				getContentResolver().update(uri, values, BaseColumns._ID + "=" + mPollAnswers[i].getId(), null);
			}
		}

		// Clearing drops poll-answer keys such as "count", so they are not written as columns of
		// the posts table in the next group.
		values.clear();

		if (mUpdatedPosts != null) {
			for (i = 0; i < mUpdatedPosts.length; i++) {
				values.put("text", CryptoUtil.encryptString(mUpdatedPosts[i].getText()));
				values.put("reply_count", mUpdatedPosts[i].getReplyCount());
				values.put("post_ts", mUpdatedPosts[i].getPostTs());
				values.put("comments_ts", mUpdatedPosts[i].getCommentTs());
				values.put("_last_action", 1);
				values.put("_action_state", 0);

				uri = DataProvider.Posts.CONTENT_URI;

				getContentResolver().update(uri, values, BaseColumns._ID + "=" + mUpdatedPosts[i].getId(), null);
			}
		}

		values.clear();

		if (mDeletedPosts != null) {
			for (i = 0; i < mDeletedPosts.length; i++) {
				uri = DataProvider.Posts.CONTENT_URI;
				getContentResolver().delete(uri, BaseColumns._ID + "=" + mDeletedPosts[i], null);
			}
		}

		// One cursor variable is reused across the loop. It is closed before each new query and
		// once after the loop, so at most one cursor is open at a time.
		Cursor comments = null;

		if (mUpdatedComments != null) {
			for (i = 0; i < mUpdatedComments.length; i++) {

				if (comments != null) {
					comments.close();
				}

				comments = getContentResolver().query(DataProvider.Comments.CONTENT_URI, DatabaseUtil.Projections.ID_PROJECTION, BaseColumns._ID + "=" + mUpdatedComments[i].mId, null, null);

				// A comment is updated only when a local row with its id already exists; ids not
				// found are skipped, not inserted.
				if (comments.getCount() > 0) {
					// Comment text goes into the "content" column, while posts and poll answers
					// use "text". The values are not cleared inside this loop, but each pass puts
					// the same three keys, so later passes overwrite them.
					values.put("content", CryptoUtil.encryptString(mUpdatedComments[i].mText));
					values.put("_last_action", 1);
					values.put("_action_state", 0);

					uri = DataProvider.Comments.CONTENT_URI;

					getContentResolver().update(uri, values, BaseColumns._ID + "=" + mUpdatedComments[i].mId, null);
				}
			}

			if (comments != null) {
				comments.close();
			}
		}

		values.clear();

		if (mDeletedComments != null) {
			for (i = 0; i < mDeletedComments.length; i++) {
				uri = DataProvider.Comments.CONTENT_URI;
				getContentResolver().delete(uri, BaseColumns._ID + "=" + mDeletedComments[i], null);
			}
		}
	}

	/**
	 * Immutable holder for one parsed post update. Its id selects the posts row, and the other
	 * fields become the text, reply_count, post_ts and comments_ts columns.
	 */
	private class UpdatedPost {

		private final int mId;
		private final String mText;
		private final int mReplyCount;
		private final int mPostTs;
		private final int mCommentTs;

		public UpdatedPost(final int id, final String text, final int replys, final int postTs, final int commentTs) {
			mId = id;
			mText = text;
			mReplyCount = replys;
			mPostTs = postTs;
			mCommentTs = commentTs;
		}

		public int getId() {
			return mId;
		}

		public String getText() {
			return mText;
		}

		public int getPostTs() {
			return mPostTs;
		}

		public int getCommentTs() {
			return mCommentTs;
		}

		public int getReplyCount() {
			return mReplyCount;
		}
	}

	/**
	 * Immutable holder for one comment's id and new text; parseToDatabase reads its fields
	 * directly rather than through the getters.
	 */
	private class UpdatedComment {

		private final int mId;
		private final String mText;

		public UpdatedComment(final int id, final String text) {
			mId = id;
			mText = text;
		}

		public int getId() {
			return mId;
		}

		public String getText() {
			return mText;
		}
	}

}
