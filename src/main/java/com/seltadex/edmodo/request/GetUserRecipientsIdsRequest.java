/*
 * Requests only the ids of user-type recipients (ids_only=1, type=user). handleResponse keeps a
 * UserRecipientsIdsParser without writing to the database, and getUsers reads the ids from it.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.UserRecipientsIdsParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetUserRecipientsIdsRequest extends GetRequest{
	
	private static final String IDS_ONLY = "ids_only";
	private static final String TYPE 	 = "type";
	private static final String OBJECT 	 = "recipients";
	
	private static final String USER_TYPE = "user";
	
	private UserRecipientsIdsParser mParser;
	
	public GetUserRecipientsIdsRequest(Context context, RequestCallback delegate) {
		super(context, delegate);
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);

		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair(IDS_ONLY, String.valueOf(1)));
		values.add(new BasicNameValuePair(TYPE, USER_TYPE));
		
		url = super.setParams(url, values);
		
		return url;
	}

	@Override
	protected void handleResponse() throws JSONException {
		// No parseToDatabase call here; the ids are only kept in the parser.
		mParser = new UserRecipientsIdsParser(new String(mResponseData), mContext);
	}
	
	/**
	 * Returns null until handleResponse has run.
	 */
	public int[] getUsers(){
		return (mParser != null)?(mParser.getUsers()):(null);
	}
}
