package com.seltadex.edmodo.service;

/**
 * This holds the polling times for update posts
 *
 */
public class PostUpdateRequestObject {
	/**
	 * Post id plus the last-checked timestamps for the post and its comments, used to ask only for
	 * newer updates.
	 */
	private final int mPostId;
	private final long mPostTs;
	private final long mCommentTs;

	/**
	 * @param postId
	 * @param postTs
	 * @param commentTs
	 *            time stamp for last checked
	 */
	public PostUpdateRequestObject(int postId, long postTs, long commentTs) {
		this.mPostId = postId;
		this.mPostTs = postTs;
		this.mCommentTs = commentTs;
	}

	/**
	 * @return the postId
	 */
	public int getPostId() {
		return mPostId;
	}

	/**
	 * @return the postTs
	 */
	public long getPostTs() {
		return mPostTs;
	}

	/**
	 * @return the commentTs
	 */
	public long getCommentTs() {
		return mCommentTs;
	}
}
