/*
 * Looks up a file by id in the context of one message. getUrl puts the file id in the path and the
 * post id in message_id, and logs the finished URL. handleResponse logs the body and has
 * UrlForFileParser write the result to the database.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.json.parser.UrlForFileParser;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class GetUrlForFileRequest extends GetRequest {

	private static final String PARAM_MESSAGE_ID 			= "message_id";

	private static final String OBJECT 						= "files";
	
	private final int mFileId;
	private final int mPostId;

	public GetUrlForFileRequest(int mFileId, int mPostId, Context context, RequestCallback delegate) {
		super(context, delegate);
		this.mFileId = mFileId;
		this.mPostId = mPostId;
	}

	@Override
	protected String getUrl() {
		// For example, fileId 42 and postId 7 give path parts "2.2", "files", "42" plus
		// message_id=7.
		String url = super.setPath("2.2", OBJECT, String.valueOf(mFileId));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(PARAM_MESSAGE_ID, String.valueOf(mPostId)));
		
		url = super.setParams(url, params);
		LogUtil.logDebug(getClass(), url);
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

	@Override
	protected void handleResponse() throws JSONException {
		LogUtil.logDebug(getClass(), new String(mResponseData));
		UrlForFileParser parser = new UrlForFileParser(new String(mResponseData), mContext);
		parser.parseToDatabase();
	}
}
