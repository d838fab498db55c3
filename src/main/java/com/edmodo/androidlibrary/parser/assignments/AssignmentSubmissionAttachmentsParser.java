/*
 * Collects submission attachments from a JSON object with optional image and doc arrays into one
 * list of File, images first. Every entry in both arrays is mapped by getFile.
 */
package com.edmodo.androidlibrary.parser.assignments;

import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentSubmissionAttachmentsParser implements Parser<List<File>> {

    @Override
    public List<File> parse(String json) throws JSONException {
        List<File> attachments = new ArrayList<File>();

        JSONObject json_File = new JSONObject(json);
        // optJSONArray yields null when the key is absent or is not an array, so a missing group
        // is skipped rather than failing.
        JSONArray json_imageAttachments = json_File.optJSONArray("image");

        if(json_imageAttachments != null) {
            for (int i = 0; i < json_imageAttachments.length(); i++) {
                JSONObject json_Image = json_imageAttachments.getJSONObject(i);
                File image = getFile(json_Image);
                attachments.add(image);
            }
        }

        // Documents are appended after all images; for example, two images and one doc give three
        // files with the doc at index 2.
        JSONArray json_documentAttachments = json_File.optJSONArray("doc");

        if(json_documentAttachments != null) {
            for (int i = 0; i < json_documentAttachments.length(); i++) {
                JSONObject json_Document = json_documentAttachments.getJSONObject(i);
                File document = getFile(json_Document);
                attachments.add(document);
            }
        }

        return attachments;
    }

    /**
     * Every key except croc_uuid is required and throws JSONException when missing; croc_uuid
     * defaults to an empty string. One bad entry aborts the whole parse.
     */
    private File getFile(JSONObject json_File) throws JSONException {
        long id = json_File.getLong("file_id");
        String name = json_File.getString("file_name");
        long size = json_File.getLong("size");
        String downloadUrl = json_File.getString("file_url");
        String fileType = json_File.getString("type");
        String crocadocUUID = json_File.optString("croc_uuid");
        String iconUrl  = json_File.getString("thumb_url");

        return new File(id, name, size, downloadUrl, fileType, crocadocUUID, iconUrl);
    }
}
