/*
 * Sends a login POST to <server>/v2.2/auth/authenticate. The JSON body carries the app key,
 * password and username, plus a signature that CryptoUtil computes over the same three fields
 * written as a query string by getBaseParams. On a 200 response, AuthenticateParser writes the
 * result to the database.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.AuthenticateParser;
import com.seltadex.edmodo.util.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostAuthenticateRequest extends PostRequest {

    protected static final String APP_KEY = "YOUR_APP_KEY";
    private static final String OBJECT_NAME = "auth";
    private static final String PARAM = "authenticate";
    private final String mUserName;
    private final String mPassword;

    public PostAuthenticateRequest(String userName, String password, Context context, RequestCallback delegate) {
        super(context, delegate);
        this.mUserName = userName;
        mPassword = password;
    }

    /**
     * The pairs are signed in this order, app_key, password, username; changing the order or the
     * values changes the signed string.
     */
    protected String getBaseParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("app_key", APP_KEY));
        pairs.add(new BasicNameValuePair("password", mPassword));
        pairs.add(new BasicNameValuePair("username", mUserName));
        return setParams("", pairs);
    }

    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app_key", APP_KEY);
        json.put("password", mPassword);
        json.put("username", mUserName);
        // substring(1) drops the "?" that setParams puts before the pairs, so the signed text
        // starts with "app_key=".
        json.put("signature", CryptoUtil.getAuthenticationCryptString(getBaseParams().substring(1)));
        return json;
    }

    protected String getUrl() {
    	// This gives "<server>/v2.2/auth/authenticate".
    	StringBuilder builder = new StringBuilder(super.setPath(VERSION, OBJECT_NAME, PARAM));
    	return builder.toString();
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = getRequest(getUrl());
        return mRequest;
    }

	@Override
	protected void handleResponse() throws JSONException {
		AuthenticateParser parser = new AuthenticateParser(mContext, new String(mResponseData));
		parser.parseToDatabase();
	}
}
