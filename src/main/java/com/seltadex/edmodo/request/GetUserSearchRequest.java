/*
 * Searches users by text with paging and keeps the matches in memory instead of the database.
 * getUrl sends the trimmed, UTF-8 URL-encoded query with offset and limit on the users path.
 * handleResponse passes mProfiles to SearchResultParser.getSearchResults to collect the matches.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.json.parser.SearchResultParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetUserSearchRequest extends GetUserRequest {

	private static final String PARAM_OFFSET = "offset";
	private static final String PARAM_LIMIT = "limit";
	private static final String SEARCH_PARAM = "query";
	
	/**
	 * Created with the request, so getSearchResults never returns null; it is the same list
	 * instance on every call.
	 */
	private ArrayList<Profile> mProfiles = new ArrayList<Profile>();
	
	private String mSearchString;
	private int mOffset;
	private int mLimit;
	
	/**
	 * Uses the constructor without a user id, because this request's URL carries no id.
	 */
	public GetUserSearchRequest(String searchString, int offset, int limit, Context context, RequestCallback delegate) {
		super(context, delegate);
		this.mSearchString = searchString;
		this.mOffset = offset;
		this.mLimit = limit;
	}
	
	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// mSearchString must be non-null. Trimming comes before encoding, so " ann lee " is
			// sent as "ann+lee".
			params.add(new BasicNameValuePair(SEARCH_PARAM, URLEncoder.encode(mSearchString.trim(), "UTF-8")));
			params.add(new BasicNameValuePair(PARAM_OFFSET, String.valueOf(mOffset)));
			params.add(new BasicNameValuePair(PARAM_LIMIT, String.valueOf(mLimit)));
			url = super.setParams(url, params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			url = null;
		}
		
		return url;
	}
	
	@Override
	public HttpUriRequest createRequest() throws Exception {
		String url = getUrl();
        mRequest = new HttpGet(url);
        return mRequest;
    }
	
	/**
	 * Nothing is written to the database here; results go only into mProfiles.
	 */
	@Override
	protected void handleResponse() throws JSONException {
		SearchResultParser parser = new SearchResultParser(new String(mResponseData));
		parser.getSearchResults(mProfiles);
	}
	
	public ArrayList<Profile> getSearchResults(){
		return mProfiles;
	}
}
