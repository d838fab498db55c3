/*
 * Fetches library folders with an HTTP GET and keeps a LibraryFoldersParser over the response.
 * getLibraryFolders turns that parser's per-folder parsers into LibraryFolder objects, so it only
 * yields data after handleResponse has run.
 */
package com.seltadex.edmodo.request;

import android.content.Context;

import com.seltadex.edmodo.datastructures.LibraryFolder;
import com.seltadex.edmodo.json.parser.LibraryFoldersParser;
import com.seltadex.edmodo.util.LogUtil;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;

/**
 * Class for getting library folders from a user
 * 
 */
public class GetLibraryFoldersRequest extends GetRequest {

	private static final String OBJECT = "libraryfolders";
	
	private LibraryFoldersParser mParser;
	
	/**
	 * Creates a request to get library folders
	 * 
	 * @param context
	 * @param callback
	 */
	public GetLibraryFoldersRequest(Context context, RequestCallback callback) {
		super(context, callback);
	}

	@Override
	protected String getUrl() {
		return super.setPath("2.2", OBJECT);
	}

	@Override
	public HttpUriRequest createRequest() throws Exception {
		mRequest = new HttpGet(getUrl());
		return mRequest;
	}

	@Override
	protected void handleResponse() throws JSONException {
		// Logs the full raw response body at debug level before parsing.
		LogUtil.logDebug(getClass(), new String(mResponseData));
		mParser = new LibraryFoldersParser(new String(mResponseData), mContext);
	}
	
	/**
	 * Returns null if no response has been parsed yet or the parser has no folder parsers.
	 * Otherwise it builds a new array of the same length on each call, so three folder parsers
	 * give three LibraryFolder objects in the same order.
	 */
	public LibraryFolder[] getLibraryFolders() {
		LibraryFolder[] libraries = null;
		if (mParser != null && mParser.getLibraryFolderParsers() != null) {
			libraries = new LibraryFolder[mParser.getLibraryFolderParsers().length];
			for (int i = 0; i < mParser.getLibraryFolderParsers().length; i++) {
				libraries[i] = new LibraryFolder(mParser.getLibraryFolderParsers()[i]);
			}
		}
		return libraries;
	}
}
