/*
 * Fetches several users in one request by sending all ids as a single comma-separated user_id
 * parameter. The result is written to the database through RecipientsListParser. A parse failure
 * is logged with the raw body and caught here rather than thrown to the caller.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.RecipientsListParser;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetUserRecipientsById extends GetRequest {
	
	private static final String OBJECT 	 = "users";
	private static final String USER_ID = "user_id";
	
	private int[] mIds;
	
	public GetUserRecipientsById(int[] ids, Context context, RequestCallback delegate) {
		super(context, delegate);
		mIds = ids;
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);

		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair(USER_ID, getIdsString()));
		
		url = super.setParams(url, values);
		
		return url;
	}

	/**
	 * Commas go only between ids, e.g. {3, 15, 8} gives "3,15,8", one id gives "3", and an empty
	 * array gives "". mIds must be non-null.
	 */
	public String getIdsString() {
		StringBuilder sb = new StringBuilder();
		final int length = mIds.length;
		for(int i=0; i<length; i++){
			sb.append(mIds[i]);
			if(i+1 < length)sb.append(",");
		}
		return sb.toString();
	}

	/**
	 * Catches JSONException itself, so unlike the other requests its signature declares no checked
	 * exception.
	 */
	@Override
	protected void handleResponse() {
		
		RecipientsListParser parser;
		try {
			parser = new RecipientsListParser(new String(mResponseData), mContext);
			parser.parseToDatabase();
		} catch (JSONException e) {
			// Logs the raw body that failed to parse.
			LogUtil.logDebug(getClass(), new String(mResponseData));
			e.printStackTrace();
		}
		
	}
	
}
