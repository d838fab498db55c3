package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.AppInfoParser;

import org.json.JSONException;

/**
 * Class for getting app info
 *
 */
public class GetAppInfoRequest extends GetRequest {
	
	private static final String OBJECT = "appinfo";
	private AppInfoParser mParser;
	
	/**
	 * Creates a request to get the app info
	 * @param context
	 * @param callback
	 */
	public GetAppInfoRequest(Context context, RequestCallback callback) {
		super(context, callback);
	}
	
	@Override
	protected String getUrl() {
		return super.setPath("2.2", OBJECT);
	}
	
	@Override
	protected void handleResponse() throws JSONException {
		// The parser is only set after a response, so getVersion called before that throws a
		// NullPointerException.
		mParser = new AppInfoParser(new String(mResponseData), mContext);
	}
	
	/**
	 * Reads the version from the parsed app info; valid only after handleResponse has run.
	 */
	public int getVersion() {
		return mParser.getVersion();
	}

}
