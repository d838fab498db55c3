/*
 * Asks the server for changes to posts the app already holds and stores what comes back. getUrl
 * targets the "posts" path under "2.2" with updates_only=1. It also adds a posts parameter, built
 * by getJsonUpdate as a percent-encoded JSON array with one entry per held post. handleResponse
 * logs the raw body and passes it to UpdatePostsParser, which writes the result to the database.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.UpdatePostsParser;
import com.seltadex.edmodo.service.PostUpdateRequestObject;
import com.seltadex.edmodo.util.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPostsUpdateRequest extends GetPostsRequest {

	/**
	 * The three keys below name the fields of each JSON array entry that getJsonUpdate builds.
	 */
	private static final String COMMETNS_TS = "comments_last_updated_ts";
	private static final String POST_TS = "last_updated_ts";
	private static final String POST_ID = "post_id";
	
	private static final String PARAM_POSTS = "posts";
	private static final String PARAM_UPDATES_ONLY = "updates_only";
	
	/**
	 * Must be non-null before getUrl runs, because getJsonUpdate reads mPosts.length. An empty
	 * array yields "[]".
	 */
	PostUpdateRequestObject[] mPosts = null;
	
	public GetPostsUpdateRequest(PostUpdateRequestObject[] posts, Context mContext, RequestCallback delegate) {
		super(mContext, delegate);
		mPosts = posts;
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", "posts");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair(PARAM_UPDATES_ONLY, String.valueOf(1)));
		
		// If building the JSON throws, the posts parameter is left out and the URL carries only
		// updates_only=1.
		try {
			params.add(new BasicNameValuePair(PARAM_POSTS, getJsonUpdate()));
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		url = super.setParams(url, params);
		return url;
	}
	
	/**
	 * Entries keep the order of mPosts, e.g. one post gives
	 * [{"post_id":..,"last_updated_ts":..,"comments_last_updated_ts":..}], which is then
	 * URL-encoded as a whole.
	 */
	private String getJsonUpdate() throws JSONException{
		
		JSONArray array = new JSONArray();
		
		for (int i = 0; i < mPosts.length; i++) {
			JSONObject jPost = new JSONObject();
			jPost.put(POST_ID,		mPosts[i].getPostId());
			jPost.put(POST_TS,		mPosts[i].getPostTs());
			jPost.put(COMMETNS_TS,	mPosts[i].getCommentTs());
			array.put(jPost);
		}

		return URLEncoder.encode(array.toString());
	}

	
	@Override
	protected void handleResponse() throws JSONException {
		LogUtil.logDebug(getClass(), new String(mResponseData));
		UpdatePostsParser parser = new UpdatePostsParser(new String(mResponseData), mContext);
		parser.parseToDatabase();
	}
}
