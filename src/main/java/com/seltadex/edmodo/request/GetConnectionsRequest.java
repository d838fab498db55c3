package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.json.parser.ProfileListParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Request to get some or all of a connections associated with a user
 *
 */
public class GetConnectionsRequest extends GetRequest {
	
	private static final String OBJECT = "connections";
	
	private static final String PARAM_USER_ID = "user_id";
	private static final String PARAM_OFFSET = "offset";
	private static final String PARAM_LIMIT= "limit";
	
	/** The user id whose connections are being requested */
	private int mUserId;
	/** The offset at which to get connections*/
	private int mOffset;
	/** The limit of the request*/
	private int mLimit;
	/** The retreived connection profiles will be stored here */
	private ArrayList<Profile> mProfiles;;
	
	/**
	 * The profiles list must not be null; handleResponse passes it straight to the parser to fill.
	 */
	public GetConnectionsRequest(int userId, ArrayList<Profile> profiles, int offset, int limit, Context context, RequestCallback delegate) {
		super(context, delegate);
		mUserId = userId;
		mProfiles = profiles;
		mOffset = offset;
		mLimit = limit;
	}

	@Override
	protected String getUrl() {
		// User id, offset and limit are always sent, in that order, whatever their values.
		String url = super.setPath("2.2", OBJECT);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair(PARAM_USER_ID, String.valueOf(mUserId)));
		nvps.add(new BasicNameValuePair(PARAM_OFFSET, String.valueOf(mOffset)));
		nvps.add(new BasicNameValuePair(PARAM_LIMIT, String.valueOf(mLimit)));
		return super.setParams(url, nvps);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		HttpGet request = new HttpGet(getUrl());
		mRequest = request;
		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {
		ProfileListParser parser = new ProfileListParser(new String(mResponseData), mContext);
		// Results go only into the caller's list; nothing is written to the database here.
		parser.getProfiles(mProfiles);
	}
	
	/**
	 * Returns the same list passed to the constructor, filled after handleResponse.
	 */
	public ArrayList<Profile> getProfiles() {
		return mProfiles;
	}

}
