/*
 * Fetches one page of recipients at a time and writes each page to the database. The page holds at
 * most MAX_RECIPIENTS entries and starts at the offset given to the constructor. After parsing,
 * isRecipientsComplete reports whether the page was full, which means more recipients may remain.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.RecipientsListParser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetRecipientsRequest extends GetRequest{

	private static final String LIMIT_PARAM = "limit";
	private static final String OFFSET_PARAM = "offset";
	private static final String OBJECT = "recipients";
	
	/**
	 * Sent as the limit parameter and also used as the test for a full page.
	 */
	public static final int MAX_RECIPIENTS = 50;	
	/**
	 * Starts true and is cleared only when a response holds exactly MAX_RECIPIENTS entries.
	 */
	private boolean mRecipientsComplete = true;
	private final int mOffset;
	
	public GetRecipientsRequest(int offset, Context context, NetworkRequest.RequestCallback delegate) {
		super(context, delegate);
		
		mOffset = offset;
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);

		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair(LIMIT_PARAM, String.valueOf(GetRecipientsRequest.MAX_RECIPIENTS)));
		values.add(new BasicNameValuePair(OFFSET_PARAM, String.valueOf(mOffset)));
		
		url = super.setParams(url, values);
		
		return url;
	}
	
	@Override
	protected void handleResponse() throws JSONException {
		RecipientsListParser parser = new RecipientsListParser(new String(mResponseData), mContext);
		// Example with 120 recipients: offset 0 and offset 50 each return 50 entries and clear the
		// flag, while offset 100 returns 20 and leaves it true. With exactly 50 recipients the
		// flag is cleared, even though the next page is empty.
		if(parser.getRecipientsCount() == MAX_RECIPIENTS){
			mRecipientsComplete = false;
		}
		parser.parseToDatabase();
	}
	
	public boolean isRecipientsComplete(){
		return mRecipientsComplete;
	}
	
}
