package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.json.parser.ConnectionRequestsParser;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

public class GetConnectionRequestsRequest extends GetRequest {
	
	private static final String OBJECT = "connectionrequests";
	
	private ArrayList<Profile> mConnecionRequests;
	
	/**
	 * Creates a request to get all connection requests and parses to DB
	 * @param context
	 * @param callback
	 */
	public GetConnectionRequestsRequest(Context context, RequestCallback callback) {
		super(context, callback);
	}
	
	
	/**
	 * Creates a request to get all connection requests and adds them to the ArrayList
	 * @param requests Will be filled with connections from the users
	 * @param context
	 * @param callback
	 */
	public GetConnectionRequestsRequest(ArrayList<Profile> requests, Context context, RequestCallback callback) {
		super(context, callback);
		mConnecionRequests = requests;
	}

	@Override
	protected String getUrl() {
		return super.setPath("2.2", OBJECT);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		HttpGet request = new HttpGet(getUrl());
		mRequest = request;
		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {
		ConnectionRequestsParser parser = new ConnectionRequestsParser(new String(mResponseData), mContext);
		// Fills the caller's list only when one was given; the database parse runs in either case.
		if (mConnecionRequests != null)
			parser.getRequests(mConnecionRequests);
		parser.parseToDatabase();
	}
	
	/**
	 * Returns the same list passed to the constructor, filled after handleResponse, or null if
	 * none was given.
	 */
	public ArrayList<Profile> getRequests() {
		return mConnecionRequests;
	}

}
