/*
 * Requests the spotlights path filtered by one type, then stores the parsed response through
 * GradesParser.parseToDatabase. No results are kept on the request object.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.Spotlight;
import com.seltadex.edmodo.json.parser.GradesParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Request to get all grades associated with a user
 *
 */
public class GetGradesRequest extends GetRequest {

	private static final String OBJECT = "spotlights";

	private static final String TYPE = "type";

	public GetGradesRequest(Context context, RequestCallback delegate) {
		super(context, delegate);
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The type value is what Spotlight.toStringType returns for the code 6. The same
		// "spotlights" path serves other requests here that pass different codes.
		nvps.add(new BasicNameValuePair(TYPE, Spotlight.toStringType(6)));
		return super.setParams(url, nvps);
	}

	/**
	 * This class does not override createRequest, so the request object comes from the inherited
	 * GetRequest.
	 */
	@Override
	protected void handleResponse() throws JSONException {
		GradesParser parser = new GradesParser(new String(mResponseData), mContext);
		parser.parseToDatabase();
	}

}
