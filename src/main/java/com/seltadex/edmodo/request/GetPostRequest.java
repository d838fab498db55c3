package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.datastructures.post.ParcelPost;
import com.seltadex.edmodo.json.parser.ParcelPostParser;
import com.seltadex.edmodo.json.parser.PostParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Class for getting a single post
 *
 */
public class GetPostRequest extends GetPostsRequest {

	/** Temporarily stores the post id as a string */
	private String mPostId;
	/** The parser for the post */
	private PostParser mParser;

	/**
	 * Creates a request to get post by id
	 * @param postId The id of the post we want to get
	 * @param context
	 * @param delegate
	 */
	public GetPostRequest(int postId, Context context, RequestCallback delegate) {
		// Only mPostId here is set; the parent's mPostId stays INVALID_POST_ID, so the parent
		// builds no post-id path.
		super(context, delegate);
		mPostId = String.valueOf(postId);
	}

	@Override
	protected String getUrl() {
		// The id goes in as a post_id query parameter, not as a path segment.
		String url = super.setPath("2.2", OBJECT);
		// set the params
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair(PARAM_POST_ID, mPostId));
		return super.setParams(url, nvps);
	}

	@Override
	protected void handleResponse() throws JSONException {
		// Only parsed into memory and read through getPost; nothing is written to the database
		// here.
		mParser = new ParcelPostParser(new String(mResponseData), mContext);
	}

	public ParcelPost getPost() {
		// make sure we have a parser to get the post from
		return (mParser != null) ? mParser.getPost() : null;
	}

}
