/*
 * Builds a GET request for the "libraryitems" object under path version "2.2" and reads the reply
 * into a LibraryParser. getUrl turns the four option fields into query parameters, adding each one
 * only when it differs from its unset marker. The setters must be called before createRequest,
 * because the URL is built from the fields at that moment. getLibraryItems reads the parser that
 * handleResponse stores, so it is meaningful only after a response has been handled.
 */
package com.seltadex.edmodo.request.library;

import android.content.Context;

import com.seltadex.edmodo.datastructures.LibraryItem;
import com.seltadex.edmodo.json.parser.LibraryItemParser;
import com.seltadex.edmodo.json.parser.LibraryParser;
import com.seltadex.edmodo.request.GetRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * A request to get the library items
 */
public class GetLibraryRequest extends GetRequest {
	private static final String OBJECT = "libraryitems";

	private static final String LIMIT_PARAM = "limit";
	private static final String OLDER_THAN_PARAM = "older_than_id";
	private static final String ATTACHED_PARAM = "attached";
	private static final String FOLDER_ID_PARAM = "folder_id";

	private static final int DEFAULT_LIMIT = 20;

	private LibraryParser mParser;

	/**
	 * Starts at 20, and setting -1 leaves the limit parameter out of the query entirely.
	 */
	private int mLimit = DEFAULT_LIMIT;
	/**
	 * -1 means no older_than_id parameter is sent.
	 */
	private int mOlderThanId = -1;
	private boolean mAttached = false;
	private String mFolderId = null;

	public GetLibraryRequest(Context context, NetworkRequest.RequestCallback delegate) {
		super(context, delegate);
	}

	@Override
	protected String getUrl() {
		String url = super.setPath("2.2", OBJECT);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Parameters are added in this fixed order. Defaults give just limit=20, while
		// setOlderThanId(57) plus setAttached(true) give limit=20, older_than_id=57, attached=1.
		if (mLimit != -1) {
			params.add(new BasicNameValuePair(LIMIT_PARAM, String.valueOf(mLimit)));
		}
		if (mOlderThanId != -1) {
			params.add(new BasicNameValuePair(OLDER_THAN_PARAM, String.valueOf(mOlderThanId)));
		}
		if (mAttached) {
			// A true flag is sent as 1, and a false flag is omitted rather than sent as 0.
			params.add(new BasicNameValuePair(ATTACHED_PARAM, String.valueOf(1)));
		}
		if (mFolderId != null) {
			params.add(new BasicNameValuePair(FOLDER_ID_PARAM, String.valueOf(mFolderId)));
		}
		return super.setParams(url, params);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		// The request is also kept in the inherited mRequest field.
		mRequest = new HttpGet(getUrl());
		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {
		LogUtil.logDebug(getClass(), new String(mResponseData));
		// A JSONException thrown while parsing propagates to the caller, and mParser keeps its
		// previous value.
		mParser = new LibraryParser(new String(mResponseData), mContext);
	}

	public int getLimit() {
		return mLimit;
	}

	public void setLimit(int limit) {
		this.mLimit = limit;
	}

	public int getOlderThanId() {
		return mOlderThanId;
	}

	public void setOlderThanId(int olderThanId) {
		this.mOlderThanId = olderThanId;
	}

	public boolean isAttached() {
		return mAttached;
	}

	public void setAttached(boolean attached) {
		this.mAttached = attached;
	}

	public String getFolderId() {
		return mFolderId;
	}

	public void setFolderId(String folderId) {
		this.mFolderId = folderId;
	}

	/**
	 * Returns null when the parser has no item parsers. Otherwise it wraps each parser in a
	 * LibraryItem, keeping the parser order.
	 */
	public LibraryItem[] getLibraryItems() {
		LibraryItemParser[] parsers = mParser.getItemParsers();
		if (parsers == null) {
			return null;
		} else {
			LibraryItem[] items = new LibraryItem[parsers.length];
			for (int i = 0; i < parsers.length; i++) {
				items[i] = new LibraryItem(parsers[i]);
			}
			return items;
		}
	}
}
