/*
 * Requests spotlight data in one of two modes chosen by mType. With a specific type, it asks for
 * that type's spotlights, adding ids_only=1 except for the turned-in type. The response goes to a
 * parser chosen by SpotlightIdParserFactory, which writes it to the database. With no type
 * (TYPE_UNKNOWN, the two-argument constructor), it asks for summary=1. It saves the raw JSON in
 * AppSettings and keeps a SpotlightSummaryParser whose values getValues returns.
 */
package com.seltadex.edmodo.request;

import android.content.Context;
import android.os.Bundle;

import com.seltadex.edmodo.AppSettings;
import com.seltadex.edmodo.Spotlight;
import com.seltadex.edmodo.json.parser.SpotlightIdParserFactory;
import com.seltadex.edmodo.json.parser.SpotlightSummaryParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetSpotlightSummaryRequest extends GetRequest {

	
	private static final String SUMMARY = "summary";
	private static final String OBJECT = "spotlights";
	private static final String TYPE = "type";
	private static final String ID_ONLY = "ids_only";
	
	private static final int ID_ONLY_DEFAULT_VALUE = 1;
	private static final int SUMMARY_DEFAULT_VALUE = 1;
	
	
	// type 9 requests the summary instead of a single spotlight type
	private int mType = Spotlight.TYPE_UNKNOWN;
	
	SpotlightSummaryParser mParser;
	
	public GetSpotlightSummaryRequest(int type, Context context, RequestCallback delegate) {
		super(context, delegate);
		mType = type;
	}

	/**
	 * Leaves mType at TYPE_UNKNOWN, which selects summary mode.
	 */
	public GetSpotlightSummaryRequest(Context context, RequestCallback delegate) {
		super(context, delegate);
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		if(mType != Spotlight.TYPE_UNKNOWN){
			params.add(new BasicNameValuePair(TYPE, Spotlight.toStringType(mType)));
			// The turned-in type leaves out ids_only, so that request is not limited to ids.
			if(mType != Spotlight.TYPE_TURNED_IN)params.add(new BasicNameValuePair(ID_ONLY, String.valueOf(ID_ONLY_DEFAULT_VALUE)));
		}else{
			params.add(new BasicNameValuePair(SUMMARY, String.valueOf(SUMMARY_DEFAULT_VALUE)));
		}
		
		url = super.setParams(url, params);
		
		return url;
	}

	/**
	 * Same as GetRequest.createRequest: builds the HttpGet from getUrl and keeps it in mRequest.
	 */
	@Override
	public HttpUriRequest createRequest() throws Exception {
		mRequest = new HttpGet(getUrl());
        return mRequest;
    }
	
	/**
	 * The connection-request type fails both tests below, so its response is neither parsed nor
	 * stored.
	 */
	@Override
	protected void handleResponse() throws JSONException {
		// type 7 responses are not handled here
		if(mType != Spotlight.TYPE_UNKNOWN && mType != Spotlight.TYPE_CONNECTION_REQUEST){
			SpotlightIdParserFactory.getSpotlightIdsParser(new String(mResponseData), mType, mContext).parseToDatabase();
		}else if(mType != Spotlight.TYPE_CONNECTION_REQUEST){
			// Saved before parsing, so the raw summary is stored even if the parser then throws
			// JSONException.
			AppSettings.setSpotlightSummary(new String(mResponseData), mContext);
			mParser = new SpotlightSummaryParser(new String(mResponseData), mContext);
		}
	}

	/**
	 * Returns null in typed mode and before any summary response has been handled.
	 */
	public Bundle getValues(){
		return (mParser != null)?(mParser.getValues()):(null);
	}
	
}
