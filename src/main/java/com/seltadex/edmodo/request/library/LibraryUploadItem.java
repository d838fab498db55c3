/*
 * Holds one item waiting to be uploaded: a Uri plus an optional folder id. It converts to and from
 * a JSON object with keys "uri" and "folder_id". Equality looks only at the Uri, and
 * getDisplayName shortens the Uri's last path segment for display.
 */
package com.seltadex.edmodo.request.library;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryUploadItem {
	public static final String JSON_ITEMS = "items";
	private static final String URI = "uri";
	private static final String FOLDER_ID = "folder_id";

	private Uri mUri;
	private String mFolderId;

	private static final int MAX_DISPLAY_SIZE = 25;

	public LibraryUploadItem(Uri uri) {
		this(uri, null);
	}

	public LibraryUploadItem(Uri uri, String folderId) {
		mUri = uri;
		mFolderId = folderId;
	}

	public LibraryUploadItem(JSONObject jobject) throws JSONException {
		mUri = Uri.parse(jobject.getString(URI));
		// isNull is true for both a missing key and a JSON null, so either leaves mFolderId null.
		// This matches toJson, which omits the key when the id is null.
		if (!jobject.isNull(FOLDER_ID)) {
			mFolderId = jobject.getString(FOLDER_ID);
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		object.put(URI, mUri.toString());
		if (mFolderId != null) {
			object.put(FOLDER_ID, mFolderId);
		}
		return object;
	}

	public Uri getUri() {
		return mUri;
	}

	public String getFolderId() {
		return mFolderId;
	}

	public String getDisplayName() {
		String name = mUri.getLastPathSegment();
		// A 30-character segment becomes its first 25 characters plus "...", which is 28
		// characters. A 25-character segment is returned unchanged.
		if (name.length() > MAX_DISPLAY_SIZE) {
			StringBuilder sb = new StringBuilder(name.substring(0, MAX_DISPLAY_SIZE));
			sb.append("...");
			name = sb.toString();
		}
		return name;
	}

	@Override
	public boolean equals(Object o) {
		LibraryUploadItem in = (LibraryUploadItem) o;
		return (in.getUri().equals(mUri));
	}
}
