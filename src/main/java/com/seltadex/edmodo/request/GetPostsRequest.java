package com.seltadex.edmodo.request;

import android.content.Context;
import android.net.Uri;

import com.seltadex.edmodo.json.parser.PostParser;
import com.seltadex.edmodo.json.parser.PostsByGroupParser;
import com.seltadex.edmodo.json.parser.PostsParser;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Class for sending a request to get posts from the server
 *
 */
public class GetPostsRequest extends GetRequest {
	
	protected static final String OBJECT = "posts";
	
	protected static final String PARAM_POST_ID = "post_id";
	private static final String PARAM_NEWER_THAN = "newer_than_id";
	private static final String PARAM_OLDER_THAN = "older_than_id";
	private static final String PARAM_LIMIT = "limit";
	
	private static final int INVALID_POST_ID = -1;
	
	/**
	 * By default, if the group id is present, this param will always
	 * be set to true
	 */
	private static final String PARAM_SHOW_ALL_RECIPIENTS = "show_all_recipients";
	/**
	 * Use this to show an individual group
	 */
	private static final String GROUP_ID = "group_id";
	
	/**
	 * The default limit by the api
	 */
	private static final int DEFAULT_LIMIT = 20;
	
	/** The oldest post in the db */
	private int mOldestPost = -1;
	/** The newest post in the db */
	private int mNewestPostId = -1;
	/**
	 * Never assigned here, so it stays null and the check in setGroup never throws.
	 */
	private String mPostIdentifier = null;
	/** If set we are only getting posts associated with this group id */
	private String mGroupId = null;
	/** The limit param */
	private int mLimit = DEFAULT_LIMIT;
	/** Will be set to an int value representing the number of rows inserted in the db. The parser will update this variable*/
	private int mPostsParsed = 0;
	/** A list of post ids to get */
	private int[] mPostIds = null;
	/** Used in combination with mPostIds. When we reach this mPostId in the list, the request will stop parsing posts */
	private int mBreakId = 0;
	
	/** The post id to get */
	private int mPostId = INVALID_POST_ID;
	
	/** used to indicate whether we reachd the limit of the query or not */
	private boolean mReachdLimit = false;
	
	private PostsParser mParser;
	
	/** Indicate whether notifications should be sent to observers after parsing has completed */
	private boolean mUpdateObserver = true;
	
	/**
	 * Requests posts by group id. In this case all posts
	 * that a user has access to, or posts matching the 
	 * receipient id, will show in the result set and db.
	 * @param groupId The id of the group to get posts for
	 */
	public void setGroup(int groupId) {
		// Throws only when a post identifier is set, which this class never does.
		if (mPostIdentifier != null ) {
			throw new IllegalStateException("Can't set group if by post was requestd");
		}
		mGroupId = String.valueOf(groupId);
	}

	private Uri mContentProviderUri;
	
	/**
	 * Creates a request to get posts
	 * @param context
	 * @param contentProviderUri
	 * @param delegate
	 */
	public GetPostsRequest (Context context, Uri contentProviderUri, RequestCallback delegate) {
		super(context, delegate);
		mContentProviderUri = contentProviderUri;
	}
	
	/**
	 * Creates a request to get posts
	 * @param context
	 * @param delegate
	 */
	public GetPostsRequest (Context context, RequestCallback delegate) {
		super(context, delegate);
	}
	
	/**
	 * Precedence: a list of post ids wins, then a single post id, then the paged query built from
	 * limit, group and the newer or older bounds.
	 */
	protected String getUrl() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		if (mPostIds != null) {
			
			// Joins ids with commas and no trailing comma, e.g. {4, 9, 12} gives "4,9,12".
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < mPostIds.length; i++) {
				builder.append(mPostIds[i]);
				if (i + 1 < mPostIds.length) {
					builder.append(",");
				}
			}
			nvps.add(new BasicNameValuePair(PARAM_POST_ID, builder.toString()));
			
