/*
 * Reads one file JSON object into fields in its constructor and builds an EdmodoFile from those
 * fields on request. Id, name, preview URL, path and thumbnail name are required keys, so a
 * missing one makes the constructor throw JSONException. Only the download URL is optional.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.EdmodoFile;

import org.json.JSONException;
import org.json.JSONObject;

public class FileParser extends JsonParser {

    private static final String FILE_ID = "file_id";
    private static final String FILE_NAME = "file_name";
    private static final String FILE_URL = "file_url";
    private static final String URL = "url";
    private static final String PREVIEW = "web_compatible_version";
    private static final String FILE_PATH = "file_path";
    private static final String THUMB_FILE_NAME = "thumb_file_name";

    private final int mId;
    private final String mName;
    private String mUrl;
    private String mPreviewUrl;
    private String mPath;
    private String mThumbName;

    public FileParser(JSONObject fileObject, Context context) throws JSONException {
        super(context);

        mId = fileObject.getInt(FILE_ID);
        mName = fileObject.getString(FILE_NAME);

        // The download URL comes from "file_url" when that key is present and not null, otherwise
        // from "url"; with neither, mUrl stays null. For example, {"url":"u"} with no "file_url"
        // gives "u".
        if (!fileObject.isNull(FILE_URL)) {
            mUrl = fileObject.getString(FILE_URL);
        } else if (!fileObject.isNull(URL)) {
            mUrl = fileObject.getString(URL);
        }

        mPreviewUrl = fileObject.getString(PREVIEW);
        mPath = fileObject.getString(FILE_PATH);
        mThumbName = fileObject.getString(THUMB_FILE_NAME);
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPreviewUrl() {
        return mPreviewUrl;
    }

    public String getThumbName() {
        return mThumbName;
    }

    public EdmodoFile getFile() {
        // The argument order differs from the field order: the path comes before the preview URL
        // and the URL. The last argument is always null.
        return new EdmodoFile(mId, mName, mPath, mPreviewUrl, mUrl, mThumbName, null);
    }

}
