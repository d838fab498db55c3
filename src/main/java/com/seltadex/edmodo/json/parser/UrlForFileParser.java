/*
 * Reads one file's id and download URL from a "files"/"file" JSON object. parseToDatabase writes
 * that URL into the file_url column of every PostsFiles row whose file_id matches.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.EdUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlForFileParser extends DatabaseParser {

	private static final String FILES = "files";
	private static final String FILE = "file";
	private static final String FILE_ID = "file_id";
	private static final String URL = "url";

	private String mUrl;
	private int mFileId;

	public UrlForFileParser(final String json, final Context context) throws JSONException {
		super(context);

		final JSONObject jsonObject = new JSONObject(json);

		final JSONObject filesObject = jsonObject.getJSONObject(FILES);

		final JSONObject fileObject = filesObject.getJSONObject(FILE);

		mFileId = fileObject.getInt(FILE_ID);
		// The marker replacement runs after cleanTextForDisplay, so the restored '&' characters do
		// not pass through that cleaning. If cleaning leaves it unchanged, "a?x=1---AMP---y=2"
		// becomes "a?x=1&y=2". replaceAll takes a regex, but the marker holds no special
		// characters.
		mUrl = EdUtils.cleanTextForDisplay(fileObject.getString(URL));

		// restore '&' characters that arrive as ---AMP---
		mUrl = mUrl.replaceAll("---AMP---", "&");

	}

	@Override
	public void parseToDatabase() {
		final ContentValues values = new ContentValues();
		values.put("file_url", mUrl);
		final Uri uri = DataProvider.PostsFiles.CONTENT_URI;
		final String selection = FILE_ID + "=" + mFileId;

		getContext().getContentResolver().update(uri, values, selection, null);
	}
}
