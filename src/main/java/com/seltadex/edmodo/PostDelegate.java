/*
 * Declares the callbacks that a post cell and its attachment controllers call, so the hosting
 * screen decides how to vote, reply, open replies, preview or submit work, and show grades. The
 * attachment click callbacks come from the three inherited listener interfaces.
 */
package com.seltadex.edmodo;

import com.seltadex.edmodo.attachitems.OnEmbedClickListener;
import com.seltadex.edmodo.attachitems.OnFileClickListener;
import com.seltadex.edmodo.attachitems.OnLinkClickListener;
import com.seltadex.edmodo.datastructures.FileBase;
import com.seltadex.edmodo.datastructures.post.PollAnswer;
import com.seltadex.edmodo.datastructures.post.Post;

public interface PostDelegate extends OnEmbedClickListener,
		OnLinkClickListener, OnFileClickListener {
	@Override
	public void onEmbedClick(String embedUrl, String embedTitle);

	@Override
	public void onFileClick(FileBase file);

	@Override
	public void onLinkClick(String url);

	/**
	 * Receives the answer currently selected in the cell's PollsView.
	 */
	public void voteForPost(Post post, PollAnswer answer);

	public void replyToPost(Post post);

	public void showRepliesToPost(Post post);

	public void showPreviewSubmissionActivity(int userId, int assignmentId,
			int postId);

	public void previewAssignment(int assignmentId);

	/**
	 * PostCell passes its formatted due-date string as timeRemaining.
	 */
	public void showSubmitAssignmentActivity(int userID, int assignmentId,
			String text, String timeRemaining);

	public void showGradesListActvity(int assignmentId, String assignmentName,
			String assignmentText, int turnedIn);

}
