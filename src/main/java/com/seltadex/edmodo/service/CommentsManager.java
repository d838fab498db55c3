/*
 * Fetches replies for a post and sends the drafts marked ready as comments, one at a time.
 * updateReply opens a cursor over the ready drafts, and iterateComment sends the row under the
 * cursor. Each send's callback deletes that draft, then either moves the same cursor on and sends
 * the next draft, or ends the chain. When the chain ends, the cursor is closed and the result goes
 * to the service handlers. A successful chain also refreshes the posts and notifies the posts
 * update URI.
 */
package com.seltadex.edmodo.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.request.GetPostsRequest;
import com.seltadex.edmodo.request.GetRepliesRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.PostComment;
import com.seltadex.edmodo.request.RequestCallbackHandler;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.UUID;

public class CommentsManager extends ServiceManagerBase {

	public CommentsManager(Context context, ServiceHandlers service) {
		super(context, service);
	}

	/**
	 * Once replies arrive, the avatar fetch for this post is queued before completion is reported.
	 */
	public void getComments(final UUID uuid, final int postId) {
		LogUtil.logDebug(getClass(), "getReplies was called");

		GetRepliesRequest request = new GetRepliesRequest(postId, mContext, new RequestCallbackHandler() {

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);

				downloadAvatars(postId);

				broadcastCallComplete(request, uuid, false);
			}
		});

		request.send();
	}

	/**
	 * Hands the work to ServiceHelper as an Intent whose action is the enum name, with the post id
	 * in the "postId" extra.
	 */
	private void downloadAvatars(int postId) {
		Intent i = new Intent();
		i.putExtra("postId", postId);
		i.setAction(ServiceHelper.ServiceAction.ACTION_GET_AVATARS_FOR_COMMENTS.name());
		ServiceHelper.getInstance().setAction(mContext, i);
	}

	public void updateReply(final UUID uuid) {
		// find drafts that are ready to send
		Cursor cursor = mContext.getContentResolver().query(
				DataProvider.DraftComments.CONTENT_URI,
				new String[] { "comment_id", "is_ready_to_send", "text" },
				"is_ready_to_send=" + TypeUtil.convertToSqlBoolean(true), null, null);
		// Places the cursor on the first draft for iterateComment. With no rows the cursor is
		// closed here; otherwise the send chain owns it and closes it.
		cursor.moveToFirst();
		if (cursor.getCount() > 0)
			iterateComment(cursor, uuid);
		else
			cursor.close();
	}

	private class MultipleCommentsRequestCallback extends RequestCallbackHandler {

		protected UUID mUuid;
		protected int mPostId;
		protected Cursor mCursor;

		MultipleCommentsRequestCallback(int postId, Cursor cursor, UUID uuid) {
			super();
			this.mUuid = uuid;
			this.mPostId = postId;
			this.mCursor = cursor;
		}

		protected void deleteDraft() {
			deleteDraftComment(mPostId);
		}

		protected void iterate() {
			iterateComment(mCursor, mUuid);
		}

		@Override
		public void onRequestComplete(NetworkRequest request) {
			super.onRequestComplete(request);

			// With no session, the chain stops here, with no draft deleted and nothing reported.
			if (!Session.getInstance().isSessionExists(CommentsManager.this.mContext)) {
				LogUtil.logDebug(getClass(), "No session terminating");
				return;
			}

			// The draft is removed whether the send succeeded or failed, and this happens before
			// the cursor is moved.
			deleteDraft();

			if (request.isCallSuccess()) {
				// send the next draft, or refresh the posts once all drafts are sent
				if (mCursor.moveToNext()) {
					iterate();
				} else {
					mCursor.close();
					// Sent after the cursor closes. Its callback inserts into the posts update URI
					// so observers of the posts reload.
					new GetPostsRequest(CommentsManager.this.mContext, new RequestCallbackHandler() {

						@Override
						public void onRequestComplete(NetworkRequest request) {
							super.onRequestComplete(request);
							CommentsManager.this.mContext.getContentResolver().insert(DataProvider.POSTS_UPDATE_URI, null);
						}
					}).send();
					broadcastCallComplete(request, mUuid, false, mBundle);
				}
			} else {
				// A failed send ends the chain at once, and any remaining drafts in the cursor are
				// not sent.
				mCursor.close();
				broadcastCallComplete(request, mUuid, false, mBundle);
			}
		}
	}

	private void iterateComment(Cursor cursor, final UUID uuid) {
		// The comment_id column holds the post id being replied to. That id is used to find the
		// post's sender, whose count is increased before the comment is posted.
		int postId = cursor.getInt(cursor.getColumnIndex("comment_id"));
		String text = cursor.getString(cursor.getColumnIndex("text"));
		DatabaseUtil util = new DatabaseUtil(mContext);
		int userId = util.getPostSender(postId);
		util.increaseUserCount(userId);
		new PostComment(postId, text, mContext, new MultipleCommentsRequestCallback(postId, cursor, uuid)).send();
	}

	/**
	 * Success and failure both go to handleActionComplete in the same way. refreshAvatars only
	 * adds a general avatar fetch after a successful call.
	 */
	private void broadcastCallComplete(NetworkRequest request, final UUID uuid, boolean refreshAvatars, Bundle extraValues) {
		if (request.isCallSuccess()) {
			mService.handleActionComplete(request, uuid, extraValues);

			if (refreshAvatars) {
				ServiceHelper.getInstance().setAction(mContext, ServiceHelper.ServiceAction.ACTION_GET_AVATARS);
			}

		} else {
			mService.handleActionComplete(request, uuid, extraValues);
		}

	}

	private void broadcastCallComplete(NetworkRequest request, final UUID uuid, boolean refreshAvatars) {
		broadcastCallComplete(request, uuid, refreshAvatars, null);
	}

	private void deleteDraftComment(int postId) {
		// Removes every draft row whose comment_id equals this post id.
		mContext.getContentResolver().delete(DataProvider.DraftComments.CONTENT_URI, "comment_id=" + postId, null);
	}
}
