/*
 * Performs an HTTP GET on the spotlights path with one type filter and passes the body to
 * NewConnectionsParser, which writes it to the database. The request object keeps no parsed
 * results itself.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.Spotlight;
import com.seltadex.edmodo.json.parser.NewConnectionsParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetNewConnectionsRequest extends GetRequest {
	
	private static final String OBJECT = "spotlights";
	
	private static final String TYPE = "type";
	
	public GetNewConnectionsRequest(Context context, RequestCallback delegate) {
		super(context, delegate);
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The type value is what Spotlight.toStringType returns for the code 8. The same path and
		// parameter name serve other requests here with the codes 5 and 6.
		nvps.add(new BasicNameValuePair(TYPE, Spotlight.toStringType(8)));
		return super.setParams(url, nvps);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		HttpGet request = new HttpGet(getUrl());
		// Stored in the inherited mRequest before it is returned.
		mRequest = request;
		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {
		NewConnectionsParser parser = new NewConnectionsParser(new String(mResponseData), mContext);
		parser.parseToDatabase();
	}

}
