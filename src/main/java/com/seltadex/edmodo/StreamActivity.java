package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.DatabaseUtil;

/**
 * The stream: every post the user can see, newest first, from the local posts table. Newer posts
 * are fetched from the server on start and with the refresh button, older ones with the footer
 * button; a long press on a post the user may delete offers to delete it.
 */
public class StreamActivity extends PostListViewActivity implements AdapterView.OnItemLongClickListener {

	private static final int CONFIRM_DELETE_DIALOG_ID = 400;

	/**
	 * Below this many cached posts the footer for older posts is shown only when the server says
	 * there are more.
	 */
	private static final int MIN_NUMBER_OF_POSTS = 20;

	private int mDeletePost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stream_activity);
		initViews();

		mCursor = managedQuery(DataProvider.Posts.CONTENT_URI,
				DatabaseUtil.Projections.POSTS_PROJECTION, null, null, "date DESC");
		mTableAdapter = new PostCursorListAdapter(this, true, true);
		mTableView.setAdapter(mTableAdapter);
		mTableView.setOnItemLongClickListener(this);

		if (mCursor.getCount() == 0) {
			showWaitIndicator(true);
		} else if (mCursor.getCount() >= MIN_NUMBER_OF_POSTS) {
			showOlderPostsFooter();
		}
		requestPosts();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshDisplayData();
		setTableLastPosition();
	}

	/**
	 * Asks the server for the posts newer than the newest cached one.
	 */
	@Override
	protected void requestPosts() {
		showActivityIndicator(mEdmodoManager.getStream());
	}

	@Override
	public void showNewerPosts() {
		requestPosts();
	}

	@Override
	public void showOlderPosts() {
		showActivityIndicator(mEdmodoManager.getOlderPosts());
	}

	@Override
	public void onClick(View v) {
		// The refresh button fetches the newer posts of the stream.
		if (v == mRefreshButton) {
			requestPosts();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onCancelWaitDialog() {
		finish();
	}

	@Override
	public void onServiceResponse(boolean success, String action, Bundle values) {
		switch (ServiceHelper.ServiceAction.valueOf(action)) {
		case ACTION_GET_POSTS_STREAM:
		case ACTION_GET_MESSAGES:
			hideWaitIndicator();
			if (success) {
				refreshDisplayData();
				updateFooter(false);
			}
			break;
		case ACTION_GET_OLDER_POSTS:
			if (success) {
				refreshDisplayData();
				updateFooter(values != null && values.getBoolean("post_pull_limit"));
			}
			break;
		default:
			break;
		}
		super.onServiceResponse(success, action, values);
	}

	/**
	 * Offers older posts when the server reached its page limit or the cache holds a full page;
	 * an empty stream shows the no-posts footer instead.
	 */
	private void updateFooter(boolean reachedLimit) {
		if (mCursor.getCount() == 0) {
			mShowPostsFooter = false;
			showNoPostsFooter();
		} else if (reachedLimit || mCursor.getCount() >= MIN_NUMBER_OF_POSTS) {
			mShowPostsFooter = true;
			showOlderPostsFooter();
		} else {
			mShowPostsFooter = false;
			hidePostsFooter();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object tag = view != null ? view.getTag() : null;
		if (tag instanceof PostCell) {
			Post post = ((PostCell) tag).getPost();
			if (post != null && post.isDeletable()) {
				mDeletePost = post.getId();
				showDialog(CONFIRM_DELETE_DIALOG_ID);
				return true;
			}
		}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		if (id == CONFIRM_DELETE_DIALOG_ID) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getText(R.string.delete_post_message));
			builder.setCancelable(true);
			builder.setIcon(R.drawable.icon);
			builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(CONFIRM_DELETE_DIALOG_ID);
					deletePost(mDeletePost);
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(CONFIRM_DELETE_DIALOG_ID);
				}
			});
			return builder.create();
		}
		return super.onCreateDialog(id, bundle);
	}
}
