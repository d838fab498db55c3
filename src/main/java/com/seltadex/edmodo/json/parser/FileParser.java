/*
 * Reads one file entry's ID, name, download link and preview link from a JSON object and packages
 * them into a file value object through getFile.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.EdmodoFile;

import org.json.JSONException;
import org.json.JSONObject;

public class FileParser extends JsonParser {

    private static final String FILE_ID = "file_id";
    private static final String FILE_NAME = "file_name";
    private static final String FILE_URL = "file_url";
    private static final String URL = "url";
    private static final String PREVIEW = "web_compatible_version";

    private final int mId;
    private final String mName;
    private String mUrl;
    private String mPreviewUrl;

    public FileParser(JSONObject json, Context context) throws JSONException {
        super(context);

        // file_id, file_name and web_compatible_version are required. If any of them is missing,
        // the constructor throws JSONException.
        mId = json.getInt(FILE_ID);
        mName = json.getString(FILE_NAME);
        // The link may come under either key; FILE_URL is preferred
        if (!json.isNull(FILE_URL)) {
            mUrl = json.getString(FILE_URL);
        }
        else if (!json.isNull(URL)) {
            mUrl = json.getString(URL);
        }

        mPreviewUrl = json.getString(PREVIEW);
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() { return mUrl; }

    public String getPreviewUrl() { return mPreviewUrl; }

    /**
     * The arguments go in the order ID, name, preview link, link.
     */
    public EdmodoFile getFile() { return new EdmodoFile(mId, mName, mPreviewUrl, mUrl); }
}
