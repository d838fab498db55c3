/*
 * Flattens a submission attachments object with optional image and doc arrays into one
 * RealmList<FileDB>: images first, then documents, each in array order. A missing or non-array key
 * contributes nothing. An element that is not an object, or that lacks a required field, throws
 * JSONException and aborts the whole list.
 */
package com.edmodo.androidlibrary.parser.realm.assignments;

import com.edmodo.androidlibrary.datastructure.realm.FileDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentSubmissionAttachmentDBsParser implements Parser<RealmList<FileDB>> {

    @Override
    public RealmList<FileDB> parse(String jsonDataStr) throws JSONException {
        RealmList<FileDB> fileDBs = new RealmList<>();

        JSONObject attachmentsJsonObject = new JSONObject(jsonDataStr);

        // optJSONArray returns null for a missing key or a non-array value, and the null check
        // treats that as having no images.
        JSONArray imageArray = attachmentsJsonObject.optJSONArray("image");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                fileDBs.add(getFile(imageArray.getJSONObject(i)));
            }
        }

        JSONArray docArray = attachmentsJsonObject.optJSONArray("doc");
        if (docArray != null) {
            for (int i = 0; i < docArray.length(); i++) {
                fileDBs.add(getFile(docArray.getJSONObject(i)));
            }
        }

        return fileDBs;
    }

    /**
     * Maps one submission file object to a FileDB using this format's keys: file_id, type and
     * file_url, rather than id, file_type and download_url. Every field is required except
     * croc_uuid, which becomes an empty string when absent.
     */
    private FileDB getFile(JSONObject fileObject) throws JSONException {
        long id = fileObject.getLong("file_id");
        String filename = fileObject.getString("file_name");
        long size = fileObject.getLong("size");

        String downloadUrl;
        downloadUrl = fileObject.getString("file_url");

        String fileType = fileObject.getString("type");
        String crocUuid = fileObject.optString("croc_uuid");
        String thumbUrl = fileObject.getString("thumb_url");

        return new FileDB(id, filename, size, downloadUrl, fileType, crocUuid, thumbUrl);
    }
}
