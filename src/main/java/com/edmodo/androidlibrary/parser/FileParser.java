/*
 * Reads one server file object into a File and writes a File back out as a JSON object. Parsing
 * requires id, file_name and thumb_url, and it defaults size to 0. The download URL is taken from
 * download_url or, failing that, from file_url.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is responsible for parsing an individual file issued by the server.
 */
public class FileParser implements Parser<File> {

    @Override
    public File parse(String fileJson) throws JSONException {
        JSONObject fileJsonObject = new JSONObject(fileJson);

        long id = fileJsonObject.getLong("id");
        String fileName = fileJsonObject.getString("file_name");
        long size = fileJsonObject.optLong("size", 0);

        // When both URL keys are missing or null, parse returns null instead of a File, and
        // FileAttachmentsParser drops such entries.
        String downloadUrl;
        if (!fileJsonObject.isNull("download_url")) {
            downloadUrl = fileJsonObject.getString("download_url");
        } else if (!fileJsonObject.isNull("file_url")) {
            downloadUrl = fileJsonObject.getString("file_url");
        } else {
            return null;
        }

        String fileType = JsonUtil.getString(fileJsonObject, "file_type");

        // croc_uuid is optional; optString turns a missing value into an empty string.
        String crocUuid = fileJsonObject.optString("croc_uuid");

        String thumbUrl = fileJsonObject.getString("thumb_url");

        return new File(id, fileName, size, downloadUrl, fileType, crocUuid, thumbUrl);
    }

    public JSONObject encode(File file) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        long fileId = file.getId();
        // An id of 0 is left out, so a file without a server id is encoded without an "id" key.
        if (fileId != 0) {
            jsonObject.put("id", fileId);
        }

        if (file.getThumbUrl() != null) {
            jsonObject.put("thumb_url", file.getThumbUrl());
        }

        jsonObject.put("name", file.getTitle());
        jsonObject.put("s3_name", file.getS3FileName());
        jsonObject.put("size", file.getSize());

        return jsonObject;
    }
}
