package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.Spotlight;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Class for deleting spotlight from app
 *
 */
public class DeleteSpotlightRequest extends DeleteRequest {
	
	/**
	 * Marks that no id was given, so no id parameter is added to the query.
	 */
	protected static final int INVALID_ID = -1;
	protected static final String OBJECT = "spotlights";
	
	protected static final String PARAM_TYPE = "type";
	protected static final String PARAM_SPOTTED_ID = "spotted_id";
	protected static final String PARAM_POST_ID = "post_id";
	
	/**
	 * Both constructors overwrite this value with their type argument.
	 */
	protected int mType = 9;
	protected int mId = INVALID_ID;
	
	/**
	 * Creates a request to delete spotlights
	 * @param type
	 * @param postId
	 * @param context
	 * @param callback
	 */
	public DeleteSpotlightRequest(int type, int postId, Context context, RequestCallback callback) {
		super(context, callback);
		mType = type;
		mId = postId;
	}
	
	/**
	 * Creates a request to delete spotlights
	 * @param type
	 * @param context
	 * @param callback
	 */
	public DeleteSpotlightRequest(int type, Context context, RequestCallback callback) {
		super(context, callback);
		mType = type;
	}

	
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);
		// add the parameters
		ArrayList<NameValuePair>nvp = new ArrayList<NameValuePair>();
		// set type
		nvp.add(new BasicNameValuePair(PARAM_TYPE, Spotlight.toStringType(mType)));
		// set id
		if (mId != INVALID_ID) {
			// type 0 is identified by post id, all others by spotted id
			if (mType != Spotlight.TYPE_REPLY)
				nvp.add(new BasicNameValuePair(PARAM_SPOTTED_ID, String.valueOf(mId)));
			else
				nvp.add(new BasicNameValuePair(PARAM_POST_ID, String.valueOf(mId)));
		}
		// Parameters are added in order: type first, then at most one id parameter.
		return super.setParams(url, nvp);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		String url = getUrl();
		// Logs the full URL with its query before the DELETE is built.
		LogUtil.logDebug(getClass(), "delete spotlight url is " + url);
		mRequest = new HttpDelete(url);
		return mRequest;
	}
	
	@Override
	protected void handleResponse() throws JSONException {

	}

}
