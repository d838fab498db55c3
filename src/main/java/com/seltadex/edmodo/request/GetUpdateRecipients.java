/*
 * Asks for user-type recipients modified since a given timestamp. handleResponse writes them to
 * the database through UpdateUsersParser and keeps the parser, so getUpdatedUsers can report the
 * set of user ids it returns.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.UpdateUsersParser;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetUpdateRecipients extends GetRequest{

	private static final String MODIFIED_SINCE = "modified_since";
	private static final String OBJECT = "recipients";
	private static final String TYPE = "type";
	private static final String USER = "user";
	
	private String mLastModifiedTp;
	private UpdateUsersParser mParser;
	
	/**
	 * The timestamp is turned into its decimal string once here and sent as modified_since.
	 */
	public GetUpdateRecipients(long mLastModifiedTp, Context context, RequestCallback delegate) {
		super(context, delegate);
		
		this.mLastModifiedTp = String.valueOf(mLastModifiedTp);
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);

		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair(MODIFIED_SINCE, mLastModifiedTp));
		values.add(new BasicNameValuePair(TYPE, USER));
		
		url = super.setParams(url, values);
		
		return url;
	}
	
	@Override
	protected void handleResponse() throws JSONException {
		mParser = new UpdateUsersParser(new String(mResponseData), mContext);
		mParser.parseToDatabase();
	}
	
	/**
	 * mParser is set only in handleResponse, so calling this earlier throws NullPointerException.
	 */
	public HashSet<Integer> getUpdatedUsers(){
		return mParser.getUpdatedUsers();
	}
}
