/*
 * Builds one FileDB from a file JSON object, preferring download_url over file_url for the
 * download address, and returns null when both are missing or JSON null.
 */
package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.FileDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDBParser implements Parser<FileDB> {

    @Override
    public FileDB parse(String jsonDataStr) throws JSONException {
        JSONObject fileJsonObject = new JSONObject(jsonDataStr);
        // id, file_name and thumb_url use throwing getters, so their absence fails the parse with
        // JSONException. size defaults to 0, and croc_uuid defaults to an empty string.
        long id = fileJsonObject.getLong("id");
        String filename = fileJsonObject.getString("file_name");
        long size = fileJsonObject.optLong("size", 0);

        String downloadUrl;
        // Given {"download_url":null,"file_url":"f"}, this test fails and f becomes the download
        // URL.
        if (!fileJsonObject.isNull("download_url")) {
            downloadUrl = fileJsonObject.getString("download_url");
        } else if (!fileJsonObject.isNull("file_url")) {
            downloadUrl = fileJsonObject.getString("file_url");
        } else {
            return null;
        }

        String fileType = JsonUtil.getString(fileJsonObject, "file_type");
        String crocUuid = fileJsonObject.optString("croc_uuid");
        String thumbUrl = fileJsonObject.getString("thumb_url");

        return new FileDB(id, filename, size, downloadUrl, fileType, crocUuid, thumbUrl);
    }
}