			String url = super.setPath("2.2", OBJECT);
			return super.setParams(url, nvps);
		} else {
			
			// The limit is sent on every query except a post id list or a single post.
			nvps.add(new BasicNameValuePair(PARAM_LIMIT, String.valueOf(mLimit)));
			
			if (mPostId == INVALID_POST_ID) {
				String url = super.setPath("2.2", OBJECT);			
				if (mGroupId != null) {
					nvps.add(new BasicNameValuePair(GROUP_ID, mGroupId));
					nvps.add(new BasicNameValuePair(PARAM_SHOW_ALL_RECIPIENTS, String.valueOf(TypeUtil.convertToSqlBoolean(true))));
				}
				// The older or newer bound is sent only when exactly one of the two is set; with
				// both or neither set, neither is sent.
				if (mOldestPost != -1 && mNewestPostId == -1) {
					nvps.add(new BasicNameValuePair(PARAM_OLDER_THAN, String.valueOf(mOldestPost)));
				} else if (mOldestPost == -1 && mNewestPostId != -1){
					nvps.add(new BasicNameValuePair(PARAM_NEWER_THAN, String.valueOf(mNewestPostId)));
				}
				return super.setParams(url, nvps);
			} else {		
				// A single post uses its id as a path segment and drops every query parameter, the
				// limit included.
				return super.setPath("2.2", OBJECT, String.valueOf(mPostId));
			}
		}
		
	}
	
	@Override
	public HttpUriRequest createRequest() throws Exception {
		String url = getUrl();
		HttpGet request = new HttpGet(url);
		mRequest = request;
		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {
		// A single post is parsed straight into the database; the post counters and mParser stay
		// unchanged.
		if (mPostId != INVALID_POST_ID) {
			PostParser parser = new PostParser(new String(mResponseData), false, mContext);
			parser.setUpdateObserver(mUpdateObserver);
			parser.parseToDatabase();
		} else {
			// Group requests use PostsByGroupParser, which takes no break id, so mBreakId only
			// applies without a group.
			if (mGroupId == null)
				mParser = new PostsParser(new String(mResponseData), mBreakId, mContentProviderUri, mContext);
			else
				mParser = new PostsByGroupParser(new String(mResponseData), false, mContentProviderUri, mContext);
			mParser.setUpdateObserver(mUpdateObserver);
			mParser.parseToDatabase();
			// update stats
			mPostsParsed = mParser.getPostsParsed();
			// Compared with mLimit, so the flag shows whether as many posts were parsed as were
			// requested.
			if (mParser.getPostsParsed() == mLimit) {
				mReachdLimit = true;
			}
		}
	}
	
	public int getOldestPost() {
		return mOldestPost;
	}
	
	public void setOldestPost(int oldestPost) {
		mOldestPost = oldestPost;
	}
	
	public void setNewestPost(int newestPost) {
		mNewestPostId = newestPost;
	}
	
	public int getLimit() {
		return mLimit;
	}
	
	public void setLimit(int limit) {
		mLimit = limit;
	}
	
	public int getPostsParsed() {
		return mPostsParsed;
	}
	
	public int getPostId() {
		return mPostId;
	}
	
	public void setPostId(int postId) {
		mPostId = postId;
	}
	
	public int[] getPostIds() {
		return mPostIds;
	}
	
	public void setPostIds(int[] postIds) {
		mPostIds = postIds;
	}
	
	public boolean isReachdLimit() {
		return mReachdLimit;
	}
	/**
	 * mParser is null before a paged response or after a single-post request, so this throws a
	 * NullPointerException then.
	 */
	public PostParser[] getParsers() {
		return mParser.getParsers();
	}
	
	public int getBreakId() {
		return mBreakId;
	}
	
	/**
	 * Only passed to PostsParser, so it has no effect when a group is set.
	 */
	public void setBreakId(int breakId) {
		mBreakId = breakId;
	}
	
	public Uri getContentProviderUri() {
		return mContentProviderUri;
	}
	
	public void setContentProviderUri(Uri contentProvidderUri) {
		mContentProviderUri = contentProvidderUri;
	}
	
	public void setUpdateObserver(boolean updateObserver) {
		mUpdateObserver = updateObserver;
	}
	
	public boolean isUpdateObserver() {
		return mUpdateObserver;
	}
	
}
